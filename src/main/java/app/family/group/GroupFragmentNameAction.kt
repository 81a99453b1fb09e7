/*
 * Passes text entered from the group list fragment to its presenter's onGroupActionResult,
 * together with the type and name fixed when the action was created.
 */
package app.family.group

import app.family.FamilyGroupView
import com.zenmelin.oao.module.family.GroupListFragment

class GroupFragmentNameAction(
    private val fragment: GroupListFragment,
    private val name: String,
    private val type: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        (fragment.presenter as FamilyGroupView?)?.onGroupActionResult(type, name, it)
    }
}
