package app.story

import app.game.story2.CumulativeScoreDialog

class RankComparator<T> : Comparator<CumulativeScoreDialog.ScoreItem> {
    override fun compare(rankA: CumulativeScoreDialog.ScoreItem, rankB: CumulativeScoreDialog.ScoreItem): Int {
        // The arguments are swapped so that higher scores sort first.
        return compareValues(rankB.score, rankA.score)
    }
}
