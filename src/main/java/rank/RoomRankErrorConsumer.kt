/*
 * Prints a failed room ranking request's stack trace and reports failure with noNetString to the
 * presenter's view, when present.
 */
package rank

import io.reactivex.rxjava3.functions.Consumer

class RoomRankErrorConsumer<T>(val presenter: RankPresenter): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        val v = presenter.rankView()
        if (v != null) {
            v.onRankLoaded(false, null, presenter.noNetString)
        }
    }
}
