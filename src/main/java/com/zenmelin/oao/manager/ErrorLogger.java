/*
 * Prints the stack trace of each Throwable passed to accept; the constructor argument is ignored.
 */
package com.zenmelin.oao.manager;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger implements Consumer {
    public ErrorLogger(PersonalDynamicManager publisher) {
    }

    @Override
    public void accept(Object o) throws Throwable {
        ((Throwable) o).printStackTrace();
    }
}
