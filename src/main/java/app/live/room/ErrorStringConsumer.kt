/*
 * Logs a failure's stack trace, then sends the view, if any, an empty room message.
 */
package app.live.room

import io.reactivex.rxjava3.functions.Consumer

class ErrorStringConsumer<T : Any>(
    val owner: LiveRoomPresenter
) : Consumer<T> {

    override fun accept(it: T) {
        val error = it as Throwable
        error.printStackTrace()
        owner.view?.onRoomMessage("")
    }
}
