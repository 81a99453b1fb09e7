/*
 * Predicate that passes a user id only when the UserCellCache's userCells map has no key for it,
 * so a filter keeps just the ids missing from the cache.
 */
package com.zenmelin.oao.manager;

import io.reactivex.rxjava3.functions.Predicate;

public final class UncachedIdFilter implements Predicate {
    public final UserCellCache cache;

    public UncachedIdFilter(UserCellCache cache) {
        this.cache = cache;
    }

    @Override
    public final boolean test(Object o) throws Throwable {
        String userId = (String) o;
        return !this.cache.userCells.containsKey(userId);
    }
}
