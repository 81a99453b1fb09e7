package app.family.group

import com.zenmelin.oao.module.family.GroupCreateActivity

class GroupCreateLocationTextAction(private val activity: GroupCreateActivity) : (String?, String?) -> Unit {
    override fun invoke(p1: String?, p2: String?) {
        // Only the second argument is shown; the first is ignored.
        activity.locationTextView?.text = p2
    }
}
