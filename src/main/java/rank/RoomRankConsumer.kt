/*
 * Turns a successful room ranking response into SimpleRankResultData for the presenter's view: it
 * copies the items, sets each item's subScore, splits off the top three and copies the period
 * fields. An unsuccessful response reports failure with noNetString instead of the server message.
 */
package rank

import app.rank.SimpleRankResultData
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.rank.result.RankRoomResult
import io.reactivex.rxjava3.functions.Consumer

class RoomRankConsumer<T>(val presenter: RankPresenter): Consumer<Result<RankRoomResult>> {
    override fun accept(it: Result<RankRoomResult>) {
        if (it.isSuccess) {
            val view = presenter.rankView()
            if (view != null) {
                val data = it.data
                val simpleRankData = SimpleRankResultData()
                // The copy is a new list holding the same item objects, so subScore is written
                // onto the response's own items.
                val items = (data.items ?: ArrayList()).toMutableList()
                simpleRankData.myRank = data.myRank
                var index = 0
                // The first entry keeps its own score; every other one gets its gap to the previous entry.
                items.onEach { info ->
                    if (index == 0) {
                        info.subScore = info.score
                    } else {
                        // For scores 100, 80 and 75 this gives subScores 100, 20 and 5; a null
                        // score counts as 0 here, while a null first score stays null.
                        info.subScore = (items[index - 1].score ?: 0) - (info.score ?: 0)
                    }
                    index++
                }
                if (items.size > 3) {
                    simpleRankData.items = items.subList(3, items.size)
                }
                simpleRankData.first = items.getOrNull(0)
                simpleRankData.second = items.getOrNull(1)
                simpleRankData.third = items.getOrNull(2)
                simpleRankData.lastTop = data.lastTop
                simpleRankData.startTime = data.startTime
                simpleRankData.endTime = data.endTime
                simpleRankData.starGift = data.starGift
                view.onRankLoaded(true, simpleRankData, it.msg)
            }
        } else {
            val view = presenter.rankView()
            if (view != null) {
                view.onRankLoaded(false, null, presenter.noNetString)
            }
        }
    }
}
