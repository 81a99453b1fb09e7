package rank

import li.g_2

class DynamicGiftErrorConsumer<T> (val presenter: RankPresenter): g_2<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        val v = presenter.rankView()
        if (v != null) {
            // Errors report failure with null data and the presenter's noNetString.
            v.onDynamicGiftRankLoaded(false, null, presenter.noNetString)
        }
    }
}
