package app.live.room

import li.g_2

class ViewModelErrorConsumer<T>(
    val owner: LiveRoomPresenter
) : g_2<T> {

    override fun accept(it: T) {
        val error = it as Throwable

        // On any failure, the view gets a null seat list. Skipped when no view.
        owner.currentView()?.onSeatListUpdated(null)
    }
}
