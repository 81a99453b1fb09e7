/*
 * Guardian callbacks: a flagged nullable response with message, non-null rank data, and action
 * outcomes carrying a nullable action code.
 */
package app.contract

import app.base2.BaseView
import app.guardian.GuardianRankDataResult
import com.zenmelin.oao.module.usercenter.result.GuardianResponse

interface GuardianResultView : BaseView {

    fun onGuardianResult(success: Boolean, result: GuardianResponse.Result?, msg: String?)
    fun onGuardianInfo(info: GuardianRankDataResult)
    fun onGuardianAction(action: Int?, result: String?, success: Boolean)
}
