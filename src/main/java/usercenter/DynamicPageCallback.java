package usercenter;

import app.contract.FriendView;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Delivers one page of dynamics to the FriendView, passing the caller's tag through unchanged. A
 * response where result.isSuccess() is false goes to onErrorCode instead.
 */
public final class DynamicPageCallback implements Consumer {
    public final DynamicPresenter presenter;
    public final String tag;

    public DynamicPageCallback(DynamicPresenter dynamicPresenter, String startIndex) {
        this.presenter = dynamicPresenter;
        this.tag = startIndex;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        Result result = (Result) value;
        boolean success = result.isSuccess();
        DynamicPresenter dynamicPresenter = this.presenter;
        if (success) {
            CursorResult cursorResult = new CursorResult<>();
            Object data = result.data;
            // Null or empty data sets the next cursor to null and the count to a fixed 10, not to
            // the list size.
            if (data == null || ((List) data).size() == 0) {
                cursorResult.next = null;
                cursorResult.count = 10;
            } else {
                List<PersonalDynamicResponse> list = (List) result.data;
                // the last item's index is the cursor for the next page
                cursorResult.next = list.get(list.size() - 1).pIndex;
                // Count is the number of items returned. For example, 3 items give count 3, and
                // next is the third item's pIndex.
                cursorResult.count = ((List) result.data).size();
            }
            // Items is the raw data, so it is null when the response carried no data.
            cursorResult.items = (List) result.data;
            ((FriendView) dynamicPresenter.getView()).onDynamicsPage(this.tag, cursorResult);
            return;
        }
        ((FriendView) dynamicPresenter.getView()).onErrorCode(result.code);
    }
}
