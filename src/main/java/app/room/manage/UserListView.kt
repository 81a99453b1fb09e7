/*
 * Shows one cursor-based page of users, and the result may be null.
 */
package app.room.manage

import app.base2.BaseView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.wolf.common.protocol.Defined

interface UserListView : BaseView {
    fun showUserPage(result: CursorResult<Defined.User>?)
}
