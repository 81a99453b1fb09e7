package util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Subscribes a stream with its two callbacks, delivered on the main thread, and keeps the
 * subscription in the given container, so clearing the container cancels it.
 */
public final class RxSubscriptions {

    private RxSubscriptions() {
    }

    public static <T> void subscribeAndAdd(Observable<T> source, Consumer<? super T> onNext,
                                           Consumer<? super Throwable> onError, CompositeDisposable disposables) {
        disposables.add(source.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }
}
