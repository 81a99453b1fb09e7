package com.zenmelin.oao.manager;

/**
 * Replaces any error with a single TRUE, so downstream cannot tell failure from success.
 */
public final class ErrorToTrueFallback implements li.o_2 {

    @Override
    public Object apply(Object throwable) throws Throwable {
        return ii.r_2.just(Boolean.TRUE);
    }
}
