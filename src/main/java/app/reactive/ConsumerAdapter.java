/*
 * Rx Consumer that forwards every value to the wrapped GiftReceiveSource's accept. The raw type
 * means the value's type is not checked on the way.
 */
package app.reactive;

import io.reactivex.rxjava3.functions.Consumer;

public final class ConsumerAdapter implements Consumer<Object> {
    public final GiftReceiveSource consumer;

    public ConsumerAdapter(GiftReceiveSource consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(Object value) throws Exception {
        consumer.accept(value);
    }
}
