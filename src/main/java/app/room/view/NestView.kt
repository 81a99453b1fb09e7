/*
 * Callbacks that hand nest data to a BaseView. Most of them pass success or error flags next to
 * nullable data, so an implementer has to check both before using the data.
 */
package app.room.view

import app.base2.BaseView
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.http.result.NestMessageBoard

interface NestView : BaseView {

    fun showNestLevel(level: Int)

    fun showNestJoin(status: Int, message: String?, success: Boolean)

    /**
     * The list and roleList are both nullable and are passed alongside three separate flags.
     */
    fun showNestMembers(roleList: String?, jsonError : Boolean, error: Boolean, success: Boolean, list: List<NestMessageBoard>?)

    /**
     * message is non-null, while data and errorMessage may each be null.
     */
    fun showMessageBoard(success: Boolean, message: String, data: NestMessageBoard?, errorMessage: String?)

    fun showNestStatus(message: String, count: Int, ban : Boolean, error: Boolean)

    fun showNestInfo(success: Boolean, data: NestInfo?, errorMessage: String?)

}
