/*
 * Rx error consumer that ignores the Throwable and calls the wrapped source's accept with null, so
 * the source receives null on any error.
 */
package app.reactive;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThrowableConsumerAdapter implements Consumer<Throwable> {
    public final GiftReceiveSource consumer;

    public ThrowableConsumerAdapter(GiftReceiveSource consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        consumer.accept(null);
    }
}
