package com.zenmelin.oao.manager;

import app.net.ApiClient;
import app.chat.im.ImManager;

import java.util.List;

public final class FetchUsersFunction implements li.o_2 {
    public final UserCellCache owner;

    public FetchUsersFunction(UserCellCache userCellCache) {
        this.owner = userCellCache;
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        List userIds = (List) obj;
        // An empty id list short-circuits to FALSE without any network call.
        if (userIds.size() <= 0) {
            return ii.r_2.just(Boolean.FALSE);
        }
        ImManager.log("总共%d位用户的信息需要从后台获取", userIds.size());
        // UserCellsSaveFunction caches each returned cell and maps the response to TRUE or FALSE.
        si.n_2 mapped = ApiClient.getRankApi().getUserCellBriefs(userIds).i(new UserCellsSaveFunction(this));
        return new vi.h1_2<>(mapped);
    }
}
