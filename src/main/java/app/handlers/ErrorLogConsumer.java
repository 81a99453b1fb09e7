package app.handlers;

import li.g_2;

/**
 * Error end of the blacklist sync chain; it only prints the stack trace and rethrows nothing.
 */
public final class ErrorLogConsumer implements g_2 {

    public ErrorLogConsumer(BlacklistSyncer syncer) {
        super();
    }

    @Override
    public final void accept(Object value){
        ((Throwable) value).printStackTrace();
    }
}
