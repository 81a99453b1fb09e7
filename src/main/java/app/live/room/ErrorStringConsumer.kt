package app.live.room

import li.g_2

class ErrorStringConsumer<T>(
    val owner: LiveRoomPresenter
) : g_2<T> {

    override fun accept(it: T) {
        val error = it as Throwable
        error.printStackTrace()
        // Failures are logged and still notify the view, if one exists.
        owner.currentView()?.onRoomMessage("")
    }
}
