/*
 * Callbacks that give a BaseView a comment, a count, a dynamic, a page change and a rank gift
 * result with a success flag, plus signals for an empty state and a finished refresh.
 */
package app.contract;

import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult;

import app.base2.BaseView;

public interface RankView extends BaseView {
    void onCommentAdded(CommentResponse comment);

    void onCountLoaded(int count);

    void onDynamicLoaded(PersonalDynamicResponse dynamic);

    void onEmpty();

    void onPageChanged(int page);

    void onRankGiftLoaded(boolean success, RankDynamicGiftResult result);

    void onRefreshDone();
}
