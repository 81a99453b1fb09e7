/*
 * Collects Disposables in a lazily created linked list and disposes them all, once, when the
 * container is disposed. A volatile disposed flag is checked before and again inside a lock on
 * this object, so add and delete skip the lock after disposal, while every change to the list
 * happens under that lock. After dispose the list is dropped, any later add disposes its argument
 * at once, and delete and remove return false.
 */
package rx.disposable;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * A disposable container backed by a LinkedList that holds other disposables
 * and disposes all of them when it is disposed.
 */
public final class ListCompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Null until the first add when the no-argument constructor is used; set back to null by
     * dispose.
     */
    public LinkedList disposables;
    public volatile boolean disposed;

    public ListCompositeDisposable() {
    }

    /**
     * The varargs and Iterable constructors reject a null source or element with a
     * NullPointerException; add does no such check.
     */
    public ListCompositeDisposable(Disposable... resources) {
        Objects.requireNonNull(resources, "resources is null");
        this.disposables = new LinkedList<>();
        for (Disposable d : resources) {
            Objects.requireNonNull(d, "Disposable item is null");
            this.disposables.add(d);
        }
    }

    public ListCompositeDisposable(Iterable<? extends Disposable> resources) {
        Objects.requireNonNull(resources, "resources is null");
        this.disposables = new LinkedList<>();
        for (Disposable d : resources) {
            Objects.requireNonNull(d, "Disposable item is null");
            this.disposables.add(d);
        }
    }

    @Override
    public boolean remove(Disposable disposable) {
        // The item is disposed only if it was removed as a member.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList ds = disposables;
                    if (ds == null) {
                        ds = new LinkedList();
                        disposables = ds;
                    }
                    ds.add(disposable);
                    return true;
                }
            }
        }
        // Reached only after disposal, so the caller's resource is released rather than kept by a
        // container that will not dispose it again.
        disposable.dispose();
        return false;
    }

    /**
     * Removes the Disposable from this container without disposing it.
     *
     * @param disposable the Disposable to remove
     * @return true if it was a member of this container and got removed
     */
    @Override
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            LinkedList ds = disposables;
            if (ds == null || !ds.remove(disposable)) {
                return false;
            }

        }
        return true;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List ds;
        // The list is swapped out under the lock and the dispose calls run after leaving it, so a
        // callback into add or delete sees disposed already true and returns without taking the
        // lock.
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            ds = disposables;
            disposables = null;
        }
        if (ds == null) {
            return;
        }

        List<Throwable> errors = null;
        // Every member is disposed even if earlier ones throw; fatal errors are rethrown at once
        // by throwIfFatal and stop the loop.
        for (Object o : ds) {
            Disposable disposable = (Disposable) o;
            try {
                disposable.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }

        }
        if (errors != null) {
            // One failure goes through ExceptionHelper.wrapOrThrow. Two or more are wrapped together in a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
