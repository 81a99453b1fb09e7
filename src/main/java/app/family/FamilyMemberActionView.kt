package app.family

import app.base2.BaseView
import com.zenmelin.oao.http.result.FamilyDetailResponse

/**
 * familyId is an Int in onMemberKicked but a String in the other callbacks.
 */
interface FamilyMemberActionView : BaseView {

    fun onMemberRoleUpdated(familyId: String, action: Boolean, members: List<*>)

    fun onMemberKicked(familyId: Int, userId: String, fromDetail: Boolean)

    fun onFamilyDetailUpdated(result: FamilyDetailResponse.Result, fromDetail: String?)
}
