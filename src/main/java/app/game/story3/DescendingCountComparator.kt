/*
 * Orders items by score from highest to lowest, because the arguments to compareValues are
 * swapped.
 */
package app.game.story3

import app.game.story2.CumulativeScoreDialog

class DescendingCountComparator : Comparator<CumulativeScoreDialog.DataItem> {
    override fun compare(o1: CumulativeScoreDialog.DataItem, o2: CumulativeScoreDialog.DataItem): Int {
        return compareValues(o2.score, o1.score)
    }
}
