/*
 * Extends BaseWeddingView with four callbacks reporting codes, advance data and status, each with
 * a nullable message. Three also take a success flag.
 */
package app.wedding.view

import com.zenmelin.oao.http.result.AdvanceGetBiz
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult

interface WeddingStatusView : BaseWeddingView {

    fun showStatusCode(code: Int, message: String?, success: Boolean)

    fun showAdvance(advance: AdvanceGetBiz?, message: String?)

    fun showStatusChange(message: String?, success: Boolean)

    fun showWeddingStatus(success: Boolean, status: WeddingStatusResult?, message: String?)
}
