/*
 * Wraps an RxJava Cancellable as a Disposable, holding it in an atomic reference whose null value
 * means disposed; constructing with null therefore yields an already disposed instance.
 */
package rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CancellableDisposable
        extends AtomicReference<Cancellable>
        implements Disposable {

    private static final long serialVersionUID = 5718521705281392066L;

    public CancellableDisposable(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // getAndSet lets only one concurrent caller receive the non-null value, so cancel runs
            // at most once.
            Cancellable f = getAndSet(null);

            if (f != null) {
                try {
                    f.cancel();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Non-fatal errors from cancel go to the global RxJava error handler.
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}
