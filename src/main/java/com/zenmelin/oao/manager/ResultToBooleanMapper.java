package com.zenmelin.oao.manager;

import com.zenmelin.oao.http.Result;

/**
 * Turns a Result into a one-item stream of its isSuccess flag. A failed result becomes false, not
 * an error.
 */
public final class ResultToBooleanMapper implements li.o_2 {
    @Override
    public Object apply(Object o) throws Throwable {
        return ii.r_2.just(Boolean.valueOf(((Result) o).isSuccess()));
    }
}
