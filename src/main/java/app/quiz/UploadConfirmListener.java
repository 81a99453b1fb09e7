/*
 * Dialog button listener for the script upload fragment. After dismissing the dialog, action 0
 * stores the current form through the presenter as StoreData. Any other action asks the presenter
 * to fetch the story for the fragment's specific type. In both cases the optional callback is then
 * invoked with true, whether or not a presenter was attached.
 */
package app.quiz;

import android.content.DialogInterface;

import app.model4.ItemCategory;
import app.story.view.StoryPresenter;
import com.zenmelin.oao.manager.SoupStore;
import com.zenmelin.oao.module.game.story.upload.ScriptUploadFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UploadConfirmListener implements DialogInterface.OnClickListener {

    private final ScriptUploadFragment uploadFragment;
    private final int actionType;
    /**
     * Optional completion callback; a null value is allowed and simply skipped.
     */
    private final Function1<? super Boolean, Unit> callback;

    public UploadConfirmListener(ScriptUploadFragment uploadFragment, Function1<? super Boolean, Unit> callback, int actionType) {
        this.actionType = actionType;
        this.uploadFragment = uploadFragment;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScriptUploadFragment fragment = this.uploadFragment;
        Function1<? super Boolean, Unit> onComplete = this.callback;
        switch (actionType) {
            case 0: {
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.Companion;
                dialog.dismiss();
                // With no presenter nothing is stored, but the callback below still runs.
                StoryPresenter presenter = (StoryPresenter) fragment.presenter;
                if (presenter != null) {
                    ItemCategory category = fragment.getSpecificType();
                    // A missing binding or missing text yields an empty string for answer,
                    // question and title, so these three are never null in StoreData. Tags, target
                    // text and selected id can still be null.
                    String answerText = fragment.getBinding() != null ? fragment.getBinding().getAnswerText() : null;
                    if (answerText == null) {
                        answerText = "";
                    }
                    String questionText = fragment.getBinding() != null ? fragment.getBinding().getQuestionText() : null;
                    if (questionText == null) {
                        questionText = "";
                    }
                    String titleText = fragment.getBinding() != null ? fragment.getBinding().getTitleText() : null;
                    if (titleText == null) {
                        titleText = "";
                    }
                    // Tags and selected id come from the tag panel, which may be absent; target
                    // text comes from the binding.
                    java.util.List<String> tags = fragment.getTagPanel() != null ? fragment.getTagPanel().getSelectedTags() : null;
                    String targetText = fragment.getBinding() != null ? fragment.getBinding().getTargetText() : null;
                    String selectedId = fragment.getTagPanel() != null ? fragment.getTagPanel().getSelectedId() : null;
                    SoupStore.StoreData data = new SoupStore.StoreData(titleText, questionText, answerText, tags, targetText, selectedId);
                    // Composite quests, composite keys, key points and avatar are attached with
                    // setters after construction. The constructor call takes only the six text and
                    // tag values.
                    data.setCompositeQuests(fragment.getCompositeQuests());
                    data.setCompositeKeys(fragment.getCompositeKeys());
                    data.setKeyPoints(fragment.getKeyPoints());
                    data.setAvatar(fragment.getAvatar());
                    Unit unit = Unit.INSTANCE;
                    presenter.onSoupStored(category, data);
                }
                if (onComplete != null) {
                    onComplete.invoke(true);
                }
                break;
            }
            default: {
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.Companion;
                dialog.dismiss();
                StoryPresenter presenter2 = (StoryPresenter) fragment.presenter;
                if (presenter2 != null) {
                    // Only the fragment's specific type is passed on this path; no form content is
                    // read.
                    presenter2.onStoryFetched(fragment.getSpecificType());
                }
                if (onComplete != null) {
                    onComplete.invoke(true);
                }
                break;
            }
        }
    }
}
