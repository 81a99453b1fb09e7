package rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Represents a Disposable that can be replaced with or updated to other Disposables atomically
 * and with respect to disposing the whole SequentialDisposable container.
 */
public final class SequentialDisposable extends AtomicReference<Disposable>
        implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    /**
     * Constructs an empty SequentialDisposable.
     */
    public SequentialDisposable() {
    }

    /**
     * Constructs a SequentialDisposable with the initial Disposable provided.
     * @param d the initial Disposable, null allowed (to indicate empty)
     */
    public SequentialDisposable(Disposable d) {
        // The constructor uses lazySet, an ordered write, because the object is not yet shared
        // with other threads.
        lazySet(d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // The answer depends on the value held right now, so it changes when the held Disposable
        // is replaced.
        return DisposableHelper.isDisposed(get());
    }
}
