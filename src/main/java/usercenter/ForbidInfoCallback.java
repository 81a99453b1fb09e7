/*
 * Forwards a forbid-info response to the CoupleView's onForbidLoaded with its success flag and
 * data. It also passes the server message, or the fallback text given at construction when that
 * message is null or empty. Nothing is delivered while presenter.checkNull() returns true.
 */
package usercenter;

import android.text.TextUtils;

import app.contract.CoupleView;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.UserForbidInfo;
import io.reactivex.rxjava3.functions.Consumer;

public final class ForbidInfoCallback implements Consumer {
    public final FriendPresenter presenter;
    public final String fallbackMsg;

    public ForbidInfoCallback(FriendPresenter friendPresenter, String fallbackMsg) {
        this.presenter = friendPresenter;
        this.fallbackMsg = fallbackMsg;
    }

    @Override // Consumer
    public final void accept(Object value) {
        Result result = (Result) value;
        final FriendPresenter friendPresenter = this.presenter;
        if (!friendPresenter.checkNull()) {
            ((CoupleView) friendPresenter.getView()).onForbidLoaded(result.isSuccess(), (UserForbidInfo) result.data, TextUtils.isEmpty(result.msg) ? this.fallbackMsg : result.msg);
        }
    }
}
