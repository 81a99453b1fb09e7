/*
 * Keeps a notice only while the current app time lies within its inclusive startTime–endTime
 * window; the constructor argument is ignored.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.http.result.NoticeResponse;
import io.reactivex.rxjava3.functions.Predicate;

public final class NoticeActiveFilter implements Predicate {

    public NoticeActiveFilter(io.reactivex.rxjava3.functions.Function processor) {}

    @Override
    public boolean test(Object o) throws Throwable {
        NoticeResponse.Notice notice = (NoticeResponse.Notice) o;
        long currentTime = AppController.get().getSystemCurrentTime();
        // Example: start 100, end 200. Time 200 passes and 201 fails, and a window whose start is
        // after its end never passes.
        return currentTime >= notice.startTime && currentTime <= notice.endTime;
    }
}
