/*
 * Dialog button handler for a text room fragment that dismisses the dialog and then, by mode,
 * either calls hideLoading4 on the fragment's callback (mode 0) or makes the settings dialog's
 * password visible (any other mode).
 */
package app.game.story3;

import android.content.DialogInterface;

import app.dialog5.RoomSettingsDialog;
import app.story.view.GameRoomPresenter;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final TextRoomFragment host;

    public CancelClickListener(TextRoomFragment textRoomFragment, int mode) {
        this.mode = mode;
        this.host = textRoomFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        TextRoomFragment textRoomFragment = this.host;
        // The callback and the settings dialog may both be null; in that case the click only
        // dismisses the dialog.
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                GameRoomPresenter gameRoomPresenter = textRoomFragment.callback;
                if (gameRoomPresenter != null) {
                    gameRoomPresenter.hideLoading4();
                    return;
                }
                return;
            default:
                dialogInterface.dismiss();
                RoomSettingsDialog roomSettingsDialog = textRoomFragment.settingsDialog;
                if (roomSettingsDialog != null) {
                    roomSettingsDialog.setPasswordVisible(true);
                    return;
                }
                return;
        }
    }
}
