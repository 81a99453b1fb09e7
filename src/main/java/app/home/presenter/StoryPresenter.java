/*
 * Presenter for the story and praise-record screens: each request method sends one ApiService call
 * on the io scheduler, handles the Result on the Android main thread and registers the
 * subscription through addDisposable. Network errors reach empty consumers, so only Result success
 * and codes decide what the StoryListView sees. Record pages are handled by PraiseRecordHandler,
 * and the two detail checks forward the caller's PraiseRecordResponse rather than the fetched
 * data.
 */
package app.home.presenter;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.http.result.StoryListResponse;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.chat.callback2.StoryDetailView;
import app.chat.callback2.StoryListView;
import app.net.ApiClient;
import app.placeholder.EmptyMarkerTwo;
import app.util2.ToastUtil;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public final class StoryPresenter extends BasePresenter implements StoryDetailView {
    public StoryPresenter(StoryListView storyListView) {
        super(storyListView);
    }

    /**
     * Nothing is requested on attach.
     */
    @Override
    public void onAttach() {
    }

    /**
     * The arguments reach getRecordList in the order type, then size.
     */
    @Override
    public void onStoryError(int size, String type) {
        // The type string is also the page marker that PraiseRecordHandler checks: empty or "1"
        // stores the newest record id. Errors are ignored here.
        addDisposable(ApiClient.getApiService().getRecordList(type, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PraiseRecordHandler(this, type), new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
            }
        }));
    }

    /**
     * None of this presenter's methods call getModel.
     */
    @Override
    public BaseModel createModel() {
        return new EmptyMarkerTwo();
    }

    /**
     * A successful Result's data goes to onStoryListLoaded; a failed one shows its msg as a short
     * toast.
     */
    @Override
    public void getStoryDetail(String storyId) {
        addDisposable(ApiClient.getApiService().getStoryDetail(storyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                Result result = (Result) obj;
                if (result.isSuccess()) {
                    ((StoryListView) StoryPresenter.this.getView()).onStoryListLoaded((StoryListResponse) result.data);
                } else {
                    ToastUtil.showShortToast(result.msg);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
            }
        }));
    }

    /**
     * Checks that the dynamic still exists: success forwards the given record unchanged to
     * onPraiseRecords, code 525 shows a fixed toast, and other failures show nothing.
     */
    @Override
    public void onPraiseChanged(String dynamicId, final PraiseRecordResponse praiseRecordResponse) {
        addDisposable(ApiClient.getApiService().getDynamicDetail(dynamicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                Result result = (Result) obj;
                if (result.isSuccess()) {
                    ((StoryListView) StoryPresenter.this.getView()).onPraiseRecords(praiseRecordResponse);
                } else if (result.code == 525) {
                    ToastUtil.showShortToast("该动态已被删除");
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
            }
        }));
    }

    /**
     * Same check for a comment with different routing: success calls onPraiseMore and code 525
     * calls onPraiseRecords, so a 525 here reaches the view method that onPraiseChanged calls on
     * success.
     */
    @Override
    public void onPraiseLoaded(String commentId, final PraiseRecordResponse praiseRecordResponse) {
        addDisposable(ApiClient.getApiService().getCommentDetail(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                Result result = (Result) obj;
                boolean success = result.isSuccess();
                PraiseRecordResponse response = praiseRecordResponse;
                StoryPresenter storyPresenter = StoryPresenter.this;
                if (success) {
                    ((StoryListView) storyPresenter.getView()).onPraiseMore(response);
                } else if (result.code == 525) {
                    ((StoryListView) storyPresenter.getView()).onPraiseRecords(response);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
            }
        }));
    }
}
