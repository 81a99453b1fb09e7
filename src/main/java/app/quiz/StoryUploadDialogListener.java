/*
 * Dialog button listener for the island upload fragment. Depending on the action type set at
 * construction, it submits the question, saves a draft and leaves, or just leaves. Every branch
 * dismisses the dialog first.
 */
package app.quiz;

import android.content.DialogInterface;

import app.island3.IslandPresenterView;
import com.zenmelin.oao.module.game.story.upload.IslandUploadFragment;

public final class StoryUploadDialogListener implements DialogInterface.OnClickListener {

    private final IslandUploadFragment uploadFragment;
    private final int actionType;

    public StoryUploadDialogListener(IslandUploadFragment uploadFragment, int actionType) {
        this.actionType = actionType;
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IslandUploadFragment fragment = this.uploadFragment;
        switch (actionType) {
            case 0: {
                IslandUploadFragment.Companion companion = IslandUploadFragment.Companion;
                dialog.dismiss();
                // isCreating() chooses between uploading a new question and updating an existing
                // one; both calls get true as their argument, and the page is not finished on this
                // path.
                if (fragment.isCreating()) {
                    new QuestionUploadFunction(fragment).invoke(true);
                } else {
                    new QuestionUpdateFunction(fragment).invoke(true);
                }
                break;
            }
            case 1: {
                IslandUploadFragment.Companion companion = IslandUploadFragment.Companion;
                dialog.dismiss();
                // The draft is saved before finishActivity(), so the form is stored while the page
                // is still open.
                fragment.saveDraft();
                fragment.finishActivity();
                break;
            }
            case 2: {
                IslandUploadFragment.Companion companion = IslandUploadFragment.Companion;
                dialog.dismiss();
                // The presenter may be absent. In that case the load-end call is skipped, but the
                // page still finishes.
                IslandPresenterView presenterView = (IslandPresenterView) fragment.presenter;
                if (presenterView != null) {
                    presenterView.onLoadEnd();
                }
                fragment.finishActivity();
                break;
            }
            // Action 3 and every unlisted value do the same thing: dismiss and close the page with
            // no save or presenter call.
            case 3: {
                IslandUploadFragment.Companion companion = IslandUploadFragment.Companion;
                dialog.dismiss();
                fragment.finishActivity();
                break;
            }
            default: {
                dialog.dismiss();
                IslandUploadFragment.Companion companion = IslandUploadFragment.Companion;
                fragment.finishActivity();
                break;
            }
        }
    }
}
