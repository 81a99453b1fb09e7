/*
 * RxJava success consumer that passes a price-list result's success flag and data to
 * ClueListFragment.updateHisCluePrices.
 */
package app.clue

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class HisCluePricesConsumer<T>(private val  owner: ClueListFragment) : Consumer<Result<List<HisCluePriceItem>>> {
    override fun accept(result: Result<List<HisCluePriceItem>>) {
        owner.updateHisCluePrices(result.isSuccess(), result.data)
    }
}
