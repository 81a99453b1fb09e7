package app.home.events

import io.reactivex.rxjava3.functions.Consumer

/**
 * A failed room-list request after a live room ended is only logged.
 */
class LiveRoomErrorConsumer(private val controller: LiveRoomController) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        controller.disposable = null
        error.printStackTrace()
    }
}
