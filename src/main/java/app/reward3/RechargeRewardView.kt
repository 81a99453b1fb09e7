/*
 * Lifecycle-bound view that fetches recharge and consume reward lists and takes result codes with
 * messages.
 */
package app.reward3

import app.base2.LifecycleView

interface RechargeRewardView :LifecycleView {
    fun fetchRechargeRewardList()

    fun onReceiveResult(code:Int,msg:String?)

    fun fetchConsumeRewardList()

    fun onRechargeResult(code: Int, msg: String?)
}
