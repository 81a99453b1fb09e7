/*
 * Sorts score dialog entries from highest to lowest score, because the arguments to compareValues
 * are swapped.
 */
package app.story

import app.game.story2.CumulativeScoreDialog

class RankComparator : Comparator<CumulativeScoreDialog.DataItem> {
    override fun compare(rankA: CumulativeScoreDialog.DataItem, rankB: CumulativeScoreDialog.DataItem): Int {
        return compareValues(rankB.score, rankA.score)
    }
}
