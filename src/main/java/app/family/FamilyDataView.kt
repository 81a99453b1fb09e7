package app.family

import app.base2.BaseView
import com.zenmelin.oao.http.result.FriendResponse

/**
 * Callbacks for the member list and for member removals, each with the server message.
 */
interface FamilyDataView : BaseView {

    fun onFamilyMembersAdded(message: String?, members: List<FriendResponse.Simple>?)

    fun onFamilyPermissionUpdated(message: String?, success: Boolean, members: List<String>?)
}
