/*
 * Shows the church tab: wedding invites grouped under date headers, plus a strip for the top
 * limited relation pair. Pull-to-refresh asks WeddingChurchPresenter for both, and the presenter
 * answers through showInviteList, showTopLimit and showInviteDetail, which fill the adapter, fill
 * the strip or open the invite page. Views and the adapter are nullable fields set in initViews,
 * and later uses go through safe calls, so a view absent from the layout is skipped.
 */
package com.zenmelin.oao.module.wedding.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MvpFragment
import app.guide2.AnswerOrBookingClickListener
import app.wedding.WeddingBookingSection
import app.wedding.view.WeddingInviteView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ChurchTopLimitRelationRst
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.ui.RelationRankListActivity
import com.zenmelin.oao.module.relationship.ui.RelationshipActivity
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.adapter.WeddingBookingListAdapter
import com.zenmelin.oao.module.wedding.data.WeddingBookingItemInfo
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import app.link.LinkHandler
import com.zenmelin.oao.util.StateHolder
import app.util2.TimeUtils
import com.zenmelin.oao.widget.UIRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.util2.DateFormatUtils
import oao.request.callback.WeddingChurchPresenter

class ChurchFragment : MvpFragment<WeddingChurchPresenter>(), WeddingInviteView {
    private var bookingButton: View? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var bookingList: UIRecyclerView? = null
    private var limitRelationLayout: ChurchLimitRelationLayout? = null
    private var moreRelationView: ViewGroup? = null

    private var bookingAdapter: WeddingBookingListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_church
    }

    override fun getPageName() = "ChurchFragment"

    override fun createPresenter(): WeddingChurchPresenter {
        return WeddingChurchPresenter(this)
    }

    override fun initViews(view: View?) {
        bookingButton = view?.findViewById(R.id.wedding_btn)
        refreshLayout = view?.findViewById(R.id.refreshLayout)
        bookingList = view?.findViewById(R.id.wedding_list)
        limitRelationLayout = view?.findViewById(R.id.limitRelationLayout)
        moreRelationView = view?.findViewById(R.id.moreRelationView)
        bookingList?.setEmptyText("今日暂无举办的婚礼~")
        bookingList?.setEmptyMarginTop(220)
        bookingAdapter = WeddingBookingListAdapter()
        bookingList?.setLayoutManager(LinearLayoutManager(mContext))
        bookingList?.setAdapter(bookingAdapter)
        bookingAdapter?.run {
            // Avatar taps inside a row go to the handler below, keyed by view id; whole-row taps
            // go to AnswerOrBookingClickListener.
            setChildClickDebounced(BookingAvatarClickHandler(this, this@ChurchFragment))
            setOnItemClickListener(AnswerOrBookingClickListener(this, this@ChurchFragment, 1))
        }
        moreRelationView?.let {
            it.setClickDebouncedDelay(350L) {
                requireContext().apply {
                    startActivity(Intent(this, RelationshipActivity::class.java))
                }
            }
        }
    }

    override fun onPrepareRefresh() {
        refreshLayout?.run {
            // True when the adapter, its data or the list is null or empty, so an empty tab starts
            // a refresh while one holding rows, e.g. three invites, is left alone; a refresh
            // already running is not restarted.
            if (!isRefreshing && bookingAdapter?.data?.isEmpty() != false) {
                autoRefresh()
            }
        }
    }

    override fun bindData() {}

    override fun setupWidgets() {
        bookingButton?.setClickDebouncedDelay(350L) {
            requireContext().apply {
                WeddingReadyActivity.Launcher.start(this)
            }
        }
        // Pull-to-refresh reloads the whole invite list and the relation strip's top pair.
        refreshLayout?.setOnRefreshListener {
            presenter.getWeddingInviteList()
            presenter.getLastDayTopLimitRelation()
        }
        // The boolean says which part was tapped: true opens the relation rank list, false opens a
        // link through the activity on top of ActivityStack, and nothing happens if there is none.
        limitRelationLayout?.setContentClick {
            if (it) {
                requireContext().apply {
                    startActivity(Intent(this, RelationRankListActivity::class.java))
                }
            } else {
                ActivityStack.getInstance().topBaseActivity?.let { activity ->
                    StateHolder().apply {
                        subtitle = "HGD"
                    }.let { holder ->
                        LinkHandler.openLink(activity, holder)
                    }
                }
            }
        }
    }

    override fun showInviteList(message: String?, success: Boolean, invites: ArrayList<WeddingBookingItemInfo>?) {
        // Finished before the result is checked, so the indicator stops on failure as well.
        refreshLayout?.finishRefresh(true)
        if (success) {

            var sections: ArrayList<WeddingBookingSection>? = null
            if (invites != null) {
                // LinkedHashMap keeps groups in the order of each label's first appearance and
                // merges same-label invites even when they are apart. Example: [today A, other day
                // B, today C] gives today: A, C, then other day: B.
                val map = LinkedHashMap<String, MutableList<WeddingBookingItemInfo>>()
                for (invite in invites) {
                    val name = if (TimeUtils.isToday(invite.ts)) {
                        "今日举办的婚礼"
                    } else {
                        DateFormatUtils.format(invite.ts, "MM月dd日").plus("婚礼")
                    }
                    map.getOrPut(name){ mutableListOf() }.add(invite)
                }
                sections = arrayListOf<WeddingBookingSection>()
                // Each group becomes a header section with the label followed by one section per
                // invite, so the example becomes [header today, A, C, header other day, B].
                map.forEach {  (k, v) ->
                    val s = arrayListOf<WeddingBookingSection>()
                    s.add(WeddingBookingSection(true, k))
                    s.addAll(v.map { WeddingBookingSection(it) })
                    sections.addAll(s)
                }
            }
            // A null invites list leaves sections null and passes that to the adapter; an empty
            // list passes an empty one.
            bookingAdapter?.setNewData(sections)
        } else {
            showToast(message)
        }
    }

    override fun showInviteDetail(success: Boolean, detailResult: WeddingInviteDetailResult?, message: String?) {
        // The dialog is dismissed whatever the outcome; only success with a non-null wedId opens
        // the invite page, and a failure shows nothing.
        dismissDialog()
        if (success) {
            detailResult?.let { result ->
                result.wedId?.let {
                    requireContext().apply {
                        WeddingInviteActivity.Launcher.start(this@apply, it)
                    }
                }
            }
        }
    }

    override fun showTopLimit(success: Boolean, rst: ChurchTopLimitRelationRst?) {
        if (success) {
            // Any exception while filling the strip is printed and swallowed, leaving the strip as
            // it was.
            try {
                limitRelationLayout?.setLimitRelationValue(rst)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 点击左右头像进入对应用户详情
     */
    class BookingAvatarClickHandler(
        private val bookingAdapter: WeddingBookingListAdapter,
        private val fragment: ChurchFragment
    ) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {
        override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The row comes from the adapter given to the constructor, not the one passed in;
            // left_avatar uses the pair's u1 and right_avatar u2, and a null item or payload
            // starts the profile page with null avatar, nickname and id.
            val item = bookingAdapter.getItem(position)
            when (view.id) {
                R.id.left_avatar -> {
                    fragment.requireContext().apply {
                        val user = item?.t?.u1
                        UserDetailActivityV2.Launcher.start(this@apply, ChatOne(user?.avatar, user?.nickname, user?.id))
                    }
                }
                R.id.right_avatar -> {
                    fragment.requireContext().apply {
                        val user = item?.t?.u2
                        UserDetailActivityV2.Launcher.start(this@apply, ChatOne(user?.avatar, user?.nickname, user?.id))
                    }
                }
            }
        }
    }

    companion object
}
