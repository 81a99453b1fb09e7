/*
 * Hosts two ranking pages in a ViewPager, with two text tabs above it and a sliding indicator.
 * initViews finds the views and attaches MainPagerAdapter, which builds the current list at
 * position 0 and the peak list at position 1. setupWidgets makes each tab select its page. While
 * the pager scrolls, it also moves the indicator and blends both tab text colours by scroll
 * progress.
 */
package com.zenmelin.oao.module.rank.ui

import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import android.animation.ArgbEvaluator
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import ranking.RankTab

/**
 * 玩咖排行榜
 */
class WanRankMainFragment : BaseFragment() {

    private var viewPager: ViewPager? = null
    private var indicatorView: View? = null
    private var startTextView: TextView? = null
    private var endTextView: TextView? = null
    /**
     * This is half of 289 dp in pixels, the distance the indicator moves per page. It is computed
     * once, when the fragment is constructed.
     */
    private val pageWidth = dpToPx(289) / 2

    override fun setupWidgets() {
        // The 350 ms debounce stops repeated taps from firing the page switch again.
        startTextView?.setClickDebouncedDelay(350L) {
            viewPager?.currentItem = 0
        }
        // The second tab's click target is the parent of endTextView, not the text itself. If that
        // parent is not a View, the safe cast skips the listener.
        endTextView?.parent?.let {
            (it as? View)?.setClickDebouncedDelay(350L) {
                viewPager?.currentItem = 1
            }
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // For example, at position 0 with offset 0.5, the indicator sits half a pageWidth
                // from its start.
                indicatorView?.translationX = (position + positionOffset) * pageWidth
                // At position 0, as the offset goes from 0 to 1, the start tab moves from
                // 0xFF06371E to white and the end tab does the opposite. With only two pages,
                // position 1 arrives with offset 0, which gives the same final colours.
                when(position) {
                    0 -> {
                        startTextView?.setTextColor(ArgbEvaluator.getInstance().evaluate(positionOffset, 0xFF06371E.toInt(), 0xFFFFFFFF.toInt()) as Int)
                        endTextView?.setTextColor(ArgbEvaluator.getInstance().evaluate(positionOffset, 0xFFFFFFFF.toInt(), 0xFF06371E.toInt()) as Int)
                    }
                    1 -> {
                        startTextView?.setTextColor(ArgbEvaluator.getInstance().evaluate(positionOffset, 0xFFFFFFFF.toInt(), 0xFF06371E.toInt()) as Int)
                        endTextView?.setTextColor(ArgbEvaluator.getInstance().evaluate(positionOffset, 0xFF06371E.toInt(), 0xFFFFFFFF.toInt()) as Int)
                    }
                }
            }

            override fun onPageSelected(position: Int) {

            }

        })
    }

    override fun initViews(view: View) {
        viewPager = view.findViewById(R.id.viewPager)
        indicatorView = view.findViewById(R.id.indicatorView)
        startTextView = view.findViewById(R.id.startTextView)
        endTextView = view.findViewById(R.id.endTextView)
        viewPager?.adapter = MainPagerAdapter(childFragmentManager)
        // Starting on page 0 matches the tab colours that onPageScrolled produces at position 0
        // with offset 0.
        viewPager?.currentItem = 0
    }

    override fun bindData() {

    }

    override fun getPageName() = "WanRankMainFragment"

    override fun getLayoutId() = R.layout.fragment_talroto_rank_main

    class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                val fragment = WanRankCurrentFragment()
                // The current page gets an empty Bundle, with nothing set in it.
                fragment.arguments = Bundle()
                return fragment
            }
            // Every position other than 0 builds the peak page. With getCount at 2, that means
            // only position 1.
            val fragment = WanRankPeakednessFragment()
            fragment.arguments = Bundle().apply {
                // The peak list gets RankTab.TALROTO_TOP under the key "type".
                putSerializable("type", RankTab.TALROTO_TOP)
            }
            return fragment
        }

        /**
         * This count must stay at 2 to match the two tabs, their click targets and the two
         * branches in onPageScrolled.
         */
        override fun getCount(): Int = 2

    }


}
