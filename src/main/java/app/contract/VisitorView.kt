/*
 * Visitor callbacks: a count with status code and message, a non-null list, and nullable
 * single-visitor info with message.
 */
package app.contract

import app.base2.BaseView
import com.zenmelin.oao.module.usercenter.data.VisitorInfo

interface VisitorView : BaseView {

    fun onVisitorCount(status: Int, msg: String?, success: Boolean)
    fun onVisitorList(success: Boolean, list: List<Any>)
    fun onVisitorInfo(success: Boolean, info: VisitorInfo?, msg: String?)
}
