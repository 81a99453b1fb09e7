package app.room.view

import app.base2.BaseView
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.http.result.NestMessageBoard

interface NestView : BaseView {

    fun showNestLevel(level: Int)

    fun showNestJoin(status: Int, message: String, success: Boolean)

    /**
     * Three separate failure flags come with success; the list is star-projected, so elements are
     * cast by the implementation.
     */
    fun showNestMembers(roleList: String, jsonError : Boolean, error: Boolean, success: Boolean, list: List<*>)

    fun showMessageBoard(success: Boolean, message: String, data: NestMessageBoard?, errorMessage: String?)

    fun showNestStatus(message: String, count: Int, ban : Boolean, error: Boolean)

    fun showNestInfo(success: Boolean, data: NestInfo?, errorMessage: String?)

}
