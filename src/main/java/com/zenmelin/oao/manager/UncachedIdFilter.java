package com.zenmelin.oao.manager;

public final class UncachedIdFilter implements li.p_2 {
    public final UserCellCache cache;

    public UncachedIdFilter(UserCellCache cache) {
        this.cache = cache;
    }

    @Override
    public final boolean a(Object o) throws Throwable {
        String str = (String) o;
        // Same test as UncachedIdPredicate: true only for ids absent from userCells.
        return !this.cache.userCells.containsKey(str);
    }
}
