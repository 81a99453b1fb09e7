/*
 * Shows puzzle activities as tabs in a ViewPager2 linked to a TabLayout, one page per activity.
 * initView reads the requested id and asks PuzzleViewModel to load the list. onBindingCreated
 * collects activitiesFlow to show or hide loading, and on success builds the adapter, attaches the
 * mediator and opens the matching page. A second collector puts titleFlow into the title bar while
 * started.
 */
package com.zenmelin.oao.module.puzzle

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import app.binding.PuzzleActivitiesBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.mvvm.ext.Result2
import app.puzzle.PuzzleViewModel
import app.puzzle.queryPuzzleActivities

class PuzzleActivitiesActivity : VMTitleBarActivity<PuzzleActivitiesBinding, PuzzleViewModel>() {

    companion object {}

    @get:JvmName("viewModelDelegate")
    private val viewModel by viewModels<PuzzleViewModel>()
    private var tabMediator: TabLayoutMediator? = null
    var tabs: List<PuzzleTabItem>? = null
    var puzzleId = ""

    override fun initData() {
        // Swiping is off, so pages change only when a tab is tapped.
        binding.viewPager.isUserInputEnabled = false
        // Created without being attached; the title callback reads tabs only once attach runs, so
        // tabs may still be null here.
        tabMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            true
        ) { tab, position ->
            tab.text = tabs?.getOrNull(position)?.title
        }
    }

    override fun initView() {
        puzzleId = intent?.getStringExtra("EXTRA_ID") ?: ""
        viewModel.launchScoped { viewModel.queryPuzzleActivities() }
    }

    override fun initListener() {}

    override fun onBindingCreated() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.activitiesFlow.collect { state ->
                    when (state) {
                        Result2.Idle -> Unit
                        is Result2.Loading -> showLoading()
                        is Result2.Error -> {
                            hideLoading()
                            showToast(state.msg)
                        }
                        is Result2.Success -> {
                            hideLoading()
                            // Data that is not a list becomes an empty list, giving no pages.
                            val items = state.data as? List<PuzzleTabItem> ?: emptyList()
                            // Set before attach below, because the mediator names each tab from
                            // this list.
                            tabs = items
                            binding.viewPager.adapter =
                                PuzzleTabAdapter(this@PuzzleActivitiesActivity, items)
                            // TabLayoutMediator will not attach to a ViewPager2 without an
                            // adapter, so the adapter is set first.
                            tabMediator?.attach()
                            // Opens the event named by EXTRA_ID; without a match the first stays.
                            val index = items.indexOfFirst { it.id == puzzleId }
                            // An index of -1 means no match, and 0 is already the current page;
                            // for ids [a, b, c] and puzzleId b, index 1 jumps to the second page
                            // without animation.
                            if (index > 0) binding.viewPager.setCurrentItem(index, false)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops an unfinished update when a newer title arrives.
                viewModel.titleFlow.collectLatest {
                    binding.titleBarView.setTitleViewText(it)
                }
            }
        }
    }
    override fun getViewModel(): PuzzleViewModel {
        return viewModel
    }

    override fun onDestroy() {
        // Only detach a mediator that is still attached
        tabMediator?.takeIf { it.isAttached }?.detach()
        super.onDestroy()
    }

    class PuzzleTabAdapter(
        fragmentActivity: FragmentActivity,
        private val tabs: List<PuzzleTabItem>
    ) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Each page is a new PuzzleContentFragment given its tab item as a Parcelable under the
         * key "tab".
         */
        override fun createFragment(position: Int): Fragment {
            val tabItem = tabs[position]
            val bundle = Bundle()
            bundle.putParcelable("tab", tabItem)
            val fragment = PuzzleContentFragment()
            fragment.arguments = bundle
            return fragment
        }

        override fun getItemCount(): Int {
            return tabs.size
        }


    }
}
