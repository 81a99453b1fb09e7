/*
 * Holds one rank list result: the item list, entries named myRank, first, second, third and
 * lastTop, a start and end time and a starGift, all nullable and defaulting to null.
 */
package app.rank

import com.zenmelin.oao.module.gifts.result.PostGiftResp
import com.zenmelin.oao.module.rank.result.BaseRankInfo

data class SimpleRankResultData(
    var items: List<BaseRankInfo>? = null,
    var myRank: BaseRankInfo? = null,
    var first: BaseRankInfo? = null,
    var second: BaseRankInfo? = null,
    var third: BaseRankInfo? = null,
    var lastTop: BaseRankInfo? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var starGift: PostGiftResp? = null
)
