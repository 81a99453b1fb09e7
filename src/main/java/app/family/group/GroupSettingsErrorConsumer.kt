package app.family.group

import com.zenmelin.oao.module.family.GroupSettingsActivity
import li.g_2

class GroupSettingsErrorConsumer(private val activity: GroupSettingsActivity) : g_2<Throwable> {
    /**
     * Every error shows the same generic retry toast, and the throwable is dropped.
     */
    override fun accept(t: Throwable) {
        activity.showToast("数据异常，请稍候重试！")
    }
}
