/*
 * Base for backpack and store screens that show a set of fragment pages in a ViewPager, with a tab
 * indicator, a drop-down tag menu and a coin balance. Subclasses supply pages through setItems as
 * a LinkedHashMap whose insertion order is the page order. onRankListResult is where the pages are
 * filtered by the server's list, the pager, indicator and tag menu are built, and the start page
 * is chosen from the "selectedType" extra. CoinChangedEvent and DiamondUpdateEvent both redraw the
 * coin amount on the main thread.
 */
package com.zenmelin.oao.module.store

import app.base2.LifecycleView
import app.base.FragmentListPagerAdapter
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.bag.UserBagManager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.payment.ChargeAmountView
import com.zenmelin.oao.module.payment.GamePaymentActivity
import com.zenmelin.oao.module.store.view.TagFlexboxLayout
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.setDelayClickListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.event2.CoinChangedEvent
import app.event2.DiamondUpdateEvent
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.store.PropUtils
import app.rank.contract.RankListView
import app.rank.contract.RankStyleOneView
import app.ring.RingTabFragment
import app.ring.StoreRingTabFragment
import shop.StorePresenter
import app.store.model.StoreItem
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import store.reward.TagData
import java.util.ArrayList
import java.util.LinkedHashMap

abstract class BaseBackPackActivity : TitleBarMVPActivity<LifecycleView>(), RankListView {

    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null
    private var amountView: ChargeAmountView? = null
    private var menuLayout: ConstraintLayout? = null
    private var tagLayout: TagFlexboxLayout? = null
    private var menuOtherView: TextView? = null
    private var downArrow: ImageView? = null
    private var upArrow: ImageView? = null
    /**
     * Keys pick the start page and filter pages, values give each page's fragment and title; map
     * position is the pager index everywhere below.
     */
    private var fragmentItems = LinkedHashMap<String, StoreItem>()

    override fun getLayoutId(): Int = R.layout.activity_base_back_pack

    override fun createPresenter() = StorePresenter(this)

    override fun initData() {
        magicIndicator = findViewById(R.id.magic_indicator)
        viewPager = findViewById(R.id.view_pager)
        amountView = findViewById(R.id.amountView)
        menuLayout = findViewById(R.id.menuLayout)
        tagLayout = findViewById(R.id.menuTagLayout)
        menuOtherView = findViewById(R.id.menuOtherView)
        downArrow = findViewById(R.id.downView)
        upArrow = findViewById(R.id.upView)

        (getPresenter() as RankStyleOneView?)?.showEmptyView()
    }

    override fun initListener() {
        amountView?.setDelayClickListener {
            GamePaymentActivity.start(this)
        }

        // Tag ids are the page indexes written as strings in onRankListResult, so tag "2" opens
        // page 2.
        tagLayout?.setOnItemClickListener { id, _ ->
            viewPager?.currentItem = id.toInt()
        }

        // Tapping outside the menu and the up arrow both hide the menu and make the title bar
        // transparent again.
        menuOtherView?.setDelayClickListener {
            menuLayout?.setVisibleIf(false)
            titleBar?.setBackgroundColor(Color.TRANSPARENT)
        }

        upArrow?.setDelayClickListener {
            menuLayout?.setVisibleIf(false)
            titleBar?.setBackgroundColor(Color.TRANSPARENT)
        }

        downArrow?.setDelayClickListener {
            menuLayout?.setVisibleIf(true)
            // The current page index as text matches the tag id built for it, so the open menu
            // highlights the page being shown.
            tagLayout?.selectTag((viewPager?.currentItem ?: 0).toString())
        }
    }

    override fun initView() {
        // do nothing
    }

    open fun setItems(items: LinkedHashMap<String, StoreItem>) {
        fragmentItems = items
    }

    open fun getItems(): LinkedHashMap<String, StoreItem> {
        return fragmentItems
    }

    private fun refreshAmount() {
        // Only the coin balance is shown, clamped to nine digits.
        amountView?.setText(AppHelper.clampToNineDigits(UserBagManager.bagData.coin))
    }

    override fun onRankListLoaded(isLoadMore: Boolean, curList: List<*>?) {
        // do nothing
    }

    override fun onRankListWithPage(
        allList: List<*>?,
        pagerList: List<*>?,
        isLoadMore: Boolean
    ) {
        // do nothing
    }

    /**
     * On failure or an empty list, the items stay as set and the pager is still built from them.
     */
    override fun onRankListResult(success: Boolean, showList: List<*>?) {
        if (success && !showList.isNullOrEmpty()) {
            // 只保留 "all" 和列表中给出的条目
            @Suppress("UNCHECKED_CAST")
            val trimList = showList as List<String>
            val newItems = LinkedHashMap<String, StoreItem>()
            // "all" is kept first even if the list omits it; after it the order follows showList,
            // and unknown keys are dropped. Example: items all, ring, gift, frame with showList
            // [frame, x] gives all, frame.
            getItems()["all"]?.let { newItems["all"] = it }
            for (key in trimList) {
                getItems()[key]?.let { newItems[key] = it }
            }
            setItems(newItems)
        }
        // With the limit equal to the page count, no page's fragment is dropped when the user
        // swipes away from it.
        viewPager?.offscreenPageLimit = getItems().size
        ViewPagerHelper.bind(magicIndicator, viewPager)
        refreshAmount()
        magicIndicator?.apply {
            navigator = CommonNavigator(this@BaseBackPackActivity).apply {
                val pager = viewPager
                if (pager != null) {
                    // Fragments and titles come from the same map, so indicator tab i and pager
                    // page i always match.
                    val fragments = getItems().map { it.value.fragment }
                    val viewPagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
                    pager.adapter = viewPagerAdapter

                    val titles = getItems().map { it.value.title }

                    val configBean = IndicatorConfig(pager, titles)
                    configBean.minScale = 0.766f
                    configBean.showIndicator = false
                    configBean.showBadge = true
                    adapter = HxNavigatorAdapter(configBean)
                }
            }
        }

        // Tags get ids "0", "1", … in map order, matching the pager indexes used by the tag click
        // listener.
        val tagPair = getItems().map { it.value.title }
        val tagDataList = mutableListOf<TagData>()
        tagPair.forEachIndexed { index, titleName ->
            tagDataList.add(TagData("$index", titleName))
        }
        tagLayout?.setupTagData(tagDataList)
        val fragmentTitleList = getItems().keys.toList()
        // With no extra, the first key is chosen; with no items it is null and no page matches.
        val packItem = intent?.getStringExtra("selectedType") ?: fragmentTitleList.getOrNull(0)
        // If packItem is a usable prop, the first "ring" key is picked even when packItem itself
        // is a different key; otherwise only an exact key match counts.
        val currentIndex = fragmentTitleList.indexOfFirst {
            (PropUtils.isUsableProp(packItem) && it == "ring") || it == packItem
        }
        if (currentIndex != -1) {
            viewPager?.currentItem = currentIndex
            // values() and keys() of the same map share order, so this is the item behind the
            // matched key.
            val currentItem = getItems().values.toList()[currentIndex]
            when (val currentFragment = currentItem.fragment) {
                is StoreRingTabFragment -> {
                    currentFragment.selectTab(packItem)
                }
                is RingTabFragment -> {
                    // Both currentIndex and the inner pager are set, so the fragment's stored
                    // index matches the tab on screen.
                    val tabItemIndex = currentFragment.getTabs().indexOfFirst { it.first == packItem }
                    if (tabItemIndex != -1) {
                        currentFragment.currentIndex = tabItemIndex
                        currentFragment.viewPager?.currentItem = tabItemIndex
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinUpdateEvent(event: CoinChangedEvent) {
        refreshAmount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDimondUpdateEvent(event: DiamondUpdateEvent) {
        refreshAmount()
    }

    override fun isChatPage() = true

    override fun onRankUpdated(isLoadMore: Boolean, updateList: List<*>?) {
        // do nothing
    }
}
