/*
 * Gift wall screen: a header with the user's level, three counts and a progress bar, above a
 * two-page pager holding a WallGiftAtlasFragment and a WallGiftReceiveFragment, switched by a
 * DslTabLayout. initData binds the views, creates the AppEffectHelper and the pager, and hides the
 * level views until data arrives. initView starts an automatic refresh, and refresh events go to a
 * CallbackRouter built with this activity and code 11. GiftWallInfoPresenter's reply comes back
 * through onWearInfo, which ends the refresh, rebuilds the tabs only when the tab mode changes,
 * restyles the header by level and pushes data into both fragments. The effect helper follows
 * onResume, onPause and releaseResources.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseFragment
import app.base.FragmentListPagerAdapter
import app.base2.LifecycleView
import app.contract.WearView
import app.gift.AppEffectHelper
import app.gift.GiftReceiveCallback
import app.listener.CallbackRouter
import app.model5.GiftWallPost
import app.model5.WallGiftDiffCallback
import app.server.ServerUrls
import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.main.help.NestedViewPager
import com.zenmelin.oao.widget.SimpleProgressBar
import com.zenmelin.wolf.common.protocol.Item
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import usercenter.GiftWallInfoPresenter
import com.angcyo.tablayout.delegate.ViewPager1Delegate

class WallGiftListActivity : TitleBarMVPActivity<GiftWallInfoPresenter>(), WearView, GiftReceiveCallback {

    /**
     * Read from the "user" intent extra and handed to the atlas fragment's arguments.
     */
    var user: SimpleUser? = null

    /**
     * Built in initData; resumed, paused and released along with the activity.
     */
    var helper: AppEffectHelper? = null

    /**
     * The info id from the last successful reply, or 0; it decides whether the rank button is
     * shown and is sent as EXTRA_ID.
     */
    private var giftCount = 0

    private var refreshLayout: SmartRefreshLayout? = null
    private var tabLayout: DslTabLayout? = null
    private var contentPager: NestedViewPager? = null
    private var headContent: View? = null
    private var leaveIcon: ImageView? = null
    private var leaveText: ImageView? = null
    private var highText: TextView? = null
    private var middleText: TextView? = null
    private var lowText: TextView? = null
    private var progressInfoText: TextView? = null
    private var progressBar: SimpleProgressBar? = null
    private var levelCollections: View? = null

    private var atlasFragment: WallGiftAtlasFragment? = null
    private var listFragment: WallGiftReceiveFragment? = null

    /**
     * True until the first info is applied; it is passed as setProgress's last argument, so only
     * the first reply passes true.
     */
    private var firstLoad = true
    /**
     * 0 before any reply, 1 for the single-tab layout and 2 for two tabs; since 0 matches neither,
     * the first successful reply always builds the tabs.
     */
    private var tabMode = 0

    companion object {
        /**
         * Negative levels and Int.MAX_VALUE match no branch and leave the text color unchanged.
         */
        fun setLevelTextColor(view: TextView?, level: Int) {
            if (level == 0) view?.setTextColor(-12165523)
            else if (level == 1) view?.setTextColor(-10338114)
            else if (level == 2) view?.setTextColor(-28888)
            else if (level == 3) view?.setTextColor(-15767041)
            else if (level in 4 until Int.MAX_VALUE) view?.setTextColor(-2669250)
        }

        /**
         * The else branch, for negative levels or Int.MAX_VALUE, passes resource id 0.
         */
        fun setLevelIcon(level: Int, view: ImageView?) {
            view?.setImageResource(
                when (level) {
                    0 -> R.drawable.ic_alats_bd_xg
                    1 -> R.drawable.ic_alats_bd_ry
                    2 -> R.drawable.ic_alats_bd_cc
                    3 -> R.drawable.ic_alats_bd_yh
                    in 4 until Int.MAX_VALUE -> R.drawable.ic_alats_bd_cq
                    else -> 0
                }
            )
        }

        fun setLevelText(view: TextView?, level: Int) {
            view?.text = when (level) {
                0 -> ""
                1 -> ""
                2 -> ""
                3 -> ""
                in 4 until Int.MAX_VALUE -> ""
                else -> ""
            }
        }

        /**
         * Levels 1, 2, and 3 up to Int.MAX_VALUE - 1 pick an image in a big or small variant;
         * every other level clears the drawable. Example: level 5 with isBig false gives
         * ic_alats_h_s_bq.
         */
        fun setLevelImage(level: Int, view: ImageView?, isBig: Boolean) {
            if (view == null) return
            if (level == 1) {
                view.setImageResource(if (isBig) R.drawable.ic_alats_l_b_bq else R.drawable.ic_alats_l_s_bq)
            } else if (level == 2) {
                view.setImageResource(if (isBig) R.drawable.ic_alats_m_b_bq else R.drawable.ic_alats_m_s_bq)
            } else if (level in 3 until Int.MAX_VALUE) {
                view.setImageResource(if (isBig) R.drawable.ic_alats_h_b_bq else R.drawable.ic_alats_h_s_bq)
            } else {
                view.setImageDrawable(null)
            }
        }

        fun setLevelBackground(view: View?, level: Int, isBig: Boolean) {
            if (view == null) return

            // Levels outside 1..3 get the "none" background and return here, so the last branch
            // below only ever sees level 3. Example: level 4 gives bg_atlas_gift_wall_none.
            if (level <= 0 || level >= 4) {
                view.setBackgroundResource(R.drawable.bg_atlas_gift_wall_none)
                return
            }
            if (level == 1) {
                view.setBackgroundResource(if (isBig) R.drawable.ic_alats_l_b_bg else R.drawable.ic_alats_l_s_bg)
            } else if (level == 2) {
                view.setBackgroundResource(if (isBig) R.drawable.ic_alats_m_b_bg else R.drawable.ic_alats_m_s_bg)
            } else if (level in 3 until Int.MAX_VALUE) {
                view.setBackgroundResource(if (isBig) R.drawable.ic_alats_h_b_bg else R.drawable.ic_alats_h_s_bg)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_recent_gift_list

    override fun initData() {
        user = intent.getParcelableExtra("user")
        refreshLayout = findViewById(R.id.swipeRefreshLayout)
        tabLayout = findViewById(R.id.indicatorView)
        contentPager = findViewById(R.id.contentViewPager)
        headContent = findViewById(R.id.head_content)
        leaveIcon = findViewById(R.id.leaveIconView)
        leaveText = findViewById(R.id.leaveTextView)
        highText = findViewById(R.id.highView)
        middleText = findViewById(R.id.middleView)
        lowText = findViewById(R.id.lowView)
        progressInfoText = findViewById(R.id.progressInfoView)
        progressBar = findViewById(R.id.progressView)
        levelCollections = findViewById(R.id.levelCollectionsView)

        val container = findViewById<ViewGroup>(android.R.id.content)
        // The helper is attached to the window's content container and given this activity as its
        // gift listener, whose callbacks here do nothing.
        helper = AppEffectHelper.Builder().build(container).apply {
            registerHandler()
            giftListener = this@WallGiftListActivity
        }

        // The pager has two fixed pages: index 0 is the atlas fragment with the user in its
        // arguments, index 1 the receive list. Both are also kept in fields so onWearInfo can
        // reach their adapters.
        contentPager?.adapter = FragmentListPagerAdapter(
            supportFragmentManager,
            arrayOfNulls<BaseFragment>(2)
                .also { array ->
                    atlasFragment = WallGiftAtlasFragment().also { f ->
                        f.arguments = Bundle().apply { putParcelable("user", user) }
                        array[0] = f
                    }

                    listFragment = WallGiftReceiveFragment().also { f ->
                        f.arguments = Bundle()
                        array[1] = f
                    }
                }
                .toList()
        )

        // Links pager and tabs; the !! throws if the layout has no contentViewPager.
        ViewPager1Delegate.install(contentPager!!, tabLayout)

        // The rank button, start view, level block and progress bar stay hidden until a successful
        // reply shows them.
        titleBar?.setEndMinorViewVisibility(View.GONE)
        titleBar?.setStartViewVisibility(View.GONE)
        levelCollections?.visibility = View.GONE
        progressBar?.visibility = View.GONE
    }

    override fun initView() {
        // Starts a refresh after a 300 ms delay, so the first load takes the same listener path as
        // a pull to refresh.
        refreshLayout?.autoRefresh(300)
    }

    override fun initListener() {
        refreshLayout?.setOnRefreshListener(CallbackRouter(this, 11))
        titleBar?.setEndPrimaryViewClickListener {
            // Opens the gift wall web page built from the agent URL, with an empty title.
            val url = ServerUrls.buildAgentUrl("gift/giftwall.html")
            SimpleWebActivity.start(this, "", url)
        }
        titleBar?.setEndMinorViewClickListener {
            // This button is visible only when giftCount is above 0.
            val intent = Intent(this, WallGiftAtlasRankActivity::class.java)
                .putExtra("EXTRA_ID", giftCount)
            startActivity(intent)
        }
    }

    override fun onWearRequest(type: String?, enabled: Boolean, force: Boolean, tag: String?) {
    }

    override fun onWearInfo(success: Boolean, post: GiftWallPost?, errorMsg: String?) {
        // The refresh indicator is stopped on failure as well as on success.
        refreshLayout?.finishRefresh(true)
        if (success) {
            val info = post?.info
            giftCount = info?.id ?: 0
            titleBar?.setStartViewVisibility(View.VISIBLE)
            titleBar?.setEndMinorViewVisibility(if (giftCount <= 0) View.GONE else View.VISIBLE)
            levelCollections?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE

            tabLayout?.let { tabLayout ->
                val hasDate = info != null && info.id != 0
                val mode = if (hasDate) 2 else 1

                val endDate = info?.endDate
                // The badge goes on tab 0 whenever endDate is non-empty, before any rebuild below.
                if (!endDate.isNullOrEmpty()) {
                    tabLayout.updateTabBadge(0, "(${endDate}")
                }

                // If two tabs already exist, the first tab's text is refreshed in place; a rebuild
                // below sets the same text on the new tab.
                if (tabLayout.childCount > 1) {
                    val title1 = tabLayout.getChildAt(0) as? TextView
                    title1?.text = "${info?.issueNum}"
                }

                // Tabs are rebuilt only when the mode changes, so refreshes in the same mode keep
                // the existing tab views and selection.
                if (tabMode != mode) {
                    tabLayout.removeAllViews()

                    if (hasDate) {
                        val tab1 = TextView(this)
                        tab1.text = "${info?.issueNum}"
                        tab1.gravity = Gravity.CENTER
                        tabLayout.addView(tab1)
                    }

                    val tab2 = TextView(this).apply {
                        text = ""
                        gravity = Gravity.CENTER
                    }
                    tabLayout.addView(tab2)

                    // One tab but two pages: swiping is turned off, the badge, selector and
                    // indicator are hidden, and the pager jumps without animation to page 1, the
                    // receive list.
                    if (!hasDate) {
                        contentPager?.noScroll = true
                        tabLayout.setDrawBadge(false)

                        tabLayout.setItemIsEquWidth(false)
                        tabLayout.setItemAutoEquWidth(false)

                        tabLayout.setItemEnableSelector(false)
                        tabLayout.setDrawIndicator(false)
                        tabLayout.requestLayout()

                        contentPager?.setCurrentItem(1, false)
                    } else {
                        contentPager?.noScroll = false
                        tabLayout.setItemEnableSelector(true)
                        tabLayout.setItemAutoEquWidth(true)
                        tabLayout.setDrawBadge(true)

                        tabLayout.setItemIsEquWidth(true)
                        tabLayout.setDrawIndicator(true)
                        tabLayout.requestLayout()

                        // With two tabs the selection is synced to the page the pager is already
                        // showing.
                        tabLayout.setCurrentItem(contentPager?.currentItem ?: 0, true, false)
                    }

                    tabMode = mode
                }
            }

            info?.let { info ->
                val level = info.level
                headContent?.setBackgroundResource(
                    when (level) {
                        0 -> R.drawable.ic_alats_hd_bg_xg
                        1 -> R.drawable.ic_alats_hd_bg_ry
                        2 -> R.drawable.ic_alats_hd_bg_cc
                        3 -> R.drawable.ic_alats_hd_bg_yh
                        in 4 until Int.MAX_VALUE -> R.drawable.ic_alats_hd_bg_cq
                        else -> 0
                    }
                )
                leaveIcon?.setImageResource(
                    when (level) {
                        0 -> R.drawable.ic_alats_hd_ic_xg
                        1 -> R.drawable.ic_alats_hd_ic_ry
                        2 -> R.drawable.ic_alats_hd_ic_cc
                        3 -> R.drawable.ic_alats_hd_ic_yh
                        in 4 until Int.MAX_VALUE -> R.drawable.ic_alats_hd_ic_cq
                        else -> 0
                    }
                )

                leaveText?.setImageResource(
                    when (level) {
                        0 -> R.drawable.ic_alats_hd_txt_xg
                        1 -> R.drawable.ic_alats_hd_txt_ry
                        2 -> R.drawable.ic_alats_hd_txt_cc
                        3 -> R.drawable.ic_alats_hd_txt_yh
                        in 4 until Int.MAX_VALUE -> R.drawable.ic_alats_hd_txt_cq
                        else -> 0
                    }
                )

                setLevelTextColor(highText, level)
                setLevelTextColor(middleText, level)
                setLevelTextColor(lowText, level)
                setLevelTextColor(progressInfoText, level)

                val colorArray = when (level) {
                    0 -> intArrayOf(-7749446, -11760251)
                    1 -> intArrayOf(-9401345, -10336834)
                    2 -> intArrayOf(-1138128, -35328)
                    3 -> intArrayOf(-12472065, -16755457)
                    in 4 until Int.MAX_VALUE -> intArrayOf(-294538, -3264984)
                    else -> null
                }
                // The gradient is replaced only when the level matched a branch, then redrawn.
                colorArray?.let { colors ->
                    progressBar?.apply {
                        gradientColors = colors
                        invalidate()
                    }
                }

                highText?.text = info.high.toString()
                middleText?.text = info.middle.toString()
                lowText?.text = info.low.toString()
                // Example: score 30 and levelUp 100 show "30/100".
                progressInfoText?.text = "${info.score}/${info.levelUp}"
                // Only the first applied info passes true here, because firstLoad is cleared just
                // after.
                progressBar?.setProgress(200, info.score, info.levelUp, firstLoad)

                firstLoad = false
            }

            listFragment?.apply {
                // The receive fragment gets the recent list; a successful reply with a null post
                // passes null.
                adapter?.setNewData(post?.recent)
            }

            atlasFragment?.let { atlasFragment ->
                atlasFragment.adapter?.setNewDiffData(WallGiftDiffCallback(post?.info?.wallItems?.toMutableList()))
            }

        } else {
            // On failure only the message is shown; the header, tabs and lists keep their previous
            // state.
            showToast(errorMsg)
        }
    }

    override fun createPresenter(): GiftWallInfoPresenter = GiftWallInfoPresenter(this)

    override fun onResume() {
        super.onResume()
        // The helper resumes after the activity has resumed.
        helper?.resume()
    }

    override fun onPause() {
        // The helper pauses before the activity's own pause.
        helper?.pause()
        super.onPause()
    }

    override fun onGiftReceived(msg: Item.SGiftReceive) {
    }

    override fun onDone() {
    }

    override fun releaseResources() {
        // The helper is released before the base class releases its resources.
        helper?.release()
        super.releaseResources()
    }
}
