/*
 * Declares the screen callbacks a ranking list screen receives: notices, titles, counts, items,
 * the user's entry, rewards, history, rules, the empty state and hiding the loading indicator. It
 * extends LifecycleView.
 */
package app.rank.view

import app.base2.LifecycleView
import ranking.RankPeriod
import ranking.RankResType
import ranking.RankTab

interface RankListView : LifecycleView {

    fun showStoreResult(period: RankPeriod)

    fun showRankNotice(title: String, detail: String)

    fun showEmptyView()

    fun loadRankList(text: String)

    fun showRankDetail(title: String, name: String, detail: String)

    /**
     * The count is nullable, so implementations must handle a null value.
     */
    fun showRankCount(count: Int?)

    fun showRankTitle(title: String)

    fun hideLoading2()

    fun showRankItems(resType: RankResType)

    fun showRankUser(tab: RankTab)

    fun showRankHint(empty: String)

    fun showRankRewards(tab: RankTab, period: RankPeriod)

    fun showRankHistory(tab: RankTab, period: RankPeriod)

    fun showRankDescription(name: String, rule: String)

}
