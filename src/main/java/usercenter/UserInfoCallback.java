/*
 * Passes a Result and its message to the presenter's NickView through onNickModified. When
 * editView is null, because onDetach cleared it or the PrivacyView constructor was used, the
 * result is dropped.
 */
package usercenter;

import app.contract.NickView;
import com.zenmelin.oao.http.Result;
import io.reactivex.rxjava3.functions.Consumer;

public final class UserInfoCallback implements Consumer {
    public final UserProfilePresenter presenter;

    public UserInfoCallback(UserProfilePresenter userProfilePresenter) {
        this.presenter = userProfilePresenter;
    }

    @Override // Consumer
    public final void accept(Object value) throws Throwable {
        Result result = (Result) value;
        NickView editView = this.presenter.editView;
        if (editView != null) {
            editView.onNickModified(result, result.msg);
        }
    }
}
