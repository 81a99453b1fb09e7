/*
 * Extends BaseView with one callback taking an id, a refresh flag and a list.
 */
package app.group.view

import app.base2.BaseView

interface GroupMemberView : BaseView {

    fun showMemberList(id: String?, isRefresh: Boolean, list: List<String>?)
}
