/*
 * Removes a user from the blacklist both on the server and locally, and reports one combined
 * outcome to the FollowStateView. The work runs on the io scheduler, and the result is reported on
 * the main thread.
 */
package app.home.presenter;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.chat.callback2.FollowStateView;
import app.chat.callback2.UnblockView;
import app.handlers.BlacklistRemoveAction;
import app.handlers.ResultNonNullCombiner;
import app.net.ApiClient;
import app.request.ApiSubscriber;
import app.ui.banner.EmptyListItem;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class UnblackPresenter extends BasePresenter
        implements UnblockView {

    public UnblackPresenter(FollowStateView view) {
        super(view);
    }

    @Override
    public final BaseModel createModel() {
        return new EmptyListItem();
    }

    @Override
    public final void onAttach() {}

    @Override
    public final void unblack(String uid) {
        Observable serverUnblack = ApiClient.getApiService().unblack(uid);
        // Observable.create defers BlacklistRemoveAction until subscription, so the local removal
        // also runs on the io scheduler.
        Observable localRemove = Observable.create(new BlacklistRemoveAction(uid));
        // zip emits only after both sources have emitted, pairing their first items through
        // ResultNonNullCombiner. If either source fails, handleError runs instead.
        Observable.zip(serverUnblack, localRemove, new ResultNonNullCombiner())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void handleResult(Object obj) {
                        if (checkNull()) return;
                        // A null item counts as failure; otherwise the Boolean is unboxed. For
                        // example, true gives the success text and true to the view.
                        boolean result = obj != null && (boolean) obj;
                        String text = result ? "解除成功" : "解除失败";
                        ((FollowStateView) getView()).onFollowStateChanged(text, result);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        if (checkNull()) return;
                        ((FollowStateView) getView()).onFollowStateChanged("解除失败", false);
                    }
                });
    }
}
