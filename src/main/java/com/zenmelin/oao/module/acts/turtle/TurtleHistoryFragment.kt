/*
 * Bottom sheet showing one island's name, hourly output and a two-page ViewPager2 of current and
 * record rankings, kept in step with a tab layout. The TravelIsland comes from the "item" argument
 * set by newInstance, and its id is passed down to both ranking pages. The view binding lives from
 * onCreateView to onDestroyView. Each onStart attaches a fresh expand-on-collapse callback to the
 * sheet's behavior and removes the previous one first.
 */
package com.zenmelin.oao.module.acts.turtle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseBottomSheetDialogFragment
import app.binding.TurtleHistoryRankBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import tablayout.ViewPagerTabSync

class TurtleHistoryFragment: BaseBottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! calls rely on running
     * inside that window.
     */
    private var binding: TurtleHistoryRankBinding? = null

    /**
     * Kept so a repeated onStart can remove the earlier callback instead of stacking several on
     * the same behavior.
     */
    private var expandCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TurtleHistoryRankBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).init()
    }

    override fun onStart() {
        super.onStart()
        // Posted so the parent lookup runs on a later main-thread pass rather than inside onStart.
        view?.post {
            // The sheet goes back to expanded whenever it is dragged.
            (view?.parent as? View)?.let {
                // BottomSheetBehavior.from throws if the parent does not use a
                // BottomSheetBehavior.
                val behavior = BottomSheetBehavior.from(it)
                expandCallback?.let { old -> behavior.removeBottomSheetCallback(old) }
                val callback = BaseBottomSheetDialogFragment.ExpandOnCollapseCallback(behavior)
                expandCallback = callback
                behavior.addBottomSheetCallback(callback)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("DEPRECATION")
        val island = requireArguments().getParcelable<TravelIsland>("item")
        binding!!.nameView.text = island?.name
        binding!!.descView.text = "每个小时榜首自动占领下一个小时岛屿\n每小时产出纪念币：" + (island?.produceNum ?: 0)

        // The adapter is tied to this fragment, so the ranking pages are child fragments of the
        // sheet.
        binding!!.viewpager.adapter = TurtleHistoryPagerAdapter(this@TurtleHistoryFragment, island?.id ?: 0)
        ViewPagerTabSync.bind(binding!!.viewpager, binding!!.tabLayout)
    }

    companion object {
        fun newInstance(island: TravelIsland): TurtleHistoryFragment {
            val args = Bundle().apply {
                putParcelable("item", island)
            }
            return TurtleHistoryFragment().apply { arguments = args }
        }
    }

    class TurtleHistoryPagerAdapter(fragment: Fragment, private val turtleId: Int): FragmentStateAdapter(fragment) {

        /**
         * Position 1 gives the record ranking and any other position gives the current ranking.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 1) {
                TurtleHistoryRecordRankFragment.new(turtleId)
            } else { // 当前榜
                TurtleHistoryCurrentRankFragment.newInstance(turtleId)
            }
        }
    }
}
