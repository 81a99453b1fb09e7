/*
 * Shows a peak ranking in which the first entry fills a separate header and the remaining entries
 * fill the list adapter. loadData and the previous/next buttons all go through loadPage, which
 * asks the presenter for an activity id's ranking and shows the loading overlay. The reply comes
 * to onEnjoyHisRankLoaded, which hides the overlay, keeps the result in enjoyHisResult, updates
 * the tip and buttons, and passes the items on to onRankTabLoaded. enjoyHisResult is state shared
 * between the handlers: its prev/next ids and texts decide which buttons are enabled and where
 * they lead.
 */
package com.zenmelin.oao.module.rank.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.toNickNameViewFromRankTop
import app.rank.view.RankListView
import app.ui.ViewTintHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.adapter.TopRakingListAdapter
import com.zenmelin.oao.module.rank.result.BaseRankTopInfo
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.ContentLoadingLayout

/**
 * 巅峰排行榜，第一名显示在头部
 */
class WanRankPeakednessFragment : TopRankingListFragment() {

    companion object

    /**
     * Adds an "NO.<rank>" label and a sex icon after the nickname on every row that the base
     * adapter fills.
     */
    class RankListAdapter : TopRakingListAdapter(R.layout.item_top_peakedness_rank) {
        override fun convert(helper: BaseViewHolder, item: BaseRankTopInfo) {
            super.convert(helper, item)
            helper.setText(R.id.numView, "NO.${item.rank}")
            val nickName = helper.getView<NickNameView>(R.id.nick_name)
            // A missing or non-numeric sex falls back to 2; for example "1" gives 1, while null or
            // "x" gives 2.
            val sex = item.sex?.toIntOrNull() ?: 2
            val sexColor = NumberDisplayUtils.getSexIconRes(sex)
            ViewTintHelper.setEndDrawable(nickName.nickText, sexColor, true)
        }
    }

    private var rankAdapter: RankListAdapter? = null

    private var avatarView: ImageView? = null
    private var nickNameView: NickNameView? = null

    private var headerView: View? = null
    private var progressView: View? = null

    private var loadingLayout: ContentLoadingLayout? = null

    private var tipView: TextView? = null
    private var previewButton: ImageView? = null
    private var nextButton: ImageView? = null

    private var enjoyHisResult: EnjoyHisResult? = null


    override fun getLayoutId(): Int = R.layout.fragment_talroto_rank_peakedness

    override fun setupWidgets() {
        super.setupWidgets()
        // The tip shows the target's text straight away, before loading starts; the 350 ms
        // debounce keeps a double tap from firing two requests.
        previewButton?.setClickDebouncedDelay(350L) {
            setTipText(enjoyHisResult?.prevText)
            loadPage(enjoyHisResult?.prevActId)
        }
        nextButton?.setClickDebouncedDelay(350L) {
            setTipText(enjoyHisResult?.nextText)
            loadPage(enjoyHisResult?.nextActId)
        }
        progressView?.setClickDebouncedDelay(350L) { }
        // The overlay's visibility follows the loading layout, so it shows only while a page is
        // loading.
        loadingLayout?.visibleAction = { show ->
            progressView?.setVisibleIf(show)
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        tipView = view.findViewById(R.id.tipView)
        previewButton = view.findViewById(R.id.btnPreview)
        nextButton = view.findViewById(R.id.btnNext)

        progressView = view.findViewById(R.id.progressView)
        loadingLayout = view.findViewById(R.id.progressBar)

        // 头部排行
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_top_peakedness_rank_user, null, false)
        // The header is attached only if createAdapter has already created rankAdapter when this
        // line runs.
        headerView?.let { rankAdapter?.setHeaderView(it) }
        avatarView = headerView?.findViewById(R.id.avatarView)
        nickNameView = headerView?.findViewById(R.id.nameView)

        // An empty tip hides both arrows until the first result arrives.
        setTipText("")
    }

    override fun getPageName(): String = "WanRankPeakednessFragment"

    override fun loadData() {
        loadPage(null)
    }

    override fun createAdapter(): TopRakingListAdapter {
        rankAdapter = RankListAdapter()
        // Keeps the header visible even when the adapter shows its empty view.
        rankAdapter?.setHeaderAndEmpty(true)
        return rankAdapter!!
    }

    /**
     * Worked example: with five items, item 0 fills the header and items 1 to 4 go to the adapter.
     * With one item, only the header shows and the list is cleared. With no items, the header is
     * hidden and the parent class handles the empty list.
     */
    override fun updateData(data: List<BaseRankTopInfo>) {
        if (data.isNotEmpty()) {
            val headerData = data.first()
            headerView?.setVisibleIf(true)
            GlideImageUtils.loadImage(context, headerData.avatar, avatarView)
            nickNameView?.setNick(headerData.toNickNameViewFromRankTop())
            nickNameView?.let {
                val sex = NumberDisplayUtils.getSexIconRes(headerData.sex?.toIntOrNull() ?: 2)
                ViewTintHelper.setEndDrawable(it.nickText, sex, true)
            }
            // The listener is registered again on each update, so a tap opens the current
            // first-place user.
            avatarView?.setClickDebouncedDelay(350L) {
                UserDetailLauncher.openFromActivity(requireActivity(), ChatOne(headerData.avatar, headerData.nickname, headerData.uid))
            }
            if (data.size > 1) {
                rankAdapter?.setNewData(data.subList(1, data.size))
            } else {
                rankAdapter?.setNewData(null)
            }
        } else {
            headerView?.setVisibleIf(false)
            super.updateData(data)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTipText(string: String?) {
        // Whether a button is enabled depends on whether the stored result has that id, not on the
        // text passed in; whether it is visible depends only on that text.
        if (enjoyHisResult?.prevActId == null) {
            previewButton?.setImageResource(R.drawable.icon_zuo_h)
            previewButton?.isEnabled = false
        } else {
            previewButton?.setImageResource(R.drawable.icon_zuo)
            previewButton?.isEnabled = true
        }
        if (enjoyHisResult?.nextActId == null) {
            nextButton?.setImageResource(R.drawable.icon_zuo_h)
            nextButton?.isEnabled = false
        } else {
            nextButton?.setImageResource(R.drawable.icon_zuo)
            nextButton?.isEnabled = true
        }
        tipView?.text = string
        // A null or empty string hides both arrows, even when ids exist.
        val isBarVisible = !string.isNullOrEmpty()
        previewButton?.setVisibleIf(isBarVisible)
        nextButton?.setVisibleIf(isBarVisible)
    }

    private fun loadPage(actId: Int?) {
        val listView = presenter as RankListView?
        listView?.showRankCount(actId)
        loadingLayout?.show()
    }

    /**
     * The overlay is hidden before anything else. A result replaces the stored one only on refresh
     * and when it is non-null; otherwise the old prev/next targets stay. A null result passes an
     * empty list on.
     */
    override fun onEnjoyHisRankLoaded(refresh: Boolean, result: EnjoyHisResult?, tab: String?) {
        loadingLayout?.hide()
        if (refresh && result != null) {
            enjoyHisResult = result
        }
        setTipText(enjoyHisResult?.currText)
        onRankTabLoaded(tab, refresh, result?.items ?: listOf<Any?>())
    }

}
