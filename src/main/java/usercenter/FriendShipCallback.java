/*
 * Reports a friendship lookup to the presenter's view and to the optional userView. On success the
 * status code is the FriendShip's each field from result.data; on failure it is -1 with the server
 * msg. The view is told only when checkNull() allows it.
 */
package usercenter;

import app.contract.CoupleView;
import app.contract.GuardView;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.FriendResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class FriendShipCallback implements Consumer {
    public final FriendPresenter presenter;

    public FriendShipCallback(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        FriendPresenter friendPresenter = this.presenter;
        Result result = (Result) value;
        if (result.isSuccess()) {
            // A successful result must carry FriendResponse.FriendShip data, because each is read
            // from it for both listeners. The message is "" for the view and null for userView.
            if (!friendPresenter.checkNull()) {
                ((CoupleView) friendPresenter.getView()).onErrorInfo(((FriendResponse.FriendShip) result.data).each, "");
            }
            GuardView guardView = friendPresenter.userView;
            if (guardView != null) {
                guardView.onErrorResult(((FriendResponse.FriendShip) result.data).each, (String) null);
            }
        } else {
            if (!friendPresenter.checkNull()) {
                ((CoupleView) friendPresenter.getView()).onErrorInfo(-1, result.msg);
            }
            GuardView guardView = friendPresenter.userView;
            if (guardView != null) {
                guardView.onErrorResult(-1, result.msg);
            }
        }
    }
}
