/*
 * RxJava error consumer that reports any error as a failed price update with no data.
 */
package app.clue

import io.reactivex.rxjava3.functions.Consumer

class HisCluePricesErrorConsumer(private val owner: ClueListFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        owner.updateHisCluePrices(false, null)
    }
}
