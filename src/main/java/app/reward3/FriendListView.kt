/*
 * Receives friend loot lists for a keyword with a has-more flag, and reward attempt outcomes.
 */
package app.reward3

import app.base2.BaseView
import payment.PaymentRewardRst
import com.zenmelin.oao.http.result.ServerLoot

interface FriendListView : BaseView {
    fun showFriendList(keyword:String?,list: MutableList<ServerLoot>?,hasMore:Boolean)

    fun onReward(code: Int, reward: PaymentRewardRst?, msg: String?)
}
