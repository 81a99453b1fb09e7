package app.live.room

import li.g_2

class StringResultConsumer<T>(
    val owner: LiveRoomPresenter
) : g_2<T> {

    override fun accept(it: T) {
        // Throws ClassCastException unless the value is a uk.j0_2.
        val response = it as uk.j0_2
        val body = response.string()
        owner.currentView()?.onRoomMessage(body)
    }
}
