/*
 * Runs a source Single, maps its value to a second SingleSource and relays that second source's
 * outcome downstream. FlatMapObserver subscribes to the source and, being an AtomicReference,
 * holds the one disposable that currently matters. That is first the source's, then the inner
 * source's once InnerObserver receives it, so a single dispose from downstream cancels whichever
 * stage is running. Errors from the source, the mapper or the inner source all reach the same
 * downstream observer.
 */
package app.zaltano;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap<T, R> extends Single<R> {
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;
    public final SingleSource<? extends T> source;

    public SingleFlatMap(SingleSource<? extends T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> observer) {
        SingleFlatMap.FlatMapObserver<T, R> parent = new SingleFlatMap.FlatMapObserver<>(observer, mapper);
        source.subscribe(parent);
    }

    public static final class FlatMapObserver<T, R> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
        private static final long serialVersionUID = 3258103020495908596L;
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public FlatMapObserver(SingleObserver<? super R> actual, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // setOnce accepts only the first disposable. Downstream receives this observer rather
            // than the upstream disposable, so its dispose also reaches a later inner
            // subscription.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            SingleObserver e = downstream;

            SingleSource source;
            try {
                // A throwing mapper or a null result is sent downstream as onError, while
                // throwIfFatal rethrows fatal errors instead of delivering them.
                source = (SingleSource) mapper.apply(value);
                Objects.requireNonNull(source, "The single returned by the mapper is null");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e.onError(ex);
                return;
            }

            // Skips subscribing to the mapped source when downstream disposed while the mapper
            // ran.
            if (!isDisposed()) {
                source.subscribe(new FlatMapObserver.InnerObserver(this, e));
            }

        }

        public static final class InnerObserver<R> implements SingleObserver<R> {
            public final AtomicReference<Disposable> parent;
            public final SingleObserver<? super R> downstream;

            public InnerObserver(AtomicReference<Disposable> parent, SingleObserver<? super R> e) {
                this.parent = parent;
                this.downstream = e;
            }

            @Override
            public final void onSubscribe(Disposable d) {
                // Swaps the finished upstream disposable for the inner one without disposing the
                // old one; if the parent was already disposed, replace disposes d at once.
                DisposableHelper.replace(this.parent, d);
            }

            @Override
            public final void onSuccess(R value) {
                this.downstream.onSuccess(value);
            }

            @Override
            public final void onError(Throwable t) {
                this.downstream.onError(t);
            }
        }
    }
}
