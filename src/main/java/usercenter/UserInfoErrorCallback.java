/*
 * On a transport error while loading user info, prints the stack trace and, if checkNull() allows
 * it, reports onDetailLoaded with code -1, null data and a fixed failure text. Unlike the action
 * callbacks, it never notifies userView.
 */
package usercenter;

import app.contract.CoupleView;

import io.reactivex.rxjava3.functions.Consumer;

public final class UserInfoErrorCallback implements Consumer {
    public final FriendPresenter presenter;

    public UserInfoErrorCallback(FriendPresenter friendPresenter) {
        this.presenter = friendPresenter;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        FriendPresenter friendPresenter = this.presenter;
        ((Throwable) value).printStackTrace();
        if (!friendPresenter.checkNull()) {
            ((CoupleView) friendPresenter.getView()).onDetailLoaded(-1, null, "用户信息获取失败");
        }
    }
}
