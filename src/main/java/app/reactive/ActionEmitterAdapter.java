/*
 * Observable source that runs the handler's onComplete on each subscription and then emits
 * ReactiveSingleton.INSTANCE once. If the handler throws, Observable.create routes the exception
 * to onError and nothing is emitted.
 */
package app.reactive;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class ActionEmitterAdapter implements ObservableOnSubscribe<ReactiveSingleton> {
    public final ActionSource handler;

    public ActionEmitterAdapter(ActionSource handler) {
        this.handler = handler;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        handler.onComplete();
        emitter.onNext(ReactiveSingleton.INSTANCE);
    }
}
