/*
 * Builds a CursorResult from a successful reply-list response and hands it to the CommentListView
 * through onCursorLoaded, the same callback comment pages use. A failed result produces no
 * callback.
 */
package usercenter;

import app.contract.CommentListView;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.CommentResponse;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReplyListCallback implements Consumer {
    public final CommentPresenter presenter;

    public ReplyListCallback(CommentPresenter commentPresenter, String cursor) {
        this.presenter = commentPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        Result result = (Result) value;
        if (result.isSuccess()) {
            CursorResult cursorResult = new CursorResult();
            Object data = result.data;
            // Null or empty data sets next to null and count to a fixed 10.
            if (data == null || ((List) data).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List list = (List) result.data;
                // Reply pages are keyed by echoId; e.g. four replies give next = the fourth
                // reply's echoId and count = 4.
                cursorResult.next = ((CommentResponse) list.get(list.size() - 1)).echoId;
                cursorResult.count = ((List) result.data).size();
            }
            // items is the raw data and is null when the response had none.
            cursorResult.items = (List) result.data;
            ((CommentListView) presenter.getView()).onCursorLoaded(cursorResult);
        }
    }
}
