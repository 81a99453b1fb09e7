/*
 * Receiver for advance reward list and advance info results, each with a success flag.
 */
package app.enjoy

import com.zenmelin.oao.http.result.EnjoyAdvanceInfo

interface AdvanceCallback {

    fun onAdvanceRewardsLoaded(success: Boolean, list: List<*>?)

    fun onAdvanceInfoLoaded(success: Boolean, item: EnjoyAdvanceInfo?, msg: String?)

}
