/*
 * Dialog click listener that dismisses the dialog for any button clicked.
 */
package com.zenmelin.oao.util;

import android.content.DialogInterface;

/**
 * dismiss
 */

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
