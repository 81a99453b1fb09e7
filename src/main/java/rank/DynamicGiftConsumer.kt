/*
 * Forwards a dynamic gift ranking response's success flag, data and message unchanged to the
 * presenter's view, doing nothing when that view is null.
 */
package rank

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import io.reactivex.rxjava3.functions.Consumer

class DynamicGiftConsumer<T>(val presenter: RankPresenter): Consumer<Result<RankDynamicGiftResult>> {
    override fun accept(result: Result<RankDynamicGiftResult>) {
        val v = presenter.rankView()
        if (v != null) {
            v.onDynamicGiftRankLoaded(result.isSuccess, result.data, result.msg)
        }
    }
}
