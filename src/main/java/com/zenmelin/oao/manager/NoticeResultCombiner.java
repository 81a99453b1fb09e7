/*
 * Joins two lists into a NoticeResponse.FinalResult. The first argument is taken as the notices
 * and the second as the banners, but the constructor receives banners first.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.result.NoticeResponse;

import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;

public final class NoticeResultCombiner implements BiFunction {

    public NoticeResultCombiner(io.reactivex.rxjava3.functions.Function processor) {}

    @Override
    public Object apply(Object o, Object o1) throws Throwable {
        List notices = (List) o;
        List banners = (List) o1;
        return new NoticeResponse.FinalResult(banners, notices);
    }
}
