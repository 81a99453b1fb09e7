/*
 * Runs the island game home screen: a head banner, a tab strip of tags, a ViewPager of room-list
 * pages, and search and create buttons. The presenter from createPresenter sends data back through
 * showSearchResults, which fills the banner and stores banners, and through showTags, which
 * rebuilds the tabs and the pager pages. Refreshing the current page goes through
 * prepareCurrentPage and refreshCurrentPage. These run when a page is selected, from
 * onPrepareRefresh, and from run. The network observer is added in setupWidgets and removed in
 * onDestroyView. lastPauseTime is set in onPause and read in onPrepareRefresh, so a return from a
 * game page can skip one list refresh.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.ktx.dpToPx
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.BaseListFragment
import app.base.FragmentListPagerAdapter
import app.base.MvpFragment
import app.base2.LifecycleView
import app.click2.SimpleCallback
import app.dialog5.RoomSearchDialog
import app.island2.StartGameManager
import app.island3.AcceptAllTagFilter
import app.island3.IslandPresenterView
import app.island3.IslandMainPresenter
import app.island3.IslandTagFilterView
import app.listener.CallbackRouter
import app.listener.RoomNoReportAction
import app.live.auction.ViewActionTask
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import app.ui.banner.BannerImageLoader
import app.util2.LogUtils
import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.wolf.common.monitor.NetworkMonitor
import com.zenmelin.wolf.common.monitor.NetworkObserver
import com.youth.banner.Banner

class IslandMainFragment : MvpFragment<IslandPresenterView>(), IslandTagFilterView, SimpleCallback {

    /**
     * Uptime in ms of the last onPause. onPrepareRefresh sets it back to 0 after it reads it.
     */
    private var lastPauseTime = 0L

    private val networkObserver: NetworkObserver = object : NetworkObserver() {
        override fun onNetworkChanged(info: NetworkObserver.NetworkState?) {
            // Reloads only when the network is usable and no banners are stored yet, so a
            // reconnect after a good load does nothing.
            if (info?.available == true && banners.isNullOrEmpty()) {
                presenter?.refreshList()
            }
        }
    }

    override fun setupWidgets() {
        // Taps within 350 ms of the last one are dropped, so one tap opens only one dialog.
        searchButton?.setClickDebouncedDelay(350L) {
            val searchDialog = RoomSearchDialog(activity)
            searchDialog.show()
            searchDialog.onSearch = RoomNoReportAction.INSTANCE
        }
        createButton?.setClickDebouncedDelay(350L) {
            StartGameManager.showIslandModeSelector(activity, "main", null)
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Selecting a page refreshes it at once, unless its list is already refreshing.
                refreshCurrentPage()
            }
        })
        headBanner?.setOnBannerListener(CallbackRouter(this, 0))

        // If NetworkMonitor is not initialised, the exception is printed and the fragment runs
        // without the reconnect reload.
        try {
            NetworkMonitor.getInstance().apply {
                requireInitialised()
                notifier.addObserver(networkObserver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews(rootView: View?) {
        headBanner = rootView?.findViewById(R.id.head_banner)
        tabLayout = rootView?.findViewById(R.id.tabLayout)
        viewPager = rootView?.findViewById(R.id.viewPager)

        searchButton = rootView?.findViewById(R.id.btn_search)
        createButton = rootView?.findViewById(R.id.btn_create)

        tabLayout?.post(ViewActionTask(this, 14))

        // viewPager!! throws if the layout has no R.id.viewPager. The delegate keeps the selected
        // tab and the pager position in step.
        ViewPager1Delegate.install(viewPager!!, tabLayout)

        headBanner?.setImageLoader(BannerImageLoader(8))
    }

    override fun bindData() {}

    override fun getLayoutId(): Int = R.layout.fragment_island_main

    override fun getPageName(): String = "IslandMainFragment"

    override fun createPresenter(): IslandPresenterView {
        return IslandMainPresenter(this)
    }

    /**
     * advs replaces the banner contents only on a refresh. The banner is hidden whenever advs is
     * null or empty. banners is stored in every case, so a null or empty list lets the network
     * observer and onPrepareRefresh reload later.
     */
    override fun showSearchResults(advs: ArrayList<*>?, banners: List<BannerResponse.Banner>?, isRefresh: Boolean) {
        if (isRefresh && advs != null) {
            headBanner?.update(advs)
        }
        headBanner?.setVisibleIf(!advs.isNullOrEmpty())
        this.banners = banners
    }

    override fun showTags(tags: MutableList<IslandTagManager.Tag>) {
        LogUtils.debugFormat("IslandMain", "TagSize:${tags.size}")
        tabLayout?.removeAllViews()

        // With two or more tags, allTag goes in at index 1: [A, B] becomes [A, all, B]. An empty
        // list gets chatPairTag so one page exists. A single tag is left as it is.
        if (tags.size > 1) {
            tags.add(1, IslandTagManager.allTag)
        } else if (tags.isEmpty()) {
            tags.add(IslandTagManager.chatPairTag)
        }

        tags.forEach {
            val tagView = TextView(requireContext()).apply {
                setPadding(dpToPx(12), dpToPx(3), dpToPx(12), dpToPx(3))
                text = it.name
                gravity = Gravity.CENTER
            }
            tabLayout?.addView(tagView)
        }

        val fragments = tags.map { IslandRoomListFragment.newInstance(it.id, it.gameType) }
        // The first call creates the adapter. Later calls swap its fragment list and notify, so
        // the pager keeps the same adapter.
        if ((pagerAdapter?.count ?: 0) == 0) {
            viewPager?.adapter = FragmentListPagerAdapter(childFragmentManager, fragments).also {
                pagerAdapter = it
            }
        } else  {
            pagerAdapter?.apply {
                this.fragments = fragments
                notifyDataSetChanged()
            }
        }
        // Keeps every page alive offscreen: three tags give a limit of 3.
        viewPager?.offscreenPageLimit = pagerAdapter?.count ?: 1

        // 默认显示第一个标签
        viewPager?.currentItem = 0
    }

    override fun onPrepareRefresh() {
        // skip the list refresh if a game page was left within the last three minutes
        if (ActivityStack.getInstance().run {
                val exitSourceInGlobal = this.flagTabActivity
                this.flagTabActivity = false
                exitSourceInGlobal && SystemClock.uptimeMillis() - lastPauseTime <= 180 * 1000L
            }) {
            LogUtils.debugFormat("HomeFragment", "之前有游戏页面的退出，所以忽略游戏列表刷新")
        } else {
            prepareCurrentPage()
            refreshCurrentPage()
            LogUtils.debugFormat("HomeFragment", "刷新游戏列表")
        }

        lastPauseTime = 0L

        // Tags are filtered on every call, even when the list refresh above was skipped.
        presenter?.filterTags(AcceptAllTagFilter)

        // Reloads from the presenter only while no banners have been stored.
        if (banners.isNullOrEmpty()) {
            presenter?.refreshList()
        }
    }

    /**
     * 当前页激活刷新
     */
    fun refreshCurrentPage() {
        // A null current item falls back to page 0. refreshData runs only when the page is a
        // BaseListFragment, has a refreshLayout, and it is not refreshing.
        val position = viewPager?.currentItem
        (pagerAdapter?.getItem(position ?: 0) as? BaseListFragment<*, *, *>)?.let { list ->
            list.refreshLayout?.takeUnless { it.isRefreshing }?.run {
                list.refreshData()
            }
        }
    }

    /**
     * 当前页激活刷新(到顶部)
     */
    fun prepareCurrentPage() {
        // Uses the same page lookup as refreshCurrentPage. Pages that are not a BaseListFragment
        // are not scrolled.
        val position = viewPager?.currentItem
        (pagerAdapter?.getItem(position ?: 0) as? BaseListFragment<*, *, *>)?.run {
            scrollToTop()
        }
    }

    /**
     * Scrolls the current page to the top first, so the refresh that follows shows the start of
     * the list.
     */
    override fun run() {
        prepareCurrentPage()
        refreshCurrentPage()
    }

    override fun onDestroyView() {
        // Removes the observer added in setupWidgets so it does not outlive the view. Any failure
        // is only printed.
        try {
            NetworkMonitor.getInstance().apply {
                requireInitialised()
                notifier.deleteObserver(networkObserver)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Uptime is used here as in onPrepareRefresh, so changes to the wall clock do not move the
        // three-minute window.
        lastPauseTime = SystemClock.uptimeMillis()
        super.onPause()
    }

    // region View
    private var headBanner: Banner? = null
    var tabLayout: DslTabLayout? = null
    private var viewPager: ViewPager? = null
    private var searchButton: View? = null
    private var createButton: View? = null
    // endregion

    private var pagerAdapter: FragmentListPagerAdapter? = null

    // 轮播banner
    var banners: List<BannerResponse.Banner>? = null
}
