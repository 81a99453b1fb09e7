/*
 * Dismisses a dialog on the create-story screen and then switches the activity's script to the
 * story captured at construction. Both action branches run the same two steps in the same order,
 * so the action value does not change the outcome.
 */
package app.story;

import android.content.DialogInterface;

import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.module.game.story.CreateStoryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CreateStoryDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CreateStoryActivity activity;
    /**
     * Passed to changeScript as is; no null check is made on it here.
     */
    public final StoryListResponse story;

    public CreateStoryDialogListener(CreateStoryActivity activity, StoryListResponse story, int action) {
        this.action = action;
        this.activity = activity;
        this.story = story;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StoryListResponse storyListResponse = this.story;
        CreateStoryActivity createStoryActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(createStoryActivity, "this$0");
                dialog.dismiss();
                // Dismissing first means the dialog is already closed when the script change
                // starts.
                createStoryActivity.changeScript(storyListResponse);
                return;
            default:
                Intrinsics.checkNotNullParameter(createStoryActivity, "this$0");
                dialog.dismiss();
                createStoryActivity.changeScript(storyListResponse);
                return;
        }
    }
}
