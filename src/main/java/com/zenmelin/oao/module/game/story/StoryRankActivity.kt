/*
 * Shows three story ranking pages in a ViewPager under a scrolling MagicIndicator tab bar, and
 * opens the ranking rules dialog from the title bar's end button. All view lookups and wiring
 * happen in initData, and initView is left empty.
 */
package com.zenmelin.oao.module.game.story

import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.dialog5.StoryRankRuleDialog
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.module.rank.ui.StoryRankFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class StoryRankActivity : TitleBarActivity() {

    companion object {}

    lateinit var mMagicIndicator: MagicIndicator
    lateinit var viewPager: ViewPager

    override fun getLayoutId(): Int = R.layout.layout_story_rank

    override fun initView() {

    }

    override fun initData() {
        mMagicIndicator = findViewById(R.id.head_indicator)
        viewPager = findViewById(R.id.viewPager)
        // Pages are matched to the title list below by index, so the fragment built with 1 sits
        // under 周榜, the one built with 2 under 月榜 and the one built with 0 under 总榜.
        viewPager.adapter = FragmentListPagerAdapter(
                supportFragmentManager, listOf(
                    StoryRankFragment.newInstance(1),
                    StoryRankFragment.newInstance(2),
                    StoryRankFragment.newInstance(0),
                ))
        // With three pages and a limit of three, every page stays alive, so switching tabs does
        // not recreate the fragments.
        viewPager.offscreenPageLimit = 3

        val commonNavigator = CommonNavigator(currentActivity)
        // The selected tab is scrolled toward 80% of the bar's width, and with adjust mode off
        // each tab keeps its own width instead of sharing the bar evenly.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.isAdjustMode = false
        val indicatorConfig = IndicatorConfig(viewPager, listOf("周榜", "月榜", "总榜"))
                .also {
                    it.showBadge = false
                    it.textSize = 20.0f
                    it.lineWidth = 10
                }
        commonNavigator.adapter = HxNavigatorAdapter(indicatorConfig)
        mMagicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and page changes to the indicator so that the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, viewPager)

    }

    override fun initListener() {
        getTitleBar()?.setEndPrimaryViewClickListener {
            StoryRankRuleDialog(this@StoryRankActivity).show()
        }
    }
}
