package app.enjoy

import com.zenmelin.oao.http.result.UserEnjoyRewardState

interface RewardView {

    fun onStateRefreshed()

    /**
     * errorMsg is null on success, and list is null on failure.
     */
    fun onRewardStatesLoaded(errorMsg: String?, list: List<*>?)

    fun onRewardClaimed(success: Boolean, serverLootList: List<*>?, msg: String?)

    fun onUserRewardState(state: UserEnjoyRewardState)

}
