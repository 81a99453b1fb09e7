/*
 * Shows a tabbed ranking screen for one RankTab by pairing a MagicIndicator tab strip with a
 * ViewPager of child ranking fragments. newInstance stores the tab in the arguments, onCreate
 * reads it back into rankType, and initViews picks the page set and matching tab titles for that
 * tab. CHARM and RICH get daily, weekly and top pages, while INTEGRAL gets monthly, top and friend
 * pages. Any other tab leaves the pager without an adapter.
 */
package com.zenmelin.oao.module.rank.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundBackNavigatorAdapter
import app.base.LazyFragment
import app.base.FragmentListPagerAdapter
import app.tabs.IndicatorConfig
import net.lucode.hackware.magicindicator.MagicIndicator
import ranking.RankPeriod
import ranking.RankTab
import net.lucode.hackware.magicindicator.ViewPagerHelper

class RankingListFragment : LazyFragment() {
    companion object {
        /**
         * The tab is stored as a Serializable under the "type" key, which is the key onCreate
         * reads back.
         */
        fun newInstance(type: RankTab): RankingListFragment {
            val fragment = RankingListFragment()
            val bundle = Bundle()
            bundle.putSerializable("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var viewPager: ViewPager? = null
    private var magicIndicator: MagicIndicator? = null

    /**
     * Holds CHARM until onCreate replaces it with the tab from the arguments.
     */
    private var rankType: RankTab = RankTab.CHARM

    @SuppressLint("CutPasteId")
    override fun initViews(view: View) {
        viewPager = view.findViewById(R.id.view_pager)
        magicIndicator = view.findViewById(R.id.magic_indicator)

        // 指示器和ViewPager绑定(联动)
        ViewPagerHelper.bind(magicIndicator, viewPager)

        magicIndicator?.let {
            val context = requireContext()
            val mNavigator = CommonNavigator(context)
            viewPager?.apply {
                // In each branch the title list must match the fragment list in order and length,
                // because the indicator labels pages by position.
                when (rankType) {
                    RankTab.CHARM, RankTab.RICH -> {
                        adapter = FragmentListPagerAdapter(
                            childFragmentManager,
                            listOf(
                                RichOrCharmRankingListFragment.newInstance(rankType, RankPeriod.DAY),
                                RichOrCharmRankingListFragment.newInstance(rankType, RankPeriod.WEEK),
                                TopRankingListFragment.newInstance(rankType)
                            )
                        )
                        val config = IndicatorConfig(this, listOf(" 日榜 ", " 周榜 ", "巅峰榜"))
                        config.textSize = 13f
                        config.minScale = 1f
                        config.lineWidth = 30
                        // As a Long, the ARGB literal with full alpha is larger than
                        // Int.MAX_VALUE, so toInt is needed to get the packed color int.
                        config.lineColors = intArrayOf(0xff232323.toInt())
                        mNavigator.adapter = RoundBackNavigatorAdapter(config)
                    }
                    RankTab.INTEGRAL -> {
                        adapter = FragmentListPagerAdapter(
                            childFragmentManager,
                            listOf(
                                RichOrCharmRankingListFragment.newInstance(rankType, RankPeriod.MONTH),
                                TopRankingListFragment.newInstance(rankType),
                                RichOrCharmRankingListFragment.newInstance(rankType, RankPeriod.FRIEND),
                            )
                        )
                        val config = IndicatorConfig(this, listOf(" 月榜 ", " 巅峰榜 ", "好友榜"))
                        config.textSize = 13f
                        config.minScale = 1f
                        config.lineWidth = 30
                        config.lineColors = intArrayOf(0xff232323.toInt())
                        mNavigator.adapter = RoundBackNavigatorAdapter(config)
                    }
                    else -> {}
                }
            }
            // The navigator is attached even when no branch gave it an adapter.
            it.setNavigator(mNavigator)
        }
    }

    override fun setupWidgets() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_rank_indicator
    }

    override fun getPageName(): String {
        return "RankingListFragment"
    }

    override fun bindData() {}

    /**
     * Every page is built in initViews, so there is nothing left to load lazily here.
     */
    override fun lazyLoad() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument, or one that is not a RankTab, falls back to CHARM. onCreate comes
        // before view creation in the fragment lifecycle, so initViews sees the resolved tab.
        val type = arguments?.getSerializable("type") as? RankTab
        rankType = type ?: RankTab.CHARM
    }
}
