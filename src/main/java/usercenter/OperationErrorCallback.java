/*
 * Handles a transport error from a friend-presenter action by printing its stack trace, then
 * reporting code -1 and a fixed failure text. The presenter's view is told when checkNull() allows
 * it, and the optional userView whenever it is set.
 */
package usercenter;

import app.contract.CoupleView;
import app.contract.GuardView;

import io.reactivex.rxjava3.functions.Consumer;

public final class OperationErrorCallback implements Consumer {
    public final FriendPresenter presenter;

    public OperationErrorCallback(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        FriendPresenter friendPresenter = this.presenter;
        ((Throwable) value).printStackTrace();
        if (!friendPresenter.checkNull()) {
            ((CoupleView) friendPresenter.getView()).onErrorInfo(-1, "操作失败");
        }
        GuardView guardView = friendPresenter.userView;
        if (guardView != null) {
            guardView.onErrorResult(-1, "操作失败");
        }
    }
}
