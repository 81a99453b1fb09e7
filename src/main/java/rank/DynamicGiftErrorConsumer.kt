/*
 * Prints a failed dynamic gift ranking request's stack trace, then reports failure with the
 * presenter's noNetString to any attached view.
 */
package rank

import io.reactivex.rxjava3.functions.Consumer

class DynamicGiftErrorConsumer<T> (val presenter: RankPresenter): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        val v = presenter.rankView()
        if (v != null) {
            v.onDynamicGiftRankLoaded(false, null, presenter.noNetString)
        }
    }
}
