/*
 * Passes a tipper-list response to the presenter's view. It casts the item to Result and its data
 * to RewardUserList.
 */
package app.reward2

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.RewardUserList
import io.reactivex.rxjava3.functions.Consumer

class RewardUsersConsumer<T : Any>(private val presenter: RewardPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.view?.showRewardUsers(result.isSuccess, result.data as RewardUserList?)
    }

}
