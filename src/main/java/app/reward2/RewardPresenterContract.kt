/*
 * Declares the tipper-list load that RewardPresenter exposes to callers.
 */
package app.reward2

import app.base2.LifecycleView

interface RewardPresenterContract : LifecycleView {

    fun loadRewardUsers(size: Int, uid: String?)

}
