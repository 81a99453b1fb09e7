/*
 * RxJava error consumer that prints the received Throwable's stack trace; the UserCellCache
 * argument is not kept.
 */
package com.zenmelin.oao.manager;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorStackPrinter implements Consumer {
    public ErrorStackPrinter(UserCellCache userCellCache) {
    }

    @Override
    public final void accept(Object th) throws Throwable {
        ((Throwable) th).printStackTrace();
    }
}
