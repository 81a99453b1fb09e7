/*
 * Binds paged list loading to a RecyclerView, an optional SmartRefreshLayout and a
 * BaseQuickAdapter. attach stores the recycler and returns a Builder for the caller to fill in;
 * build then wires the adapter, layout manager, empty view and refresh listener into the helper.
 * loadMore asks for the first page, either directly through the Builder's onLoadMore or by
 * starting the refresh layout, whose listener makes the same request. Each response comes back
 * through onResult, which replaces or appends items, ends the refresh animation and sets the
 * adapter's load-more and empty-view state, while nextPage keeps the cursor between calls.
 */
package app.mvvm.ext

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.DispatchListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * @description : 刷新帮助类
 */
class RefreshHelper<T> {

    var refreshLayout: SmartRefreshLayout? = null

    lateinit var recyclerView: RecyclerView

    var adapter: BaseQuickAdapter<T, *>? = null

    var builder: Builder<T>? = null


    /**
     * Cursor from the last RequestCall.next, set even when that result failed, and reset to null
     * whenever the first page is requested.
     */
    @JvmField var nextPage: String? = null

    /**
     * Column count restored on a GridLayoutManager when items are shown; empty states force one
     * column instead.
     */
    var spanCount: Int = 3
    /**
     * loadMore passes this size only when there is no refresh layout; the pull listener passes the
     * Builder's defaultPageSize (20 unless changed).
     */
    val pageSize = 10

    fun loadMore() {
        // Nothing is requested until attach has stored a Builder.
        builder ?: return

        val mRefreshLayout = refreshLayout
        if (mRefreshLayout == null) {
            this.nextPage = null
            builder?.onLoadMore?.invoke(null, pageSize)
            return
        }
        // Starting the layout's refresh fires the listener set in build; this is skipped while a
        // refresh is running, so no second request starts.
        mRefreshLayout.takeIf { !mRefreshLayout.isRefreshing }?.autoRefresh()
    }

    fun onResult(result: RequestCall<T>?) {
        // A null result clears the list, ends load-more and collapses a grid to one column without
        // showing the empty view.
        if (result == null) {

            adapter?.setNewData(null)
            adapter?.disableLoadMoreIfNotFullPage(recyclerView)
            refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)
            adapter?.loadMoreEnd(true)
            adapter?.isUseEmpty(false)
            (recyclerView.layoutManager as? GridLayoutManager)?.setSpanCount(1)
            return
        }
        nextPage = result.next
        if (result.ok) {
            val refresh = result.refresh
            val items = result.items

            val loadMore = result.canLoadMore
            if (refresh) {
                adapter?.setNewData(items)
                adapter?.disableLoadMoreIfNotFullPage(recyclerView)
                refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)

                // Without an explicit canLoadMore, another page is assumed when this one is at
                // least defaultPageSize long: with 20, a page of 20 items keeps load-more open and
                // 19 ends it.
                val hasMore = loadMore ?: ((items?.size ?: 0) >= (builder?.defaultPageSize
                        ?: 10))

                if (hasMore) {
                    adapter?.loadMoreComplete()
                } else {
                    // The argument is true only when no Builder is set.
                    adapter?.loadMoreEnd(builder == null)
                }

                // The empty view is decided only on refresh results, since appended pages never
                // empty the list.
                if (items.isNullOrEmpty()) {
                    adapter?.isUseEmpty(true)
                    (recyclerView.layoutManager as? GridLayoutManager)?.setSpanCount(1)
                } else {
                    adapter?.isUseEmpty(false)
                    (recyclerView.layoutManager as? GridLayoutManager)?.setSpanCount(
                        spanCount
                    )
                }
            } else {
                // A later page is appended, and null items append nothing.
                adapter?.addData(items ?: mutableListOf())
                refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(true)

                val hasMore = loadMore ?: ((items?.size ?: 0) >= (builder?.defaultPageSize
                        ?: 10))
                if (hasMore) {
                    adapter?.loadMoreComplete()
                } else {
                    adapter?.loadMoreEnd(builder == null)
                }
            }
        } else {
            if (result.refresh) {
                refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(false)
                //如果是第一页，并且没有数据，则显示设置EmptyView
                adapter?.loadMoreComplete()
                // A failed first page shows the empty view only when the adapter holds no items,
                // so earlier data stays visible.
                if (adapter?.itemCount == 0) {
                    adapter?.isUseEmpty(true)
                    (recyclerView.layoutManager as? GridLayoutManager)?.setSpanCount(1)
                }
            } else {
                refreshLayout?.takeIf { it.isRefreshing }?.finishRefresh(false)

                adapter?.loadMoreFail()
            }
        }

        // With paging off, pull-to-refresh is switched off again after every result.
        if (builder?.enableLoadMore == false) {
            refreshLayout?.setEnableRefresh(false)
        }
    }

    companion object {
        /**
         * The returned Builder is stored on the helper at once, so loadMore can use it even before
         * build runs.
         */
        fun <T> attach(helper: RefreshHelper<T>, recycler: RecyclerView): Builder<T> {
            helper.refreshLayout = null
            helper.recyclerView = recycler
            return Builder(recycler.context, helper).apply {
                helper.builder = this
            }
        }
    }

    class Builder<T>(context: Context, private val helper: RefreshHelper<T>) {
        var adapter: BaseQuickAdapter<T, *>? = null

        var onRefresh: ((com.scwang.smart.refresh.layout.api.RefreshLayout) -> Unit)? = null
        var onLoadMore: ((nextPage: String?, defaultPageSize: Int) -> Unit)? = null


        var enableLoadMore = true //是否开启分页

        var defaultPageSize = 20 //默认一页多少条数据

        val layoutManager = LinearLayoutManager(context)

        var enableLoadMoreEnd: Boolean = true //是否自动启用END状态

        var emptyText: CharSequence? = "暂无数据"
        val emptyLayoutId: Int = R.layout.default_empty_view_layout


        fun build() = helper.apply {
            helper.builder = this@Builder

            helper.recyclerView.context.let { context ->
                // 下拉刷新
                refreshLayout?.setRefreshHeader(ClassicsHeader(context))
                // Pull-to-refresh follows enableLoadMore, while the layout's own load-more stays
                // off and bottom paging is left to the adapter.
                refreshLayout?.setEnableRefresh(enableLoadMore)
                refreshLayout?.setEnableLoadMore(false)
                // A pull resets the cursor and asks for the first page, as loadMore does without a
                // refresh layout, then tells onRefresh.
                refreshLayout?.setOnRefreshListener { layout ->
                    helper.nextPage = null
                    onLoadMore?.invoke(null, this@Builder.defaultPageSize)
                    onRefresh?.invoke(layout)
                }
            }
            val recyclerView = helper.recyclerView


            helper.adapter = this@Builder.adapter
            this@Builder.adapter?.let {
                it.setEnableLoadMore(enableLoadMoreEnd)
                it.enableLoadMoreEndClick(enableLoadMoreEnd)
                recyclerView.adapter = it
                if (enableLoadMoreEnd) {
                    // Adapter load-more events go to a DispatchListener made from the helper and
                    // 5, and only when enableLoadMoreEnd is true.
                    it.setOnLoadMoreListener(DispatchListener(helper, 5), recyclerView)
                }
            }

            val layoutManager = layoutManager
            recyclerView.layoutManager = layoutManager
            // spanCount keeps its value unless the installed layout manager is a
            // GridLayoutManager.
            helper.spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: helper.spanCount

            // The empty view is inflated once with emptyText written into it, then hidden until
            // onResult finds an empty list.
            this@Builder.adapter?.setEmptyView(emptyLayoutId, recyclerView)
            val e = this@Builder.adapter?.emptyView
            emptyText?.let { text ->
                e
                    ?.findViewById<TextView?>(R.id.default_empty_view_text)
                    ?.text = text
            }
            this@Builder.adapter?.isUseEmpty(false)
        }
    }
}
