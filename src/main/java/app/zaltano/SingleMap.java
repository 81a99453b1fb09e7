/*
 * Applies a function to a source Single's value and emits the result. MapObserver passes the
 * upstream disposable straight through, so downstream disposal acts on the source directly, and it
 * forwards errors unchanged.
 */
package app.zaltano;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Function;

public final class SingleMap<T, R> extends Single<R> {
    public final Function<? super T, ? extends R> mapper;
    public final SingleSource<? extends T> source;

    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> observer) {
        SingleMap.MapObserver<T, R> parent = new SingleMap.MapObserver<>(observer, mapper);
        source.subscribe(parent);
    }

    public static final class MapObserver<T, R> implements SingleObserver<T> {

        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;

        public MapObserver(SingleObserver<? super R> actual, Function<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        /**
         * The mapper runs inside the try, and a null result becomes a NullPointerException there;
         * both are delivered as onError. The successful emission sits outside the try, so an
         * exception thrown by downstream onSuccess isn't turned into onError. For example, a
         * mapper String::length applied to "abc" emits 3.
         */
        @Override
        public final void onSuccess(T t) {
            SingleObserver observer = this.downstream;

            Object v;
            try {
                v = this.mapper.apply(t);
                Objects.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // Fatal errors are rethrown rather than delivered.
                Exceptions.throwIfFatal(ex);
                this.onError(ex);
                return;
            }
            observer.onSuccess(v);
        }

        @Override
        public final void onError(Throwable t) {
            this.downstream.onError(t);
        }
    }
}
