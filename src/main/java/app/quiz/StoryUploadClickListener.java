/*
 * Maps a button of a UserStoryUploadActivity dialog to one of its leave or submit actions, chosen
 * by the kind set at construction; the clicked button index is not read.
 */
package app.quiz;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import com.zenmelin.oao.module.game.story.upload.UserStoryUploadActivity;

public final class StoryUploadClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final UserStoryUploadActivity activity;

    public StoryUploadClickListener(UserStoryUploadActivity userStoryUploadActivity, int kind) {
        this.kind = kind;
        this.activity = userStoryUploadActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        UserStoryUploadActivity userStoryUploadActivity = this.activity;
        switch (kind) {
            // Kinds 0 to 2 pass the dialog on to the activity and do not dismiss it here, so
            // closing it is left to those methods.
            case 0:
                userStoryUploadActivity.onSaveAndLeave(dialogInterface);
                return;
            case 1:
                userStoryUploadActivity.onLeaveAfterClear(dialogInterface);
                return;
            case 2:
                userStoryUploadActivity.onLeaveWithoutSaving(dialogInterface);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(userStoryUploadActivity, "this$0");
                dialogInterface.dismiss();
                // Kind 3 closes the dialog, then calls saveDraft(true) when getNewUpload() is true
                // and submit(true) otherwise.
                if (!userStoryUploadActivity.getNewUpload()) {
                    userStoryUploadActivity.submit(true);
                    return;
                } else {
                    userStoryUploadActivity.saveDraft(true);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(userStoryUploadActivity, "this$0");
                // Any kind other than 0 to 3 closes the dialog and finishes the activity.
                dialogInterface.dismiss();
                userStoryUploadActivity.finish();
                return;
        }
    }
}
