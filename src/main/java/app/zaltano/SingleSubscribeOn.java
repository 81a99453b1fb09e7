/*
 * Subscribes to a source Single on a given scheduler's thread instead of the caller's.
 * subscribeActual gives the observer its disposable first, then schedules the subscription and
 * records the scheduled task in task. SubscribeOnObserver holds the upstream disposable in itself
 * and the task separately, and dispose cancels both. Results pass straight through on whatever
 * thread the source signals.
 */
package app.zaltano;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import rx.disposable.SequentialDisposable;

public final class SingleSubscribeOn<T> extends Single<T> {
    public final SingleSource<? extends T> source;
    public final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        SingleSubscribeOn.SubscribeOnObserver<T> parent = new SingleSubscribeOn.SubscribeOnObserver<>(observer, source);
        // Downstream gets its disposable before any work is scheduled, so it can cancel even
        // before the source is subscribed.
        observer.onSubscribe(parent);
        Disposable d = scheduler.scheduleDirect(parent);
        SequentialDisposable task = parent.task;
        // If dispose already ran, task holds the disposed marker, and replace disposes the
        // scheduled task immediately.
        DisposableHelper.replace(task, d);
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;
        public final SingleObserver<? super T> downstream;
        public final SingleSource<? extends T> source;
        public final SequentialDisposable task;

        public SubscribeOnObserver(SingleObserver<? super T> actual, SingleSource<? extends T> source) {
            this.downstream = actual;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
            SequentialDisposable task = this.task;
            DisposableHelper.dispose(task);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Only stores the upstream disposable; downstream already received this observer in
            // subscribeActual.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public final void onSuccess(T t) {
            downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public final void run() {
            // Runs on the scheduler's thread, so the source's subscription side effects happen
            // there.
            source.subscribe(this);
        }
    }
}
