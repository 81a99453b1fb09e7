/*
 * Click handler for the pay-type filter at a fixed position that re-applies filters only when the
 * activity's selection call returns true.
 */
package app.story

import android.view.View
import com.zenmelin.oao.module.game.story.CreateStoryActivity

class CreateStoryFilterClick(private val activity: CreateStoryActivity, private val position: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.takeIf { it.selectPayTypeFilter(position) }?.applyFilters()
    }

}
