/*
 * Dialog button listener for HomerQuestionTestActivity that ends the activity after one of two
 * follow-ups, picked by the type given at construction. Both branches first ask the activity's
 * QuestionListPresenter to load questions from the right-answer count and the total in the
 * question info, and skip this when the info or the presenter is null. Both then dismiss the
 * dialog. Type 0 then posts a ChangeQuestionEvent on the default EventBus; any other type opens
 * CreateStoryActivity and shows a toast. The activity is finished last in both branches.
 */
package app.story;

import android.content.DialogInterface;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.module.game.story.CreateStoryActivity;
import com.zenmelin.oao.module.game.story.HomerQuestionTestActivity;
import com.zenmelin.oao.module.game.story.data.QuestionListInfoResponse;
import com.zenmelin.wolf.common.protocol.Oao;

import app.event2.ChangeQuestionEvent;
import app.story.view.QuestionListPresenter;
import app.util2.ToastUtil;
import org.greenrobot.eventbus.EventBus;

public final class HomerQuestionDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the event branch; any other value selects the create-story branch.
     */
    public final int type;
    public final HomerQuestionTestActivity activity;

    public HomerQuestionDialogListener(HomerQuestionTestActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        QuestionListPresenter questionListPresenter;
        QuestionListPresenter questionListPresenter2;
        HomerQuestionTestActivity homerQuestionTestActivity = this.activity;
        switch (this.type) {
            case 0: {
                QuestionListInfoResponse questionInfo = homerQuestionTestActivity.getQuestionInfo();
                if (questionInfo != null) {
                    int totalNum = questionInfo.totalNum;
                    questionListPresenter = (QuestionListPresenter) homerQuestionTestActivity.getPresenter();
                    // getPresenter's result is cast without a check, so a presenter of another
                    // class would throw ClassCastException here; a null presenter just skips the
                    // load.
                    if (questionListPresenter != null) {
                        questionListPresenter.loadQuestions(homerQuestionTestActivity.getRightNum(), totalNum);
                    }
                }
                dialogInterface.dismiss();
                EventBus eventBus = EventBus.getDefault();
                // Built from storyId, locked and the oaoSubType number while the activity is still
                // alive, before finish().
                ChangeQuestionEvent event = new ChangeQuestionEvent(15, homerQuestionTestActivity.getStoryId(), homerQuestionTestActivity.getLocked());
                // subType is set after construction because the constructor only takes the number
                // 15, the story id and the locked flag.
                event.subType = homerQuestionTestActivity.getOaoSubType().getNumber();
                eventBus.post(event);
                homerQuestionTestActivity.finish();
                return;
            }
            default: {
                QuestionListInfoResponse questionInfo = homerQuestionTestActivity.getQuestionInfo();
                if (questionInfo != null) {
                    int totalNum = questionInfo.totalNum;
                    // Same guarded load as case 0: nothing is loaded when the info or the
                    // presenter is null, but the dialog is still dismissed below.
                    questionListPresenter2 = (QuestionListPresenter) homerQuestionTestActivity.getPresenter();
                    if (questionListPresenter2 != null) {
                        questionListPresenter2.loadQuestions(homerQuestionTestActivity.getRightNum(), totalNum);
                    }
                }
                dialogInterface.dismiss();
                // The activity's currentActivity field, not the listener's own reference, is
                // passed as the launching activity to start.
                BaseActivity baseActivity = homerQuestionTestActivity.currentActivity;
                int storyType = homerQuestionTestActivity.getMediaType();
                boolean fromRoom = homerQuestionTestActivity.getLocked();
                Oao.OaoSubType subType = homerQuestionTestActivity.getOaoSubType();
                // Passes on mediaType, locked and oaoSubType, so the new screen keeps the current
                // story context.
                CreateStoryActivity.Companion.start(baseActivity, false, storyType, fromRoom, subType);
                // The toast is shown once the new screen has been started, just before this
                // activity finishes.
                ToastUtil.showToastWithDuration(0, "请选择想主持的汤");
                homerQuestionTestActivity.finish();
                return;
            }
        }
    }
}
