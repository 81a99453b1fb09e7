/*
 * Turns a Single into an Observable that emits the value once and completes, or signals the error.
 * ToObservableObserver, built on DeferredScalarDisposable, keeps the upstream disposable and uses
 * the inherited state for delivery and disposal.
 */
package app.zaltano;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

public final class SingleToObservable<T> extends Observable<T> {
    public final SingleSource<? extends T> source;

    public SingleToObservable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        ToObservableObserver<T> parent = new ToObservableObserver<>(observer);
        source.subscribe(parent);
    }

    public static final class ToObservableObserver<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {
        private static final long serialVersionUID = 3786543492451018833L;
        public Disposable upstream;

        public ToObservableObserver(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public final void dispose() {
            // Marks this observer disposed through the inherited state, then cancels the source.
            // upstream is already set, because downstream only receives this observer from
            // onSubscribe.
            super.dispose();
            upstream.dispose();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate accepts only the first disposable; a second one is rejected instead of
            // overwriting upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }

        }

        @Override
        public final void onSuccess(T value) {
            // complete emits the value and then completion through the inherited delivery logic.
            complete(value);
        }

        @Override
        public final void onError(Throwable e) {
            // already terminated, disposed or fused: hand the error to the global handler
            if ((get() & 54) != 0) {
                RxJavaPlugins.onError(e);
            } else {
                // 2 shares a bit with the 54 mask (2 & 54 = 2), so a later onError is routed to
                // the global handler.
                lazySet(2);
                downstream.onError(e);
            }

        }
    }
}
