/*
 * Orders notice banners by ascending index; the mapper passed to the constructor is not kept.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.result.NoticeResponse;
import java.util.Comparator;

import io.reactivex.rxjava3.functions.Function;

public final class BannerIndexComparator implements Comparator {
    public BannerIndexComparator(Function mapper) {
    }

    @Override
    public final int compare(Object o, Object o1) {
        NoticeResponse.Banner a = (NoticeResponse.Banner) o;
        NoticeResponse.Banner b = (NoticeResponse.Banner) o1;
        int index = a.index;
        int index1 = b.index;
        // Equal indexes give 0 and other pairs give the difference. For example, index 2 against 5
        // gives -3, so the banner with index 2 sorts first.
        return index == index1 ? 0 : index - index1;
    }
}
