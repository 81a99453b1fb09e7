package com.zenmelin.oao.manager;

import java.util.List;
import java.util.Objects;

public final class ListToObservableMapper implements li.o_2 {
    public ListToObservableMapper(PersonalDynamicManager personalDynamicManager) {
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        List ids = (List) obj;
        int bufferSize = ii.g_2.a_5;
        // A null list throws NullPointerException with "source is null" before anything is
        // wrapped.
        Objects.requireNonNull(ids, "source is null");
        return new si.i_2<>(ids);
    }
}
