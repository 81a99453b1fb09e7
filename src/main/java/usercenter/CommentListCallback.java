/*
 * Turns a successful comment-list response into a CursorResult page and hands it to the
 * CommentListView through onCursorLoaded. A failed result produces no callback at all.
 */
package usercenter;

import app.contract.CommentListView;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.CommentResponse;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class CommentListCallback implements Consumer {
    public final CommentPresenter presenter;

    public CommentListCallback(CommentPresenter commentPresenter, String cursor) {
        this.presenter = commentPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        Result result = (Result) value;
        if (result.isSuccess()) {
            CursorResult cursorResult = new CursorResult();
            Object data = result.data;
            // A null or empty page sets next to null and count to a fixed 10.
            if (data == null || ((List) data).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List list = (List) result.data;
                // The cursor for the following request is the commentId of the last comment; e.g.
                // a page of 3 comments gives next = the third comment's id and count = 3.
                cursorResult.next = ((CommentResponse) list.get(list.size() - 1)).commentId;
                cursorResult.count = ((List) result.data).size();
            }
            // items holds the raw data, so it is null when the response carried none.
            cursorResult.items = (List) result.data;
            ((CommentListView) presenter.getView()).onCursorLoaded(cursorResult);
        }
    }
}
