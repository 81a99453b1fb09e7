/*
 * View callbacks that report whether answer and invite items are new, each with its raw result;
 * the answer callback also carries an isManual flag.
 */
package app.chat.callback2;

import app.base2.BaseView;

import com.zenmelin.oao.http.result.AnswerNewStateResult;
import com.zenmelin.oao.http.result.InviteNewFlagResult;

public interface NewFlagView extends BaseView {
    void onAnswerNewState(boolean isNew, boolean isManual, AnswerNewStateResult answerNewStateResult);

    void onInviteNewFlag(boolean isNew, InviteNewFlagResult inviteNewFlagResult);
}
