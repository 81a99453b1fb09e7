/*
 * Shows subscription entries in one list with paging, pull-to-refresh and refresh all turned off,
 * so bindData's reload is the only request and createRequest supplies it. The raw API response
 * goes through SubscribeResultMapper before the base list class receives it. An empty-state layout
 * is inflated in initViews, and updateEmptyState sets its text and button. The flag that
 * updateEmptyState receives is stored, so a call made before initViews is applied once the layout
 * exists. The presenter is a SubscribeNotifyPresenter built with this fragment as its
 * SubscribeView.
 */
package com.zenmelin.oao.module.home.subscribe

import com.chad.library.adapter.base.BaseViewHolder
import app.subscribe.SubscribeData
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import app.listener.CallbackRouter
import app.base2.LifecycleView
import app.net.ApiClient
import io.reactivex.rxjava3.core.Observable
import subscribe.notify.SubscribeNotifyPresenter
import subscribe.notify.SubscribeResultMapper
import subscribe.notify.SubscribeView

class SubscribeListFragment : BaseListFragment<SubscribeData, BaseQuickAdapter<SubscribeData, BaseViewHolder>, LifecycleView>(), SubscribeView {

    companion object {

    }

    private var emptyView: View? = null

    private var isEmptyState: Boolean = false

    var exchangeClickListener: View.OnClickListener? = null

    override fun getPageName(): String = "SubscribeMessageListFragment"

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun createAdapter(): BaseQuickAdapter<SubscribeData, BaseViewHolder> = SubscribeMessageAdapter()

    override fun isPullRefreshEnabled(): Boolean = false

    override fun isRefreshEnabled(): Boolean = false

    override fun createRequest(page: Int, walCursor: String?): Observable<Any> {
        // The cursor and page pass through unchanged, and SubscribeResultMapper turns the raw
        // response into a page of SubscribeData.
        val req = ApiClient.getApiService().queryScriptSubscribeList(walCursor, page)
            .map<Any>(SubscribeResultMapper)

        return req
    }

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as? SubscribeMessageAdapter)?.setOnItemClickListener(CallbackRouter(this, 10))
        (adapter as? SubscribeMessageAdapter)?.setOnItemChildClickListener(CallbackRouter(this, 3))
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        val context = requireContext()
        // The layout is inflated without a parent because the adapter takes it as its empty view
        // instead of adding it to a container.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_with_button_list, null)
        (adapter as? SubscribeMessageAdapter)?.setEmptyView(emptyView)
        // Until this line emptyView was null, so any earlier updateEmptyState call only stored the
        // flag; this replays it onto the new views.
        updateEmptyState(isEmptyState)
        (adapter as? SubscribeMessageAdapter)?.isUseEmpty(false)
        finishLoading()
    }

    /**
     * The views are looked up inside emptyView, so before initViews every safe call here is
     * skipped and only isEmptyState changes.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        isEmptyState = isEmpty
        if (!isEmpty) {
            emptyView?.findViewById<TextView>(R.id.text01)?.text = "已关闭关注用户投稿提醒"
            emptyView?.findViewById<TextView>(R.id.btn_exchange)?.apply {
                setVisibleIf(true)
                text = "去打开"
                // The listener is read when the click happens, so exchangeClickListener may be
                // assigned after this runs; taps within 350 ms are debounced.
                setClickDebouncedDelay(350L) {
                    exchangeClickListener?.onClick(it)
                }
            }
        } else {
            emptyView?.findViewById<TextView>(R.id.text01)?.text = "暂无数据"
            emptyView?.findViewById<TextView>(R.id.btn_exchange)?.apply {
                setVisibleIf(false)
            }
        }
    }

    override fun bindData() {
        super.bindData()

        // This is the only load, since paging and both refresh modes are disabled above.
        reload()
    }

    override fun createPresenter(): LifecycleView = SubscribeNotifyPresenter(this)

    override fun onSubscribeResult(
        success: Boolean,
        required: Boolean?,
        msg: String?
    ) {}

    override fun isLoadMoreEnabled(): Boolean = false

    override fun onNotifyResult(
        scriptId: String?,
        subscribed: Boolean,
        notifyEnabled: Boolean
    ) {}

}
