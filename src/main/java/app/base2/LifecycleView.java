/*
 * Contract for a view that collects RxJava disposables and is told when it attaches or detaches.
 */
package app.base2;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface LifecycleView {
    void addDisposable(Disposable disposable);

    CompositeDisposable getCompositeDisposable();

    void onAttach();

    void onDetach();
}
