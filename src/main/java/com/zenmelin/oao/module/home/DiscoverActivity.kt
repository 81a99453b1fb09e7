/*
 * Discover screen showing two DiscoverListFragment pages, types 1 and 2 under the tabs 推荐 and 同城,
 * in a ViewPager bound to a MagicIndicator tab strip. The filter value saved under
 * "discover_selected_type" is read in initData and handed to both fragments. initListener uses
 * viewPager and pagerAdapter, so it relies on initData having set them. Switching to a page with
 * an empty list reloads it. The title bar's end button opens a gender filter dialog whose choices
 * are handled by DiscoverTabChangeAction.
 */
package com.zenmelin.oao.module.home

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.basic.BottomDialogFactory
import com.zenmelin.oao.module.game.live.dialog.SelectedBottomCommonDialog
import com.zenmelin.oao.module.home.adapter.DiscoverListAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.base.FragmentListPagerAdapter
import app.tabs.IndicatorConfig
import app.tabs.HxNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper

class DiscoverActivity: TitleBarActivity() {

    companion object {}

    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null
    /**
     * Internal so other classes in the module can reach the pages and the current filter.
     */
    internal var pagerAdapter: FragmentListPagerAdapter? = null
    private var sexFilterDialog: SelectedBottomCommonDialog? = null
    internal var selectedType: String? = null

    override fun getLayoutId() = R.layout.activity_discover_list

    override fun initView() {
    }

    override fun initData() {
        selectedType = ProfileStorageUtil.getString("discover_selected_type", "")
        magicIndicator = findViewById(R.id.head_indicator)
        viewPager = findViewById(R.id.viewPager)
        val adapter = FragmentListPagerAdapter(supportFragmentManager, listOf(DiscoverListFragment.newInstance(1, selectedType),
                DiscoverListFragment.newInstance(2, selectedType)))
        pagerAdapter = adapter
        viewPager?.adapter = adapter
        // A limit of 2 keeps both pages alive while the user switches tabs.
        viewPager?.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(currentActivity)
        // This throws if the layout has no R.id.viewPager.
        val config = IndicatorConfig(viewPager!!, listOf("推荐", "同城"))
        config.minScale = 1f
        config.textSize = 15f
        config.showIndicator = false
        commonNavigator.adapter = HxNavigatorAdapter(config)
        magicIndicator?.navigator = commonNavigator
        magicIndicator?.let { magic -> viewPager?.let { ViewPagerHelper.bind(magic, it) } }
    }

    override fun initListener() {
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val fragment = pagerAdapter?.getItem(position)
                if (fragment is DiscoverListFragment) {
                    // A reload happens only when the adapter and its data exist and the list is
                    // empty. A null adapter or null data skips the reload.
                    if ((fragment.adapter as DiscoverListAdapter?)?.data?.isEmpty() == true) {
                        fragment.reload()
                    }
                }
            }
        })

        titleBar?.setEndPrimaryViewClickListener {
            // While a dialog is showing, taps are ignored. Otherwise a new dialog is built each
            // time.
            if (sexFilterDialog?.isDialogShowing() != true) {
                sexFilterDialog = BottomDialogFactory.createGenderDialog().apply {
                    // The stored type is mapped to the preselected item: empty or null gives 107,
                    // "0" gives 105, and any other value gives 106.
                    selectedValue = when {
                        TextUtils.isEmpty(selectedType) -> 107
                        selectedType == "0" -> 105
                        else -> 106
                    }
                    itemClickListener = DiscoverTabChangeAction(this@DiscoverActivity)
                    show(supportFragmentManager, "discover_sex_filter_dialog")
                }
            }
        }
    }
}
