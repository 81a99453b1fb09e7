/*
 * Orders rank items by ascending rank; any other element type fails the cast.
 */
package app.rank2

import com.zenmelin.oao.http.result.StoryRankResponse.RankItem
import java.util.Comparator

class StoryRankComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as RankItem).rank, (o2 as RankItem).rank)
    }
}
