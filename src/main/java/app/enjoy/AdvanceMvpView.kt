/*
 * View contract the presenter reports advance info and advance reward results to; on request error
 * the payload is null and msg holds the error text.
 */
package app.enjoy

import app.base2.BaseView
import com.zenmelin.oao.http.result.EnjoyAdvanceInfo
import com.zenmelin.oao.http.result.EnjoyAdvanceRewards

interface AdvanceMvpView: BaseView {

    fun onAdvanceInfoLoaded(success: Boolean, item: EnjoyAdvanceInfo?, msg: String?)

    fun onAdvanceRewardsResult(success: Boolean, result: EnjoyAdvanceRewards?, msg: String?)

}
