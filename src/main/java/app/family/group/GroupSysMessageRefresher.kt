package app.family.group

import com.zenmelin.oao.module.family.GroupSysMessageActivity
import li.g_2

class GroupSysMessageRefresher(private val activity: GroupSysMessageActivity) : g_2<Boolean> {
    /**
     * The emitted flag is ignored; any emission refreshes and scrolls the list.
     */
    override fun accept(t: Boolean) {
        activity.messageFragment?.adapter?.scheduleRefreshAndScroll()
    }
}
