/*
 * Shows the ring and token store as a row of tabs over a ViewPager, with one store list page per
 * category taken from the tabs list. initViews builds the pager adapter, styles the tab row
 * through a MagicIndicator CommonNavigator, binds the indicator to the pager, and then opens the
 * page named by the "selectedType" argument. selectTab only writes that argument, so it matters
 * only when initViews reads it.
 */
package com.zenmelin.oao.module.store

import app.base2.LifecycleView
import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base.MvpFragment
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundStrokeNavigatorAdapter
import app.rank.contract.RankListView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import app.store.PropUtils
import app.ring.StoreRingTabFragment
import app.ring.TabSelector
import shop.StorePresenter
import app.tabs.IndicatorConfig
class StoreRingFragment: MvpFragment<LifecycleView>(), RankListView, TabSelector {

    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null

    /**
     * Each entry is (type key, tab title, page fragment). List order sets both the tab order and
     * the page order. The page fragments are created once, when this fragment instance is created.
     */
    private val tabs = arrayListOf<Triple<String, String, Fragment>>(
        Triple("wedding_ring", "婚戒", StoreListFragment2.newInstance("wedding_ring")),
        Triple("female_token", "闺蜜信物", StoreListFragment2.newInstance("female_token")),
        Triple("male_token", "基友信物", StoreListFragment2.newInstance("male_token")),
        Triple("single_ring", "单身戒", StoreListFragment2.newInstance("single_ring")),
    )

    override fun getPageName() = "StoreRingFragment"

    override fun getLayoutId() = R.layout.fragment_store_decor

    override fun createPresenter() = StorePresenter(this)

    override fun setupWidgets() {

    }

    override fun initViews(view: View) {
        magicIndicator = view.findViewById(R.id.magic_indicator)
        viewPager = view.findViewById(R.id.view_pager)
        // The limit equals the tab count, which is four here, so every page stays attached once it
        // has been created instead of being rebuilt on swipe.
        viewPager?.offscreenPageLimit = tabs.count()
        magicIndicator?.apply {
            val navigator = CommonNavigator(requireContext())
            navigator.isIndicatorOnTop = true
            navigator.leftPadding = dpToPx(18)
            viewPager?.run {
                val fragments = tabs.mapTo(arrayListOf()) { it.third }
                adapter = FragmentListPagerAdapter(childFragmentManager, fragments)
                val titles = tabs.mapTo(arrayListOf()) { it.second }
                // The config hides the indicator line and shows badges. Selected titles are green
                // and the others white.
                val config = IndicatorConfig(this, titles)
                config.showIndicator = false
                config.showBadge = true
                config.textSize = 13.33f
                config.minScale = 1f
                config.padding = 21
                config.lineHeight = 28
                config.lineWidth = dpToPx(1)
                config.lineColors = intArrayOf(0xff57d47b.toInt())
                config.normalColor = Color.WHITE
                config.selectedColor = 0xff57d47b.toInt()
                navigator.adapter = RoundStrokeNavigatorAdapter(config)
            }
            setNavigator(navigator)
        }
        // Links pager scrolls and page selection to the indicator so the highlighted tab follows
        // swipes. It runs after setNavigator so the navigator already exists.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        //设置默认标签
        val types = tabs.mapTo(arrayListOf()) { it.first }

        // With no argument, the first key is used, which here is "wedding_ring".
        var selectedType = arguments?.getString("selectedType") ?: types.getOrNull(0)
        // Because && binds tighter than ||, a tab matches when its key equals selectedType, or
        // when its key is "ring" and PropUtils counts selectedType as a ring or token. For
        // example, "male_token" matches index 2.
        val currentItem = types.indexOfFirst { tagType ->
            PropUtils.isRingOrToken(selectedType) && tagType == "ring" || tagType == selectedType
        }
        // indexOfFirst gives -1 when nothing matches, and the pager then stays on its default
        // page.
        if (currentItem != -1) {
            val fs = tabs.mapTo(arrayListOf()) { it.third }
            viewPager?.currentItem = currentItem
            val f = fs.toList()[currentItem]
            // Only pages that are a StoreRingTabFragment receive the type, so they can choose
            // their own inner tab.
            if (f is StoreRingTabFragment) {
                f.selectTab(selectedType)
            }
        }
    }

    override fun bindData() {

    }

    override fun onRankListLoaded(rank: Boolean, list: List<*>?) {

    }

    override fun onRankListResult(success: Boolean, data: List<*>?) {

    }

    override fun onRankListWithPage(list: List<*>?, data: List<*>?, completeRefresh: Boolean) {

    }

    override fun onRankUpdated(rank: Boolean, data: List<*>?) {

    }

    override fun onDestroy() {
        // Drops the held page fragments together with this fragment, not its view, so a view made
        // again still gets its pages in initViews.
        tabs.clear()
        super.onDestroy()
    }

    companion object {}

    /**
     * The type goes into the arguments and takes effect when initViews runs. If arguments is null,
     * nothing is stored.
     */
    override fun selectTab(tabName: String?) {
        arguments?.putString("selectedType", tabName)
    }
}
