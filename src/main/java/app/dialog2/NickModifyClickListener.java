/*
 * Handles the two buttons of the nickname-change dialog in UserNickModifyActivity: action 0
 * submits the edited nickname to the activity's presenter, and any other action opens a recharge
 * sheet. Both paths dismiss the dialog first.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.payment.recharge.ChargeBottomSheet;

import com.zenmelin.oao.module.usercenter.UserNickModifyActivity;

public final class NickModifyClickListener implements DialogInterface.OnClickListener {

    public final UserNickModifyActivity activity;
    public final int action;

    public NickModifyClickListener(UserNickModifyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                UserNickModifyActivity activity = this.activity;
                dialog.dismiss();
                activity.showLoading();
                // The text is read at click time, so the nickname sent is whatever the field holds
                // when the button is tapped.
                EditText editText = activity.getInputView();
                // If inputView is null, String.valueOf receives null and the four-letter text
                // "null" is sent as the nickname.
                String newNick = String.valueOf(editText != null ? editText.getText() : null);
                activity.getPresenter().updateContent(newNick);
                break;
            default:
                dialog.dismiss();
                ChargeBottomSheet chargeBottomSheet = new ChargeBottomSheet();
                // The sheet attaches to the activity's own fragment manager under the tag
                // modify_nick.
                chargeBottomSheet.show(this.activity.getSupportFragmentManager(), "modify_nick");
                break;
        }
    }
}
