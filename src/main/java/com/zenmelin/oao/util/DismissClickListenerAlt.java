/*
 * Dialog click listener that dismisses the dialog whatever button or item index was clicked.
 */
package com.zenmelin.oao.util;

import android.content.DialogInterface;

public final class DismissClickListenerAlt implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
