/*
 * Presenter operations for the feature: a state check, mission and reward config loads, reward
 * state loading and claiming, and advance reward and advance info loading and claiming.
 */
package app.enjoy

import app.base2.LifecycleView
import com.zenmelin.oao.module.talroto.widget.TalroToRewardLayout

interface TalroToMvpView : LifecycleView {

    fun checkEnjoyState()

    fun loadMissions()

    fun loadRewardConfig()

    fun loadRewardStates()

    fun claimReward(clickData: TalroToRewardLayout.ClickData, params: Map<String, Int>)

    fun loadAdvanceRewards()

    fun claimAdvanceReward()

    fun loadAdvanceInfo()

}
