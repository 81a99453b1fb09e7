package app.base2

import ji.a_2
import ji.b_2

class DisposableHolder : LifecycleView {
    private object DisposableFactory : () -> a_2 {
        override fun invoke() = a_2()
    }

    /**
     * Created only when the first non-null disposable arrives; addDisposable drops null ones.
     */
    private val disposables by lazy(DisposableFactory)

    override fun onAttach() {}

    override fun onDetach() {}

    override fun addDisposable(disposable: b_2?) {
        disposable?.also {
            disposables.b(it)
        }
    }
}
