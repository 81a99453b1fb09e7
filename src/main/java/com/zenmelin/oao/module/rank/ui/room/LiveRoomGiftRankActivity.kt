/*
 * Shows two gift-ranking lists in a swipeable pager, with a tab indicator above and a cross-fading
 * background behind. initData looks up the pager, indicator and background views, and initView and
 * initListener then work through those fields using null-safe calls. initView fills the pager with
 * two LiveRoomGiftRankListFragment pages, each given a RankSourceType under the "type" argument,
 * and attaches the indicator. initListener ties page selection to the background fade and the
 * title bar's end button to opening url.
 */
package com.zenmelin.oao.module.rank.ui.room

import android.annotation.SuppressLint
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.tabs.IndicatorConfig
import typeface.TypefaceLoader
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.blankj.utilcode.util.SpanUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.oao.widget.indicator.RoundBackNavigatorAdapter
import ranking.RankSourceType
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.base.FragmentListPagerAdapter

class LiveRoomGiftRankActivity : TitleBarActivity() {

    companion object {}

    var viewPager: ViewPager? = null
    private var magicIndicator: MagicIndicator? = null

    /**
     * The page listener only animates this view when its drawable is a TransitionDrawable; with
     * any other drawable, page changes leave the background as it is.
     */
    private var backgroundImageView: ImageView? = null

    // Page opened from the title bar's end button, if set
    var url: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_live_room_gift_rank2
    }

    override fun initData() {
        viewPager = findViewById(R.id.viewPager)
        backgroundImageView = findViewById(R.id.bgImageView)
        magicIndicator = findViewById(R.id.magic_indicator)
        // Any exception here, including the one from a null typeface, is caught, so the title bar
        // just keeps its existing title.
        try {
            getTitleBar()?.setTitleViewText(
                SpanUtils().apply { append("") }.setTypeface(TypefaceLoader.load(this)!!).create()
            )
        } catch (e: Exception) {
        }
    }

    override fun initView() {
        // Passes the pager's scroll and selection events on to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        magicIndicator?.run {
            val commonNavigator = CommonNavigator(this@LiveRoomGiftRankActivity)
            viewPager?.apply {
                adapter = FragmentListPagerAdapter(
                    supportFragmentManager, listOf(
                        LiveRoomGiftRankListFragment().apply {
                            // Page 0 gets TYPE_CONTRIBUTE and page 1 gets TYPE_FANTASTIC, matching
                            // the positions that onPageSelected checks.
                            arguments = Bundle().apply { putSerializable("type", RankSourceType.TYPE_CONTRIBUTE) }
                        },
                        LiveRoomGiftRankListFragment().apply {
                            arguments = Bundle().apply { putSerializable("type", RankSourceType.TYPE_FANTASTIC) }
                        }
                    )
                )
            }
            // The title list has two entries, one per pager page, and each entry becomes one tab.
            commonNavigator.adapter = RoundBackNavigatorAdapter(
                IndicatorConfig(viewPager, mutableListOf("", ""))
                    .apply {
                        textSize = 13F
                        minScale = 1F
                        lineColors = intArrayOf(0xFF232323.toInt())
                        lineHeight = 30
                    }
            )
            this.navigator = commonNavigator
        }
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        viewPager?.offscreenPageLimit = 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        getTitleBar()?.setEndPrimaryViewClickListener {
            url?.apply {
                // Only runs when url is set, so the button does nothing until a url is assigned.
                SimpleWebActivity.Launcher.start(this@LiveRoomGiftRankActivity, "", url!!)
            }
        }
        viewPager?.apply {
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Selecting page 1 fades the background to its second layer over 500 ms, and
                    // going back to page 0 reverses that fade.
                    when (position) {
                        0 -> {
                            (backgroundImageView?.drawable as? TransitionDrawable)?.reverseTransition(500)
                        }
                        1 -> {
                            (backgroundImageView?.drawable as? TransitionDrawable)?.startTransition(500)
                        }
                    }
                }

            })
        }
        // Touches on the background are handed to the pager
        backgroundImageView?.setOnTouchListener { _, event ->
            viewPager?.onTouchEvent(event) ?: false
        }
    }
}
