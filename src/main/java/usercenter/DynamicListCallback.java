/*
 * Converts a user's dynamics-list response into a CursorResult page for a FriendView, passing
 * along the cursor the request used. A failed result is reported through onErrorCode with the
 * server's code.
 */
package usercenter;

import app.contract.FriendView;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class DynamicListCallback implements Consumer {
    public final DynamicPresenter presenter;
    /**
     * The cursor the page was requested with, returned unchanged to onDynamicsPage.
     */
    public final String cursor;

    public DynamicListCallback(DynamicPresenter dynamicPresenter, String cursor) {
        this.presenter = dynamicPresenter;
        this.cursor = cursor;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        Result result = (Result) value;
        if (result.isSuccess()) {
            CursorResult cursorResult = new CursorResult();
            Object data = result.data;
            // No items gives next = null and a fixed count of 10.
            if (data == null || ((List) data).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List list = (List) result.data;
                // The next cursor is the postId of the last post on the page; e.g. 4 posts give
                // next = the fourth post's id and count = 4.
                cursorResult.next = ((PersonalDynamicResponse) list.get(list.size() - 1)).postId;
                cursorResult.count = ((List) result.data).size();
            }
            cursorResult.items = (List) result.data;
            ((FriendView) presenter.getView()).onDynamicsPage(cursor, cursorResult);
            return;
        }
        ((FriendView) presenter.getView()).onErrorCode(result.code);
    }
}
