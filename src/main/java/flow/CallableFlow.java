package flow;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;

import java.util.concurrent.Callable;

/**
 * A database read as a Maybe: each subscription runs the query once and emits its result, or
 * completes empty when the query gives null.
 */
public final class CallableFlow<T> extends Maybe<T> {
    private final Callable<? extends T> callable;

    public CallableFlow(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.<T>fromCallable(callable).subscribe(observer);
    }
}
