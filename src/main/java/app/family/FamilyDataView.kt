package app.family

import app.base2.BaseView

/**
 * Callbacks for member additions and permission changes, keyed by family id.
 */
interface FamilyDataView : BaseView {

    fun onFamilyMembersAdded(familyId: String, members: List<*>)

    fun onFamilyPermissionUpdated(familyId: String, action: Boolean, members: List<*>)
}
