/*
 * RxJava error consumer that logs the Throwable's message through ImManager.log after a fixed
 * prefix; the UserCellCache argument is not kept.
 */
package com.zenmelin.oao.manager;

import app.chat.im.ImManager;
import io.reactivex.rxjava3.functions.Consumer;

public final class GroupUserErrorLogger implements Consumer {
    public GroupUserErrorLogger(UserCellCache userCellCache) {
    }

    @Override
    public final void accept(Object th) throws Throwable {
        ImManager.log("群用户信息获取失败:" + ((Throwable) th).getMessage());
    }
}
