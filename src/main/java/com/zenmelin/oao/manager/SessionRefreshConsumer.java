package com.zenmelin.oao.manager;

import java.util.List;

import app.chat.im.ImManager;
import app.event2.UserInfoUpdateEvent;

public final class SessionRefreshConsumer implements li.g_2 {
    public SessionRefreshConsumer(UserCellCache userCellCache) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        List list = (List) o;
        // The list contents are ignored; each emission posts one update event with no user id.
        ll.c_2.b().h(new UserInfoUpdateEvent());
        ImManager.log("用户信息获取成功，刷新会话列表");
    }
}
