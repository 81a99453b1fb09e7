/*
 * Hosts the chat page: a ViewPager with a conversation page and a friends page, bound to a
 * DslTabLayout. The title bar's minor button opens an AddFriendDialog and its primary button opens
 * the joined-group list. The friends tab badge shows whenever FollowCountCache holds a count above
 * zero; the count is read at setup and again on two EventBus events. run() refreshes whichever
 * page is visible, and helper is disposed when the view is destroyed.
 */
package com.zenmelin.oao.module.chat

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.BaseListFragment
import app.base.FragmentListPagerAdapter
import app.chat.ui.SearchUserClickAction
import app.click2.SimpleCallback
import app.dialog5.AddFriendDialog
import app.event2.FollowEvent
import app.event2.FollowRefreshEvent
import com.angcyo.tablayout.DslTabLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.FollowCountCache
import com.zenmelin.oao.module.family.GroupFragmentActivity
import com.zenmelin.oao.module.home.FriendHomeFragment
import com.torreria.uix.UITitleBarView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.angcyo.tablayout.delegate.ViewPager1Delegate

/**
 * Description:
 * 消息
 */

class MessageFragment : BaseFragment(), SimpleCallback {

    companion object {
        // 消息
        const val TAB_MESSAGE = 0
        // 朋友
        const val TAB_FRIEND = 1
    }

    // 更多菜单
    var moreMenu: AddFriendDialog? = null
    // 标题栏
    private var titleBar: UITitleBarView? = null
    // 列表选项卡
    private var tabLayout: DslTabLayout? = null
    // 列表视图
    private var viewPager: ViewPager? = null
    // 列表适配器
    private var pagerAdapter: FragmentListPagerAdapter? = null

    /**
     * lazy calls LazyHelperInit only on first access and then caches the result, so the same
     * CompositeDisposable is kept for the fragment's whole lifetime, even across view recreation.
     */
    val helper by lazy(LazyHelperInit)

    override fun setupWidgets() {
        // 更多
        titleBar?.setEndMinorViewClickListener {
            // A new dialog is built on every click, and moreMenu holds the most recent one.
            moreMenu = AddFriendDialog(requireActivity()).apply {
                onConfirmed = SearchUserClickAction(this@MessageFragment)
            }

            moreMenu?.show()
        }

        titleBar?.setEndPrimaryViewClickListener {
            requireContext().let {
                GroupFragmentActivity.start(it, "JOINED_GROUP_LIST", null)
            }
        }
    }

    override fun isChatPage() = true

    override fun initViews(view: View) {
        titleBar = view.findViewById(R.id.titleBarView)

        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.view_pager)

        // Page order must match TAB_MESSAGE (0) and TAB_FRIEND (1), because updateBadge addresses
        // tabs by these indexes.
        pagerAdapter =
            FragmentListPagerAdapter(
                childFragmentManager, listOf(
                    ConversationFragment().apply { arguments = Bundle() },
                    FriendHomeFragment(),
                )
            )
        viewPager?.adapter = pagerAdapter
        // With two pages, a limit of 2 keeps both child fragments alive when switching tabs.
        viewPager?.offscreenPageLimit = 2

        // 绑定选项卡
        ViewPager1Delegate.install(viewPager!!, tabLayout)

        // Sets the badge's starting state; the two event handlers below keep it current after
        // that.
        val count = FollowCountCache.getFollowCount()
        updateBadge(TAB_FRIEND, count > 0)
    }

    override fun getLayoutId() = R.layout.fragment_message

    override fun getPageName() = "MessageFragment"

    override fun bindData() {
    }

    /**
     * An empty string shows a badge with no text, and null removes it.
     */
    private fun updateBadge(tabIndex: Int, isShow: Boolean) {
        if (isShow) {
            tabLayout?.updateTabBadge(tabIndex, "")
        } else {
            tabLayout?.updateTabBadge(tabIndex, null)
        }
    }

    /**
     *  刷新
     */
    override fun run() {
        // 刷新当前
        when (val target = pagerAdapter?.getItem(viewPager?.currentItem ?: 0)) {
            is BaseListFragment<*, *, *> -> {
                // The cursor is cleared before loadPage so the reload does not continue from the
                // previous page position. A page that is a BaseListFragment takes this path even
                // if it is also a SimpleCallback.
                target.scrollToTop()
                target.nextCursor = null
                target.loadPage()
            }
            is SimpleCallback -> {
                target.run()
            }
        }
    }

    override fun onDestroyView() {
        // Accessing helper here creates it if it was never used before.
        helper.dispose()
        super.onDestroyView()
    }

    /**
     * 好友状态变化时刷新朋友徽章
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFriendStatusChanged(event: FollowRefreshEvent) {
        // Uses the same rule as onNewFollowEvent: any count above zero shows the badge.
        val isBadgeShow = FollowCountCache.getFollowCount() > 0
        updateBadge(TAB_FRIEND, isBadgeShow)
    }

    /**
     * 朋友徽章
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewFollowEvent(event: FollowEvent) {
        val badgeShow = FollowCountCache.getFollowCount() > 0
        updateBadge(TAB_FRIEND, badgeShow)
    }
}
