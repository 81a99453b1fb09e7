/*
 * Callbacks through which results reach a BaseView: a single comment, a count, a cursor-based page
 * and an integer state.
 */
package app.contract;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.result.CommentResponse;

import app.base2.BaseView;

public interface CommentListView extends BaseView {
    void onCommentLoaded(CommentResponse comment);

    void onCountChanged(int count);

    void onCursorLoaded(CursorResult result);

    void onStateChanged(int state);
}
