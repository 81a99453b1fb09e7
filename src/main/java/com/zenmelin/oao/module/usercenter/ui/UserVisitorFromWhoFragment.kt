/*
 * Shows who visited the user's profile, in one of two modes chosen by the canView flag in
 * onVisitorInfo. With access, a paginated adapter list is shown, with new and total visitor
 * counts. Without access, a locked view shows the total and today's count, a row of blurred
 * avatars, and buy and VIP buttons. onVisitorList sends incoming items to either the adapter or
 * the fold layout by reading hasAccess, so onVisitorInfo must succeed before list results are
 * interpreted correctly. The host activity's background is switched for the locked view.
 */
package com.zenmelin.oao.module.usercenter.ui

import com.zenmelin.oao.ktx.dpToPx
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpLazyFragment
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.member.MemberActivity
import com.zenmelin.oao.module.store.StoreActivity
import com.zenmelin.oao.module.usercenter.adapter.VisitorListAdapter
import com.zenmelin.oao.module.usercenter.data.VisitorInfo
import com.zenmelin.oao.module.usercenter.data.VisitorItemInfo
import com.zenmelin.oao.util.GlideImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.torreria.uix.UIFoldLayout
import app.contract.RoomActionView
import app.contract.VisitorView
import de.hdodenhof.circleimageview.CircleImageView
import app.image.transform.BlurTransformation
import app.image.transform.GlideApp
import app.base2.LifecycleView
import usercenter.VisitorPresenter

class UserVisitorFromWhoFragment : MvpLazyFragment<LifecycleView>(), VisitorView {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_visitor_from_who
    }

    override fun getPageName(): String {
        return "UserVisitorFromWhoFragment"
    }

    /**
     * gpVisitor and gpInaccessible are always toggled to opposite visibility from hasAccess.
     */
    private var gpVisitor: Group? = null
    private var gpInaccessible: Group? = null

    // inaccessible
    private var foldLayout: UIFoldLayout? = null
    private var totalVisitorPrompt: TextView? = null
    private var visitorList: RecyclerView? = null
    private val visitorAdapter: VisitorListAdapter = VisitorListAdapter()
    private var visitorPrompt: TextView? = null
    private var noVisitorPrompt: TextView? = null
    private var buyVisitorView: TextView? = null
    private var vipVisitorView: View? = null
    private var visitorNumView: TextView? = null

    /**
     * Stays null until the first successful onVisitorInfo; tryLazyLoad uses it to skip a second
     * initial request.
     */
    private var visitorInfo: VisitorInfo? = null
    /**
     * Defaults to false, so any list result that arrives before onVisitorInfo is rendered as
     * locked avatars rather than adapter rows.
     */
    private var hasAccess: Boolean = false
    /**
     * Paging cursor: the id of the last item received, kept as a string; null means no page has
     * been added yet.
     */
    private var lastId: String? = null
    /**
     * Used both as the request size and as the threshold for enabling load-more and for detecting
     * the last page.
     */
    private val pageSize: Int = 15

    override fun initViews(view: View?) {
        gpVisitor = view?.findViewById(R.id.gp_visitor)
        gpInaccessible = view?.findViewById(R.id.gp_inaccessible)

        foldLayout = view?.findViewById(R.id.foldLayout)
        totalVisitorPrompt = view?.findViewById(R.id.tv_total_visitor_prompt)
        visitorList = view?.findViewById(R.id.fl_visitor_list)
        visitorList?.adapter = visitorAdapter
        // Load-more is turned off when the first page does not fill the screen.
        visitorAdapter.disableLoadMoreIfNotFullPage(visitorList)
        visitorPrompt = view?.findViewById(R.id.tv_visitor_prompt)
        noVisitorPrompt = view?.findViewById(R.id.tv_no_visitor_prompt)
        buyVisitorView = view?.findViewById(R.id.tv_buy_visitor)
        vipVisitorView = view?.findViewById(R.id.tv_vip_visitor)
        visitorNumView = view?.findViewById(R.id.tv_visitor_num)
    }

    override fun setupWidgets() {
        buyVisitorView?.setClickDebouncedDelay(350) {
            StoreActivity.start(mActivity, "item")
        }
        vipVisitorView?.setClickDebouncedDelay(350) {
            MemberActivity.start(mActivity)
        }
        // Each load-more call passes the page size and the current cursor to the presenter's
        // onRoomActionFailed.
        visitorAdapter.setOnLoadMoreListener({
            (presenter as RoomActionView?)?.onRoomActionFailed(pageSize, lastId)
        }, visitorList)
        visitorAdapter.setItemClickDebounced { adapter, view, position ->
            val data = visitorAdapter.getItem(position)
            // Rows whose user id is empty or "0" are not clickable.
            if (null != data && data.user.id.isNotEmpty() && data.user.id != "0") {
                UserDetailLauncher.openFromAppCompat(mActivity, ChatOne(data.user.avatar, data.user.nickname, data.user.id))
            }
        }
    }

    override fun onVisitorCount(index: Int, msg: String?, isSuccess: Boolean) {
        // do nothing
    }

    fun onInvisible() {
        // do nothing
    }

    override fun onVisitorInfo(isSuccess: Boolean, data: VisitorInfo?, msg: String?) {
        if (isSuccess) {
            visitorInfo = data
            data?.let {
                // From here on every branch depends on hasAccess, including later onVisitorList
                // calls.
                hasAccess = it.canView
                gpVisitor?.setVisibleIf(hasAccess)
                gpInaccessible?.setVisibleIf(!hasAccess)
                if (hasAccess) {
                    noVisitorPrompt?.setVisibleIf(false)
                    // 有权限，分页
                    if (!visitorAdapter.isLoading) {
                        visitorAdapter.setNewData(null)
                        (presenter as RoomActionView?)?.onRoomActionFailed(pageSize, lastId)
                    }
                    visitorNumView?.let { view ->
                        SpanUtils.with(view).apply {
                            setFontSize(15, true)
                            append("新访客"); setForegroundColor(0xffb5b5b5.toInt())
                            append(it.newC.toString()); setForegroundColor(0xff40d26d.toInt()); appendSpace(dpToPx(16))
                            append("总访客"); setForegroundColor(0xffb5b5b5.toInt())
                            append(it.total.toString()); setForegroundColor(0xff40d26d.toInt())
                        }.create()
                    }
                    // For example, a total of 15 leaves load-more off, because one page already
                    // holds everything; a total of 16 turns it on.
                    visitorAdapter.setEnableLoadMore(it.total > pageSize)
                } else {
                    // Locked mode with at least one visitor shows the total and today's count
                    // instead of the empty prompt.
                    if (it.total > 0) {
                        // 有一个以上访客，不好看的
                        noVisitorPrompt?.setVisibleIf(false)
                        totalVisitorPrompt?.let { view ->
                            SpanUtils.with(view).apply {
                                setFontSize(16, true)
                                append("你共有"); setForegroundColor(-1)
                                append(it.total.toString()); setForegroundColor(0xff40d26d.toInt())
                                append("个访客"); setForegroundColor(-1)
                            }.create()
                        }
                        visitorPrompt?.let { view ->
                            SpanUtils.with(view).apply {
                                setFontSize(16, true)
                                append("最近有"); setForegroundColor(-1)
                                append(it.today.toString()); setForegroundColor(0xff40d26d.toInt())
                                append("个人来看过你"); setForegroundColor(-1)
                            }.create()
                        }
                        // The buy button gets a 175 dp bottom margin here. The zero-visitor branch
                        // below sets it back to no margin with topToTop = 0.
                        buyVisitorView?.let { view ->
                            view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToBottom = 0
                                startToStart = 0
                                endToEnd = 0
                                topToTop = -1
                                bottomMargin = dpToPx(175)
                            }
                        }
                        (presenter as RoomActionView?)?.onRoomActionFailed(3, null)
                    } else {
                        // 没访客
                        noVisitorPrompt?.setVisibleIf(true)
                        buyVisitorView?.let { view ->
                            view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToBottom = 0
                                startToStart = 0
                                endToEnd = 0
                                topToTop = 0
                                bottomMargin = dpToPx(0)
                            }
                        }
                    }
                }
                // The activity background changes only when access is denied and the fragment is
                // currently visible to the user.
                updateActivityBackground(!hasAccess && userVisibleHint)
            }
        } else {
            // A failed info request only shows the message; the current views and hasAccess stay
            // as they were.
            showToast(msg)
        }
    }

    override fun onVisitorList(isSuccess: Boolean, items: List<Any>) {
        // The cast is unchecked, so items that are not VisitorItemInfo fail later when their
        // fields are read.
        @Suppress("UNCHECKED_CAST") val list = items as MutableList<VisitorItemInfo>
        if (hasAccess) {
            // The cursor is captured before it is updated, so baseline tells a first page (null)
            // from a load-more page.
            val baseline = lastId
            if (isSuccess) {
                // An empty page keeps the previous cursor instead of clearing it.
                lastId = list.lastOrNull()?.id?.toString() ?: lastId
                if (baseline != null) {
                    visitorAdapter.addData(list)
                    // A page shorter than pageSize, for example 8 of 15, ends load-more; a full
                    // page of 15 allows another request.
                    if (list.size < pageSize) {
                        visitorAdapter.loadMoreEnd(true)
                    } else {
                        visitorAdapter.loadMoreComplete()
                    }
                } else {
                    // A first page replaces the adapter contents rather than appending.
                    visitorAdapter.setNewData(list)
                }
            } else {
                if (baseline != null) {
                    visitorAdapter.loadMoreFail()
                } else {
                    // Only a failed first page shows a toast; a failed load-more uses the
                    // adapter's failure state instead.
                    showToast("加载失败，请稍候重试！")
                }
            }
        } else {
            // The fold layout is emptied on each call, so it only ever shows the latest result
            // set.
            foldLayout?.removeAllViews()
            list.forEach {
                val imageView = CircleImageView(mContext).apply {
                    borderWidth = dpToPx(2)
                    borderColor = 0xff1e1e1e.toInt()
                    layoutParams = ViewGroup.LayoutParams(dpToPx(80), dpToPx(80))
                }
                val url = it.user.avatar
                // When the context is no longer alive, the circle is still added but no image is
                // loaded into it.
                if (GlideImageUtils.isContextAlive(mContext)) {
                    GlideApp.with(mContext).load(url).dontAnimate().transform(BlurTransformation()).into(imageView)
                }
                foldLayout?.addFoldItem(imageView, false)
            }
        }
    }

    override fun bindData() {
        // do nothing
    }

    override fun createPresenter(): LifecycleView {
        return VisitorPresenter(this)
    }

    /**
     * 可见时加载数据
     * */
    override fun tryLazyLoad() {
        // Once access is known or info has loaded, nothing is requested again; otherwise
        // onFinished starts the initial load.
        if (hasAccess || visitorInfo != null) {
            // 如果加载完成了，直接显示出来
        } else {
            // 加载数据
            (presenter as RoomActionView).onFinished()
        }
    }
    /**
     * 更新背景图
     */
    fun updateActivityBackground(update: Boolean) {
        // The flag is checked again together with hasAccess, so callers passing true cannot show
        // the locked background while access is granted.
        if (!hasAccess && update) {
            (mActivity as? UserVisitorActivity)?.let {
                if (R.drawable.bg_fangke == 0) {
                    it.contentLayout?.background = null
                } else {
                    it.contentLayout?.setBackgroundResource(R.drawable.bg_fangke)
                }
                it.loadingView?.setVisibleIf(false)
            }
        } else {
            (mActivity as? UserVisitorActivity)?.let {
                // Both branches hide the activity's loading view.
                it.contentLayout?.background = null
                it.loadingView?.setVisibleIf(false)
            }
        }
    }
}
