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
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.companion;
                dialog.dismiss();
                StoryPresenter presenter = (StoryPresenter) fragment.presenter;
                if (presenter != null) {
                    ItemCategory category = fragment.specificType;
                    String answerText = fragment.binding != null ? fragment.binding.getAnswerText() : null;
                    if (answerText == null) {
                        answerText = "";
                    }
                    String questionText = fragment.binding != null ? fragment.binding.getQuestionText() : null;
                    if (questionText == null) {
                        questionText = "";
                    }
                    String titleText = fragment.binding != null ? fragment.binding.getTitleText() : null;
                    if (titleText == null) {
                        titleText = "";
                    }
                    ArrayList tags = fragment.tagPanel != null ? fragment.tagPanel.getSelectedTags() : null;
                    String targetText = fragment.binding != null ? fragment.binding.getTargetText() : null;
                    String selectedId = fragment.tagPanel != null ? fragment.tagPanel.selectedId : null;
                    SoupStore.StoryData data = new SoupStore.StoryData(answerText, questionText, titleText, tags, targetText, selectedId);
                    data.compositeQuests = fragment.compositeQuests;
                    data.compositeKeys = fragment.compositeKeys;
                    data.keyPoints = fragment.keyPoints;
                    data.avatar = fragment.avatar;
                    Unit unit = Unit.INSTANCE;
                    presenter.onSoupStored(category, data);
                }
                if (onComplete != null) {
                    onComplete.invoke(true);
                }
                break;
            }
            default: {
                ScriptUploadFragment.Companion companion = ScriptUploadFragment.companion;
                dialog.dismiss();
                StoryPresenter presenter2 = (StoryPresenter) fragment.presenter;
                if (presenter2 != null) {
                    presenter2.onStoryFetched(fragment.specificType);
                }
                if (onComplete != null) {
                    onComplete.invoke(true);
                }
                break;
            }
        }
    }
}
