/*
 * On each emitted Boolean, posts a UserInfoUpdateEvent with no user id and logs through ImManager;
 * the value is never inspected, so false also triggers the post.
 */
package com.zenmelin.oao.manager;

import app.chat.im.ImManager;
import app.event2.UserInfoUpdateEvent;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class UserInfoRefreshConsumer implements Consumer {
    public UserInfoRefreshConsumer(UserCellCache userCellCache) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Boolean bool = (Boolean) o;
        EventBus.getDefault().post(new UserInfoUpdateEvent());
        ImManager.log("用户信息获取成功，刷新会话列表");
    }
}
