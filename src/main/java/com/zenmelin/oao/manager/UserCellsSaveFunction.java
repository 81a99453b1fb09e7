/*
 * Maps a batch user-cell Result to true when it succeeded with a non-empty list, after putting
 * every cell into the owning FetchUsersFunction's UserCellCache.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.manager.db.pojo.UserCell;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class UserCellsSaveFunction implements Function {
    public final FetchUsersFunction owner;

    public UserCellsSaveFunction(FetchUsersFunction fetchUsersFunction) {
        this.owner = fetchUsersFunction;
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        Result result = (Result) obj;
        if (result.isSuccess()) {
            Object data = result.data;
            if (data != null && ((List) data).size() > 0) {
                UserCellCache cache = owner.owner;
                for (UserCell cell : (List<UserCell>) result.data) {
                    cache.putUserCell(cell, false);
                }
                return Boolean.TRUE;
            }
        }
        // Failure, null data and an empty list all map to false, the same value FetchUsersFunction
        // emits for an empty id list.
        return Boolean.FALSE;
    }
}
