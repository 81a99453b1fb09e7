/*
 * Runs the island lobby: a collapsing header with notice, question-bank, search and create
 * buttons, a tab indicator, and a ViewPager of room-list fragments with one page per tag. initView
 * creates the navigator, binds indicator and pager, subscribes to the notice red point and asks
 * the presenter to filter tags; the presenter answers through showTags, which builds the tab
 * adapter and pager pages. The title bar carries copies of the notice and bank buttons that react
 * only once its end view is mostly opaque. Floating windows are hidden on pause and reattached on
 * resume, and releaseResources removes the listeners added in initView and initListener.
 */
package com.zenmelin.oao.module.game.story.island

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.game.story.island.helper.IslandEnterAnimHelper
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundBackNavigatorAdapter
import com.torreria.uix.UIBadgeLayout
import com.torreria.uix.UITextView
import app.island2.StartGameManager
import app.dialog5.SearchRoomDialog
import floatwindow.FloatWindowManager
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.island3.AcceptAllTagFilter
import app.island3.IslandMainPresenter
import app.island3.IslandTagFilterView
import app.island3.IslandPresenterView
import app.listener.AppBarOffsetListener
import app.listener.RoomNoReportAction
import app.base2.LifecycleView
import app.tabs.IndicatorConfig
import net.lucode.hackware.magicindicator.MagicIndicator
import app.common.RedPointManager
import app.base.FragmentListPagerAdapter
import app.live.auction.ViewActionTask
import app.util2.LogUtils

class IslandMainActivity : TitleBarMVPActivity<LifecycleView>(), IslandTagFilterView {

    companion object {}

    @JvmField var titleContentLayout: ViewGroup? = null
    private var appBarLayout: AppBarLayout? = null
    @JvmField var subTitleText: View? = null
    @JvmField var titleText: View? = null
    @JvmField var noticeButton: UIBadgeLayout? = null
    @JvmField var bankButton: UIBadgeLayout? = null
    private var searchButton: View? = null
    private var indicatorLayout: MagicIndicator? = null
    private var viewPager: ViewPager? = null
    private var titleNoticeButton: UIBadgeLayout? = null
    private var titleBankButton: View? = null
    var navigator: CommonNavigator? = null
    private var createButton: View? = null
    /**
     * Kept as one instance so releaseResources can remove the same listener that initListener
     * added.
     */
    private val offsetListener = AppBarOffsetListener(this, 0)

    override fun getLayoutId() = R.layout.activity_island_main

    override fun resolveBloodState() = -2

    override fun initData() {
        // Built with the activity before any view is looked up, and the instance is not kept.
        IslandEnterAnimHelper(this)
        titleContentLayout = findViewById(R.id.title_content_layout)
        appBarLayout = findViewById(R.id.appBarLayout)
        subTitleText = findViewById(R.id.sub_title_text)
        titleText = findViewById(R.id.title)
        noticeButton = findViewById(R.id.btn_notice)
        bankButton = findViewById(R.id.btn_bank)
        searchButton = findViewById(R.id.btn_search)
        indicatorLayout = findViewById(R.id.indicatorLayout)
        viewPager = findViewById(R.id.viewPager)
        createButton = findViewById(R.id.btn_create)
        titleNoticeButton = getTitleBar()?.endView?.findViewById(R.id.btn_island_notice)
        titleBankButton = getTitleBar()?.endView?.findViewById(R.id.btn_island_bank)
        // Title text and end view start fully transparent with the text's alpha animation turned
        // off; the title-bar click handlers read this end-view alpha.
        val titleView = getTitleBar()?.titleView
        (titleView as? UITextView)?.alphaAnimEnable = false
        titleView?.alpha = 0f
        getTitleBar()?.endView?.alpha = 0f
    }

    override fun showTags(tags: MutableList<IslandTagManager.Tag>) {
        LogUtils.debugFormat("IslandMain", "TagSize:${tags.size}")
        val pager = viewPager ?: return
        // The all-tag goes in at index 1 only when there are at least two tags, for example [A, B]
        // becomes [A, all, B]; a single tag stays alone. This modifies the caller's list.
        if (tags.size > 1) {
            tags.add(1, IslandTagManager.allTag)
        }
        // Titles are mapped after extraTag is added, so each page has its tab. A null navigator
        // skips the adapter setup.
        navigator?.let { nav ->
            val titles = tags.map { it.name }.toMutableList()
            val config = IndicatorConfig(pager, titles)
            config.textSize = 15f
            config.minScale = 1f
            config.padding = 30
            config.lineColors = intArrayOf(-11021189)
            config.selectedColor = -1
            config.normalColor = -16369890
            nav.adapter = RoundBackNavigatorAdapter(config)
        }
        // Called even when navigator is still null.
        indicatorLayout?.setNavigator(navigator)
        // Without any tag the pager still shows one untagged page
        val fragments: List<Fragment> = if (tags.size > 0) {
            tags.map { IslandRoomListFragment.newInstance(it.id, it.gameType) }
        } else {
            listOf(IslandRoomListFragment.newInstance(null, null))
        }
        viewPager?.adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        // Setting the limit to the page count keeps every page alive once created; for four pages
        // the limit is four.
        viewPager?.offscreenPageLimit = fragments.size
    }

    override fun showSearchResults(items: ArrayList<*>?, tags: List<BannerResponse.Banner>?, isHotSearch: Boolean) {}

    override fun onBackPressed() {
        // StartGameManager gets the first chance to consume back. The activity closes only if it
        // declines.
        if (!StartGameManager.hideIfShowing()) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        // Flags are set and windows hidden before pending views are removed; the list is cleared
        // only after the loop so every pending view is detached first.
        FloatWindowManager.showing = false
        FloatWindowManager.paused = true
        FloatWindowManager.hideAll()
        for (item in FloatWindowManager.pendingItems()) {
            FloatWindowManager.removeView(item.view)
        }
        FloatWindowManager.pendingItems().clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reattaches floating windows after onPause detached them.
        FloatWindowManager.attach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pager fragments are rebuilt from the tags instead of being restored
        outState.remove("android:support:fragments")
    }

    override fun initView() {
        // Created before the tags arrive so showTags can attach its adapter; the task is posted to
        // run after the navigator is handled by its message queue.
        navigator = CommonNavigator(this).also { it.post(ViewActionTask(this, 13)) }
        ViewPagerHelper.bind(indicatorLayout, viewPager)
        // Both badge copies show when the count is positive or new items exist; count 0 with
        // hasNew true still shows them.
        RedPointManager.addListener("root.home.island.notify") { _: String, count: Int, hasNew: Boolean ->
            noticeButton?.badgeHelper?.setVisible(count > 0 || hasNew)
            titleNoticeButton?.badgeHelper?.setVisible(count > 0 || hasNew)
        }
        (getPresenter() as IslandPresenterView?)?.filterTags(AcceptAllTagFilter)
    }

    override fun initListener() {
        appBarLayout?.addOnOffsetChangedListener(offsetListener)
        titleNoticeButton?.setClickDebouncedDelay(350L) {
            // A null title bar counts as alpha 0, so the click is ignored until the end view
            // reaches 0.8 opacity.
            val alpha = getTitleBar()?.endView?.alpha ?: 0f
            if (alpha >= 0.8f) {
                startActivity(Intent(this, IslandMessageActivity::class.java))
            }
        }
        titleBankButton?.setClickDebouncedDelay(350L) {
            val alpha = getTitleBar()?.endView?.alpha ?: 0f
            if (alpha >= 0.8) {
                startActivity(Intent(this, IslandQuestionListActivity::class.java))
            }
        }
        noticeButton?.setClickDebouncedDelay(350L) {
            startActivity(Intent(this, IslandMessageActivity::class.java))
        }
        bankButton?.setClickDebouncedDelay(350L) {
            startActivity(Intent(this, IslandQuestionListActivity::class.java))
        }
        searchButton?.setClickDebouncedDelay(350L) {
            val dialog = SearchRoomDialog(this, null, null, 0)
            dialog.showDialog()
            // Assigned after the dialog is shown; a submitted room number is forwarded to
            // RoomNoReportAction.
            dialog.onRoomSubmit = { _, roomNo -> RoomNoReportAction.INSTANCE(roomNo) }
        }
        createButton?.setClickDebouncedDelay(350L) {
            // Opens the island mode selector with "main" as its source argument.
            StartGameManager.showIslandModeSelector(this, "main", null)
        }
    }

    override fun createPresenter(): LifecycleView = IslandMainPresenter(this)

    override fun releaseResources() {
        // Removes the red-point and offset listeners before the base release.
        RedPointManager.removeListeners("root.home.island.notify")
        appBarLayout?.removeOnOffsetChangedListener(offsetListener)
        super.releaseResources()
    }
}
