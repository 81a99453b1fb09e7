/*
 * Handles a dialog button press by closing the dialog and asking the chat activity's presenter to
 * update the mute setting for one id. The mute value comes from the choice given at construction.
 */
package app.chat.ui;

import android.content.DialogInterface;

import app.chat.presenter.ChatPresenter;
import com.zenmelin.oao.module.chat.ChatActivity;

/**
 * choice 0 passes true to the presenter, any other value passes false.
 */
public final class ExpressConfirmListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final ChatActivity activity;
    public final String expressId;

    public ExpressConfirmListener(ChatActivity activity, String expressId, int choice) {
        this.choice = choice;
        this.activity = activity;
        this.expressId = expressId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String expressId = this.expressId;
        ChatActivity activity = this.activity;
        // The dialog's which argument is ignored, so only the stored choice decides the branch.
        switch (this.choice) {
            case 0:
                // The dialog is dismissed before the presenter call and even when the activity has
                // no presenter, in which case the mute update is skipped.
                dialogInterface.dismiss();
                ChatPresenter chatPresenter = (ChatPresenter) activity.getPresenter();
                if (chatPresenter != null) {
                    chatPresenter.updateChatMute(expressId, true);
                    return;
                }
                return;
            default:
                dialogInterface.dismiss();
                ChatPresenter chatPresenter2 = (ChatPresenter) activity.getPresenter();
                if (chatPresenter2 != null) {
                    chatPresenter2.updateChatMute(expressId, false);
                    return;
                }
                return;
        }
    }
}
