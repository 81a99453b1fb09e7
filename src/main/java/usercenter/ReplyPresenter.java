/*
 * Presenter for a RankView. It loads a dynamic and single comments, adds, deletes and reports
 * content, sends gifts and loads the gift rank. Most calls go through the model cast to
 * DynamicApi, with ApiSubscriber observers scheduled on io and observed on the main thread. The
 * gift rank and the comment delete call ApiClient directly and are registered with addDisposable.
 * Every result handler checks checkNull() first and toasts the server msg on failure.
 */
package usercenter;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.contract.DynamicApi;
import app.contract.DynamicView;
import app.contract.RankView;
import app.praise.CommentRepo;
import app.net.ApiClient;
import app.request.ApiSubscriber;
import app.util2.ToastUtil;
import app.account.AccountState;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ReplyPresenter extends BasePresenter implements DynamicView {
    public ReplyPresenter(RankView rankView) {
        super(rankView);
    }

    /**
     * Fetches one comment by id and appends it through onCommentAdded. Code 525 shows a fixed
     * deleted-reply toast in place of the server's msg.
     */
    @Override
    public void onLikeSuccess(String id) {
        ((DynamicApi) getModel()).fetchComment(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onCommentAdded((CommentResponse) result.data);
                    } else if (result.code == 525) {
                        ToastUtil.showShortToast("该回复已被删除");
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Reports content of the given type and id. On success it calls onEmpty, which takes no
     * arguments, so the view is not told which item was reported.
     */
    @Override
    public void onRemoveSuccess(int type, String id) {
        ((DynamicApi) getModel()).reportDynamic(type, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onEmpty();
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Builds the CommentRepo model. Every method here that uses getModel() casts it to DynamicApi,
     * so the model must implement that interface.
     */
    @Override
    public BaseModel createModel() {
        return new CommentRepo();
    }

    /**
     * Deletes the dynamic by id. position is not sent with the request; it is handed back through
     * onCountLoaded on success.
     */
    @Override
    public void delete(final int position, String id) {
        ((DynamicApi) getModel()).deleteDynamic(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onCountLoaded(position);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Loads a dynamic's detail and hands the PersonalDynamicResponse to onDynamicLoaded. Transport
     * errors are ignored by the empty handleError.
     */
    @Override
    public void getDynamicDetail(String id) {
        ((DynamicApi) getModel()).getDynamicDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onDynamicLoaded((PersonalDynamicResponse) result.data);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Nothing runs on attach; every request here is started by a caller.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onTopUpdated(String postId) {
        // Asks the friend API for postId's gift rank with the fixed argument 4. RankGiftCallback
        // forwards any response, successful or not, and RankGiftErrorCallback turns transport
        // errors into a failed load.
        addDisposable(ApiClient.getFriendApi().getSocialGiftRank(postId, 4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RankGiftCallback(this), new RankGiftErrorCallback(this)));
    }

    /**
     * Sends a gift of the given type to id with text. Result handling lives in
     * ReplyActionObserver, which branches the same way as onEditResult.
     */
    @Override
    public void onForwardResult(int type, String id, String text) {
        ((DynamicApi) getModel()).sendGift(type, id, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReplyActionObserver(this));
    }

    @Override
    public void onCommentResult(final int position, int type, String id) {
        // The type parameter is not used; the delete request always carries 1. position is reported back
        // through onPageChanged on success.
        addDisposable(ApiClient.getApiService().delete(1, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object response) throws Throwable {
                Result result = (Result) response;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onPageChanged(position);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        }));
    }

    /**
     * Posts content as a comment on id. Success refreshes through onRefreshDone, code 535 runs
     * AccountState.runOnCurrentActivity instead of a toast, and other failures toast msg.
     */
    @Override
    public void onEditResult(String id, String content) {
        ((DynamicApi) getModel()).addComment(id, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onRefreshDone();
                    } else if (result.code == 535) {
                        AccountState.runOnCurrentActivity();
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }
}
