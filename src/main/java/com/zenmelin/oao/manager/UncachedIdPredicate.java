package com.zenmelin.oao.manager;

public final class UncachedIdPredicate implements li.p_2 {
    public final UserCellCache cache;

    public UncachedIdPredicate(UserCellCache cache) {
        this.cache = cache;
    }

    @Override
    public final boolean a(Object o) throws Throwable {
        String str = (String) o;
        // Passes only ids that have no entry in userCells yet.
        return !this.cache.userCells.containsKey(str);
    }
}
