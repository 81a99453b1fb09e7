/*
 * Observable source that emits whatever source.getGiftReceive() returns, once per subscription. An
 * exception from that call goes to onError instead.
 */
package app.reactive;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class ObservableEmitterAdapter implements ObservableOnSubscribe<Object> {
    public final GiftReceiveSource source;

    public ObservableEmitterAdapter(GiftReceiveSource source) {
        this.source = source;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        emitter.onNext(source.getGiftReceive());
    }
}
