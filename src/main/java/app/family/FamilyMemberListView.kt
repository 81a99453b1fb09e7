/*
 * Lifecycle-bound contract to request and update a family's members by id.
 */
package app.family

import app.base2.LifecycleView

interface FamilyMemberListView : LifecycleView {

    fun getFamilyMemberList(familyId: String)

    fun onMembersUpdated(familyId: String, published: List<String>, photoList: List<String>)

}
