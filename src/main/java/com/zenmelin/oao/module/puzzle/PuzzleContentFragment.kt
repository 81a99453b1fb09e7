/*
 * Shows one puzzle tab's activity details for the tab item passed in the fragment arguments. Each
 * resume requests the details until data is marked loaded, sends a known title to the
 * activity-scoped view model and restarts banner auto-play, which pause stops. While the view is
 * STARTED, two collectors pass each Result2 state of the detail and exchange flows to handler
 * objects that hold this fragment.
 */
package com.zenmelin.oao.module.puzzle

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.PuzzleContentBinding
import app.mvvm.ext.attachViewModelCoroutine
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.Result2
import app.mvvm.ext.handleState
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.puzzle.PuzzleViewModel
import app.puzzle.queryPuzzleActivityDetails
import app.puzzle.updateTitle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PuzzleContentFragment : MvvmFragment<PuzzleContentBinding>() {

    companion object {}

    override fun getPageName(): String {
        return "PuzzleContentFragment"
    }

    val puzzleViewModel by viewModels<PuzzleViewModel>()

    val sharedViewModel by activityViewModels<PuzzleViewModel>()

    /**
     * Placeholder with empty fields until initArguments replaces it; its empty id keeps onResume
     * from requesting details.
     */
    var tabItem: PuzzleTabItem = PuzzleTabItem("", "")

    var puzzleData: PuzzleData? = null

    var bannerImages: List<String> = emptyList()

    var dataLoaded = false

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initArguments(bundle: Bundle?) {
        // Keeps the placeholder when the "tab" parcelable is absent; requireArguments throws if no
        // arguments were set.
        tabItem = requireArguments().getParcelable("tab") ?: tabItem
    }

    fun requestPuzzleDetail() {
        puzzleViewModel.apply {
            launchScoped { queryPuzzleActivityDetails(tabItem.id) }
        }
    }

    override fun initState() {

        puzzleViewModel.also { puzzleViewModel ->
            viewLifecycleOwner.lifecycleScope.launch(
                block = { attachViewModelCoroutine(this@PuzzleContentFragment, puzzleViewModel) }
            )
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled below STARTED and restarts on return; each flow needs
                // its own child coroutine because collect suspends until cancelled.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        puzzleViewModel.detailFlow.collect(ViewStateCollector(this@PuzzleContentFragment))
                    }
                    launch {
                        puzzleViewModel.exchangeFlow.collect(EventFlowCollector(this@PuzzleContentFragment))
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Auto-play is only toggled with more than one banner image; a null binding skips the
        // call.
        binding?.rewardViewPager.takeIf { bannerImages.size > 1 }?.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()

        // Repeats on every resume for as long as dataLoaded stays false.
        if (!dataLoaded && tabItem.id.isNotEmpty()) {
            requestPuzzleDetail()
        }

        // Only once details exist does the title go to the activity-scoped instance, not the
        // fragment's own.
        sharedViewModel.takeIf { puzzleData != null }?.also { viewModel ->
            viewModel.launchScoped { viewModel.updateTitle(puzzleData?.title ?: "") }
        }


        binding?.rewardViewPager.takeIf { bannerImages.size > 1 }?.startAutoPlay()
    }

    private class ViewStateCollector(private val fragment: PuzzleContentFragment) :
        FlowCollector<Result2<PuzzleData>> {
        /**
         * Loading is ignored; errors and updates go to handlers acting on the fragment.
         */
        override suspend fun emit(value: Result2<PuzzleData>) {
            with(fragment) {
                value.handleState(
                    loading = NoOpEventHandler,
                    error = PuzzleEventHandler(fragment),
                    update = PuzzleDataHandler(fragment),
                )
            }
        }
    }

    private class EventFlowCollector(private val fragment: PuzzleContentFragment) :
        FlowCollector<Result2<Boolean>> {
        /**
         * Loading, error and update map to the refresh, reset and load handlers.
         */
        override suspend fun emit(value: Result2<Boolean>) {
            with(fragment) {
                value.handleState(
                    loading = PuzzleRefreshHandler(fragment),
                    error = PuzzleResetHandler(fragment),
                    update = PuzzleLoadHandler(fragment),
                )
            }
        }
    }


}
