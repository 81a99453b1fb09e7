/*
 * Decides whether a banner should be shown now. A banner is kept only when its platform field is
 * "android" or "all", ignoring case, and the current app time lies inside its inclusive start–end
 * window.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.http.result.NoticeResponse;
import io.reactivex.rxjava3.functions.Predicate;

public final class BannerFilter implements Predicate {

    public BannerFilter(io.reactivex.rxjava3.functions.Function processor) {}

    @Override
    public boolean test(Object o) throws Throwable {
        NoticeResponse.Banner banner = (NoticeResponse.Banner) o;
        long now = AppController.get().getSystemCurrentTime();
        // Example: pf "ALL", start 100, end 200; at time 200 the banner is kept, and at 201 it is
        // not.
        return banner.pf != null
                && (banner.pf.equalsIgnoreCase("android") || banner.pf.equalsIgnoreCase("all"))
                && banner.startTime <= now && banner.endTime >= now;
    }
}
