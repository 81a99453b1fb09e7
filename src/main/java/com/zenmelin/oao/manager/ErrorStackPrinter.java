package com.zenmelin.oao.manager;

/**
 * Error handler that only prints the stack trace and does not rethrow.
 */
public final class ErrorStackPrinter implements li.g_2 {
    public ErrorStackPrinter(UserCellCache userCellCache) {
    }

    @Override
    public final void accept(Object th) throws Throwable {
        ((Throwable) th).printStackTrace();
    }
}
