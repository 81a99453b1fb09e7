/*
 * Shows the user's history list as one or two ViewPager tabs of UserHistorySoupListFragment,
 * chosen by the flags that start() puts in the intent. initData builds the fragments and the
 * titles in matching order and binds a MagicIndicator tab strip to the pager. It also puts badges
 * on tabs whose flag says they have data. Viewing times are written to ProfileStorageUtil prefs
 * when the screen opens and on each page selection through PageSelectListener. That listener is
 * attached in initListener and removed in releaseResources.
 */
package com.zenmelin.oao.module.usercenter

import app.base.FragmentListPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.StartGameManager2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.contract.UserViewBase
import app.base2.LifecycleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import usercenter.PlaceholderPresenter
import app.dialog5.HelpPromptDialog
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig
import net.lucode.hackware.magicindicator.ViewPagerHelper

class UserHistorySoupListActivity : TitleBarMVPActivity<LifecycleView>(), UserViewBase {

    companion object {
        /**
         * initData reads the three flags back under the same keys.
         */
        fun start(context: Context,
                  isOpenScriptCard: Boolean,
                  hasNotDecryptedData: Boolean,
                  hasDecryptedData: Boolean
        ) {
            val intent = Intent(context, UserHistorySoupListActivity::class.java)
            intent.putExtra("isOpenScriptCard", isOpenScriptCard)
            intent.putExtra("hasNotDecryptedData", hasNotDecryptedData)
            intent.putExtra("hasDecryptedData", hasDecryptedData)
            context.startActivity(intent)
        }
    }

    /**
     * Kept as a field so the same instance can be removed in releaseResources.
     */
    private val pageListener = PageSelectListener()

    private var indicator: MagicIndicator? = null
    private var pager: ViewPager? = null
    var pagerAdapter: FragmentListPagerAdapter? = null

    private var openScriptCard = false
    private var hasNotDecryptedData = false
    private var hasDecryptedData = false

    override fun initData() {
        indicator = findViewById(R.id.head_indicator)
        pager = findViewById(R.id.view_pager)
        openScriptCard = intent?.getBooleanExtra("isOpenScriptCard", false) ?: false
        hasNotDecryptedData = intent?.getBooleanExtra("hasNotDecryptedData", false) ?: false
        hasDecryptedData = intent?.getBooleanExtra("hasDecryptedData", false) ?: false

        val fm = supportFragmentManager
        val fragmentList = ArrayList<Fragment>()
        if (openScriptCard) {
            // isOpenScriptCard 为 true 时才有未解密选项卡
            val fragment = UserHistorySoupListFragment()
            val bundle = Bundle()
            bundle.putString("type", "NOT_DECRYPTED")
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        // The DECRYPTED tab is always present: it is index 1 when the NOT_DECRYPTED tab comes
        // before it, and index 0 otherwise.
        val fragment = UserHistorySoupListFragment()
        val bundle = Bundle()
        bundle.putString("type", "DECRYPTED")
        fragment.arguments = bundle
        fragmentList.add(fragment)
        pagerAdapter = FragmentListPagerAdapter(fm, fragmentList)
        pager?.adapter = pagerAdapter
        // With at most two tabs, this keeps every page alive while switching.
        pager?.offscreenPageLimit = 2

        val navigator = CommonNavigator(this)
        // Titles are added in the same order as the fragments, so tab i labels page i.
        val titleList = ArrayList<String>()
        if (openScriptCard) {
            titleList.add("未解密")
        }
        titleList.add("已解密")
        val indicatorConfig = IndicatorConfig(pager!!, titleList)
        indicatorConfig.showBadge = true
        indicatorConfig.showIndicator = false
        navigator.adapter = HxNavigatorAdapter(indicatorConfig)
        indicator?.navigator = navigator
        ViewPagerHelper.bind(indicator, pager)

        // Badge indices follow the tab order: with the script card on, 0 is NOT_DECRYPTED and 1 is
        // DECRYPTED; otherwise the only tab, 0, is DECRYPTED. This runs after the navigator is set
        // on the indicator, because addBadge reads the navigator's title views.
        if (openScriptCard) {
            if (hasNotDecryptedData) {
                addBadge(0, true)
            }
            if (hasDecryptedData) {
                addBadge(1, true)
            }
        } else {
            if (hasDecryptedData) {
                addBadge(0, true)
            }
        }

        // 记录最新一次查看列表的时间
        var curTime = AppController.get().getSystemCurrentTime()
        // Written on every open, whichever tabs exist.
        ProfileStorageUtil.prefs.putLong(curTime, "script_not_decrypted_latest_time")
        // 没有未解密选项卡时，首页即为已解密页，同时记录已解密的查看时间
        if (!openScriptCard) {
            curTime = AppController.get().getSystemCurrentTime()
            ProfileStorageUtil.prefs.putLong(curTime, "script_decrypted_latest_time")
        }
    }

    override fun releaseResources() {
        pager?.removeOnPageChangeListener(pageListener)
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_history_soup_list
    }

    override fun initView() {}

    override fun initListener() {
        // The end button opens a help dialog with fixed text.
        titleBar?.setEndPrimaryViewClickListener {
            val dialog = HelpPromptDialog(this)
            dialog.titleText = "帮助"
            dialog.contentText = "\n" +
                    "1.游戏阶段进入过房间的汤，在游戏结束后会被加入历史参与的汤；\n" +
                    "2.未看过汤底的汤为未解密汤；\n" +
                    "3.看过汤底的汤为已解密汤；\n" +
                    "4.使用汤底卡的汤也会加入已解密汤\n"
            dialog.show()
        }
        pager?.addOnPageChangeListener(pageListener)
    }

    override fun createPresenter(): LifecycleView {
        return PlaceholderPresenter(this)
    }

    /**
     * Inflates a badge whose text is a single space and attaches it to the title view at the given
     * index. The cast requires that child to be a BadgePagerTitleView.
     */
    private fun addBadge(index: Int, visible: Boolean) {
        val indicator = this.indicator ?: return
        val navigator = indicator.navigator as CommonNavigator
        val container = navigator.titleContainer;
        val badgeTitleView = container?.getChildAt(index) as BadgePagerTitleView
        val badgeView = LayoutInflater.from(this).inflate(R.layout.simple_count_badge_layout, null) as TextView
        badgeView.text = " "
        badgeTitleView.badgeView = badgeView
    }

    override fun onBackPressed() {
        // When the manager reports that it dismissed a selector, the back press stops there and
        // the activity stays open.
        val handled = StartGameManager2.dismissSelectorIfShown()
        if (handled) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Position 0 writes the not-decrypted time key and position 1 the decrypted key; any other
     * position writes nothing.
     */
    private class PageSelectListener: ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            when(position) {
               0 -> {
                   val curTime = AppController.get().getSystemCurrentTime()
                   ProfileStorageUtil.prefs.putLong(curTime, "script_not_decrypted_latest_time")
               }
               1 -> {
                   val curTime = AppController.get().getSystemCurrentTime()
                   ProfileStorageUtil.prefs.putLong(curTime, "script_decrypted_latest_time")
               }
            }
        }
    }
}
