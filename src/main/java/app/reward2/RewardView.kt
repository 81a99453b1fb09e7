/*
 * Callbacks through which the presenter hands gift and tipper results back to the bottom sheet on
 * the main thread.
 */
package app.reward2

import app.base2.BaseView
import com.zenmelin.oao.http.result.RewardGiftList
import com.zenmelin.oao.http.result.RewardUserList

interface RewardView : BaseView {

    fun showRewardUsers(success: Boolean, list: RewardUserList?)

    fun showGiftList(msg: String?, success: Boolean, list: List<RewardGiftList>?)

}
