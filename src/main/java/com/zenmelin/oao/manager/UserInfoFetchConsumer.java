/*
 * Takes the first user from a server Result, writes it over any cached entry, and posts a
 * UserUpdateEvent with that user's id. A null Result, null data or an empty list does nothing.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.manager.db.pojo.UserCell;

import java.util.List;

import app.event2.UserUpdateEvent;
import app.chat.im.ImManager;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class UserInfoFetchConsumer implements Consumer {
    public final UserCellCache cache;

    public UserInfoFetchConsumer(UserCellCache userCellCache) {
        this.cache = userCellCache;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Result remoteUserResult = (Result) o;
        if (remoteUserResult != null) {
            Object remoteUsers = remoteUserResult.data;
            if (remoteUsers != null && ((List) remoteUsers).size() > 0) {
                UserCell remoteUser = (UserCell) ((List) remoteUserResult.data).get(0);
                ImManager.log("客户端从服务器获取到了用户%s的信息，准备更新", remoteUser.userId);
                // replace is true, so server data overrides what was cached.
                this.cache.putUserCell(remoteUser, true);
                ImManager.log("用户信息获取成功，通知界面处理信息%s", remoteUser.userId);
                // The event is posted after the cache write, so listeners that read the cache find
                // the new cell.
                EventBus.getDefault().post(new UserUpdateEvent(remoteUser.userId));
            }
        }
    }
}
