/*
 * Handles a loot reward response: when it succeeds with data, updates the app-wide loot balances,
 * then forwards the whole result to the view.
 */
package app.game.story

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.util.AppHelper
import io.reactivex.rxjava3.functions.Consumer

class PresenterResultHandler<T : Any> (private val presenter: SoupDetailPresenter):Consumer<T>{
    override fun accept(result: T) {
        val awardResult = result as Result<ServerLoot>
        if(awardResult.isSuccess()){
            awardResult.data?.let {
                AppHelper.updateLootBalances(listOf(it))
            }
        }
        // This runs for failed results too, so the view decides what to show from the result
        // itself.
        presenter.safeView?.onLootReceived(awardResult)
    }
}
