/*
 * View contract for showing tags and search results. Results come as an untyped list plus optional
 * banners, and isHotSearch flags hot-search results.
 */
package app.island3

import app.base2.BaseView
import app.island.QuestionData
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager

interface IslandTagFilterView: BaseView {
    fun showTags(tags: MutableList<IslandTagManager.Tag>)
    fun showSearchResults(items: ArrayList<*>?, tags: List<BannerResponse.Banner>?, isHotSearch: Boolean)
}
