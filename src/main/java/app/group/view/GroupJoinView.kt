/*
 * Extends BaseView with four display callbacks. Each receives nullable values plus one or two
 * boolean flags from its caller.
 */
package app.group.view

import app.base2.BaseView

interface GroupJoinView : BaseView {

    fun showMemberCount(total: Int?, used: String?, isEnough: Boolean)

    fun showSelectState(id: String?, isRefresh: Boolean)

    fun showDismissState(id: String?, isCustom: Boolean, isDismiss: Boolean)

    fun showJoinState(ok: String?, isAuto: Boolean, isCheck: Boolean)

}
