package app.account2;

import com.zenmelin.oao.http.Result;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LoginResultConsumer implements Consumer {
    public final int kind;
    public final LoginPresenterImpl loginView;

    public LoginResultConsumer(LoginPresenterImpl loginPresenterImpl, int i) {
        this.kind = i;
        this.loginView = loginPresenterImpl;
    }

    @Override
    public final void accept(Object obj) {
        LoginPresenterImpl loginPresenterImpl = this.loginView;

        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(loginPresenterImpl, "");
                Intrinsics.checkNotNullParameter(result, "loginResponseResult");

                if (!loginPresenterImpl.checkNull()) {
                    loginPresenterImpl.hideLoading();
                    loginPresenterImpl.onLoginResult(result, true);
                    break;
                }

                break;
            default:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(loginPresenterImpl, "");
                Intrinsics.checkNotNullParameter(th, "throwable");
                loginPresenterImpl.hideLoading();
                th.printStackTrace();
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
