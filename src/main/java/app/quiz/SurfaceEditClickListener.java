/*
 * Handles a button of a dialog shown by UserStoryChoiceGraphicSurfaceEditActivity, chosen by kind
 * and never by the clicked button. Kind 0 dismisses the dialog and calls submitStory, and any
 * other kind dismisses it and finishes the activity.
 */
package app.quiz;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.zenmelin.oao.module.game.story.upload.UserStoryChoiceGraphicSurfaceEditActivity;

public final class SurfaceEditClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; 0 submits the story, and every other value leaves the screen.
     */
    public final int kind;
    public final UserStoryChoiceGraphicSurfaceEditActivity activity;

    public SurfaceEditClickListener(UserStoryChoiceGraphicSurfaceEditActivity userStoryChoiceGraphicSurfaceEditActivity, int kind) {
        this.kind = kind;
        this.activity = userStoryChoiceGraphicSurfaceEditActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        UserStoryChoiceGraphicSurfaceEditActivity userStoryChoiceGraphicSurfaceEditActivity = this.activity;
        switch (kind) {
            case 0: {
                UserStoryChoiceGraphicSurfaceEditActivity.Companion companion = UserStoryChoiceGraphicSurfaceEditActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicSurfaceEditActivity, "this$0");
                // Closing the dialog first means submitStory runs with the dialog already gone.
                dialogInterface.dismiss();
                userStoryChoiceGraphicSurfaceEditActivity.submitStory();
                return;
            }
            default: {
                UserStoryChoiceGraphicSurfaceEditActivity.Companion companion = UserStoryChoiceGraphicSurfaceEditActivity.Companion;
                Intrinsics.checkNotNullParameter(userStoryChoiceGraphicSurfaceEditActivity, "this$0");
                // The dialog is dismissed ahead of finish, so it closes before the activity that
                // shows it.
                dialogInterface.dismiss();
                userStoryChoiceGraphicSurfaceEditActivity.finish();
                return;
            }
        }
    }
}
