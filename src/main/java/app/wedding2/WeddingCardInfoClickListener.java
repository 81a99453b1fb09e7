/*
 * Dialog button handler for WeddingCardInfoActivity. Mode 0 dismisses the dialog and then calls
 * saveContent. Any other mode passes the dialog to onBackDialogDismiss without dismissing it here.
 */
package app.wedding2;

import android.content.DialogInterface;

import com.zenmelin.oao.module.wedding.ui.WeddingCardInfoActivity;

public final class WeddingCardInfoClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final WeddingCardInfoActivity activity;

    public WeddingCardInfoClickListener(WeddingCardInfoActivity weddingCardInfoActivity, int mode) {
        this.mode = mode;
        this.activity = weddingCardInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        WeddingCardInfoActivity weddingCardInfoActivity = this.activity;
        switch (mode) {
            case 0:
                WeddingCardInfoActivity.Companion companion = WeddingCardInfoActivity.Companion;
                // The dialog is closed before saveContent runs, not after.
                dialogInterface.dismiss();
                weddingCardInfoActivity.saveContent();
                return;
            default:
                weddingCardInfoActivity.onBackDialogDismiss(dialogInterface);
                return;
        }
    }
}
