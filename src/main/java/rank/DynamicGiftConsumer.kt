package rank

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import li.g_2

/**
 * Forwards the success flag, data and message unchanged. The view is read through
 * presenter.rankView() and may be null.
 */
class DynamicGiftConsumer<T>(val presenter: RankPresenter): g_2<Result<RankDynamicGiftResult>> {
    override fun accept(result: Result<RankDynamicGiftResult>) {
        val v = presenter.rankView()
        if (v != null) {
            v.onDynamicGiftRankLoaded(result.isSuccess, result.data, result.msg)
        }
    }
}
