package app.game.story

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.util.AppHelper

class PresenterResultHandler<T> (private val presenter: SoupDetailPresenter):li.g_2<T>{
    override fun accept(result: T) {
        // Balances update only on success with non-null data, but the view hears every result.
        val awardResult = result as Result<*>
        if(awardResult.isSuccess()){
            awardResult.data?.let {
                AppHelper.updateLootBalances(listOf(it))
            }
        }
        presenter.safeView?.onLootReceived(awardResult)
    }
}
