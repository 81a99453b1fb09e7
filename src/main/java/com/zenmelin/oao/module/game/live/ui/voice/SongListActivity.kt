/*
 * Shows two SongListFragment tabs, type 0 and type 1, under a MagicIndicator, with a search field
 * and button in the title bar. Tapping the field opens SongSearchActivity with no keywords.
 * Tapping the button opens it with the text typed so far. SongSearchPresenter is given this
 * activity as its PlaceholderView. finish replaces the closing transition with a slide-down
 * animation.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.base.FragmentListPagerAdapter
import app.base2.LifecycleView
import app.room.manage.PlaceholderView
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import game.live.presenter.SongSearchPresenter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class SongListActivity : TitleBarMVPActivity<LifecycleView>(), PlaceholderView {

    private var tabIndicator: MagicIndicator? = null
    private var searchInput: TextView? = null
    private var searchButton: TextView? = null
    private var viewPager: ViewPager? = null


    override fun getLayoutId(): Int = R.layout.activity_song_list

    override fun createPresenter(): LifecycleView? {
        return SongSearchPresenter(this)
    }

    override fun initView() {}

    override fun initData() {
        val fragments = listOf(
            SongListFragment().apply {
                arguments = Bundle().apply { putInt("type", 0) }
            },
            SongListFragment().apply {
                arguments = Bundle().apply { putInt("type", 1) }
            }
        )
        tabIndicator = findViewById(R.id.tabLayout)
        // The search views are looked up inside the title bar, not in the activity's root layout.
        searchInput = titleBar?.findViewById(R.id.inputView)
        searchButton = titleBar?.findViewById(R.id.btn_cancel)
        // The title bar's cancel button is reused as the search button.
        searchButton?.text = "搜索"
        searchInput?.hint = "输入歌手/歌曲名"
        viewPager = findViewById(R.id.viewPager)
        val adapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        viewPager?.adapter = adapter
        // A limit of 2 keeps the tab that is not shown alive.
        viewPager?.offscreenPageLimit = 2
        viewPager?.adapter = adapter

        val navigator = CommonNavigator(currentActivity).apply {
            scrollPivotX = 0.8f
            // With adjust mode off, tabs keep their own widths and can scroll instead of sharing
            // the bar's width evenly.
            isAdjustMode = false
            this.adapter = HxNavigatorAdapter(IndicatorConfig(
                viewPager!!, listOf("共享歌曲", "点过的歌")
            ).apply {
                lineCount = 2
                showBadge = true
                lineWidth = 10
            })
        }
        tabIndicator?.navigator = navigator
        ViewPagerHelper.bind(tabIndicator, viewPager)
    }

    override fun initListener() {
        // Both clicks are debounced at 100 ms. Tapping the field only opens the search screen with
        // null keywords.
        searchInput?.setClickDebouncedDelay(100) {
            startSearch(null)
        }
        searchButton?.setClickDebouncedDelay(100) {
            startSearch(searchInput?.text?.toString())
        }
    }

    fun startSearch(search: String?) {
        val intent = Intent(this, SongSearchActivity::class.java)
        // The extra may be null, or an empty string when nothing has been typed.
        intent.putExtra("keywords", search)
        // This flag suppresses the opening transition of the search screen.
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        AnalyticsEvents.sendKtvClickEvent("歌曲搜索")
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, so that 0 gives the next screen no enter animation and this
        // screen slides out downward.
        overridePendingTransition(0, R.anim.activity_slide_bottom_out)
    }
}
