/*
 * Presenter for a FriendView. It loads the square, following, friend and per-user dynamics lists,
 * the newest-friends page, the current user's locally stored dynamic and a wedding invitation. It
 * also removes, checks and pins items. Network calls run on the io scheduler and deliver on the
 * main thread. List pages are built by DynamicPageCallback or DynamicListCallback, with the shared
 * listError consumer for transport failures. Item actions cast the model to GuardApi, report the
 * item's position back to the view on success, and toast the server msg otherwise.
 */
package usercenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.contract.CommentView;
import app.contract.FriendView;
import app.contract.GuardApi;
import app.net.ApiClient;
import app.praise.TopicRepo;
import app.request.ApiSubscriber;
import app.util2.ToastUtil;
import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.manager.DynamicQuerySubscriber;
import com.zenmelin.oao.manager.PersonalDynamicManager;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.BackpressureStrategy;

public final class DynamicPresenter extends BasePresenter implements CommentView {
    public DynamicPresenter(FriendView friendView) {
        super(friendView);
    }

    /** A failed list request (no network) ends the list's loading as an error, code -1. */
    private final Consumer<Throwable> listError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) throws Throwable {
            if (!DynamicPresenter.this.checkNull()) {
                ((FriendView) DynamicPresenter.this.getView()).onErrorCode(-1);
            }
        }
    };

    @Override
    public void onSaveDone() {
        // Sends the fixed arguments 10 and an empty string. Only the error path has a checkNull()
        // guard: success passes the CursorResult and failure calls onRefreshStart.
        addDisposable(ApiClient.getApiService().getNewerList(10, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object response) throws Throwable {
                Result result = (Result) response;
                // data is cast directly to CursorResult; no page is assembled here, unlike the
                // list callbacks.
                if (result.isSuccess()) {
                    ((FriendView) DynamicPresenter.this.getView()).onFriendsLoaded((CursorResult) result.data);
                } else {
                    ((FriendView) DynamicPresenter.this.getView()).onRefreshStart();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Throwable {
                if (!DynamicPresenter.this.checkNull()) {
                    ((FriendView) DynamicPresenter.this.getView()).onRefreshStart();
                }
            }
        }));
    }

    /**
     * Reads the stored dynamic through PersonalDynamicManager and rebuilds it as a
     * PersonalDynamicResponse for onDynamicListLoaded.
     */
    @Override
    public void onDeleteDone() {
        final PersonalDynamicManager personalDynamicManager = PersonalDynamicManager.InstanceHolder.instance;
        // Throws NullPointerException before any query is built if the holder has no instance.
        Objects.requireNonNull(personalDynamicManager);
        // DynamicQuerySubscriber is the Flowable's emitter source and runs on the io scheduler.
        // BUFFER keeps every emitted row until the main thread consumes it.
        addDisposable(Flowable.create(new DynamicQuerySubscriber(personalDynamicManager), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object row) throws Throwable {
                PersonalDynamic personalDynamic = (PersonalDynamic) row;
                if (personalDynamic != null) {
                    PersonalDynamicResponse personalDynamicResponse = new PersonalDynamicResponse();
                    // Avatar, head wear, user id and nickname come from the current UserSession
                    // when the row arrives, not from the stored row.
                    personalDynamicResponse.avatar = UserSession.getInstance().getUser().avatar;
                    personalDynamicResponse.headWear = UserSession.getInstance().getUser().headWear;
                    personalDynamicResponse.userId = UserSession.getInstance().getUserId();
                    personalDynamicResponse.nickname = UserSession.getInstance().getUser().nickname;
                    personalDynamicResponse.timestamp = personalDynamic.createTime;
                    // flagTs is the creation time as a decimal string; e.g. a timestamp of 12345
                    // gives "12345".
                    personalDynamicResponse.flagTs = String.valueOf(personalDynamicResponse.timestamp);
                    personalDynamicResponse.content = personalDynamic.cover;
                    personalDynamicResponse.visibleType = personalDynamic.likeCount;
                    if (!TextUtils.isEmpty(personalDynamic.location)) {
                        // stored media paths are joined with ':'
                        String[] split = personalDynamic.location.split(":");
                        // String.split drops trailing empty strings, so a location made only of
                        // separators, such as "::", yields length 0 and leaves mediaUrls unset.
                        // Copying into an ArrayList makes the list growable, unlike the fixed-size
                        // Arrays.asList view.
                        if (split.length > 0) {
                            personalDynamicResponse.mediaUrls = new ArrayList(Arrays.asList(split));
                        }
                    }
                    // The locally built item is always handed to the view expanded.
                    personalDynamicResponse.expanded = true;
                    ((FriendView) DynamicPresenter.this.getView()).onDynamicListLoaded(personalDynamicResponse);
                }
            }
        }));
    }

    /**
     * type picks the endpoint: 2 loads the following square, 3 the friend dynamics, and any other
     * value the general square list. E.g. type 1 and type 5 both fall through to
     * getSquareDynamicList. startIndex is also handed to DynamicPageCallback.
     */
    @Override
    public void onPageResult(int pageSize, int type, String startIndex) {
        addDisposable((type == 2 ? ApiClient.getApiService().getSquareFollowing(startIndex, pageSize)
                : type == 3 ? ApiClient.getApiService().getFriendDynamicList(startIndex, pageSize) : ApiClient.getApiService().getSquareDynamicList(startIndex, pageSize))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DynamicPageCallback(this, startIndex), listError));
    }

    /**
     * Cancels the request with the given id through GuardApi. A transport error toasts the
     * exception's message; success reports position through onPositionChanged.
     */
    @Override
    public void onItemRemoved(final int position, String id) {
        ((GuardApi) getModel()).cancelRequest(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
                if (!DynamicPresenter.this.checkNull()) {
                    ToastUtil.showShortToast(error.getMessage());
                }
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = DynamicPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((FriendView) basePresenter.getView()).onPositionChanged(position);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Builds the TopicRepo model. onItemRemoved, delete and onToggleResult cast getModel() to
     * GuardApi, so the model must implement that interface.
     */
    @Override
    public BaseModel createModel() {
        return new TopicRepo();
    }

    /**
     * Nothing runs on attach; each load is started by its caller.
     */
    @Override
    public void onAttach() {
    }

    /**
     * Sends a checkStatus request for id. On success it reports position through onItemCount; a
     * transport error toasts the exception's message.
     */
    @Override
    public void delete(final int position, String id) {
        ((GuardApi) getModel()).checkStatus(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
                if (!DynamicPresenter.this.checkNull()) {
                    ToastUtil.showShortToast(error.getMessage());
                }
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = DynamicPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((FriendView) basePresenter.getView()).onItemCount(position);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Loads the invitation by weddingId from the shop API and hands the WeddingInviteDetailResult
     * to the view. Transport errors are ignored by the empty handleError.
     */
    @Override
    public void onCheckResult(String weddingId) {
        ApiClient.getShopApi().getWeddingInvitation(weddingId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = DynamicPresenter.this;
                if (!basePresenter.checkNull()) {
                    if (result.isSuccess()) {
                        ((FriendView) basePresenter.getView()).onInviteDetailLoaded((WeddingInviteDetailResult) result.data);
                    } else {
                        ToastUtil.showShortToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * pinned is the requested state. A transport error reports a fixed failure text, the requested
     * state and success false. A response reports the server msg, the state read from data, and
     * isSuccess(). E.g. requesting pinned = true with null data reports false.
     */
    @Override
    public void onToggleResult(final int position, String id, final boolean pinned) {
        ((GuardApi) getModel()).setFlag(id, pinned).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber() {
            @Override
            public void handleError(Throwable error) {
                if (!DynamicPresenter.this.checkNull()) {
                    ((FriendView) DynamicPresenter.this.getView()).onStateUpdated("置顶失败，请稍候重试", position, pinned, false);
                }
            }

            @Override
            public void handleResult(Object response) {
                Result result = (Result) response;
                BasePresenter basePresenter = DynamicPresenter.this;
                if (!basePresenter.checkNull()) {
                    // without data the state is assumed unchanged
                    ((FriendView) basePresenter.getView()).onStateUpdated(result.msg, position, result.data == null ? !pinned : ((Boolean) result.data).booleanValue(), result.isSuccess());
                }
            }
        });
    }

    /**
     * Loads one page of targetUid's dynamics from cursor. DynamicListCallback reports the page
     * with that cursor, and listError covers transport failures.
     */
    @Override
    public void onTextResult(int pageSize, String targetUid, String cursor) {
        addDisposable(ApiClient.getApiService().getDynamicList(targetUid, cursor, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DynamicListCallback(this, cursor), listError));
    }
}
