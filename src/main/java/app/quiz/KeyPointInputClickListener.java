/*
 * Handles a button of a dialog shown by UserStoryChoiceGraphicKeyPointInputActivity, chosen by
 * kind and not by the clicked button. Kind 0 dismisses the dialog and calls submitInput, and any
 * other kind dismisses it and finishes the activity.
 */
package app.quiz;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicKeyPointInputActivity;

public final class KeyPointInputClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; only 0 submits, and every other value, negative ones included,
     * leaves the screen.
     */
    public final int kind;
    public final UserStoryChoiceGraphicKeyPointInputActivity activity;

    public KeyPointInputClickListener(UserStoryChoiceGraphicKeyPointInputActivity userStoryChoiceGraphicKeyPointInputActivity, int kind) {
        this.kind = kind;
        this.activity = userStoryChoiceGraphicKeyPointInputActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        UserStoryChoiceGraphicKeyPointInputActivity userStoryChoiceGraphicKeyPointInputActivity = this.activity;
        switch (kind) {
            case 0: {
                UserStoryChoiceGraphicKeyPointInputActivity.Companion companion = UserStoryChoiceGraphicKeyPointInputActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicKeyPointInputActivity, "this$0");
                // The dialog goes away first, so submitInput runs with no dialog still showing.
                dialogInterface.dismiss();
                userStoryChoiceGraphicKeyPointInputActivity.submitInput();
                return;
            }
            default: {
                UserStoryChoiceGraphicKeyPointInputActivity.Companion companion = UserStoryChoiceGraphicKeyPointInputActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicKeyPointInputActivity, "this$0");
                // The dialog is closed before finish, so it is gone before its activity ends.
                dialogInterface.dismiss();
                userStoryChoiceGraphicKeyPointInputActivity.finish();
                return;
            }
        }
    }
}
