/*
 * Builds a three-page ranking screen: a ViewPager holding StoryRankFragment pages, with a
 * MagicIndicator tab strip above it. initViews looks up both views, links their scrolling, fills
 * the pager with pages, and gives the indicator a rounded-background navigator built from an
 * IndicatorConfig. The tabs and pages pair up by index, so the fragment list and the title list
 * must stay the same length and in the same order.
 */
package com.zenmelin.oao.module.rank.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.FragmentListPagerAdapter
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundBackNavigatorAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * 作者排行榜：周榜、月榜、总榜
 */
class RankIndicatorFragment : BaseFragment() {

    companion object {}

    private var viewPager: ViewPager? = null
    private var magicIndicator: MagicIndicator? = null

    override fun getLayoutId(): Int  = R.layout.fragment_base_rank_indicator

    override fun initViews(view: View) {
        viewPager = view.findViewById(R.id.view_pager)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        // Forwards the pager's scroll and page-change callbacks to the indicator, so the
        // highlighted tab follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager)

        magicIndicator?.run {
            val navigator = CommonNavigator(requireContext())
            viewPager?.run {
                // The order here sets the tab order; arguments 1, 2 and 0 pair by index with the
                // three titles below, so reordering one array means reordering the other.
                val fragments = arrayOf(
                        StoryRankFragment.newInstance(1),
                        StoryRankFragment.newInstance(2),
                        StoryRankFragment.newInstance(0))
                adapter = FragmentListPagerAdapter(childFragmentManager, listOf(*fragments))
                val titles = arrayOf("周榜 ", "月榜", "总榜")
                // Inside viewPager?.run, this is the ViewPager, so the config reads its pages from
                // the pager that was just given the adapter.
                val config = IndicatorConfig(this, mutableListOf(*titles)).apply {
                    textSize = 13f
                    minScale = 1f
                    lineHeight = 30
                    lineColors = intArrayOf(0xFF232323.toInt())
                }
                navigator.adapter = RoundBackNavigatorAdapter(config)
            }
            // The navigator is attached only after its adapter is set, so the tab strip is built
            // from the finished config.
            setNavigator(navigator)
        }
    }

    override fun setupWidgets() {}

    override fun getPageName(): String {
        return "AuthorRankingListFragment"
    }

    override fun bindData() {

    }
}
