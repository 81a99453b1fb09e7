/*
 * Receives the response to a set-incognito request and tells the GuardView which state its switch
 * should show.
 */
package usercenter;

import com.zenmelin.oao.http.Result;

import app.contract.GuardView;
import io.reactivex.rxjava3.functions.Consumer;

public final class IncognitoResultConsumer implements Consumer {
    public final FriendPresenter presenter;
    public final boolean enabled;
    public IncognitoResultConsumer(FriendPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public void accept(Object value) throws Throwable {
        FriendPresenter presenter = this.presenter;
        Result<Object> result = (Result<Object>) value;
        GuardView guardView = presenter.userView;
        if (guardView != null) {
            result.getClass();
            // Reports whether success matches the requested state. Enabling that succeeds gives
            // true, disabling that succeeds gives false, and disabling that fails gives true.
            guardView.onSwitchChanged(result.isSuccess() == this.enabled);
        }
    }
}
