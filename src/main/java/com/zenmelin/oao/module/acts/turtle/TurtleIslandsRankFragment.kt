/*
 * Hosts a two-page ViewPager2 that switches between a weekly rank page and a top rank page, with
 * two tab labels and a sliding indicator. Tapping a label moves the pager through switchTab.
 * Swipes drive pageChangeListener, which slides the indicator and blends the label colours with
 * the scroll offset. A help button that opens a rules web page is shown only while page 0 is
 * selected. The adapter is set in initArguments, the callback is registered in initData, and it is
 * removed in onDestroyView.
 */
package com.zenmelin.oao.module.acts.turtle

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.TurtleRankBinding
import app.mvvm.ext.MvvmFragment
import app.server.ServerUrls
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.google.android.material.animation.ArgbEvaluatorCompat

class TurtleIslandsRankFragment : MvvmFragment<TurtleRankBinding>() {

    companion object {
        fun new(): TurtleIslandsRankFragment {
            return TurtleIslandsRankFragment()
        }
    }

    /**
     * Half of 289 dp in pixels is how far the indicator moves per page: position 0 at offset 0.5
     * shifts it a quarter of 289 dp, and page 1 shifts it the full half.
     */
    private val translationOffset = dpToPx(289) / 2

    override fun initView() {

    }

    override fun initData() {
        binding!!.startText.setClickDebouncedDelay(350L) {
            switchTab(0)
        }
        (binding!!.endText.parent as? View)?.let { endTextParent ->
            endTextParent.setClickDebouncedDelay(350L) {
                switchTab(1)
            }
        }
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeListener)
        binding!!.btnHelp.setClickDebouncedDelay(350L) {
            SimpleWebActivity.start(
                requireContext(),
                "",
                ServerUrls.buildAgentUrl("rules/travel_rank.html")
            )
        }
    }

    override fun initArguments(bundle: Bundle?) {
        binding!!.viewPager.adapter = IslandsPagerAdapter(this)
    }

    override fun getPageName(): String = "TurtleIslandsRankFragment"

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            val percent = (position + positionOffset)
            binding!!.indicatorView.translationX = percent * translationOffset
            // tab titles blend between white and dark green while swiping
            val st = Color.WHITE
            val ed = 0xFF06371E.toInt()
            // The selected label is dark green and the other white: on page 0, offset 0 gives
            // startText dark green and endText white, and offset 1 reverses them; page 1 is last
            // and reports offset 0, leaving startText white and endText dark green.
            when (position) {
                0 -> {
                    val cs = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, ed, st).toInt()
                    binding!!.startText.setTextColor(cs)
                    val ec = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, st, ed).toInt()
                    binding!!.endText.setTextColor(ec)
                }
                1 -> {
                    val cs = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, st, ed).toInt()
                    binding!!.startText.setTextColor(cs)
                    val ec = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, ed, st).toInt()
                    binding!!.endText.setTextColor(ec)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Covers swipes; a tab tap also sets the button directly in switchTab.
            binding!!.btnHelp.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }

    private fun switchTab(pos: Int) {
        binding!!.btnHelp.visibility = if (pos == 0) View.VISIBLE else View.GONE
        binding!!.viewPager.setCurrentItem(pos)
    }

    override fun onDestroyView() {
        // Detaches the callback, which dereferences binding, from the pager before
        // super.onDestroyView runs.
        binding!!.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    class IslandsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Position 1 builds the top rank page and every other position builds the weekly page,
            // matching the startText tab at 0 and the endText tab at 1.
            return if (position == 1) {
                TurtleIslandsTopRankFragment()
            } else {
                TurtleIslandsWeeklyRankFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }
}
