/*
 * Main screen that builds its tab bar from the tabs list. It wires one HomeEventHandler into the
 * event bus, channel responses, connection changes and conversation updates, and releaseResources
 * removes it from all of them. switchTab and updateTabVisibility return early while tabHost is
 * still null, before initView has run. initListener also follows the home state stream, refreshes
 * notices, attaches the room session, connects the home socket and logs in to IM. onResume
 * consumes a pending push message, and the notice layout is built on first use and then reused.
 */
package com.zenmelin.oao.module.index

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTabHost
import app.adapter.HomeFragment
import app.adapter.MineFragment
import app.core.PushMessageRouter
import app.email.view.SwitchableView
import app.home.HomeBarGuideConsumer
import app.home.HomeStateHolder
import app.home.IntCallback
import app.home.events.HomeEventHandler
import app.chat.im.ImManager
import app.chat.im.MessageDispatcher
import app.room.RoomSessionManager
import app.tab.MainTab
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.NoticeManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.chat.MessageFragment
import com.zenmelin.oao.module.signin.SignInRewardDialog
import com.zenmelin.oao.module.game.story.island.IslandMainFragment
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.oao.widget.banner.AppNoticeLayout
import com.zenmelin.oao.widget.banner.FullscreenBanner
import dialog.DialogQueue
import dialog.DialogTask
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import presenter.HomePresenter
import square.SquareFragment

/**
 * The home screen reached from the launcher. tabHost holds the home tabs, one per MainTab; the
 * tag of each tab is MainTab.tagFor(tagId).
 */
class HomeActivity : TitleBarMVPActivity<HomePresenter>(), SwitchableView {
    /**
     * Exposed to Java callers as a plain field; it stays null until initView finds the tab host.
     */
    @JvmField
    var tabHost: FragmentTabHost? = null

    /**
     * The tab widget's child views follow this list's order, and updateTabVisibility maps a tagId
     * to its index here. The ids 1, 2, 5, 3, 4 are not in index order, so tagId 5 is index 2.
     */
    val tabs = listOf(
        MainTab(1, HomeFragment::class.java, "首页", R.drawable.home_tab_icon, R.color.home_tab_text),
        MainTab(2, SquareFragment::class.java, "广场", R.drawable.home_tab_icon, R.color.home_tab_text),
        MainTab(5, IslandMainFragment::class.java, "海龟岛", R.drawable.home_tab_icon, R.color.home_tab_text),
        MainTab(3, MessageFragment::class.java, "消息", R.drawable.home_tab_icon, R.color.home_tab_text),
        MainTab(4, MineFragment::class.java, "我的", R.drawable.home_tab_icon, R.color.home_tab_text)
    )

    /**
     * Set in initListener and cleared in releaseResources; the same instance is registered with
     * all four sources.
     */
    var eventHandler: HomeEventHandler? = null
    var homeBarDisposable: Disposable? = null
    var noticeLayout: AppNoticeLayout? = null

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun createPresenter(): HomePresenter = HomePresenter(this)

    override fun initView() {
        val host = findViewById<FragmentTabHost>(android.R.id.tabhost)
        tabHost = host
        // setup must run before any addTab; realtabcontent is the container that the tab fragments
        // are placed in.
        host.setup(this, supportFragmentManager, R.id.realtabcontent)
        for (tab in tabs) {
            // Inflated with the tab widget as parent, for layout params only, without attaching
            // it; addTab then uses it as the indicator.
            val indicator = LayoutInflater.from(this).inflate(R.layout.item_home_tab, host.tabWidget, false)
            indicator.findViewById<ImageView>(R.id.tab_icon).setImageResource(tab.icon)
            indicator.findViewById<TextView>(R.id.tab_text).apply {
                text = tab.text
                setTextColor(getColor(tab.textColor))
            }
            // The spec's tag is what setCurrentTabByTag and findFragmentByTag in switchTab look
            // the tab up by.
            host.addTab(host.newTabSpec(tab.tag).setIndicator(indicator), tab.clazz, null)
        }
    }

    override fun initListener() {
        val handler = HomeEventHandler(this)
        eventHandler = handler
        EventBus.getDefault().register(handler)
        AppController.get().registerChannelResponseHandler(handler)
        AppController.get().addOnConnectChangedListener(handler)
        MessageDispatcher.conversationListeners.add(handler)
        // Maps each home state to whether the home bar is allowed and passes on only changes. For
        // example, the states true, true, false reach the guide consumer as true, then false.
        homeBarDisposable = HomeStateHolder.stateSubject
            .map { HomeStateHolder.isHomeBarAllowed() }
            .distinctUntilChanged()
            .subscribe(HomeBarGuideConsumer(this))
        NoticeManager.getInstance().refresh()
        RoomSessionManager.instance.attach(this)
        SocketConnector.connectHomeServer(this)
        // the signed-in user's IM session, as the inbox's not-connected row starts it
        ImManager.InstanceHolder.instance.loginHelper.login(EnvKeys.environmentKey(UserSession.getInstance().getUserId()))
    }

    override fun onResume() {
        super.onResume()
        // A message from a tapped push is handled once, by the home screen it launched.
        val message = PushMessageRouter.pendingMessage ?: return
        // Cleared before the three handlers run, so a later resume finds nothing pending.
        PushMessageRouter.pendingMessage = null
        PushMessageRouter.startActivityFromMessage(this, message)
        PushMessageRouter.handleOpenRoom(this, message)
        PushMessageRouter.openUrlFromMessage(this, message)
    }

    /**
     * Undoes each registration from initListener with the same handler instance and empties its
     * message queue before dropping it; the home state subscription is disposed as well.
     */
    override fun releaseResources() {
        eventHandler?.let {
            EventBus.getDefault().unregister(it)
            AppController.get().unregisterChannelResponseHandler(it)
            AppController.get().removeOnConnectChangedListener(it)
            MessageDispatcher.conversationListeners.remove(it)
            it.messageQueue.clear()
        }
        eventHandler = null
        homeBarDisposable?.dispose()
        super.releaseResources()
    }

    /**
     * Reuses the loading hook: showing the loading state opens the sign-in reward dialog, and
     * hiding it does nothing.
     */
    override fun setLoadingVisible(visible: Boolean) {
        if (visible) SignInRewardDialog(this).show()
    }

    /**
     * Shows the tab tagged tabId; a subTabId of 0 or more is passed to its fragment when that
     * fragment takes an IntCallback.
     */
    fun switchTab(tabId: Int, subTabId: Int) {
        val host = tabHost ?: return
        host.setCurrentTabByTag(MainTab.tagFor(tabId))
        if (subTabId < 0) return
        // Runs the pending tab-change transaction at once, so the newly shown fragment can be
        // found by tag. For example, switchTab(3, 1) shows the tab tagged for 3 and passes 1 to
        // its fragment only if that fragment is an IntCallback.
        supportFragmentManager.executePendingTransactions()
        (supportFragmentManager.findFragmentByTag(MainTab.tagFor(tabId)) as? IntCallback)?.onValue(subTabId)
    }

    /**
     * Shows the stored notice banners over the home screen. fromUser shows them at once; otherwise
     * they wait their turn in the dialog queue.
     */
    fun showNotice(fromUser: Boolean) {
        val banners = NoticeManager.getInstance().banners
        if (banners.isNullOrEmpty()) return
        // The first call adds the layout over home_root at full size and hooks its clicks; later
        // calls reuse that instance.
        val layout = noticeLayout ?: AppNoticeLayout(this).also {
            findViewById<ViewGroup>(R.id.home_root).addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            it.setOnAppNoticeLayoutClickListener(object : AppNoticeLayout.OnBannerClickListener {
                override fun onBannerClick(view: View, banner: FullscreenBanner) {
                    val url = banner.linkUrl
                    // A banner without a link does nothing on click, and a missing title opens the
                    // page with an empty title.
                    if (!url.isNullOrEmpty()) {
                        SimpleWebActivity.start(this@HomeActivity, banner.title ?: "", url)
                    }
                }
            })
            noticeLayout = it
        }
        layout.setupData(banners)
        // The notice layout is queued as a task with priority 5 and UI type 1, carrying the layout
        // as its view.
        val task = DialogTask.DialogTaskBuilder().run {
            priority = 5
            uiType = 1
            view = layout
            build()
        }
        DialogQueue.enqueue(task, fromUser)
    }

    /**
     * image is drawn over background behind the tabs; nulls clear them.
     */
    fun setBackgroundImages(image: Drawable?, background: Drawable?) {
        findViewById<ImageView>(R.id.home_background_image).setImageDrawable(image)
        findViewById<View>(R.id.home_root).background = background
    }

    companion object {
        /**
         * clearTask starts home as the only screen of a new task, as after a login.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, clearTask: Boolean = false) {
            val intent = Intent(context, HomeActivity::class.java)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Hides or shows the tab tagged tagId. When the shown tab gets hidden, the first tab is
         * shown instead.
         */
        @JvmStatic
        fun updateTabVisibility(activity: HomeActivity, tagId: Int, hidden: Boolean) {
            val host = activity.tabHost ?: return
            // The index in tabs matches the child index in the tab widget because initView added
            // the tabs in that order; an unknown tagId does nothing.
            val index = activity.tabs.indexOfFirst { it.tagId == tagId }
            if (index < 0) return
            host.tabWidget.getChildTabViewAt(index)?.visibility = if (hidden) View.GONE else View.VISIBLE
            // Only hiding the current tab moves the selection, to index 0; showing a tab never
            // changes the current one.
            if (hidden && host.currentTab == index) {
                host.currentTab = 0
            }
        }
    }
}
