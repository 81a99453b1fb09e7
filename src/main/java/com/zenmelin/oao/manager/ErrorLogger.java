package com.zenmelin.oao.manager;

/**
 * Error consumer that only prints the stack trace; the error goes no further. The publisher
 * argument is not kept.
 */
public final class ErrorLogger implements li.g_2 {
    public ErrorLogger(DynamicPublisher publisher) {
    }

    @Override
    public void accept(Object o) throws Throwable {
        ((Throwable) o).printStackTrace();
    }
}
