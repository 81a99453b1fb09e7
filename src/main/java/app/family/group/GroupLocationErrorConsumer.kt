/*
 * On a location failure on the group-creation screen, closes the loading indicator and shows a
 * fixed error toast.
 */
package app.family.group

import com.zenmelin.oao.module.family.GroupCreateActivity
import io.reactivex.rxjava3.functions.Consumer

class GroupLocationErrorConsumer(private val activity: GroupCreateActivity) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        activity.dismissLoading()
        activity.showToast("定位失败")
    }
}
