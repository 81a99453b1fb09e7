/*
 * Asks the system-message list's adapter to refresh and scroll whenever a Boolean arrives,
 * whatever its value. A missing fragment or adapter skips this.
 */
package app.family.group

import com.zenmelin.oao.module.family.GroupSysMessageActivity
import io.reactivex.rxjava3.functions.Consumer

class GroupSysMessageRefresher(private val activity: GroupSysMessageActivity) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        activity.messageFragment?.adapter?.scheduleRefreshAndScroll()
    }
}
