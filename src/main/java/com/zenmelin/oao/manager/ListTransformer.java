package com.zenmelin.oao.manager;

import java.util.List;

public final class ListTransformer implements li.o_2 {
    public ListTransformer(PersonalDynamicManager personalDynamicManager) {
    }

    @Override
    public final Object apply(Object obj) throws Throwable {
        // The list is passed on as is, with no null check here.
        return ii.j_2.d((List) obj);
    }
}
