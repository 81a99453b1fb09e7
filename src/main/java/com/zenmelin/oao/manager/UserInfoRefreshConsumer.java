package com.zenmelin.oao.manager;

import app.chat.im.ImManager;
import app.event2.UserInfoUpdateEvent;

public final class UserInfoRefreshConsumer implements li.g_2 {
    public UserInfoRefreshConsumer(UserCellCache userCellCache) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Boolean bool = (Boolean) o;
        // The Boolean is never inspected; every emission posts one update event with no user id.
        ll.c_2.b().h(new UserInfoUpdateEvent());
        ImManager.log("用户信息获取成功，刷新会话列表");
    }
}
