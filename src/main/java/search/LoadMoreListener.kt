package search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity

/**
 * Load-more of SoupSearchActivity's two lists for the current keyword: mode 0 asks for the next
 * page of soups, any other mode for the next page of authors.
 */
class LoadMoreListener(private val activity: SoupSearchActivity, private val mode: Int) : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        val presenter = activity.getPresenter() as SearchPresenter? ?: return
        if (mode == 0) {
            presenter.querySoupByTitle2(activity.page, activity.pageSize, activity.keyword)
        } else {
            presenter.searchUserByName2(activity.searchPage, activity.searchPageSize, activity.keyword)
        }
    }
}
