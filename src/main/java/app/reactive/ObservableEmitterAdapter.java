package app.reactive;

import ii.u_2;
import vi.b0_2;

public final class ObservableEmitterAdapter implements u_2<Object> {
    public final GiftReceiveSource source;

    public ObservableEmitterAdapter(GiftReceiveSource source) {
        this.source = source;
    }

    @Override
    public void d(b0_2.a_2 emitter) throws Exception {
        // Emits one value per subscription; exceptions from getGiftReceive propagate out of d.
        emitter.onNext(source.getGiftReceive());
    }
}
