package app.family.group

import com.zenmelin.oao.module.family.GroupCreateActivity
import li.g_2

class GroupLocationErrorConsumer(private val activity: GroupCreateActivity) : g_2<Throwable> {
    override fun accept(it: Throwable) {
        // Loading is dismissed before the failure toast, so the spinner never stays up.
        activity.dismissLoading()
        activity.showToast("定位失败")
    }
}
