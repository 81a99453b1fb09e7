/*
 * Shows a two-page pager of DynamicListFragment instances under a tab strip, plus a publish button
 * that opens DynamicPublishActivity. bindView finds the views, builds both pages, attaches the
 * pager adapter and only then sets up the indicator, which is tied to that pager. bindEvent wires
 * the publish button. Tapping publish inside the first page only switches the pager to the second
 * page.
 */
package com.zenmelin.oao.module.square

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseLazyFragment
import app.base.FragmentListPagerAdapter
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity
import com.zenmelin.oao.widget.indicator.TabTitleAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class SquareMainFragment : BaseLazyFragment() {

    private var magicIndicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null

    private var publishView: TextView? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_square
    }

    override fun bindView(view: View?) {
        super.bindView(view)
        magicIndicator = view?.findViewById(R.id.head_indicator)
        viewPager = view?.findViewById(R.id.view_pager)
        publishView = view?.findViewById(R.id.publish)

        val fragements = mutableListOf<Fragment>()
        val hotList = DynamicListFragment.newInstance(null, 2, true)
        // A publish tap inside the first page scrolls the pager, with animation, to index 1, the
        // followList page.
        hotList.setOnPublishClickListener(View.OnClickListener {
            viewPager?.setCurrentItem(1, true)
        })
        val followList = DynamicListFragment.newInstance(null, 2, false)
        // Add order sets pager positions: hotList is index 0 and followList is index 1. Titles in
        // initMagicIndicator are matched to pages by the same index.
        fragements.add(hotList)
        fragements.add(followList)

        // The child fragment manager is used because these pages are nested inside this fragment,
        // not hosted directly by the activity.
        val adapter = FragmentListPagerAdapter(childFragmentManager, fragements)
        viewPager?.adapter = adapter
        // Runs after the adapter is set, so the indicator is bound to a pager that already has
        // both pages.
        initMagicIndicator()
    }

    override fun bindData() {

    }

    override fun bindEvent() {
        publishView?.setOnClickListener {
            DynamicPublishActivity.start(mActivity)
        }
    }

    override fun lazyLoad() {
    }

    override fun tag(): String {
        return "QuestionFragment"
    }

    private fun initMagicIndicator(){
        magicIndicator?.setBackgroundColor(Color.BLACK)
        val commonNavigator = CommonNavigator(mActivity)
        commonNavigator.scrollPivotX = 0.8f
        // With adjust mode off, tabs keep their own widths and the strip may scroll, rather than
        // being stretched to share the full width.
        commonNavigator.setAdjustMode(false)
        val titleAdapter = TabTitleAdapter(viewPager, listOf("推荐","关注"), true)
        commonNavigator.adapter = titleAdapter
        magicIndicator?.setNavigator(commonNavigator)
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    companion object {

    }
}
