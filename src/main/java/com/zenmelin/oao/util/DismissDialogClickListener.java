package com.zenmelin.oao.util;

import android.content.DialogInterface;

/**
 * Click listener that dismisses the dialog.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Ignores which button was pressed; every click only dismisses.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
