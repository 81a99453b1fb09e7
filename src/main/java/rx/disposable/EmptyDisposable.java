package rx.disposable;

import io.reactivex.rxjava3.operators.QueueDisposable;

import io.reactivex.rxjava3.core.Observer;

/**
 * A stateless, always empty queue disposable; INSTANCE reports being disposed,
 * NEVER does not.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE,
    NEVER;

    /**
     * Calls onSubscribe with INSTANCE, then onError, in this order.
     * @param e the error to emit
     * @param s the target observer
     */
    public static void emitError(Throwable e, Observer<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    @Override
    public int requestFusion(int mode) {
        // Only bit 2 of the requested mode is kept. For example, mode 3 gives 2 and mode 1 gives
        // 0.
        return mode & 2;
    }

    @Override
    public boolean offer(Object value) {
        // Nothing can ever be queued, so offer always throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // nothing to clear
    }

    /**
     * dispose leaves both constants unchanged. isDisposed depends only on which constant is used.
     */
    @Override
    public void dispose() {
        // singleton
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
