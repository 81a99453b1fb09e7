package app.reactive;

import li.g_2;

public final class ThrowableConsumerAdapter implements g_2<Throwable> {
    public final GiftReceiveSource consumer;

    public ThrowableConsumerAdapter(GiftReceiveSource consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        // The error itself is dropped; the source receives null instead.
        consumer.accept(null);
    }
}
