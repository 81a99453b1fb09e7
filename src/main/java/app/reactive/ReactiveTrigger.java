/*
 * Runs a handler's onComplete once on the RxJava IO scheduler, discarding both the emitted item
 * and the returned Disposable.
 */
package app.reactive;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ReactiveTrigger {

    public static void subscribeOnIo(ActionSource handler) {
        Observable.create(new ActionEmitterAdapter(handler))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
