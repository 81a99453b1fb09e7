/*
 * Dialog button handler for DivorceActivity. Both branches call showCode on the LoversPropView
 * presenter, passing 1 for mode 0 and 0 for every other mode, and then dismiss the dialog.
 */
package app.wedding2;

import android.content.DialogInterface;

import app.wedding.view.LoversPropView;

import com.zenmelin.oao.module.wedding.ui.DivorceActivity;

public final class DivorceClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final DivorceActivity activity;

    public DivorceClickListener(DivorceActivity divorceActivity, int mode) {
        this.mode = mode;
        this.activity = divorceActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        DivorceActivity divorceActivity = this.activity;
        switch (mode) {
            case 0:
                DivorceActivity.Companion companion = DivorceActivity.Companion;
                LoversPropView loversPropView = (LoversPropView) divorceActivity.getPresenter();
                // A null presenter skips showCode, but the dialog is still dismissed.
                if (loversPropView != null) {
                    loversPropView.showCode(1);
                }
                dialogInterface.dismiss();
                return;
            default:
                LoversPropView loversPropView2 = (LoversPropView) divorceActivity.getPresenter();
                if (loversPropView2 != null) {
                    loversPropView2.showCode(0);
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
