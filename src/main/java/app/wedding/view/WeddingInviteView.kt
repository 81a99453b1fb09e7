/*
 * Extends BaseView directly rather than BaseWeddingView. Each of its three callbacks carries a
 * success flag with a nullable result or list, and two also take a message.
 */
package app.wedding.view

import com.zenmelin.oao.module.wedding.data.WeddingBookingItemInfo
import app.base2.BaseView
import com.zenmelin.oao.http.result.ChurchTopLimitRelationRst
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult

interface WeddingInviteView : BaseView {

    fun showTopLimit(success: Boolean, rst: ChurchTopLimitRelationRst?)

    fun showInviteDetail(success: Boolean, rst: WeddingInviteDetailResult?, message: String?)

    fun showInviteList(message: String?, success: Boolean, list: ArrayList<WeddingBookingItemInfo>?)
}
