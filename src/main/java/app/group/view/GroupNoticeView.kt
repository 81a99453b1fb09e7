package app.group.view

import app.base2.LifecycleView

/**
 * Lifecycle-aware view contract; every notice value arrives as a plain string.
 */
interface GroupNoticeView : LifecycleView {

    fun refreshNotice()

    fun loadNotice(string: String)

    fun removeNotice(string: String)

    fun updateNoticeState(string: String, isWorld: Boolean)

    fun showNoticePair(string: String, pair: String)
}
