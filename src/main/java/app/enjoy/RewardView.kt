/*
 * Callbacks the presenter uses for state refreshes, per-reward states, claim results and the
 * user's overall reward state; errorMsg is null on success.
 */
package app.enjoy

import app.reward.RewardData
import com.zenmelin.oao.http.result.UserEnjoyRewardState

interface RewardView {

    fun onStateRefreshed()

    fun onRewardStatesLoaded(errorMsg: String?, list: List<RewardData>?)

    fun onRewardClaimed(success: Boolean, serverLootList: List<*>?, msg: String?)

    fun onUserRewardState(state: UserEnjoyRewardState)

}
