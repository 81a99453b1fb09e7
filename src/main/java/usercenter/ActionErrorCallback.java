/*
 * Handles a transport error from a friend-presenter action by reporting code -1 and a fixed
 * failure text to two listeners. The presenter's view is told only when checkNull() allows it; the
 * optional userView is told whenever it is set.
 */
package usercenter;

import app.contract.CoupleView;
import app.contract.GuardView;

import io.reactivex.rxjava3.functions.Consumer;

public final class ActionErrorCallback implements Consumer {
    public final FriendPresenter presenter;

    public ActionErrorCallback(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        FriendPresenter friendPresenter = this.presenter;
        Throwable error = (Throwable) value;
        if (!friendPresenter.checkNull()) {
            ((CoupleView) friendPresenter.getView()).onErrorInfo(-1, "操作失败");
        }
        // userView is checked on its own rather than through checkNull(), so it still gets the
        // failure after the main view is gone.
        GuardView guardView = friendPresenter.userView;
        if (guardView != null) {
            guardView.onErrorResult(-1, "操作失败");
        }
    }
}
