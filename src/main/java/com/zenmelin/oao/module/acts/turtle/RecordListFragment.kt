/*
 * The bottom sheet binds a RecyclerView to an IslandAdapter and collects the records part of the
 * shared view model's uiStateFlow while the view is at least STARTED. It then asks the view model
 * to load the records. Because the view model is scoped to the activity, the records state is
 * shared with other users of that view model in the same activity.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetDialogFragment
import app.binding.TurtleHistoryRecordsBinding
import app.dialog4.TurtleIslandsViewModel
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The islands clocked in on the current trip, loaded through getTravelRecords when shown.
 */
class RecordListFragment : BaseBottomSheetDialogFragment() {

    var binding: TurtleHistoryRecordsBinding? = null

    /**
     * activityViewModels returns the activity's instance, not a new one per sheet.
     */
    private val viewModel: TurtleIslandsViewModel by activityViewModels()

    private val adapter = TravelResultFragment.IslandAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TurtleHistoryRecordsBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having set binding. binding is non-null only between onCreateView
        // and onDestroyView.
        val recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged drops emissions whose records equal the last ones, so changes
            // elsewhere in uiState do not reset the adapter. flowWithLifecycle pauses collection
            // below STARTED. Any records state other than RecordsState.View clears the list.
            viewModel.uiStateFlow.map { it.records }.distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { records ->
                    adapter.setNewData(if (records is RecordsState.View) records.info else emptyList())
                }
        }
        // Each onViewCreated starts a fresh load, so records are requested every time the sheet's
        // view is created.
        viewModel.launchScoped { viewModel.getTravelRecords() }
    }
}
