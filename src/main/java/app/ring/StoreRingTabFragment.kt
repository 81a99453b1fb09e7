/*
 * Abstract lazily loaded store tab host: a ViewPager of subclass-supplied tabs under a
 * MagicIndicator strip. Each tab shown marks its goods read through ShopBagManager under the tab
 * key, and later switches call onTabChanged. initViews must run before setupWidgets, because until
 * then viewPager is null and the page listener is never registered. selectTab moves to a tab by
 * key. When the view is destroyed, the fragment unregisters the page listener and removes the
 * red-point listeners for every tab's goods path.
 */
package app.ring

import com.zenmelin.oao.ktx.dpToPx
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base.LazyFragment
import app.common.RedPointManager
import app.store.ShopBagManager
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

abstract class StoreRingTabFragment : LazyFragment(), ViewPager.OnPageChangeListener, TabSelector {
    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null

    /**
     * Set by selectTab and read by lazyLoad and tryLazyLoad, so a key selected before loading
     * decides the opening tab.
     */
    private var currentIndex = 0

    open fun getTabs(): List<Triple<String, String, Fragment>> = emptyList()

    override fun setupWidgets() {
        viewPager?.addOnPageChangeListener(this)
    }

    override fun initViews(parent: View?) {
        magicIndicator = parent?.findViewById(R.id.magic_indicator)
        viewPager = parent?.findViewById(R.id.view_pager)

        // Keeps every tab's page alive, e.g. three tabs give a limit of 3.
        viewPager?.offscreenPageLimit = getTabs().size

        // magicIndicator
        magicIndicator?.navigator = CommonNavigator(requireContext()).also { nav ->
            nav.indicatorOnTop = true // 画在最上面不被文字遮住
            nav.leftPadding = dpToPx(18)

            viewPager?.also { vp ->
                val titles = getTabs().map { it.second }
                nav.adapter = HxNavigatorAdapter(IndicatorConfig(vp, titles = titles).apply {
                    minScale = 1f
                    textSize = 13f
                    normalColor = 0xfffffefe.toInt()
                    selectedColor = 0xff57d47b.toInt()
                    boldSelected = false
                    showIndicator = false
                })
            }
        }

        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun bindData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_store_ring
    }

    override fun getPageName(): String {
        return "RingFragment"
    }

    override fun lazyLoad() {
        viewPager?.adapter = FragmentListPagerAdapter(
            childFragmentManager,
            getTabs().map { it.third }
        )
        viewPager?.currentItem = currentIndex
    }

    /**
     * The starting page gets no onPageSelected call, so the current tab is marked read here. An
     * empty tab list skips this.
     */
    override fun tryLazyLoad() {
        super.tryLazyLoad()

        getTabs().getOrNull(currentIndex)?.run {
            ShopBagManager.markGoodsRead(first)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewPager?.removeOnPageChangeListener(this)
        // Tabs whose key has no entry in goodsPathMap are skipped.
        for (tab in getTabs()) {
            ShopBagManager.goodsPathMap[tab.first]?.run {
                RedPointManager.removeListeners(this)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Each selection marks that tab's goods read and then notifies the subclass; a position
     * outside the tab list does neither.
     */
    override fun onPageSelected(position: Int) {
        getTabs().getOrNull(position)?.run {
            ShopBagManager.markGoodsRead(first)

            onTabChanged()
        }
    }

    override fun selectTab(key: String?) {
        // Keys are matched exactly; with keys a, b, c, selecting c gives 2, while an unknown or
        // null key gives -1 and changes nothing.
        val currPos = getTabs().indexOfFirst { it.first == key }
        if (currPos != -1) {
            currentIndex = currPos
            // Once the adapter exists, moving to a different page calls onPageSelected, which
            // marks that tab read.
            viewPager?.currentItem = currPos
        }
    }

    /**
     * Called after each page selection, once the new tab has been marked read; it is not called
     * for the starting tab.
     */
    abstract fun onTabChanged()
}
