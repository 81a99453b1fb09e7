package com.zenmelin.oao.manager;

import java.util.List;

import app.chat.im.ImManager;
import app.event2.UserCellCompleteEvent;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class SessionRefreshConsumer implements Consumer {
    public SessionRefreshConsumer(UserCellCache userCellCache) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        List list = (List) o;
        // The list contents are ignored; each emission posts one event with no user id, on which
        // the conversation list redraws its rows.
        EventBus.getDefault().post(new UserCellCompleteEvent());
        ImManager.log("用户信息获取成功，刷新会话列表");
    }
}
