/*
 * Same test as UncachedIdFilter: true exactly when userCells has no key for the id, so a key
 * mapped to null still counts as cached.
 */
package com.zenmelin.oao.manager;

import io.reactivex.rxjava3.functions.Predicate;

public final class UncachedIdPredicate implements Predicate {
    public final UserCellCache cache;

    public UncachedIdPredicate(UserCellCache cache) {
        this.cache = cache;
    }

    @Override
    public final boolean test(Object o) throws Throwable {
        String userId = (String) o;
        return !this.cache.userCells.containsKey(userId);
    }
}
