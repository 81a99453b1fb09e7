/*
 * Reads a notice response body as text and parses it into NoticeResponse.Result. It stores the
 * banner version and popup flag in the manager's preferences, then wraps the result in a one-item
 * observable for use inside a flatMap.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.result.NoticeResponse;
import com.zenmelin.wolf.common.util.HSON;
import io.reactivex.rxjava3.functions.Function;
import okhttp3.ResponseBody;
import io.reactivex.rxjava3.core.Observable;

public final class NoticeResultParser implements Function {

    public final NoticeManager manager;

    public NoticeResultParser(NoticeManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object o) throws Throwable {
        ResponseBody responseBody = (ResponseBody) o;
        // The body is read in full before it is closed, because an OkHttp ResponseBody can be
        // consumed only once.
        String content = responseBody.string();
        responseBody.close();
        NoticeResponse.Result result = HSON.parse(content, NoticeResponse.Result.class);

        int version = result.bannerVer;

        // The version and the popup flag are written in two separate edits, and each apply writes
        // asynchronously.
        manager.prefs.edit().putInt("banner_ver", version).apply();
        boolean popup = result.popup;
        manager.prefs.edit().putBoolean("banner_popup", popup).apply();

        return Observable.just(result);
    }
}
