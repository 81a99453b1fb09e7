package com.zenmelin.oao.util;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Forwards a view click to a dialog click listener together with the given dialog.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final DialogInterface.OnClickListener listener;
    public final AlertDialog dialog;

    public DialogButtonClickListener(DialogInterface.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * Passes 0 as the button index whatever view was clicked. The dialog is not dismissed here,
     * and a null listener ignores the click.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(dialog, 0);
        }
    }
}
