/*
 * Handles two follow-state actions for a list row and reports each outcome to PagedListView using
 * the row position it was given. onCodeResult unfollows the user named by code through ApiClient's
 * rank API and reports through onPageLoaded. onCodeError follows through FriendManager.INSTANCE
 * and reports through onPageError. Both run the request on the io scheduler and deliver on the
 * main thread. Each callback returns early when checkNull() is true, so the view is touched only
 * on the UI thread.
 */
package app.home.presenter;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.chat.callback2.ActionResultView;
import app.chat.callback2.EmptyBaseView;
import app.chat.callback2.PagedListView;
import app.format.FriendManager;
import app.format.FriendRemover;
import app.net.ApiClient;
import app.request.ApiSubscriber;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.FriendResponse;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class FriendPresenter
        extends BasePresenter<PagedListView, BaseModel>
        implements ActionResultView {

    public FriendPresenter(PagedListView view) {
        super(view);
    }

    @Override
    public final BaseModel createModel() {
        // No model is built here; both actions call ApiClient or FriendManager directly.
        return null;
    }

    @Override
    public final void onAttach() {}

    /**
     * Cancels following the user identified by code. FriendRemover runs on each emitted result
     * before the subscriber below sees it.
     */
    @Override
    public final void onCodeResult(final int position, String code) {
        // FriendRemover is not gated on isSuccess(), so an unsuccessful Result passes through it
        // too.
        Observable<Result<FriendResponse.FriendShip>> observable =
                ApiClient.getRankApi().unfollow(code).doOnNext(new FriendRemover(code));
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void handleResult(Object obj) {
                        if (checkNull()) return;
                        // ApiSubscriber hands the item over as Object, and this cast matches the
                        // Result<FriendResponse.FriendShip> that the observable above emits.
                        Result<FriendResponse.FriendShip> result =
                                (Result<FriendResponse.FriendShip>) obj;
                        // Status 0 is passed only when result.isSuccess() is true. Every other outcome,
                        // including errors, passes -1 with the failure text.
                        if (result.isSuccess()) {
                            getView().onPageLoaded(position, 0, "取消成功");
                        } else {
                            getView().onPageLoaded(position, -1, "取消失败");
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        if (checkNull()) return;
                        getView().onPageLoaded(position, -1, "取消失败");
                    }
                });
    }

    @Override
    public final void onCodeError(final int position, String code) {
        // Here follow receives an empty second argument, and no step like FriendRemover runs on
        // the result before the subscriber gets it.
        FriendManager.INSTANCE.follow(code, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void handleResult(Object obj) {
                        if (checkNull()) return;
                        Result<FriendResponse.FriendShip> result =
                                (Result<FriendResponse.FriendShip>) obj;
                        // The status passed on is read from result.data.each, so data must be
                        // non-null as well. For example, isSuccess() true with null data still
                        // reports -1 and the failure text.
                        if (result.isSuccess() && result.data != null) {
                            getView().onPageError(position, result.data.each, "关注成功");
                        } else {
                            getView().onPageError(position, -1, "关注失败");
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        if (checkNull()) return;
                        // A thrown error gives the view the same -1 and failure text as an
                        // unsuccessful or data-less Result.
                        getView().onPageError(position, -1, "关注失败");
                    }
                });
    }

    public FriendPresenter(EmptyBaseView view) {
        super(null);
    }
}
