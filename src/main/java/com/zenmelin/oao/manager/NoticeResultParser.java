package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.result.NoticeResponse;
import com.zenmelin.wolf.common.util.HSON;

public final class NoticeResultParser implements li.o_2 {

    public final NoticeManager.Owner owner;

    public NoticeResultParser(NoticeManager.Owner owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) throws Throwable {
        // The body is read fully, then closed.
        uk.j0_2 responseBody = (uk.j0_2) o;
        String content = responseBody.string();
        responseBody.close();
        // If parsing throws, neither preference below is written.
        NoticeResponse.Result result = HSON.parse(content, NoticeResponse.Result.class);

        int version = result.bannerVer;

        // apply() writes asynchronously, so a read right after may still see the old value.
        owner.manager.prefs.edit().putInt("banner_ver", version).apply();
        boolean popup = result.popup;
        owner.manager.prefs.edit().putBoolean("banner_popup", popup).apply();

        return ii.r_2.just(result);
    }
}
