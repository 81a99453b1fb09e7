/*
 * Handles a user-detail response. On success it copies the returned nickname into the cached
 * FriendSimpleInfo for the uid, if one exists, and submits a ViewActionTask for that entry to
 * AppExecutors' scheduler. It then passes the code, data and message to the CoupleView whenever
 * checkNull() is false, whether or not the request succeeded.
 */
package usercenter;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.UserResponse;
import java.util.concurrent.Future;

import app.bus.AppExecutors;
import app.contract.CoupleView;
import app.data.FriendSimpleInfo;
import app.format.FriendManager;
import app.live.auction.ViewActionTask;
import io.reactivex.rxjava3.functions.Consumer;

public final class UserDetailConsumer implements Consumer {
    public final FriendPresenter presenter;
    public final String uid;

    public UserDetailConsumer(FriendPresenter presenter, String uid) {
        this.presenter = presenter;
        this.uid = uid;
    }

    @Override
    public void accept(Object value) throws Throwable {
        Result result = (Result) value;
        boolean success = result.isSuccess();
        FriendPresenter presenter = this.presenter;


        if (success) {
            presenter.getClass();
            FriendManager.INSTANCE.getClass();
            String uid = this.uid;
            String newName = ((UserResponse.DetailResponse) result.data).getUser().nickname;
            // The cache is touched only when both the uid and the new nickname are non-empty; an
            // empty nickname leaves the cached name unchanged.
            if ((uid == null || uid.length() == 0 ? 1 : 0) == 0
                    && (newName == null || newName.length() == 0 ? 1 : 0) == 0) {
                FriendSimpleInfo info = FriendManager.INSTANCE.getFriendCache().get(uid);
                if (info != null) {
                    // 同步更新缓存中的昵称
                    info.setNickname(newName);

                    ViewActionTask task = new ViewActionTask(info, 25);
                    AppExecutors executors = AppExecutors.getInstance();
                    Future<?> future = executors.scheduler.submit(task);
                    androidx.collection.LongSparseArray<Future> futures = executors.futures;
                    // The future is stored under the map's size before insertion, so the first
                    // task gets key 0, the next 1, and so on while nothing is removed.
                    long key = futures.size();

                    // A failure to store the future is printed and ignored; the task has already
                    // been submitted by then.
                    try { futures.put(key, future); } catch (Exception e) { e.printStackTrace(); }
                }
            }
        } else {
            presenter.getClass();
        }

        if (!presenter.checkNull()) {
            CoupleView view = (CoupleView) presenter.getView();
            view.onDetailLoaded(result.code, (UserResponse.DetailResponse) result.data, result.msg);

        }
    }
}
