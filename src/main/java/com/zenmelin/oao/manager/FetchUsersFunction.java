/*
 * Turns a batch of user ids into one backend request for brief user cells, whose response
 * UserCellsSaveFunction stores into the owning UserCellCache and reduces to a Boolean.
 */
package com.zenmelin.oao.manager;

import app.net.ApiClient;
import app.chat.im.ImManager;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Flowable;

public final class FetchUsersFunction implements Function<List<String>, Flowable<Object>> {
    public final UserCellCache owner;

    public FetchUsersFunction(UserCellCache userCellCache) {
        this.owner = userCellCache;
    }

    @Override
    public final Flowable<Object> apply(List<String> obj) throws Throwable {
        List userIds = (List) obj;
        // An empty id list skips the network and yields a single false, the same value a failed
        // fetch produces.
        if (userIds.size() <= 0) {
            return Flowable.just((Object) Boolean.FALSE);
        }
        ImManager.log("总共%d位用户的信息需要从后台获取", userIds.size());
        Flowable mapped = ApiClient.getRankApi().getUserCellBriefs(userIds).map(new UserCellsSaveFunction(this));
        return mapped;
    }
}
