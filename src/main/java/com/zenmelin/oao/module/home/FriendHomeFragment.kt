/*
 * Hosts three relation lists in a ViewPager under a DslTabLayout and ties them to one shared
 * SmartRefreshLayout. A pull or an auto refresh goes to run(), which refreshes whichever list page
 * is current, and finishRefreshing closes the spinner. The new-follower count lives in
 * FollowCountCache and a stored preference. Selecting the third tab, or an onRefresh callback from
 * the following page, zeroes both and redraws the badge, and a FollowEvent handler redraws it too.
 * setupWidgets only has an effect once initViews has filled viewPager and refreshLayout, since
 * both are reached through safe calls.
 */
package com.zenmelin.oao.module.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.AnswerNewStateResult
import com.zenmelin.oao.http.result.InviteNewFlagResult
import com.zenmelin.oao.manager.FollowCountCache
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserSession
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.base.BaseListFragment
import app.base.FragmentListPagerAdapter
import app.base.MvpLazyFragment
import app.click2.SimpleCallback
import app.chat.callback2.NewFlagView
import app.event2.FollowEvent
import app.event2.FollowRefreshEvent
import app.callback.ActivityCallback
import app.base2.LifecycleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.home.presenter.NewsPresenter
import com.angcyo.tablayout.delegate.ViewPager1Delegate

class FriendHomeFragment : MvpLazyFragment<LifecycleView>(), NewFlagView, View.OnClickListener, FriendFollowingFragment.RefreshListener, SimpleCallback, ActivityCallback {

    @JvmField var viewPager: ViewPager? = null
    @JvmField var pagerAdapter: FragmentListPagerAdapter? = null

    private var refreshLayout: SmartRefreshLayout? = null
    private var tabLayout: DslTabLayout? = null

    override fun setupWidgets() {
        // Switching pages auto-refreshes a list page whose loaded data is empty, for example the
        // first visit to a page with no rows yet; a null adapter or null data skips this.
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val fragment = pagerAdapter?.getItem(position)
                if (fragment is BaseListFragment<*, *, *>) {
                    val data = fragment.adapter?.data
                    if (data != null && data.isEmpty()) {
                        refreshLayout?.autoRefresh()
                    }
                }
                // Index 2 is the third fragment built in initViews (type 3). Opening it clears the
                // stored and cached new-follow count, redraws the badge and posts
                // FollowRefreshEvent.
                if (position == 2) {
                    ProfileStorageUtil.prefs.putInt(0, "user_new_follow_count")
                    FollowCountCache.followCount = 0
                    refreshNewFlag()
                    EventBus.getDefault().post(FollowRefreshEvent())
                }
            }
        })
        // Every refresh, whether pulled or started by autoRefresh, runs run() against the page
        // that is current at that moment.
        refreshLayout?.setOnRefreshListener { run() }
    }

    override fun initViews(view: View?) {
        tabLayout = view?.findViewById(R.id.tabLayout)
        viewPager = view?.findViewById(R.id.view_pager)

        // List order fixes the tab indexes: 0 is built with type 2, 1 with type 1 and 2 with type
        // 3, all for the signed-in user's id.
        val fragmentList = listOf<Fragment>(
            FriendSearchFollowingFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", 2)
                    putString("uid", UserSession.getInstance().userId)
                }
            },
            FriendFollowingFragment.newInstance(1, UserSession.getInstance().userId),
            FriendFollowingFragment.newInstance(3, UserSession.getInstance().userId)
        )
        viewPager?.apply {
            pagerAdapter = FragmentListPagerAdapter(childFragmentManager, fragmentList).also {
                adapter = it
            }
        }
        // With three pages, a limit of 3 keeps every page attached, so each list keeps its state
        // across tab switches.
        viewPager?.offscreenPageLimit = 3

        refreshLayout = view?.findViewById(R.id.refreshLayout)
        // Only page 1 reports back through onRefresh; the cast holds because that entry comes from
        // FriendFollowingFragment.newInstance.
        val followFragment = fragmentList[1] as FriendFollowingFragment
        followFragment.refreshListener = this

        // Links tab clicks and page swipes to each other; the !! throws if the layout has no
        // view_pager.
        ViewPager1Delegate.install(viewPager!!, tabLayout)
        refreshNewFlag()
    }

    override fun isChatPage() = true

    override fun onInviteNewFlag(fromCache: Boolean, result: InviteNewFlagResult) {}

    override fun onAnswerNewState(fromCache: Boolean, showNewAnswer: Boolean, result: AnswerNewStateResult) {}

    override fun finishRefreshing() {
        refreshLayout?.finishRefresh(true)
    }

    override fun bindData() {}

    override fun getLayoutId() = R.layout.fragment_home_friend

    override fun getPageName() = "MineFragment"

    override fun onClick(v: View) {
    }

    override fun createPresenter(): LifecycleView {
        return NewsPresenter(this)
    }

    override fun onDestroyView() {
        // Drops the page listener added in setupWidgets along with the view.
        viewPager?.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun tryLazyLoad() {
        // Refreshes only when the view exists and the page is visible, and that refresh again goes
        // through run().
        if (viewCreated && userVisible2) refreshLayout?.autoRefresh()
    }

    // Shows a badge on the fans tab while there are new followers
    fun refreshNewFlag() {
        tabLayout?.updateTabBadge(2, if (FollowCountCache.getFollowCount() > 0) "" else null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewFollowEvent(event: FollowEvent) {
        refreshNewFlag()
    }

    override fun onRefresh() {
        ProfileStorageUtil.prefs.putInt(0, "user_new_follow_count")
        FollowCountCache.followCount = 0
        refreshNewFlag()
    }

    override fun run() {
        // Falls back to page 0 when the pager is gone; pages that are not a BaseListFragment are
        // neither scrolled nor refreshed.
        val pageIndex = viewPager?.currentItem ?: 0
        val fragment = pagerAdapter?.getItem(pageIndex) ?: return
        if (fragment is BaseListFragment<*, *, *>) {
            fragment.scrollToTop()
            fragment.refreshData()
        }
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
