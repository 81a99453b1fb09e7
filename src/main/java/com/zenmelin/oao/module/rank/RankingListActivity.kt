/*
 * Shows two RankFragment pages, built with arguments 0 and 1, in a ViewPager with a MagicIndicator
 * tab strip above it, and opens a styled explanation dialog from the title bar's end button.
 * bindView assigns both lateinit view fields before calling initMagicIndicator, which hands
 * mViewPager on, so calling it earlier would throw on the unassigned field.
 */
package com.zenmelin.oao.module.rank

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import com.zenmelin.oao.R
import app.base.FragmentListPagerAdapter
import com.zenmelin.oao.base.TitleBarActivity
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.dialog.CommonDialog
import com.zenmelin.oao.widget.indicator.IndicatorNavigatorAdapter
import com.zenmelin.oao.widget.indicator.TitleIndicatorBuilder
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class RankingListActivity : TitleBarActivity() {
    private lateinit var mMagicIndicator: MagicIndicator
    private lateinit var mViewPager: ViewPager

    override fun bindView() {
        super.bindView()
        mMagicIndicator = findViewById(R.id.head_indicator)
        mViewPager = findViewById(R.id.viewPager)
        // The order of this list fixes which page sits under each tab: the titles in
        // initMagicIndicator are matched to these fragments only by position.
        mViewPager.adapter = FragmentListPagerAdapter(
                supportFragmentManager, listOf(
                RankFragment.newInstance(0),
                RankFragment.newInstance(1)
        )
        )
        initMagicIndicator()
    }

    override fun bindEvent() {
        // The safe call skips registering the listener when that call yields null, and the
        // explanation dialog then cannot be opened from the title bar.
        s()?.setEndPrimaryViewClickListener { showExplanation(it) }
    }

    override fun bindData() {

    }

    // Shows the dialog explaining how the rich and charm rankings work
    private fun showExplanation(it: View) = CommonDialog(this).apply {
        setTitle("")
        show()
        subtitleView?.visibility = View.GONE
        // contentView is nullable, so 33 is used when it is missing. With that value, headings get
        // a line spacing of 33 * 2 = 66, and each numbered item gets (33 * 1.5f).toInt() = 49,
        // with the fraction dropped.
        val lineHeight = contentView?.lineHeight ?: 33
        // Each style call applies to the text appended just before it, so every heading and item
        // sets its own size and spacing. Both sections follow the same pattern: a centred heading,
        // then four items.
        SpanUtils.with(contentView)
                .append("富豪榜说明")
                .setAlignment(android.text.Layout.Alignment.ALIGN_CENTER)
                .setFontSize(22, true)
                .setLineSpacing(lineHeight * 2)
                .newLine()
                .appendText("1、富豪榜按玩家富豪值排行，送出礼物即可获得富豪值")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .appendText("2、不同礼物的富豪值不等，价格越高对应富豪值越高")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .appendText("3、本周榜实时富豪值排名前20的玩家，将计入周榜（每五分钟更新一次）")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .appendText("4、每周排名第一的玩家，将计入巅峰榜（每周日24：00统计数据）")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .newLine()
                .append("魅力榜说明")
                .setAlignment(android.text.Layout.Alignment.ALIGN_CENTER)
                .setFontSize(22, true)
                .setLineSpacing(lineHeight * 2)
                .newLine()
                .appendText("1、魅力榜按玩家魅力值排行，收到礼物即可获得魅力值")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .appendText("2、不同礼物的魅力值不等，价格越高对应魅力值越高")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .appendText("3、本周榜实时魅力值排名前20的玩家，将计入周榜（每五分钟更新一次）")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .appendText("4、每周排名第一的玩家，将计入巅峰榜（每周日24：00统计数据）")
                .setFontSize(16, true)
                .setLineSpacing((lineHeight * 1.5f).toInt())
                .create()
    }


    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(mContext)
        // With a pivot of 0.8, scrolling keeps the selected tab toward the right of the strip
        // rather than centred.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.isAdjustMode = false
        val list = listOf("魅力周榜", "富豪周榜")
        // The title at index 0 labels RankFragment 0 and the title at index 1 labels RankFragment
        // 1, so these two lists must stay in the same order.
        val indicatorBuilder = TitleIndicatorBuilder(mViewPager, list)
                .setAdjustMode(true)
                .setTitlePadding(10)
        commonNavigator.adapter = IndicatorNavigatorAdapter(indicatorBuilder)
        mMagicIndicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator, so the tab
        // highlight follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_ranking_list
    }

    companion object {
        /**
         * The intent carries no extras, because the pages are fixed inside bindView.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RankingListActivity::class.java))
        }
    }
}
