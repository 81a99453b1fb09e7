/*
 * Maps one clan brief Result to its success flag and, when it succeeded with data, caches the
 * brief as a UserCell in the UserCellCache reached through the owning UserCellFetchFunction.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.manager.db.pojo.UserCell;
import com.zenmelin.oao.module.family.data.GroupBrief;
import io.reactivex.rxjava3.functions.Function;

public final class UserCellCacheFunction implements Function {
    public final UserCellFetchFunction owner;

    public UserCellCacheFunction(UserCellFetchFunction userCellFetchFunction) {
        this.owner = userCellFetchFunction;
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        Result result = (Result) obj;
        if (result.isSuccess() && result.data != null) {
            UserCell userCell = new UserCell();
            // GroupBrief's id, avatar, name and rank fill the cell, with name stored as nickname.
            userCell.userId = ((GroupBrief) result.data).id;
            userCell.avatar = ((GroupBrief) result.data).avatar;
            userCell.nickname = ((GroupBrief) result.data).name;
            userCell.rank = ((GroupBrief) result.data).rank;
            // The flag passed here is false, whereas UserCellUpdater passes true for the same kind
            // of cell.
            owner.owner.putUserCell(userCell, false);
        }
        // A success with null data still returns true, though nothing was cached.
        return result.isSuccess();
    }
}
