/*
 * Confirms a choice from a two-button dialog for one of two screens, stored as the general
 * TitleBarMVPActivity type. The index decides which concrete activity the field is cast to, so the
 * caller must pair index 0 with LoversMainActivity and any other index with
 * UserDetailMoreActivity, or the cast throws. The accept flag is fixed when the listener is built,
 * not taken from the pressed button.
 */
package app.relationship;

import android.content.DialogInterface;

import app.couple.LoversPresenter;

import com.zenmelin.oao.base.TitleBarMVPActivity;
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity;
import com.zenmelin.oao.module.usercenter.UserDetailMoreActivity;
import com.torreria.uix.UISimpleItemLayout;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final TitleBarMVPActivity activity;
    /**
     * For index 0 this becomes the action code sent to the presenter; otherwise it is inverted
     * onto the manager switch.
     */
    public final boolean accept;
    public final int index;

    public ActivityDialogListener(TitleBarMVPActivity activity, boolean accept, int index) {
        this.index = index;
        this.activity = activity;
        this.accept = accept;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0: {
                // The cast happens before dismissing, so a mismatched activity throws while the
                // dialog is still open.
                LoversMainActivity loversActivity = (LoversMainActivity) this.activity;
                dialogInterface.dismiss();
                // The loading dialog is shown before the request, so it appears even if the
                // presenter is null and no request is made.
                loversActivity.showLoadingDialog("\u5904\u7406\u4e2d...", true);
                LoversPresenter presenter = (LoversPresenter) loversActivity.getPresenter();
                if (presenter != null) {
                    // Maps the flag to a code: accept true sends 1, false sends 2, together with
                    // the activity's express id.
                    presenter.showItemCount(this.accept ? 1 : 2, loversActivity.getExpressId());
                }
                break;
            }
            default: {
                UserDetailMoreActivity detailActivity = (UserDetailMoreActivity) this.activity;
                dialogInterface.dismiss();
                UISimpleItemLayout settingItem = detailActivity.getAddManagerView();
                if (settingItem != null) {
                    // Sets the switch to the opposite of accept without firing its change
                    // listener: accept true leaves it unchecked, false leaves it checked.
                    settingItem.setCheckedSilently(!this.accept);
                }
                break;
            }
        }
    }
}
