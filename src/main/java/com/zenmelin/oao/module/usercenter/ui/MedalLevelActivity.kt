/*
 * Shows charm and wealth medal levels as two swipeable MedalLevelFragment pages, built from the
 * user detail passed in the intent. A MagicIndicator tab strip is bound to the pager. Switching
 * pages cross-fades the background through its TransitionDrawable. onIntentReceived has to run
 * before initData, because the fragments are created from detail and the opening page comes from
 * startIndex.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.result.UserResponse
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class MedalLevelActivity : TitleBarActivity(), ViewPager.OnPageChangeListener {

    private var indicator: MagicIndicator ?= null
    private var viewPager: ViewPager?= null
    private var bgView: View? = null

    private var detail: UserResponse.DetailResponse ?= null
    /**
     * Page to open first. 0 is charm and 1 is wealth, matching the order of the fragment list.
     */
    private var startIndex = 0

    override fun initData() {
        viewPager = findViewById(R.id.view_pager)
        bgView = findViewById(R.id.imageView)
        indicator = findViewById(R.id.head_indicator)

        viewPager?.let {
            // Page order here fixes what startIndex and the position in onPageSelected mean: 0 is
            // charm and 1 is wealth. A null detail passes null values to both fragments.
            it.adapter = FragmentListPagerAdapter(
                supportFragmentManager,
                listOf(
                    MedalLevelFragment.newInstance(
                        "charmMedal",
                        detail?.user?.fascination,
                        detail?.user?.fascinLevel2
                    ),
                    MedalLevelFragment.newInstance(
                        "richMedal",
                        detail?.user?.wealth,
                        detail?.user?.wealthLevel2
                    )
                )
            )
        }

        val adapter = CommonNavigator(currentActivity).apply {
            scrollPivotX = 0.8f
            // With adjust mode off, tabs keep their own width instead of splitting the strip
            // evenly. A pivot of 0.8 keeps the selected tab toward the right when the strip
            // scrolls.
            isAdjustMode = false
        }
        viewPager?.let { vp ->
            val config = IndicatorConfig(vp, mutableListOf("魅力值", "财富值"))
            config.normalColor = Color.WHITE
            config.selectedColor = Color.WHITE
            config.lineColors = intArrayOf(Color.WHITE, Color.WHITE)
            config.padding = 30
            config.showBadge = true
            config.lineWidth = 10

            val navigatorAdapter = HxNavigatorAdapter(config)
            adapter.apply {
                setAdapter(navigatorAdapter)
            }
            indicator?.navigator = adapter
            // Forwards the pager's scroll and selection events to the indicator, so swiping moves
            // the tab highlight.
            ViewPagerHelper.bind(indicator, viewPager)
        }
        // Example: startIndex 1 opens the wealth page. A missing extra falls back to 0, the charm
        // page.
        viewPager?.setCurrentItem(startIndex)
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        detail = intent?.getParcelableExtra("medalDetail")
        intent?.getStringExtra("medalType")
        startIndex = intent?.getIntExtra("startIndex", 0) ?: 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_medal_level
    }

    override fun initView() {
    }

    override fun initListener() {
        viewPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Does nothing when the background view is missing or its drawable is not a
        // TransitionDrawable.
        val transitionDrawable = bgView?.background as? TransitionDrawable ?: return
        // Page 0 fades back to the first layer and any other page fades to the second layer, each
        // over 500 ms.
        if (position == 0) {
            transitionDrawable.reverseTransition(500)
        } else {
            transitionDrawable.startTransition(500)
        }
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    override fun onDestroy() {
        // The listener is removed before the activity is torn down, so the pager no longer holds a
        // reference to it.
        viewPager?.removeOnPageChangeListener(this)
        super.onDestroy()
    }

    companion object

}
