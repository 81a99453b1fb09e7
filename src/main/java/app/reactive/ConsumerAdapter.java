package app.reactive;

import li.g_2;

/**
 * Forwards every emitted value unchanged to the wrapped GiftReceiveSource.
 */
public final class ConsumerAdapter implements g_2<Object> {
    public final GiftReceiveSource consumer;

    public ConsumerAdapter(GiftReceiveSource consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(Object value) throws Exception {
        consumer.accept(value);
    }
}
