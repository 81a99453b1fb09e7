/*
 * Routes one value from an Rx stream to the HomeView of a HomePresenter. The kind fixed at
 * construction chooses how the value is cast and which view method receives it. Kinds 2 and 3
 * forward a message and a loading flag. Any other kind beyond 3 ends loading after an error.
 */
package app.home.presenter;

import app.chat.callback2.HomeView;
import app.server.ConfigRepository;
import com.zenmelin.oao.manager.config.LuckySwitch;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Each instance handles one kind for its whole life. Kinds 0 and 1 answer the same load: success
 * and error both call onLuckySwitchLoaded with ConfigRepository.INSTANCE.luckySwitch(), so the view gets a
 * value either way.
 */
public final class PresenterResultConsumer implements Consumer {
    public final HomePresenter presenter;
    public final int kind;

    public PresenterResultConsumer(HomePresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object t) {
        HomePresenter homePresenter;
        switch (this.kind) {
            case 0:
                LuckySwitch it = (LuckySwitch) t;
                homePresenter = this.presenter;
                // Kinds 0 and 1 test getView() for null, while the later kinds ask checkNull()
                // instead.
                if (homePresenter.getView() != null) {
                    HomeView view = (HomeView) homePresenter.getView();
                    view.onLuckySwitchLoaded(ConfigRepository.INSTANCE.luckySwitch());
                }
                return;
            case 1:
                Throwable e = (Throwable) t;
                homePresenter = this.presenter;
                // The error is printed before the view is updated, and the error itself never
                // reaches the view.
                e.printStackTrace();
                if (homePresenter.getView() != null) {
                    HomeView view = (HomeView) homePresenter.getView();
                    view.onLuckySwitchLoaded(ConfigRepository.INSTANCE.luckySwitch());
                }
                return;
            case 2:
                String msg = (String) t;
                homePresenter = this.presenter;
                if (!homePresenter.checkNull())
                    ((HomeView) homePresenter.getView()).onError(msg);
                return;
            case 3:
                // Kind 3 passes the emitted flag straight through, so true and false both reach
                // setLoading.
                Boolean loading = (Boolean) t;
                homePresenter = this.presenter;
                if (!homePresenter.checkNull())
                    ((HomeView) homePresenter.getView()).setLoading(loading);
                return;
            // Kinds such as 4 or -1 land here. The value must be a Throwable; the error is dropped
            // and only setLoading(false) is called.
            default:
                Throwable error = (Throwable) t;
                homePresenter = this.presenter;
                if (!homePresenter.checkNull())
                    ((HomeView) homePresenter.getView()).setLoading(false);
                return;
        }
    }
}
