/*
 * Records which list was opened and hides the new-clue markers in response, unless the clue dialog
 * still shows a tab badge.
 */
package app.game.story3

import android.view.View
import com.zenmelin.oao.ktx.setVisibleIf

class BadgeStateBlock(private val storyFragment: IslandGameRoom) :
    (String, Int) -> Unit {
    override fun invoke(type: String, count: Int) {
        // Read before any field changes, so the check below sees the dialog's state at call time;
        // a missing dialog counts as no badge.
        val clueDialogHasBadge = storyFragment.clueListDialog?.hasTabBadge() ?: false
        storyFragment.searchText = type
        // Only "CLUE" and "HINT" move a minimum index; any other type only updates searchText.
        if (type == "CLUE") storyFragment.clueMinIndex = count
        else if (type == "HINT") storyFragment.hintMinIndex = count
        val buttonHasBadge = storyFragment.clueButton?.badgeHelper?.isVisible ?: false
        val newClueVisible = storyFragment.newClueView?.visibility == View.VISIBLE
        // Both markers are cleared together, and only when at least one of them is showing.
        if (!clueDialogHasBadge && (buttonHasBadge || newClueVisible)) {
            storyFragment.newClueView?.setVisibleIf(false)
            storyFragment.clueButton?.badgeHelper?.setVisible(false)
        }
    }
}
