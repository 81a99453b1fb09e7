package app.family

import app.base2.BaseView
import com.zenmelin.oao.http.result.FamilyDetailResponse

/**
 * Results of the group search presenter: a loaded list, a join request for the item at a
 * position, and a group found by id, each with the server message.
 */
interface FamilyMemberActionView : BaseView {

    fun onMemberRoleUpdated(message: String?, success: Boolean, items: List<*>?)

    fun onMemberKicked(position: Int, message: String?, success: Boolean)

    fun onFamilyDetailUpdated(result: FamilyDetailResponse.Result?, message: String?)
}
