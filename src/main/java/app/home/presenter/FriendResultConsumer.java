package app.home.presenter;

import app.chat.callback2.HomeView;
import com.zenmelin.oao.http.Result;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 0 handles a result; every other kind treats t as an error and reports null. flag is false
 * for every instance.
 */
public final class FriendResultConsumer implements Consumer {
    public final int kind;
    public final HomePresenter presenter;
    public final boolean flag;

    public FriendResultConsumer(HomePresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.flag = false;
    }

    @Override
    public void accept(Object t) {
        if (this.kind != 0) {
            Throwable error = (Throwable) t;
            ((HomeView) this.presenter.getView()).onUserInfoResult(null, this.flag);
            return;
        }
        Result result = (Result) t;
        // When result.isSuccess() is false or data is null, the view is not called at all. An error, by
        // contrast, reports null.
        if (!result.isSuccess() || result.data == null) return;
        ((HomeView) this.presenter.getView()).onUserInfoResult(result, this.flag);
    }
}
