/*
 * Runs a tabbed store screen: a ViewPager of six fragments with a MagicIndicator tab strip, a
 * collapsible banner inside an AppBarLayout, and coin and gem balances in the header. initData
 * looks up the views, builds the pager and navigator, and opens the tab named by the
 * "selectedType" extra. initListener attaches click, banner, offset, red-point and network
 * listeners, and releaseResources removes them again. Banner data arrives through the RankListView
 * callback onRankListWithPage, which shows or hides the banner and sets its scroll flags. Balances
 * are read from UserBagManager once at setup and again on each EventBus coin or diamond event.
 */
package com.zenmelin.oao.module.store

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.bag.UserBagManager
import app.ui.banner.BannerImageLoader
import app.base.FragmentListPagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.payment.ChargeAmountView
import com.zenmelin.oao.module.payment.GamePaymentActivity
import com.zenmelin.oao.util.AppHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.wolf.common.monitor.NetworkMonitor
import com.zenmelin.wolf.common.monitor.NetworkObserver
import com.torreria.uix.UIBadgeView
import com.youth.banner.Banner
import app.common.RedPointManager
import app.rank.contract.RankListView
import app.rank.contract.RankStyleOneView
import app.event2.CoinChangedEvent
import app.event2.CoinUpdateEvent
import app.event2.DiamondUpdateEvent
import java.lang.ref.WeakReference
import app.base2.LifecycleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.store.PropUtils
import app.ring.StoreNavigatorStyle
import app.ring.TabSelector
import shop.StorePresenter
import app.tabs.TabBuilder
import app.tabs.TabItem
import app.tabs.TabNavigatorAdapter

class StoreActivity : TitleBarMVPActivity<LifecycleView>(), RankListView {

    companion object {

        /**
         * The extra may be null, and initData then falls back to the first tab key, "hot".
         */
        fun start(context: Context, selectedType: String?) {
            val intent = Intent(context, StoreActivity::class.java)
            intent.putExtra("selectedType", selectedType)
            context.startActivity(intent)
        }

    }

    private var appBarLayout: AppBarLayout? = null
    @JvmField var magicIndicator: MagicIndicator? = null
    private var bannerView: Banner? = null
    @JvmField var viewPager: ViewPager? = null
    private var coinAmountView: ChargeAmountView? = null
    private var charmAmountView: ChargeAmountView? = null
    private var badgeView: UIBadgeView? = null
    private var bannerLayout: View? = null

    @JvmField var navigatorAdapter: TabNavigatorAdapter? = null

    // 轮播图
    private var banners: List<BannerResponse.Banner>? = null

    @JvmField var initialLoad = true

    /**
     * Each entry pairs a type key with its tab label and icons and its fragment, and list order
     * fixes the pager index, so an index found in selectTab can be used directly as currentItem;
     * releaseResources clears the list.
     */
    private val tabs = arrayListOf<Triple<String, TabItem, Fragment>>(
        Triple("hot", TabItem("\u70ed\u95e8", R.drawable.ic_store_rm_n, R.drawable.ic_store_rm_h), StoreListFragment2.newInstance("hot")),
        Triple("ring", TabItem("\u4eb2\u5bc6", R.drawable.ic_store_qm_n, R.drawable.ic_store_qm_h), StoreRingFragment().apply { arguments = Bundle() }),
        Triple("decor", TabItem("\u88c5\u626e", R.drawable.ic_store_zb_n, R.drawable.ic_store_zb_h), DecorFragment().apply { arguments = Bundle() }),
        Triple("pack", TabItem("\u793c\u5305", R.drawable.ic_store_lb_n, R.drawable.ic_store_lb_h), StoreGiftPackFragment().apply { arguments = Bundle() }),
        Triple("item", TabItem("\u9053\u5177", R.drawable.ic_store_dj_n, R.drawable.ic_store_dj_h), StoreListFragment2.newInstance("item")),
        Triple("charm", TabItem("\u9b45\u529b\u5151\u6362", R.drawable.btn_ml_n, R.drawable.btn_ml_h), StoreListFragment2.newInstance("charm"))
    )

    /**
     * Only when the network becomes available and no banners are stored yet (null or empty) does
     * it ask the presenter, cast to RankStyleOneView, to show loading again; other network changes
     * do nothing.
     */
    private val networkObserver = object : NetworkObserver() {
        override fun onNetworkChanged(state: NetworkObserver.NetworkState?) {
            if (state != null && state.available) {
                if (banners.isNullOrEmpty()) {
                    (getPresenter() as RankStyleOneView?)?.showLoading3()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_store

    /**
     * Must run before selectTab can work, because selectTab relies on viewPager and its adapter
     * being set here.
     */
    override fun initData() {
        appBarLayout = findViewById(R.id.appBarLayout)
        magicIndicator = findViewById(R.id.magic_indicator)
        bannerView = findViewById(R.id.bannerView)
        viewPager = findViewById(R.id.view_pager)
        coinAmountView = findViewById(R.id.amountView)
        charmAmountView = findViewById(R.id.charmAmountView)
        bannerLayout = findViewById(R.id.bannerLayout)
        badgeView = titleBar?.endView?.findViewById(R.id.badgeView)
        bannerView?.setImageLoader(BannerImageLoader(8))

        // With six tabs this keeps all six fragments alive, so switching tabs never recreates a
        // page.
        viewPager?.offscreenPageLimit = tabs.size
        updateAmounts()

        magicIndicator?.apply {
            val commonNavigator = CommonNavigator(this@StoreActivity)
            commonNavigator.setAdjustMode(true)
            viewPager?.let {
                // Pages come from the fragments in tabs order, so pager index and tab key index
                // match.
                it.adapter = FragmentListPagerAdapter(supportFragmentManager, tabs.map { it.third })
                navigatorAdapter = TabNavigatorAdapter(TabBuilder().apply {
                    // The builder gets the pager only through a weak reference.
                    pager = WeakReference(it)
                    items = tabs.map { it.second }.toMutableList()
                    // The shared navigator style is applied only if an instance is set.
                    StoreNavigatorStyle.instance?.invoke(this)
                })
                commonNavigator.adapter = navigatorAdapter

            }
            navigator = commonNavigator
        }

        // Links the indicator to the pager so that swipes move the tab highlight and tab taps
        // change pages.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        val tabTypes = tabs.map { it.first }
        // For example, start(context, "script_bg") matches no key exactly, but selectTab maps it
        // to "decor" and opens page 2.
        this.selectTab(intent?.getStringExtra("selectedType") ?: tabTypes.getOrNull(0))

        // The bar starts collapsed; onRankListWithPage expands it once a non-empty banner list
        // arrives.
        appBarLayout?.setExpanded(false)
    }

    override fun isChatPage(): Boolean = true

    override fun createPresenter(): LifecycleView = StorePresenter(this)

    override fun initListener() {
        // Each click target is debounced by 350 ms, so repeated taps within that window do not
        // open screens twice.
        coinAmountView?.setClickDebouncedDelay(350L) {
            GamePaymentActivity.start(this)
        }

        badgeView?.setClickDebouncedDelay(350L) {
            BackpackActivity.start(this)
        }

        charmAmountView?.setClickDebouncedDelay(350L) {
            showToast("\u901a\u8fc7\u6d3b\u52a8\u3001\u6536\u793c\u7206\u5e01\u83b7\u5f97")
        }

        bannerView?.setOnBannerListener { position ->
            banners?.getOrNull(position)?.apply {
                // Copies the clicked banner's id, title, redirect and linkUrl into a StateHolder
                // and hands it to LinkHandler; a position outside banners does nothing.
                app.link.LinkHandler.openLink(this@StoreActivity, com.zenmelin.oao.util.StateHolder().also { s -> s.title = id.toString(); s.label = title; s.subtitle = redirect; s.hint = linkUrl })
            }
        }

        appBarLayout?.addOnOffsetChangedListener(offsetListener)

        // The badge shows when the store backpack node has a positive count or carries a red-point
        // flag.
        RedPointManager.addListener("root.backpack.store") { _, count, isRedPoint ->
            badgeView?.badgeHelper?.setVisible(count > 0 || isRedPoint)
        }

        // Any exception from getting or initialising the monitor is printed, and the screen
        // continues without network observation.
        try {
            val monitor = NetworkMonitor.getInstance()
            monitor.requireInitialised()
            monitor.notifier.addObserver(networkObserver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private val offsetListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        // 完全展开
        if (verticalOffset == 0) {
            val view = bannerLayout
            val lp = view?.layoutParams as? AppBarLayout.LayoutParams
            if (lp != null) {
                lp.scrollFlags = 0
                view?.layoutParams = lp
            }
        }
    }

    override fun initView() {
        (getPresenter() as RankStyleOneView?)?.showLoading3()
    }

    /**
     * Removes the same offsetListener instance, red-point key and networkObserver that
     * initListener added.
     */
    override fun releaseResources() {
        super.releaseResources()
        appBarLayout?.removeOnOffsetChangedListener(offsetListener)
        RedPointManager.removeListeners("root.backpack.store")
        try {
            val monitor = NetworkMonitor.getInstance()
            monitor.requireInitialised()
            monitor.notifier.deleteObserver(networkObserver)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        tabs.clear()
    }

    /**
     * Maps a type to a tab index: ring or token types go to "ring" (1), decoration types and room
     * backgrounds to "decor" (2), "pack" to 3, and anything else must equal a key. An unmatched
     * type leaves the page unchanged. A fragment that implements TabSelector then receives the
     * original type, for example "chat_bubble", so it can select within its own page.
     */
    fun selectTab(tabType: String?) {
        val index = tabs.map { it.first }.indexOfFirst {
            (PropUtils.isRingOrToken(tabType) && it == "ring") // 选择亲密tab
                    || ((tabType == "home_decor" || tabType == "decoration" || tabType == "script_bg"
                    || tabType == "writing_paper" || tabType == "invite_card" || tabType == "enter_sp_effect" || tabType == "info_card" || tabType == "post_card" || PropUtils.isRoomBgType(tabType)
                    || (tabType == "chat_bubble" || tabType == "chat_bubble" || tabType == "live_chat_bubble")
                    ) && it == "decor") // 选择装扮tab
                    || (tabType == "pack" && it == "pack") // 选择礼包tab
                    || it == tabType
        }
        if (index != -1) {
            viewPager?.currentItem = index
            (tabs[index].third as? TabSelector)?.selectTab(tabType)
        }
    }

    /**
     * Coin goes to the coin view and gem to the charm view, each passed through
     * AppHelper.clampToNineDigits before display.
     */
    fun updateAmounts() {
        coinAmountView?.setText(AppHelper.clampToNineDigits(UserBagManager.bagData.coin))
        charmAmountView?.setText(AppHelper.clampToNineDigits(UserBagManager.bagData.gem))
    }

    /**
     * These RankListView callbacks have no effect on this screen.
     */
    override fun onRankListResult(success: Boolean, list: List<*>?) {}

    override fun onRankUpdated(success: Boolean, list: List<*>?) {}

    override fun onRankListWithPage(bannerList: List<*>?, list: List<*>?, hasMore: Boolean) {
        // Banner views change only when hasMore is true and bannerList is non-null; otherwise
        // banner visibility, expansion and flags stay as they were.
        if (hasMore && bannerList != null) {
            bannerView?.update(bannerList)
            bannerLayout?.setVisibleIf(bannerList.isNotEmpty())
            appBarLayout?.setExpanded(bannerList.isNotEmpty())
            val lp = bannerLayout?.layoutParams as AppBarLayout.LayoutParams
            val visible = bannerList.isNotEmpty()
            // Non-empty banners get SCROLL or SNAP, so the banner collapses with the content and
            // settles fully open or fully closed; an empty list gets 0, so nothing scrolls.
            lp.scrollFlags = if (visible) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                0
            }
            bannerLayout?.layoutParams = lp
        }
        // banners is replaced from list on every call, even when the guard above skips the banner
        // views.
        @Suppress("UNCHECKED_CAST")
        this.banners = list as List<BannerResponse.Banner>?
    }

    override fun onRankListLoaded(success: Boolean, list: List<*>?) {}

    /**
     * Three subscribers, one each for CoinUpdateEvent, CoinChangedEvent and DiamondUpdateEvent,
     * run on the main thread and refresh both balances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinUpdateEvent(event: CoinUpdateEvent) {
        updateAmounts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinUpdateEvent(event: CoinChangedEvent) {
        updateAmounts()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDimondUpdateEvent(event: DiamondUpdateEvent?) {
        updateAmounts()
    }

}
