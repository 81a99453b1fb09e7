/*
 * Presenter for a CommentListView. It loads single comment and reply details, pages comment and
 * reply lists, deletes items and submits actions. Every request runs on the io scheduler and
 * delivers on the Android main thread. Most subscriptions are registered with addDisposable;
 * onActionResult instead goes through the model with an ApiSubscriber. Detail, delete and action
 * handlers check checkNull() before touching the view and toast the server msg on failure. List
 * pages are built by CommentListCallback and ReplyListCallback, which derive the next cursor from
 * the last item.
 */
package usercenter;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.contract.CommentListView;
import app.contract.FeedbackView;
import app.contract.InteractionApi;
import app.net.ApiClient;
import app.praise.PraiseRepo;
import app.request.ApiSubscriber;
import app.util2.ToastUtil;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.CommentResponse;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class CommentPresenter extends BasePresenter implements FeedbackView {
    public CommentPresenter(CommentListView commentListView) {
        super(commentListView);
    }

    /**
     * Fetches a reply by echoId and shows it through onCommentLoaded, the same view callback
     * comment details use. Any unsuccessful result becomes a toast of its msg.
     */
    @Override
    public void showError(String echoId) {
        addDisposable(ApiClient.getApiService().getReplyDetail(echoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object response) throws Throwable {
                Result result = (Result) response;
                BasePresenter basePresenter = CommentPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((CommentListView) basePresenter.getView()).onCommentLoaded((CommentResponse) result.data);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        }));
    }

    /**
     * Fetches a comment by id. Code 525 gets its own fixed deleted-comment toast in place of the
     * server's msg, and every other failure shows msg.
     */
    @Override
    public void showMessage(String commentId) {
        addDisposable(ApiClient.getApiService().getCommentDetail(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object response) throws Throwable {
                Result result = (Result) response;
                BasePresenter basePresenter = CommentPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((CommentListView) basePresenter.getView()).onCommentLoaded((CommentResponse) result.data);
                    } else if (result.code == 525) {
                        ToastUtil.showShortToast("该评论已被删除");
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        }));
    }

    @Override
    public void onUpdateCount(final int position, int type, String id) {
        // Sends type and id to delete. The position is not sent; it is handed back to
        // onCountChanged on success.
        addDisposable(ApiClient.getApiService().delete(type, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object response) throws Throwable {
                Result result = (Result) response;
                BasePresenter basePresenter = CommentPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((CommentListView) basePresenter.getView()).onCountChanged(position);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        }));
    }

    /**
     * Builds the PraiseRepo model. onActionResult casts getModel() to InteractionApi, so the model
     * must implement that interface or the cast throws ClassCastException.
     */
    @Override
    public BaseModel createModel() {
        return new PraiseRepo();
    }

    /**
     * Nothing runs on attach; each request here starts only when a caller invokes it.
     */
    @Override
    public void onAttach() {
    }

    /**
     * Requests one page of replies under commentId starting at cursor. ReplyListCallback takes the
     * next cursor from the last reply's echoId.
     */
    @Override
    public void onShareResult(int pageSize, String commentId, String cursor) {
        addDisposable(ApiClient.getApiService().getReplyList(commentId, cursor, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ReplyListCallback(this, cursor)));
    }

    /**
     * Unlike the other calls, this one goes through the model rather than ApiClient. Its
     * handleError is empty, so a transport error gives the user no feedback. A successful result
     * reports position through onStateChanged.
     */
    @Override
    public void onActionResult(final int position, int type, String id) {
        ((InteractionApi) getModel()).submitAction(type, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = CommentPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((CommentListView) basePresenter.getView()).onStateChanged(position);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Requests one page of comments on postId starting at cursor. CommentListCallback takes the
     * next cursor from the last comment's commentId.
     */
    @Override
    public void onPostResult(int pageSize, String postId, String cursor) {
        addDisposable(ApiClient.getApiService().getCommentList(postId, cursor, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommentListCallback(this, cursor)));
    }
}
