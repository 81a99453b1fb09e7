/*
 * Lifecycle-bound contract for managing one family by id: field updates, icon upload, dissolving,
 * member selection and join requests, all returning Unit.
 */
package app.family

import app.base2.LifecycleView
import java.io.File

interface FamilyManageView : LifecycleView {

    /**
     * value is whatever type each key uses.
     */
    fun onFamilyUpdated(familyId: String, key: String, value: Any)

    fun uploadFamilyIcon(f: File, familyId: String)

    fun dissolveFamily(familyId: String)

    fun onFamilyMembersSelected(familyId: String, selectedMembers: List<String>)

    fun onFamilyJoinRequested(familyId: String)
}
