package app.family.group

import app.family.FamilyManageView
import com.zenmelin.oao.module.family.GroupSettingsActivity

class GroupLocationUpdateAction(private val activity: GroupSettingsActivity) : (String?, String?) -> Unit {
    override fun invoke(p1: String?, p2: String?) {
        if (p2 == null) return
        activity.showLoadingDialog("更新中...", true)
        (activity.getPresenter() as FamilyManageView?)?.onFamilyUpdated(activity.groupId, "location", p2.toString())
    }
}
