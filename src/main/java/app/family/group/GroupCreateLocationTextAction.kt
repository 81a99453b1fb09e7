package app.family.group

import com.zenmelin.oao.module.family.GroupCreateActivity

class GroupCreateLocationTextAction(private val activity: GroupCreateActivity) : (String?, String?) -> Unit {
    override fun invoke(province: String?, city: String?) {
        // Only the city is shown; the province is ignored.
        activity.locationTextView?.text = city
    }
}
