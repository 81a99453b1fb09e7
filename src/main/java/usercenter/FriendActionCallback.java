/*
 * Maps the outcome of a friend-presenter action to status codes for two listeners: 0 on success,
 * and -1 with the server msg on failure. The presenter's view gets onErrorInfo when checkNull()
 * allows it, and the optional userView gets onErrorResult.
 */
package usercenter;

import app.contract.CoupleView;
import app.contract.GuardView;
import com.zenmelin.oao.http.Result;

import io.reactivex.rxjava3.functions.Consumer;

public final class FriendActionCallback implements Consumer {
    public final FriendPresenter presenter;

    public FriendActionCallback(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        FriendPresenter friendPresenter = this.presenter;
        Result result = (Result) value;
        if (result.isSuccess()) {
            if (!friendPresenter.checkNull()) {
                ((CoupleView) friendPresenter.getView()).onErrorInfo(0, "");
            }
            // On success the two listeners get different empty messages: the view receives ""
            // while userView receives null.
            GuardView guardView = friendPresenter.userView;
            if (guardView != null) {
                guardView.onErrorResult(0, (String) null);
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
