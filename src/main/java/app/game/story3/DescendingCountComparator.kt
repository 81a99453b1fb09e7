package app.game.story3

import app.game.story2.CumulativeScoreDialog

class DescendingCountComparator : Comparator<CumulativeScoreDialog.ScoreItem> {
    override fun compare(o1: CumulativeScoreDialog.ScoreItem, o2: CumulativeScoreDialog.ScoreItem): Int {
        // Arguments are swapped so the highest score sorts first, e.g. 9, 5, 2.
        return compareValues(o2.score, o1.score)
    }
}
