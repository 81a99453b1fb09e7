/*
 * On a failed request, reports to the presenter's NickView through onNickModified with a null
 * result and a fixed failure message. Nothing happens once editView is null.
 */
package usercenter;

import app.contract.NickView;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoadFailureCallback implements Consumer {
    public final UserProfilePresenter presenter;

    public LoadFailureCallback(UserProfilePresenter userProfilePresenter) {
        this.presenter = userProfilePresenter;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        Throwable throwable = (Throwable) value;
        NickView editView = this.presenter.editView;
        if (editView != null) {
            editView.onNickModified(null, "获取失败");
        }
    }
}
