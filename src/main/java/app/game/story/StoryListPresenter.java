/*
 * Presenter for UserSoupView that sends every story-list, user, praise, delete and move request
 * through ApiClient. Every method except requestSoupList subscribes on the io scheduler, delivers
 * on the main thread and registers the subscription with addDisposable, so the base presenter owns
 * its lifetime. Results go either to inline consumers or to the Consumer classes in this package,
 * which cast getView() to UserSoupView. Cursor-paged lists use the last item's id as the next
 * cursor, and page-numbered lists use page + 1.
 */
package app.game.story;

import app.base.BasePresenter;

import app.base2.BaseModel;

import app.net.ApiClient;

import app.placeholder.EmptyMarkerTwo;

import app.story.view.SoupListView;
import app.story.view.UserSoupView;

import app.util2.ToastUtil;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.PraiseScriptBody;
import com.zenmelin.oao.http.result.StoryListResponseV2;
import com.zenmelin.oao.module.home.model.StoryMenuInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public final class StoryListPresenter extends BasePresenter implements SoupListView {
    /**
     * Attaching needs no setup; requests start only when one of the methods below is called.
     */
    @Override
    public final void onAttach() {
    }

    public StoryListPresenter(UserSoupView userSoupView) {
        super(userSoupView);
    }

    /**
     * The model is a new EmptyMarkerTwo instance; every request here goes through ApiClient rather
     * than the model.
     */
    @Override
    public final BaseModel createModel() {
        return new EmptyMarkerTwo();
    }

    @Override
    public final void getUserInfo(String userId) {
        // Only a successful result with non-null data reaches showUserDetail, and always with true
        // as the second argument.
        addDisposable(ApiClient.getApiService().getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                if (result.isSuccess() && result.data != null) {
                    ((UserSoupView) StoryListPresenter.this.getView()).showUserDetail(result, true);
                }
            }
        }, new Consumer() {
            // Errors are dropped, so a failed lookup leaves the view unchanged.
            @Override
            public final void accept(Object o) throws Throwable {
            }
        }));
    }

    @Override
    public final void showSoupList(final int position, final StoryListResponseV2 story) {
        // Sends a praise request for the story's id; position and story are final so the callbacks
        // can read them.
        PraiseScriptBody body = new PraiseScriptBody(story.id);
        addDisposable(ApiClient.getApiService().praiseScript(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                if (((Result) o).isSuccess()) {
                    UserSoupView view = (UserSoupView) StoryListPresenter.this.getView();
                    // The new liked state is the inverse of story.liked as read when the reply
                    // arrives; the story object itself is not changed here.
                    boolean liked = !story.liked;
                    view.updateSoupCount(position, liked);
                } else {
                    // An unsuccessful result and a thrown error both show the same fixed toast
                    // text.
                    ToastUtil.showShortToast("\u64cd\u4f5c\u5f02\u5e38");
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                ToastUtil.showShortToast("\u64cd\u4f5c\u5f02\u5e38");
            }
        }));
    }

    @Override
    public final void showReportResult(int position, String storyId) {
        // The delete result is passed to DeleteStoryConsumer together with the list position of
        // the story.
        addDisposable(ApiClient.getApiService().deleteStory(storyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteStoryConsumer(this, position), new DeleteStoryErrorConsumer(this)));
    }

    @Override
    public final void showDeleteResult(int pageSize, String page) {
        // Loads the has-played list by page number with an empty first argument; the paging is
        // worked out in HasPlayedStoryConsumer.
        addDisposable(ApiClient.getApiService().getHasPlayedStoryList("", page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HasPlayedStoryConsumer(this, pageSize, page), new HasPlayedErrorConsumer(this)));
    }

    @Override
    public final void onRefreshComplete() {
        // Loads the story menu; a success with data shows the list with one extra first entry, and
        // every other outcome, errors included, calls showUserSoups with null.
        addDisposable(ApiClient.getApiService().getStoryMenuList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                if (result.isSuccess()) {
                    Object data = result.data;
                    // The insert changes the list held in result.data, so showUserSoups receives
                    // the menu with the added entry at index 0.
                    if (data != null) {
                        // Prepend the "all" entry to the menu list
                        ((List) data).add(0, new StoryMenuInfo("", "\u5168\u90e8", true));
                        ((UserSoupView) StoryListPresenter.this.getView()).showUserSoups((List) result.data);
                        return;
                    }
                }
                ((UserSoupView) StoryListPresenter.this.getView()).showUserSoups(null);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                ((UserSoupView) StoryListPresenter.this.getView()).showUserSoups(null);
            }
        }));
    }

    @Override
    public final void showLikeResult(int pageSize, String cursor) {
        // Cursor-paged private list; the consumer reports the page under the cursor that was sent,
        // and a 500 code adds a toast.
        addDisposable(ApiClient.getApiService().getAllUserPrivateStoryList(cursor, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AllUserPrivateStoryConsumer(this, cursor), new PrivateStoryErrorConsumer(this)));
    }

    @Override
    public final void showPraiseResult(int pageSize, String type, String cursor) {
        // Public list filtered by type; it shares AllUserStoryConsumer with showShareResult and
        // showCommentResult, which differ only in endpoint and error consumer.
        addDisposable(ApiClient.getApiService().getPublicStoryList(type, cursor, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AllUserStoryConsumer(this, cursor), new PublicStoryErrorConsumer(this)));
    }

    @Override
    public final void showShareResult(int pageSize, String cursor) {
        // Same result and error handling as showPraiseResult, but through queryUserOwnerScripts,
        // which takes no type.
        addDisposable(ApiClient.getApiService().queryUserOwnerScripts(cursor, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AllUserStoryConsumer(this, cursor), new PublicStoryErrorConsumer(this)));
    }

    @Override
    public final void showCollectResult(int position, String storyId) {
        // Same handling as showReportResult, but the request goes to deletePrivateStory.
        addDisposable(ApiClient.getApiService().deletePrivateStory(storyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteStoryConsumer(this, position), new DeleteStoryErrorConsumer(this)));
    }

    @Override
    public final void showMoveResult(int pageSize, String type, String page) {
        // Page-numbered recommend list; RecommendStoryConsumer shows the page through
        // showNextSoupPage rather than showSoupPage.
        addDisposable(ApiClient.getApiService().getRecommendStoryListV2(type, page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RecommendStoryConsumer(this, pageSize, page), new RecommendStoryErrorConsumer(this)));
    }

    @Override
    public final void showCommentResult(int pageSize, String type, String cursor) {
        // Cursor-paged list by type, with its own error consumer.
        addDisposable(ApiClient.getApiService().getAllUserStoryList(type, cursor, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AllUserStoryConsumer(this, cursor), new AllUserStoryErrorConsumer(this)));
    }

    @Override
    public final Observable<Result<CursorResult<StoryListResponseV2>>> requestSoupList(final String type, final HashMap<String, Object> params) {
        // Unlike the other methods, this returns the Observable unsubscribed, with no schedulers
        // and no addDisposable, so the caller picks the threads and owns the subscription.
        return ApiClient.getApiService().queryQuestionBankScripts(type, params).map(new Function<Result, Result<CursorResult<StoryListResponseV2>>>() {
            @Override
            public final Result<CursorResult<StoryListResponseV2>> apply(Result result) throws Throwable {
                CursorResult cursorResult = new CursorResult();
                // On failure cursorResult keeps its default fields while msg and code are still
                // copied, so code and msg are the only signal of failure.
                if (result.isSuccess()) {
                    // Null or empty data gives next null and count 0, unlike the consumers, which
                    // report 10 or the page size.
                    if (result.data == null || ((List) result.data).isEmpty()) {
                        cursorResult.next = null;
                        cursorResult.count = 0;
                    } else {
                        // Public lists page by the last item's id, the others by page number
                        if (!"public".equals(type) && !"subject_list".equals(type)) {
                            // The page is read from params under the key page and cast to String;
                            // "5" gives next "6", while a missing, empty, "0" or "1" page gives
                            // "2".
                            String page = (String) params.get("page");
                            if (page == null || "1".equals(page) || "".equals(page) || "0".equals(page)) {
                                cursorResult.next = "2";
                            } else {
                                cursorResult.next = String.valueOf(Integer.parseInt(page) + 1);
                            }
                        } else {
                            List list = (List) result.data;
                            // For public and subject_list, the last item's id becomes the cursor,
                            // so ids x and y give next y.
                            cursorResult.next = ((StoryListResponseV2) list.get(list.size() - 1)).id;
                        }
                        // In both paging styles, count is the number of items actually received.
                        cursorResult.count = ((List) result.data).size();
                    }
                    cursorResult.items = (List) result.data;
                }
                // A new Result is built so the page can be carried as a CursorResult; msg and code
                // are copied from the raw response.
                Result<CursorResult<StoryListResponseV2>> result2 = new Result<>();
                result2.msg = result.msg;
                result2.data = cursorResult;
                result2.code = result.code;
                return result2;
            }
        });
    }

    @Override
    public final void moveSoupFromNormalToSelfUse(String id) {
        addDisposable(ApiClient.getApiService().moveSoupFromNormalToSelfUse(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                // Of the callbacks in this class, only these two check checkNull before reaching
                // the view.
                if (!StoryListPresenter.this.checkNull()) {
                    UserSoupView view = (UserSoupView) StoryListPresenter.this.getView();
                    boolean success = result.isSuccess();
                    // The server message and the success flag are passed straight to the view.
                    view.showFollowState(result.msg, success);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object o) throws Throwable {
                Throwable th = (Throwable) o;
                // Errors show a fixed text together with false.
                if (!StoryListPresenter.this.checkNull()) {
                    ((UserSoupView) StoryListPresenter.this.getView()).showFollowState("\u79fb\u52a8\u5931\u8d25", false);
                }
            }
        }));
    }
}
