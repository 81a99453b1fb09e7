/*
 * Error sink for the blacklist sync stream that prints the Throwable's stack trace; the syncer
 * argument is ignored.
 */
package app.handlers;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    public ErrorLogConsumer(BlacklistSyncer syncer) {
        super();
    }

    @Override
    public final void accept(Object value){
        ((Throwable) value).printStackTrace();
    }
}
