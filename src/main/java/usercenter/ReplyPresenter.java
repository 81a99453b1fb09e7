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

/**
 * Presenter backed by CommentRepo. The model calls cast it to DynamicApi, so CommentRepo has to
 * implement it.
 */
public final class ReplyPresenter extends BasePresenter implements DynamicView {
    public ReplyPresenter(RankView rankView) {
        super(rankView);
    }

    @Override
    public void onLikeSuccess(String str) {
        ((DynamicApi) getModel()).fetchComment(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable th) {
            }

            @Override
            public void handleResult(Object obj) {
                Result result = (Result) obj;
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

    @Override
    public void onRemoveSuccess(int i, String str) {
        ((DynamicApi) getModel()).reportDynamic(i, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable th) {
            }

            @Override
            public void handleResult(Object obj) {
                Result result = (Result) obj;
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

    @Override
    public BaseModel createModel() {
        return new CommentRepo();
    }

    @Override
    public void delete(final int i, String str) {
        ((DynamicApi) getModel()).deleteDynamic(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable th) {
            }

            @Override
            public void handleResult(Object obj) {
                Result result = (Result) obj;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onCountLoaded(i);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    @Override
    public void getDynamicDetail(String str) {
        ((DynamicApi) getModel()).getDynamicDetail(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable th) {
            }

            @Override
            public void handleResult(Object obj) {
                Result result = (Result) obj;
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

    @Override
    public void onAttach() {
    }

    @Override
    public void onTopUpdated(String str) {
        // Uses a fixed second argument of 4. Success and error both end in onRankGiftLoaded, with
        // errors giving false and null.
        addDisposable(ApiClient.getFriendApi().getSocialGiftRank(str, 4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RankGiftCallback(this), new RankGiftErrorCallback(this)));
    }

    @Override
    public void onForwardResult(int i, String str, String text) {
        ((DynamicApi) getModel()).sendGift(i, str, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReplyActionObserver(this));
    }

    @Override
    public void onCommentResult(final int i, int type, String str) {
        // The type parameter is not used; the delete request always carries 1. i is reported back
        // through onPageChanged on success.
        addDisposable(ApiClient.getApiService().delete(1, str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                Result result = (Result) obj;
                BasePresenter basePresenter = ReplyPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((RankView) basePresenter.getView()).onPageChanged(i);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        }));
    }

    @Override
    public void onEditResult(String str, String content) {
        ((DynamicApi) getModel()).addComment(str, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable th) {
            }

            @Override
            public void handleResult(Object obj) {
                Result result = (Result) obj;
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
