/*
 * Lifecycle-bound callbacks for family events: dissolving, notice changes, creation, member role
 * changes and exits, each keyed by family id.
 */
package app.family

import app.base2.LifecycleView

interface FamilyOperationView : LifecycleView {

    fun onFamilyDissolved(familyId: String?)

    fun onNoticeUpdated(familyId: String, notice: String)

    fun onFamilyCreated(familyId: String, name: String, icon: String)

    fun onMemberRoleChanged(familyId: String, userId: String, action: Int, account: Int)

    fun onFamilyExited(familyId: String)
}
