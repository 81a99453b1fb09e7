/*
 * Implements LifecycleView by collecting disposables into one CompositeDisposable that is created
 * lazily on first use; attach and detach do nothing, so nothing here disposes the collection.
 */
package app.base2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class DisposableHolder : LifecycleView {
    private object DisposableFactory : () -> CompositeDisposable {
        override fun invoke() = CompositeDisposable()
    }

    private val disposables by lazy(DisposableFactory)

    override fun getCompositeDisposable(): CompositeDisposable = disposables

    override fun onAttach() {}

    override fun onDetach() {}

    /**
     * Null is ignored, and the first non-null disposable creates the shared collection.
     */
    override fun addDisposable(disposable: Disposable?) {
        disposable?.also {
            disposables.add(it)
        }
    }
}
