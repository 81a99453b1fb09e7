/*
 * Delivers the outcome of a red pocket request as a success flag, a nullable result and an
 * optional message.
 */
package app.chat.callback

import app.base2.BaseView
import com.zenmelin.oao.http.result.RedPocketResponse

interface RedPocketView : BaseView {
    fun onRedPocketResult(success: Boolean, result: RedPocketResponse.Result?, message: String?)
}
