/*
 * Click handler for a sort tag that selects the tag's position and re-applies filters only when
 * that selection returns true.
 */
package app.story

import android.view.View
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.module.game.story.CreateStoryActivity
import com.zenmelin.oao.util.AnalyticsEvents

/**
 *
 * 标签
 */

class CreateStoryTagClick(
        private val activity: CreateStoryActivity,
        private val tag: TagManager.Tag,
        private val position: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.takeIf { it.selectSortFilter(position) }?.applyFilters()
        // The analytics event is sent on every click of the tag with exactly this name, whether or
        // not the selection changed.
        if (tag.name == "精选汤") {
            AnalyticsEvents.sendEventWithExt("btn_cc_activity_list_click")
        }
    }
}
