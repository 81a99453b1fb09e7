/*
 * Acts as an RxJava BiFunction that joins two results: t1 is read as a follow outcome holding a
 * FriendShip, and t2 as a user lookup holding a list of UserCellResp. It always returns t1
 * unchanged. Nothing happens unless t1 succeeds. Then a refresh event may be queued, a chat notice
 * sent, and the first looked-up user cached and inserted as a friend. A RelationEvent carrying the
 * friendship's each value is posted last. t2's outcome only decides whether the friend is stored.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;
import app.bus.AppExecutors;
import com.zenmelin.app.chat.model.EaseUserMessageContent;
import com.zenmelin.app.chat.model.LabelMessage;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.FriendResponse;
import com.zenmelin.oao.http.result.UserCellResp;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.SessionManager;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.FriendModel;
import com.zenmelin.oao.module.basic.bean.User;
import app.data.FriendSimpleInfo;
import app.event2.RelationEvent;
import app.chat.im.ImManager;
import java.util.List;
import app.chat.mapper.UserMappingKt;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.functions.BiFunction;
import org.greenrobot.eventbus.EventBus;
import app.event2.FollowRefreshEvent;

/**
 * Combines the follow result with the followed user's info: announces a mutual friendship
 * in the chat, caches and stores the friend and posts the new relation; while no session is active the
 * follow lists are asked to refresh.
 */
public final class FriendAcceptHandler implements BiFunction<Object, Object, Result> {
    /**
     * Uid of the followed user; it selects the chat conversation for the notice and is carried in
     * the RelationEvent.
     */
    public final String targetUid;

    public FriendAcceptHandler(String targetUid) {
        this.targetUid = targetUid;
    }

    @Override
    public final Result apply(Object t1, Object t2) {
        String targetUid = this.targetUid;
        Intrinsics.checkNotNullParameter(targetUid, "$targetUid");
        // Both arguments are Results; only t1's data is later cast to FriendShip and only t2's
        // data to a List, so swapping the two sources would fail at those casts.
        Result result = (Result) t1;
        Intrinsics.checkNotNullParameter(result, "t1");
        Result result2 = (Result) t2;
        Intrinsics.checkNotNullParameter(result2, "t2");
        if (result.isSuccess()) {
            // The refresh is queued through AppExecutors rather than posted inline, and only while
            // no session is active.
            if (!SessionManager.INSTANCE.isActive()) {
                AppExecutors.post(() -> EventBus.getDefault().post(new FollowRefreshEvent()));
            }
            if (result.data != null) {
                FriendResponse.FriendShip friendShip = (FriendResponse.FriendShip) result.data;
                // Either field equal to 2 sends the notice, while the stored friend flag below
                // checks each alone: each=1 with relation=2 sends the notice but saves each as
                // false.
                if (friendShip.each == 2 || friendShip.relation == 2) {
                    EaseUserMessageContent easeUserMessageContent = LabelMessage.obtain("你们已互关成为好友，可以开始聊天啦", false);
                    User user = UserSession.getInstance().getUser();
                    Intrinsics.checkNotNullExpressionValue(user, "get().userProvider");
                    easeUserMessageContent.setUser(UserMappingKt.toEaseUser(user, 0));
                    ImManager.InstanceHolder.instance.messageHelper.sendMessage(null, easeUserMessageContent, EnvKeys.environmentKey(targetUid));
                }
            }
            if (result2.isSuccess()) {
                Object users = result2.data;
                Intrinsics.checkNotNullExpressionValue(users, "t2.data");
                // Only the first user is used, and an empty list gives null, so nothing is cached
                // or stored; a null data list throws at the check above.
                UserCellResp userCellResp = (UserCellResp) CollectionsKt.getOrNull((List) users, 0);
                if (userCellResp != null) {
                    // The note starts empty, and the each flag is true only when t1 carried a
                    // FriendShip whose each equals 2.
                    FriendModel friendModel = new FriendModel(userCellResp.getUid(), userCellResp.getNickname(), "", (result.data != null && ((FriendResponse.FriendShip) result.data).each == 2));
                    FriendManager.INSTANCE.getFriendCache().put(userCellResp.getUid(), new FriendSimpleInfo(friendModel.getUid(), friendModel.getNickname(), friendModel.getNote(), friendModel.getEach()));
                    FriendManager.INSTANCE.getFriendRepository().getClass();
                    DBCenter.Companion.getClass();
                    DBCenter.Companion.getInstance().getMessageDao().insertFriend(friendModel);
                }
            }
            // Posted whenever t1 succeeds with data, even when t2 failed or listed no user.
            if (result.data != null) {
                EventBus.getDefault().post(new RelationEvent(targetUid, ((FriendResponse.FriendShip) result.data).each));
            }
        }
        return result;
    }
}
