/*
 * Handles a button press on a dialog shown by LantaRenInfoSettingActivity; the index given at
 * construction picks the action, and the pressed button number is ignored. Index 0 turns the
 * activity's love switch on and closes the dialog. Any other index closes the dialog first and
 * then submits the room info through the activity's companion.
 */
package app.live;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.live.ui.voice.LantaRenInfoSettingActivity;
import com.torreria.uix.UISimpleItemLayout;

public final class LantaRenInfoDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final LantaRenInfoSettingActivity activity;

    public LantaRenInfoDialogListener(LantaRenInfoSettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only 0 is special-cased, so every other index (1, 5, -1) runs the submit branch.
        switch (this.index) {
            case 0: {
                // The switch view may be null, for example before it is bound; the dialog is still
                // dismissed in that case.
                UISimpleItemLayout switchItem = this.activity.getLoveSwitch();
                if (switchItem != null) {
                    switchItem.setChecked(true);
                }
                dialogInterface.dismiss();
                break;
            }
            default:
                dialogInterface.dismiss();
                LantaRenInfoSettingActivity.Companion.submitRoomInfo(this.activity);
                break;
        }
    }
}
