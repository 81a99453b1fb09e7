/*
 * Handles a button of a dialog shown by UserStoryChoiceGraphicKeyPointEditActivity. The action
 * comes from kind, and the clicked button index is ignored: kind 0 dismisses the dialog and
 * submits the key points, and any other kind dismisses it and finishes the activity.
 */
package app.quiz;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicKeyPointEditActivity;

public final class KeyPointEditClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; only 0 leads to a submit, and every other value means leave.
     */
    public final int kind;
    public final UserStoryChoiceGraphicKeyPointEditActivity activity;

    public KeyPointEditClickListener(UserStoryChoiceGraphicKeyPointEditActivity userStoryChoiceGraphicKeyPointEditActivity, int kind) {
        this.kind = kind;
        this.activity = userStoryChoiceGraphicKeyPointEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        UserStoryChoiceGraphicKeyPointEditActivity userStoryChoiceGraphicKeyPointEditActivity = this.activity;
        switch (kind) {
            case 0: {
                UserStoryChoiceGraphicKeyPointEditActivity.Companion companion = UserStoryChoiceGraphicKeyPointEditActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicKeyPointEditActivity, "this$0");
                // The dialog is closed before submitKeyPoints runs, so it does not stay on screen
                // during the submit.
                dialogInterface.dismiss();
                userStoryChoiceGraphicKeyPointEditActivity.submitKeyPoints();
                return;
            }
            default: {
                UserStoryChoiceGraphicKeyPointEditActivity.Companion companion = UserStoryChoiceGraphicKeyPointEditActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicKeyPointEditActivity, "this$0");
                dialogInterface.dismiss();
                // Dismissing before finish closes the dialog ahead of the activity that shows it.
                userStoryChoiceGraphicKeyPointEditActivity.finish();
                return;
            }
        }
    }
}
