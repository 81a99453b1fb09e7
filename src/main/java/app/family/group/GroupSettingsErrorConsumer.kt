/*
 * Shows a fixed data-error toast on the group settings screen for any error, without logging it or
 * rethrowing it.
 */
package app.family.group

import com.zenmelin.oao.module.family.GroupSettingsActivity
import io.reactivex.rxjava3.functions.Consumer

class GroupSettingsErrorConsumer(private val activity: GroupSettingsActivity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        activity.showToast("数据异常，请稍候重试！")
    }
}
