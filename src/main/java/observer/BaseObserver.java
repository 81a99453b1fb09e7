package observer;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Base of the request observers: subclasses take the events; being a Disposable, a subscribed
 * observer can be added to a CompositeDisposable.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
}
