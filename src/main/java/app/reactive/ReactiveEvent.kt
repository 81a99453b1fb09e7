package app.reactive

/**
 * Posts itself to the host's event stream when run.
 */
class ReactiveEvent(private val host: ReactiveHost) : Runnable {
    override fun run() {
        host.events.onNext(this)
    }
}
