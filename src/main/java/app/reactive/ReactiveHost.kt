package app.reactive

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shared event stream; events are posted through ReactiveEvent.
 */
class ReactiveHost private constructor() {
    val events: PublishSubject<Any> = PublishSubject.create()

    companion object {
        private val instance = ReactiveHost()

        @JvmStatic
        fun getInstance(): ReactiveHost = instance
    }
}
