/*
 * RxJava consumer that routes a login request's outcome back to LoginPresenterImpl, with kind
 * choosing the role: 0 treats the value as a success Result, and any other kind treats it as a
 * failure Throwable. Two instances built with different kinds can therefore act as the success and
 * error callbacks and share one presenter.
 */
package app.account2;

import com.zenmelin.oao.http.Result;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LoginResultConsumer implements Consumer {
    public final int kind;
    public final LoginPresenterImpl presenter;

    public LoginResultConsumer(LoginPresenterImpl loginPresenterImpl, int kind) {
        this.kind = kind;
        this.presenter = loginPresenterImpl;
    }

    @Override
    public final void accept(Object value) {
        LoginPresenterImpl loginPresenterImpl = this.presenter;

        // Kind 0 hides the loading indicator and forwards the result only when checkNull() is
        // false; otherwise the value is dropped without touching the presenter.
        switch (this.kind) {
            case 0:
                Result result = (Result) value;
                Intrinsics.checkNotNullParameter(loginPresenterImpl, "");
                Intrinsics.checkNotNullParameter(result, "loginResponseResult");

                if (!loginPresenterImpl.checkNull()) {
                    loginPresenterImpl.hideLoading();
                    loginPresenterImpl.onLoginResult(result, true);
                    break;
                }

                break;
            default:
                // The failure path hides loading before the checkNull() test, unlike the success
                // path, then, when a view is attached, calls onLoginFinished with an empty string,
                // false and true.
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(loginPresenterImpl, "");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                loginPresenterImpl.hideLoading();
                throwable.printStackTrace();
                if (!loginPresenterImpl.checkNull()) {
                    LoginResultView loginView = (LoginResultView) loginPresenterImpl.getView();
                    if (loginView != null) {
                        loginView.onLoginFinished("", false, true);
                        break;
                    }
                }
                break;
        }
    }
}
