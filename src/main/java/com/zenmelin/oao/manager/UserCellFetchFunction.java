/*
 * For each user id, requests the clan brief as seen by the session user and maps the Result
 * through UserCellCacheFunction, which caches it and yields a Boolean.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.UserSession;
import app.net.ApiClient;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class UserCellFetchFunction implements Function<String, Observable<Object>> {
    public final UserCellCache owner;

    public UserCellFetchFunction(UserCellCache userCellCache) {
        this.owner = userCellCache;
    }

    @Override
    public final Observable<Object> apply(String userId) throws Throwable {
        return ApiClient.getChatApi().getClanBrief(userId, UserSession.getInstance().getUserId()).map(new UserCellCacheFunction(this));
    }
}
