/*
 * Consumes a clan brief Result, writes it into UserCellCache as a UserCell, and posts a
 * UserInfoUpdateEvent for that id only when the cell is new or differs from the cached one.
 */
package com.zenmelin.oao.manager;

import app.event2.UserInfoUpdateEvent;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.manager.db.pojo.UserCell;
import com.zenmelin.oao.module.family.data.GroupBrief;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class UserCellUpdater implements Consumer {
    public final UserCellCache owner;

    public UserCellUpdater(UserCellCache userCellCache) {
        owner = userCellCache;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Result result = (Result) o;
        if (result != null && result.data != null) {
            UserCell userCell = new UserCell();
            userCell.userId = ((GroupBrief) result.data).id;
            userCell.avatar = ((GroupBrief) result.data).avatar;
            userCell.nickname = ((GroupBrief) result.data).name;
            userCell.rank = ((GroupBrief) result.data).rank;

            UserCellCache cache = this.owner;
            // The previous entry is read before putUserCell, so the change check compares against
            // the value held before this update.
            UserCell old = cache.userCells.get(userCell.userId);
            cache.putUserCell(userCell, true);
            //个人用户信息改变，其他地方需要立即更新
            if (old == null || !old.equals(userCell)) {
                EventBus.getDefault().post(new UserInfoUpdateEvent(userCell.userId));
            }
        }
    }
}
