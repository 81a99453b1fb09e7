/*
 * Builds a tabbed pager of soup lists: two UserSoupListFragment pages, plus an
 * IslandQuestionListFragment page when the server feature flag is on. tabList and fragmentList are
 * filled side by side so that each title index matches its page. The tabs are drawn by a
 * MagicIndicator with a CommonNavigator and bound to the ViewPager. The title bar button opens an
 * upload page whose default type depends on the current tab. A MoveSoupToSelfEvent jumps to the
 * second page and marks it for refresh.
 */
package com.zenmelin.oao.module.usercenter

import app.base.FragmentListPagerAdapter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.module.game.story.island.IslandQuestionListFragment
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zenmelin.wolf.common.protocol.Defined
import app.event2.MoveSoupToSelfEvent
import app.server.ServerConfigManager
import app.island2.StartGameManager
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig

class UserSoupListActivity : TitleBarActivity() {

    companion object {}

    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null
    private var mySoupFragment: UserSoupListFragment? = null

    override fun isChatPage(): Boolean {
        return true;
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_user_soup_list
    }

    override fun initData() {

        val featureEnabled = ServerConfigManager.isFeatureEnabledByDefault()
        this.magicIndicator = findViewById(R.id.head_indicator)
        this.viewPager = findViewById(R.id.view_pager)

        val tabList = mutableListOf<String>()
        // Each fragment adds its title in also, so titles keep the same order and count as the
        // pages.
        val fragmentList = mutableListOf<Fragment>(
            UserSoupListFragment.newInstance("").also {
                tabList.add("")
            },
            UserSoupListFragment.newInstance("").also {
                // The second list is kept in mySoupFragment so the move event can mark it for
                // refresh.
                tabList.add("")
            }.also { this.mySoupFragment = it }
        )

        if (featureEnabled) {
            val bundle = Bundle()
            val fragment = IslandQuestionListFragment()
            fragment.arguments = bundle
            tabList.add("")
            fragmentList.add(fragment)
        }

        val tabAdapter = FragmentListPagerAdapter(supportFragmentManager, fragmentList)
        viewPager?.adapter = tabAdapter
        // Setting the limit to the page count (2 or 3) keeps every page retained instead of being
        // rebuilt on swipe.
        viewPager?.offscreenPageLimit = fragmentList.size
        val commonNavigator = CommonNavigator(currentActivity)
        // Throws if the layout has no view_pager, since the navigator config requires it.
        val tabNavigatorAdapter = HxNavigatorAdapter(IndicatorConfig(viewPager!!, tabList).also {
            it.showBadge = false
            it.lineWidth = 10
            it.lineCount = 2
            // Colours are opaque ARGB ints: the selected tab uses the first and other tabs the
            // second.
            it.selectedColor = 0xFF3AA55C.toInt()
            it.normalColor = 0xFF999999.toInt()
        })
        commonNavigator.adapter = tabNavigatorAdapter
        magicIndicator?.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager)

    }

    override fun initView() {}

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // Index 2 exists only when the feature page was added; for example, with the flag on,
            // the third tab open and HGD present, the upload opens with defaultType 1, and
            // otherwise with 0.
            if (viewPager?.currentItem == 2 && ServerConfigManager.isFeatureEnabledByDefault() && IslandTagManager.hasGameType(Defined.GameType.HGD)) {
                UserUploadActivity.start(this, UserUploadActivity.Request(defaultType = 1))
            } else {
                UserUploadActivity.start(this, UserUploadActivity.Request(defaultType = 0))
            }
        }
    }

    override fun onBackPressed() {
        // A true result from either manager consumes the back press, so the page stays open while
        // a selector is dismissed.
        if (StartGameManager2.dismissSelectorIfShown()) return
        if (StartGameManager.hideIfShowing()) return
        super.onBackPressed()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveSoupToSelfEvent(event: MoveSoupToSelfEvent) {
        // Marks the page before switching to index 1 so it reloads when shown.
        mySoupFragment?.needRefresh = true
        viewPager?.currentItem = 1
    }


}
