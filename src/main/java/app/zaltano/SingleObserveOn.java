/*
 * Moves delivery of a Single's result onto a given scheduler. ObserveOnObserver stores the value
 * or error in a field, then schedules itself; run, on the scheduler's thread, reads those fields
 * and signals downstream. Being an AtomicReference, it first holds the upstream disposable and
 * then the scheduled task's, so downstream disposal cancels whichever is current.
 */
package app.zaltano;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SingleObserveOn<T> extends Single<T> {
    public final Scheduler scheduler;
    public final SingleSource<T> source;

    public SingleObserveOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        ObserveOnObserver<T> parent = new ObserveOnObserver<>(observer, scheduler);
        source.subscribe(parent);
    }

    public static final class ObserveOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
        private static final long serialVersionUID = 3528003840217436037L;
        public Throwable error;
        public final SingleObserver<? super T> downstream;
        public final Scheduler scheduler;
        public T value;

        public ObserveOnObserver(SingleObserver<? super T> actual, Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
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
        public final void onError(Throwable e) {
            // The field is written before scheduling so that run finds it set. replace swaps in
            // the task's disposable, disposing the task at once if this observer is already
            // disposed.
            this.error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }


        @Override
        public final void onSubscribe(Disposable d) {
            // Only the first upstream disposable is kept; downstream receives this observer.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            this.value = t;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        /**
         * The error is checked first: a non-null error means failure; otherwise the value stored
         * by onSuccess is delivered.
         */
        @Override
        public final void run() {
            Throwable ex = this.error;
            SingleObserver observer = this.downstream;
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onSuccess(value);
            }

        }
    }
}
