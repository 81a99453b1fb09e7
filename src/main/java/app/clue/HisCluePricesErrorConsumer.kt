package app.clue

import li.g_2

class HisCluePricesErrorConsumer(private val owner: ClueListFragment) : g_2<Throwable> {
    override fun accept(t: Throwable) {
        // Any error is passed on as a failure with no prices, through the same call as the success
        // path.
        owner.updateHisCluePrices(false, null)
    }
}
