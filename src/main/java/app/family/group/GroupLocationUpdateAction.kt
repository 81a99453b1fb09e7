/*
 * Sends a city choice on the group settings screen to the presenter as an update of the group's
 * location field, after opening a loading dialog. The province is ignored, and a null city does
 * nothing.
 */
package app.family.group

import app.family.FamilyManageView
import com.zenmelin.oao.module.family.GroupSettingsActivity

class GroupLocationUpdateAction(private val activity: GroupSettingsActivity) : (String?, String?) -> Unit {
    override fun invoke(province: String?, city: String?) {
        if (city == null) return
        activity.showLoadingDialog("更新中...", true)
        (activity.getPresenter() as FamilyManageView?)?.onFamilyUpdated(activity.groupId, "location", city.toString())
    }
}
