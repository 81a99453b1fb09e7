package app.clue

import com.zenmelin.oao.http.Result
import li.g_2

class HisCluePricesConsumer<T>(private val  owner: ClueListFragment) : g_2<Result<List<HisCluePriceItem>>> {
    override fun accept(result: Result<List<HisCluePriceItem>>) {
        // Forwards the success flag and the data, even when the data is null.
        owner.updateHisCluePrices(result.isSuccess(), result.data)
    }
}
