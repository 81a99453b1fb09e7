/*
 * Lists the profiles the user has visited, as a paginated list driven by a string cursor. It also
 * lets the user erase a visible record: VIP users confirm and the presenter receives the item id
 * and position, while non-VIP users are offered the member page. onVisitorCount then hides the
 * erased row in place. The first page is requested lazily when the tab becomes visible and the
 * adapter is empty; later pages come through the load-more listener.
 */
package com.zenmelin.oao.module.usercenter.ui

import com.zenmelin.oao.ktx.dpToPx
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MvpLazyFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.usercenter.adapter.VisitorListAdapter
import com.zenmelin.oao.module.usercenter.data.VisitorInfo
import com.zenmelin.oao.module.usercenter.data.VisitorItemInfo
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.UIRecyclerView
import com.torreria.uix.UIRoundTextView
import app.contract.RoomActionView
import app.contract.VisitorView
import androidx.core.view.updatePadding
import app.base2.LifecycleView
import usercenter.VisitorPresenter
import agreement.VipManager

class UserVisitorToWhoFragment : MvpLazyFragment<LifecycleView>(), VisitorView {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.layout_recycler_view_only
    }

    override fun getPageName(): String {
        return "UserVisitorToWhoFragment"
    }

    private var recyclerView: UIRecyclerView? = null
    private val visitorAdapter: VisitorListAdapter = VisitorListAdapter(true)
    /**
     * Id of the last item received; null until a non-empty page arrives and makes the next request
     * a load-more.
     */
    private var lastId: String? = null
    private val pageSize: Int = 15

    override fun initViews(view: View?) {
        recyclerView = view?.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = visitorAdapter
        visitorAdapter.setEnableLoadMore(true)
        // Load-more is enabled first, then turned off again if the first page does not fill the
        // screen.
        visitorAdapter.disableLoadMoreIfNotFullPage(recyclerView)
        recyclerView?.updatePadding(top = dpToPx(14))
        recyclerView?.setEmptyText("还没有访问记录")
        // The empty view is held back until the first onVisitorList response, which always
        // switches it on at the end.
        recyclerView?.setUseEmptyViewImm(false)
    }

    override fun setupWidgets() {
        // Load-more passes the page size and the current cursor to the presenter's onRoomAction.
        visitorAdapter.setOnLoadMoreListener({
            (presenter as RoomActionView?)?.onRoomAction(pageSize, lastId)
        }, recyclerView)
        visitorAdapter.setItemClickDebounced { adapter, view, position ->
            val data = visitorAdapter.getItem(position)
            // Rows whose user id is empty or "0" are not clickable.
            if (null != data && data.user.id.isNotEmpty() && data.user.id != "0") {
                UserDetailLauncher.openFromAppCompat(mActivity, ChatOne(data.user.avatar, data.user.nickname, data.user.id))
            }
        }
        visitorAdapter.setChildClickDebounced { adapter, view, position ->
            when (view.id) {
                R.id.btnDelete -> {
                    // 抹除
                    visitorAdapter.getItem(position)?.let {
                        // Only records still marked visible react to the delete button; hidden
                        // ones do nothing.
                        if (it.visible) {
                            if (VipManager.isVip) {
                                DialogUtils.createConfirmCancelDialog(mContext, "抹除记录", "抹除后，TA无法看到你当天的访问记录（抹除后无法恢复）",
                                        { dialog, _ ->
                                            dialog.dismiss()
                                            (presenter as RoomActionView?)?.onCountChanged(it.id, position)
                                        })
                            } else {
                                // Non-VIP users get an alert whose OK button opens the member
                                // page; the OK button is recoloured after creation.
                                DialogUtils.createAlertDialog(mContext, false, "抹除记录", "你当前还不是会员，无法抹除，开通会员即可抹除记录",
                                        "开通会员", "取消",
                                        { dialog, _ ->
                                            dialog.dismiss()
                                            MemberActivity.start(mActivity)
                                        },
                                        { dialog, _ -> dialog.dismiss() }).apply {
                                    findViewById<UIRoundTextView>(R.id.alert_btn_ok)?.apply {
                                        setTextColor(0xff06371e.toInt())
                                        setRoundButtonBackgroundColor(0xfff7cf66.toInt())
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onVisitorInfo(isSuccess: Boolean, data: VisitorInfo?, msg: String?) {
        // do nothing
    }

    override fun onVisitorCount(index: Int, msg: String?, isSuccess: Boolean) {
        if (isSuccess) {
            // 抹除
            visitorAdapter.getItem(index)?.hide()
            visitorAdapter.notifyItemChanged(index)
        } else {
            // A null message falls back to a generic failure text.
            showToast(msg ?: "操作失败")
        }
    }

    override fun onVisitorList(isSuccess: Boolean, items: List<Any>) {
        @Suppress("UNCHECKED_CAST") val list = items as MutableList<VisitorItemInfo>
        // The cursor is captured before it is updated, so a null baseline means this response is
        // the first page.
        val baseline = lastId
        if (isSuccess) {
            // An empty page keeps the previous cursor.
            lastId = list.lastOrNull()?.id?.toString() ?: lastId
            if (baseline != null) {
                visitorAdapter.addData(list)
                // For example, 8 items against a pageSize of 15 ends load-more, while a full 15
                // allows another request.
                if (list.size < pageSize) {
                    visitorAdapter.loadMoreEnd(true)
                } else {
                    visitorAdapter.loadMoreComplete()
                }
            } else {
                visitorAdapter.setNewData(list)
            }
        } else {
            if (baseline != null) {
                visitorAdapter.loadMoreFail()
            } else {
                // Only a failed first page shows a toast; a failed load-more uses the adapter's
                // failure state.
                showToast("加载失败，请稍候重试！")
            }
        }
        recyclerView?.setUseEmptyViewImm(true)
    }

    override fun bindData() {
        // do nothing
    }

    override fun createPresenter(): LifecycleView {
        return VisitorPresenter(this)
    }

    /**
     * 可见时加载访客数据
     * */
    override fun tryLazyLoad() {
        // The request only runs when the adapter has no data, so returning to the tab after a page
        // has loaded does not reload it.
        if (visitorAdapter.data.isNullOrEmpty()) {
            (presenter as RoomActionView?)?.onRoomAction(pageSize, lastId)
        }
    }
}
