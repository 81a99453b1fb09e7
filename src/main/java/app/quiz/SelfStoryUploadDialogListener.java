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
        switch (actionType) {
            case 0: {
                UserSelfStoryUploadActivity.saveDraftAndExit(activity, dialog);
                break;
            }
            case 1: {
                UserSelfStoryUploadActivity.discardAndExit(activity, dialog);
                break;
            }
            case 2: {
                UserSelfStoryUploadActivity.exitWithoutSaving(activity, dialog);
                break;
            }
            default: {
                UserSelfStoryUploadActivity.Companion companion = UserSelfStoryUploadActivity.Companion;
                dialog.dismiss();
                activity.uploadStory();
                break;
            }
        }
    }
}
