/*
 * On an error, passes a null seat list to the view, if present; a non-Throwable value throws
 * ClassCastException.
 */
package app.live.room

import io.reactivex.rxjava3.functions.Consumer

class ViewModelErrorConsumer<T : Any>(
    val owner: LiveRoomPresenter
) : Consumer<T> {

    override fun accept(it: T) {
        val error = it as Throwable

        owner.view?.onSeatListUpdated(null)
    }
}
