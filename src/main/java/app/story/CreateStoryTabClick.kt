/*
 * Click handler for the hard filter at a fixed position that re-applies filters only when the
 * selection call returns true.
 */
package app.story

import android.view.View
import com.zenmelin.oao.module.game.story.CreateStoryActivity

class CreateStoryTabClick(private val activity: CreateStoryActivity, private val position: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.takeIf { it.selectHardFilter(position) }?.applyFilters()
    }
}
