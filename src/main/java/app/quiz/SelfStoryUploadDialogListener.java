/*
 * Dialog button listener that sends a click to one of four exit or upload actions on the story
 * upload activity. The action type fixed at construction chooses which one.
 */
package app.quiz;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.story.upload.UserSelfStoryUploadActivity;

public final class SelfStoryUploadDialogListener implements DialogInterface.OnClickListener {

    private final UserSelfStoryUploadActivity activity;
    private final int actionType;

    public SelfStoryUploadDialogListener(UserSelfStoryUploadActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSelfStoryUploadActivity activity = this.activity;
        // Actions 0 to 2 hand the dialog to the activity, which decides how to close it. Any other
        // value dismisses the dialog here first and then starts the upload.
        switch (actionType) {
            case 0: {
                activity.saveDraftAndExit(dialog);
                break;
            }
            case 1: {
                activity.discardAndExit(dialog);
                break;
            }
            case 2: {
                activity.exitWithoutSaving(dialog);
                break;
            }
            default: {
                dialog.dismiss();
                activity.uploadStory();
                break;
            }
        }
    }
}
