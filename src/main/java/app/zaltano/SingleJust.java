/*
 * Emits one stored value: each subscriber first gets a shared disposable, then the same value
 * synchronously on the subscribing thread, with no error path.
 */
package app.zaltano;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import rx.disposable.EmptyDisposable;

public final class SingleJust<T> extends Single<T> {
    public final T value;

    public SingleJust(T value) {
        this.value = value;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onSuccess(value);
    }
}
