/*
 * Told whether the reward state should be shown or hidden.
 */
package app.reward3

import app.base2.BaseView

interface RewardStateView: BaseView {
    fun onStateChanged(show:Boolean)
}
