/*
 * Handles a button of a dialog shown by UserStoryChoiceGraphicSurfaceInputActivity, where kind,
 * not the clicked button, picks the action. Kind 0 dismisses the dialog and submits the story, and
 * any other kind dismisses it and finishes the activity.
 */
package app.quiz;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicSurfaceInputActivity;

public final class SurfaceInputClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once by the constructor; only 0 leads to submitStory, and any other value, negative ones
     * included, leads to finish.
     */
    public final int kind;
    public final UserStoryChoiceGraphicSurfaceInputActivity activity;

    public SurfaceInputClickListener(UserStoryChoiceGraphicSurfaceInputActivity userStoryChoiceGraphicSurfaceInputActivity, int kind) {
        this.kind = kind;
        this.activity = userStoryChoiceGraphicSurfaceInputActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        UserStoryChoiceGraphicSurfaceInputActivity userStoryChoiceGraphicSurfaceInputActivity = this.activity;
        switch (kind) {
            case 0: {
                UserStoryChoiceGraphicSurfaceInputActivity.Companion companion = UserStoryChoiceGraphicSurfaceInputActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicSurfaceInputActivity, "this$0");
                // The dialog is dismissed before submitStory, so it is not left on screen while
                // the submit runs.
                dialogInterface.dismiss();
                userStoryChoiceGraphicSurfaceInputActivity.submitStory();
                return;
            }
            default: {
                UserStoryChoiceGraphicSurfaceInputActivity.Companion companion = UserStoryChoiceGraphicSurfaceInputActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicSurfaceInputActivity, "this$0");
                // Dismissing before finish closes the dialog before its activity ends.
                dialogInterface.dismiss();
                userStoryChoiceGraphicSurfaceInputActivity.finish();
                return;
            }
        }
    }
}
