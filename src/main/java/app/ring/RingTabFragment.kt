/*
 * Abstract lazily loaded fragment that shows subclass-supplied tabs in a ViewPager under a
 * MagicIndicator title strip. initViews finds both views, builds the navigator from the tab titles
 * and binds it to the pager. The pager only gets its fragment adapter in lazyLoad, which then
 * jumps to currentIndex. getTabs is called again in each of these steps, so page count, titles and
 * fragments line up only if it returns the same entries every time.
 */
package app.ring

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base.LazyFragment
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundStrokeNavigatorAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

abstract class RingTabFragment : LazyFragment() {
    private var magicIndicator: MagicIndicator? = null
    var viewPager: ViewPager? = null

    /**
     * Read only in lazyLoad, so it picks the opening page only if set before loading; later
     * changes do not move the pager.
     */
    var currentIndex = 0

    // Triple<Key, Title, Fragment>
    open fun getTabs(): List<Triple<String, String, Fragment>> = emptyList()

    override fun setupWidgets() {
    }

    override fun initViews(parent: View?) {
        magicIndicator = parent?.findViewById(R.id.magic_indicator)
        viewPager = parent?.findViewById(R.id.view_pager)

        // Keeps every tab's page alive, e.g. four tabs give a limit of 4.
        viewPager?.offscreenPageLimit = getTabs().size

        // magicIndicator
        magicIndicator?.navigator = CommonNavigator(requireContext()).also { nav ->
            nav.indicatorOnTop = true
            nav.leftPadding = dpToPx(18)

            // If the layout has no pager, the navigator gets no adapter and shows no titles.
            viewPager?.also { vp ->
                val titles = getTabs().map { it.second }
                nav.adapter = RoundStrokeNavigatorAdapter(IndicatorConfig(vp, titles).apply {
                    showIndicator = false
                    showBadge = true
                    textSize = 16f
                    minScale = 1f
                    padding = 18
                    lineHeight = 36
                    lineWidth = dpToPx(1)
                    lineColors = intArrayOf(0xff57d47b.toInt())
                    normalColor = Color.WHITE
                    selectedColor = 0xff57d47b.toInt()
                })
            }
        }

        // Links the strip to the pager so swipes and selections move the highlighted title.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun bindData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_back_ring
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

    override fun onDestroy() {
        (getTabs() as? ArrayList)?.clear()
        super.onDestroy()
    }
}
