/*
 * View callbacks for a family detail screen: loaded members, a list pair, detail with its source,
 * a joined group, warnings and a boolean state change.
 */
package app.family

import app.base2.BaseView
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.module.family.data.GroupBrief
import kotlin.Pair

interface FamilyDetailView : BaseView {

    fun onFamilyMembersLoaded(members: List<*>?)

    fun onFamilyListLoaded(result: Pair<*, *>?)

    fun onFamilyDetailLoaded(result: FamilyDetailResponse.Result?, source: String?)

    fun onGroupJoined(group: GroupBrief?, message: String?)

    fun showWarning(message: String?)

    fun onFamilyStateChanged(state: Boolean, message: String?)
}
