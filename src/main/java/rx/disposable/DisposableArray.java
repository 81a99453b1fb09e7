/*
 * Holds a fixed number of Disposable slots that are replaced atomically and disposed together; a
 * slot holding DisposableHelper.DISPOSED is closed.
 */
package rx.disposable;

import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {
    private static final long serialVersionUID = 2746389416410565408L;

    public DisposableArray(int length) {
        super(length);
    }

    /**
     * Swaps in newResource with a compare-and-set retry loop and disposes the one it replaced;
     * once the slot is DISPOSED, newResource is disposed instead and false is returned.
     */
    public boolean setResource(int index, Disposable newResource) {
        Disposable oldResource;
        do {
            oldResource = get(index);
            if (oldResource == DisposableHelper.DISPOSED) {
                newResource.dispose();
                return false;
            }
        } while (!compareAndSet(index, oldResource, newResource));

        if (oldResource != null) {
            oldResource.dispose();
        }
        return true;
    }

    @Override
    public void dispose() {
        // Slot 0 acts as the flag for the whole array, so the length must be at least one;
        // isDisposed reads only that slot.
        if (get(0) != DisposableHelper.DISPOSED) {
            int len = length();
            for (int i = 0; i < len; i++) {
                Disposable d = get(i);
                if (d != DisposableHelper.DISPOSED) {
                    // getAndSet hands each old value to a single caller, so racing dispose calls
                    // never dispose it twice.
                    d = getAndSet(i, DisposableHelper.DISPOSED);
                    if (d != DisposableHelper.DISPOSED && d != null) {
                        d.dispose();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }
}
