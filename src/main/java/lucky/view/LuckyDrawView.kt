/*
 * View callbacks for a lucky-draw screen: start and end hooks, carousel status, draw responses,
 * the rank user and loot results. Every result callback carries a success flag and an optional
 * msg. onLootResult also passes the count and the LuckyDrawSlot along with the server loot list.
 */
package lucky.view

import app.base2.BaseView
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.lucky.data.LuckyDrawResponse
import com.zenmelin.oao.module.rank.result.RankUserInfo
import lucky.draw.LuckyDrawSlot
import lucky.draw.LuckyDrawStatus

interface LuckyDrawView : BaseView {
    fun onLuckyStart()

    fun onLuckyEnd()

    fun onCarouselResult(success: Boolean, status: LuckyDrawStatus?, msg: String?)

    fun onLuckyDraw(success: Boolean, response: LuckyDrawResponse?, msg: String?)

    fun onRankUser(rank: RankUserInfo?, remake: Boolean)

    fun onLootResult(success: Boolean, count: Int, luckyDrawLoot: LuckyDrawSlot, loots: List<ServerLoot>?, msg: String?)
}
