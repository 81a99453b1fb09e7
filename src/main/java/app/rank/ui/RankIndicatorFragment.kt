/*
 * Builds a tabbed pager screen from two lists that subclasses supply: getTitles feeds the tab
 * indicator and getFragments feeds the pager. initViews binds a MagicIndicator to a ViewPager and
 * gives the indicator a round-background navigator built from the titles. It then fills the pager
 * with the fragments. The tabs and the pages are built separately, so each title pairs with the
 * fragment at the same index. The other lifecycle hooks are final and empty, so subclasses only
 * provide the two lists.
 */
package app.rank.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base.LazyLoadFragment
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundBackNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator

abstract class RankIndicatorFragment : LazyLoadFragment() {
    private var viewPager: ViewPager? = null
    private var magicIndicator: MagicIndicator? = null

    /**
     * Final and empty, like bindData and loadData, so all setup stays in initViews.
     */
    final override fun setupWidgets() {

    }

    final override fun initViews(view: View?) {
        viewPager = view?.findViewById(R.id.view_pager)
        magicIndicator = view?.findViewById(R.id.magic_indicator)

        // Forwards the pager's page-change events to the indicator so the tab highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        // If the indicator view is missing, this yields null and no navigator is set. If only the
        // pager is missing, the navigator is created without an adapter.
        val commonNavigator = magicIndicator?.run {
            val commonNavigator = CommonNavigator(requireContext())
            viewPager?.run {
                commonNavigator.adapter = RoundBackNavigatorAdapter(
                    IndicatorConfig(
                        this,
                        getTitles()
                    ).apply {
                        // The config values are passed through as they are: text size 13, a
                        // selected scale of 1 so tabs do not grow, a line height of 30 and one
                        // line color.
                        textSize = 13.0F
                        minScale = 1.0F
                        lineHeight = 30
                        lineColors = intArrayOf(-14474461)

                    }
                )
            }
            commonNavigator
        }

        magicIndicator?.navigator = commonNavigator
        // The child fragment manager makes this fragment, not the activity, the owner of the page
        // fragments.
        viewPager?.adapter = FragmentListPagerAdapter(childFragmentManager, getFragments())
    }

    final override fun bindData() {

    }

    final override fun loadData() {

    }

    final override fun getLayoutId(): Int = R.layout.fragment_base_rank_indicator

    abstract fun getTitles(): List<String>

    abstract fun getFragments(): List<Fragment>
}
