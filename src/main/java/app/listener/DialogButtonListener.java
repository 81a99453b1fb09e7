/*
 * Routes a dialog click to one IslandPublishActivity action chosen by the buttonIndex fixed at
 * construction. The index the dialog passes in is ignored, so each button needs its own instance.
 * Indices 0 to 2 delegate to static helpers on the activity, 3 dismisses and then publishes or
 * saves, and every other index dismisses the dialog and finishes the activity.
 */
package app.listener;

import android.content.DialogInterface;

import com.zenmelin.oao.module.game.story.island.IslandPublishActivity;

/**
 * Handles the dialog buttons of {@link IslandPublishActivity}, selected by button index.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final IslandPublishActivity activity;
    public final int buttonIndex;

    public DialogButtonListener(IslandPublishActivity activity, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (buttonIndex) {
            case 0: {
                IslandPublishActivity.publishDraftAndExit(activity, dialogInterface);
                return;
            }
            case 1: {
                IslandPublishActivity.saveDraftAndExit(activity, dialogInterface);
                return;
            }
            case 2: {
                IslandPublishActivity.exitWithoutSaving(activity, dialogInterface);
                return;
            }
            case 3: {
                IslandPublishActivity publishActivity = activity;
                dialogInterface.dismiss();
                // Index 3 publishes again with true once isPublished is set, and otherwise saves
                // the draft with true. The dialog is dismissed before either call.
                if (!publishActivity.isPublished) {
                    publishActivity.saveDraft(true);
                } else {
                    publishActivity.publish(true);
                }
                return;
            }
            default: {
                IslandPublishActivity publishActivity = activity;
                dialogInterface.dismiss();
                publishActivity.finish();
                return;
            }
        }
    }

}
