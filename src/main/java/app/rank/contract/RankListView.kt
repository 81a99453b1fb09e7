/*
 * Declares the callbacks a rank list screen receives when list data, paged items with tabs,
 * results or tab updates arrive.
 */
package app.rank.contract

import app.base2.BaseView

interface RankListView : BaseView {

    /**
     * 可以直接用来填充rank list数据的数据
     */
    fun onRankListLoaded(success: Boolean, items: List<*>?)

    /**
     * 2部分数据
     */
    fun onRankListWithPage(items: List<*>?, rankTabs: List<*>?, isReconnect: Boolean)
    /**
     * 展示排行结果
     * @param list 排行榜展示的数据
     */
    fun onRankListResult(success: Boolean, list: List<*>?)

    fun onRankUpdated(success: Boolean, rankTabs: List<*>?)

}
