package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.result.NoticeResponse;

import java.util.List;

/**
 * The first argument is notices and the second banners; FinalResult takes banners first.
 */
public final class NoticeResultCombiner implements li.c_2 {

    public NoticeResultCombiner(NoticeManager.ResultProcessor processor) {}

    @Override
    public Object a(Object o, Object o1) throws Throwable {
        List notices = (List) o;
        List banners = (List) o1;
        return new NoticeResponse.FinalResult(banners, notices);
    }
}
