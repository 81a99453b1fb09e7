/*
 * Group browsing screen. It has a two-tab pager of GroupListFragment pages, a create-group button,
 * a search dialog opened from the title bar and a location picker. The pager, its adapter and the
 * tab indicator are wired together in initView, and the buttons in initListener. Search results
 * come back through onFamilyDetailUpdated, which opens GroupDetailActivity for the group found.
 * The location picker is created on first use, reused afterwards and reset in releaseResources.
 */
package com.zenmelin.oao.module.family

import app.family.group.GroupListTitleAction
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.FamilyDetailResponse.Result
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.TrackingReporter
import app.family.FamilyMemberActionView
import app.family.dialog.SearchFamilyDialog
import app.location.LocationPickerArgs
import app.base2.LifecycleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.base.FragmentListPagerAdapter
import app.family3.GroupSearchPresenter
import app.tabs.HxNavigatorAdapter
import app.tabs.IndicatorConfig

class GroupListActivity : TitleBarMVPActivity<LifecycleView>(), FamilyMemberActionView {

    companion object {

    }

    private var createGroupButton: View? = null
    private var viewPager: ViewPager? = null
    private var tabIndicator: MagicIndicator? = null
    var pagerAdapter: FragmentListPagerAdapter? = null
    private var locationView: View? = null
    var selectionView: TextView? = null
    /**
     * Null until the location row is first tapped; later taps reuse the same picker and its
     * confirm handler.
     */
    private var locationPopup: LocationPickerArgs? = null

    var searchKey: String? = null

    override fun initData() {
        createGroupButton = findViewById(R.id.btn_create)
        viewPager = findViewById(R.id.viewPager)
        tabIndicator = findViewById(R.id.head_indicator)
        locationView = findViewById(R.id.locationLayout)
        selectionView = findViewById(R.id.selectionView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_list
    }

    override fun createPresenter(): LifecycleView {
        return GroupSearchPresenter(this)
    }

    /**
     * The picker is reset before the base class releases its own resources.
     */
    override fun releaseResources() {
        locationPopup?.reset()
        super.releaseResources()
    }

    override fun initView() {
        val recommendedFragment = GroupListFragment().apply {
            arguments = Bundle().apply {
                putInt("GroupType", 0)
            }
        }
        val latestFragment = GroupListFragment().apply {
            arguments = Bundle().apply {
                putInt("GroupType", 1)
            }
        }
        // fragments and titles are matched by index: "推荐" shows GroupType 0 and "最新" shows GroupType 1.
        // Reordering one list without the other mislabels the tabs.
        val fragments = listOf(recommendedFragment, latestFragment)
        val titles = listOf("推荐", "最新")

        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        viewPager?.let { pager ->
            pager.adapter = pagerAdapter
            // A limit of 2 keeps both tab pages alive while switching between them, so neither is
            // rebuilt.
            pager.offscreenPageLimit = 2
            tabIndicator?.setBackgroundColor(Color.BLACK)
            // The navigator is not stretched to fill the width; it scrolls the selected tab toward
            // 0.8 of its width.
            val navigator = CommonNavigator(currentActivity)
            navigator.scrollPivotX = 0.8f
            navigator.isAdjustMode = false
            navigator.adapter = HxNavigatorAdapter(
                IndicatorConfig(viewPager!!, titles).apply {
                    this.lineCount = 2
                    this.showBadge = true
                    this.lineWidth = 10
                }
            )
            tabIndicator?.navigator = navigator
            // Binding makes the indicator follow page swipes and makes tab taps change the page.
            ViewPagerHelper.bind(tabIndicator, viewPager)
        }
    }

    override fun onMemberKicked(errorCode: Int, hint: String?, selfKicked: Boolean) {

    }

    override fun onMemberRoleUpdated(userId: String?, self: Boolean, roleList: List<*>?) {

    }

    /**
     * A null result shows the hint. A found group shows "查找成功" and opens its detail page by id.
     */
    override fun onFamilyDetailUpdated(data: Result?, hint: String?) {
        if (data == null) {
            showToast(hint)
        } else {
            showToast("查找成功")
            val groupId = data.id
            GroupDetailActivity.start(this, groupId)
        }
    }

    override fun initListener() {
        val context = this
        // Each tap reports event 51 and then opens group creation with "routeToGroup" set to true.
        createGroupButton?.setClickDebouncedDelay(350L) {
            TrackingReporter.reportType(51)
            val createIntent = Intent(context, GroupCreateActivity::class.java)
            createIntent.putExtra("routeToGroup", true)
            context.startActivity(createIntent)
        }
        titleBar?.setEndPrimaryViewClickListener {
            // Each tap builds a new callback and a new search dialog.
            val callback = SearchTextCallback(context)
            val dialog = SearchFamilyDialog(context, callback)
            dialog.showDialog()
        }

        locationView?.setClickDebouncedDelay(350L) {
            if (locationPopup == null) {
                locationPopup = LocationPickerArgs(null, null, false, hasDefault = true)
                locationPopup?.onConfirm = GroupListTitleAction(context)
            }
            // Event 50 is reported on every tap, not only the first one that creates the picker.
            TrackingReporter.reportType(50)
            locationPopup?.show(context)
        }
    }
}
