/*
 * Shows a list of history rank records, where each row pairs two users with a date and an hour.
 * The rank type comes in through the fragment arguments. The list is requested through a coroutine
 * on the activity-scoped TurtleIslandsViewModel. Rows are then read back from uiStateFlow's
 * islandHisRanks and handed to HistoryRankAdapter. Tapping either avatar in a row opens that
 * user's detail page.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TurtleHistoryRankRecordsBinding
import app.dialog4.islandHisRankCoroutine
import app.dialog4.TurtleIslandsViewModel
import app.format.toNickNameViewFromSimpleUser
import app.avatar.applyAvatarFrame
import app.chat.mapper.toChatOne
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.util2.DisplayUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TurtleHistoryRecordRankFragment : MvvmFragment<TurtleHistoryRankRecordsBinding>() {

    companion object {

        /**
         * Stores rankType under the same bundle key that initArguments reads back, so a fragment
         * built without this factory falls back to type 0.
         */
        fun new(rankType: Int): TurtleHistoryRecordRankFragment {
            val fragment = TurtleHistoryRecordRankFragment()
            val bundle = Bundle()
            bundle.putInt("", rankType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays 0 until initArguments reads the argument; the request in initView uses whatever value
     * is here at that moment, so it needs initArguments to have run first.
     */
    private var rankType = 0
    private val adapter = HistoryRankAdapter()
    /**
     * Scoped to the hosting activity, so this fragment shares its state with the activity's other
     * fragments that use the same view model.
     */
    private val viewModel: TurtleIslandsViewModel by activityViewModels()

    override fun initView() {
        // This call returns no result here; the collector below picks up the list from
        // islandHisRanks in uiStateFlow.
        viewModel.launchScoped { islandHisRankCoroutine(viewModel, rankType) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Narrows each UI state to its ranking list, and distinctUntilChanged resubmits the
            // list only when it differs from the previous one; flowWithLifecycle stops collecting
            // below STARTED and restarts when the view returns.
            viewModel.uiStateFlow.map {
                it.islandHisRanks
            }.distinctUntilChanged().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                // The empty view, turned off in initArguments, is turned on only once a list has
                // been collected, so the empty text can appear only after that.
                binding!!.recyclerView.setUseEmptyViewImm(true)
                adapter.setNewData(it)
            }
        }
    }

    override fun initData() {
        // A position with no item makes getItem return null and the tap is ignored; a row whose
        // tapped user is null also opens nothing.
        adapter.setChildClickDebounced { _, view, position ->
            val item = adapter.getItem(position) ?: return@setChildClickDebounced
            // The left avatar maps to user1 and the right one to user2, the same pairing convert
            // uses when binding the row.
            when(view.id) {
                R.id.leftAvatarView -> {
                    val one = item.user1?.toChatOne() ?: return@setChildClickDebounced
                    UserDetailActivityV2.start(requireActivity(), one)
                }
                R.id.rightAvatarView -> {
                    val one = item.user2?.toChatOne() ?: return@setChildClickDebounced
                    UserDetailActivityV2.start(requireActivity(), one)
                }
            }
        }
    }

    override fun getPageName(): String = "TurtleHistoryRecordRankFragment"

    override fun initArguments(bundle: Bundle?) {
        // Fixes the list height to 60% of the screen height after refreshing it with
        // DisplayUtil.updateScreenSize; for example, a 2000 px tall screen gives 1200 px.
        binding!!.recyclerView.updateLayoutParams {
            requireContext()
            DisplayUtil.updateScreenSize()
            val screenHeight = DisplayUtil.screenHeight
            height = (screenHeight * 0.6f).toInt()
        }
        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.setEmptyText("还没有人上榜哦，快去抢个前排~")
        binding!!.recyclerView.setUseEmptyViewImm(false)
        // Reads back the value written by new(), with 0 when the key is absent.
        rankType = requireArguments().getInt("", 0)
    }

    /**
     * Binds one record per row: two avatar and name pairs, one per user, plus a text line.
     */
    class HistoryRankAdapter : BaseQuickAdapter<IslandHistoryRankItem, BaseViewHolder>(R.layout.item_turtle_history_rank_record) {
        override fun convert(helper: BaseViewHolder, item: IslandHistoryRankItem) {
            val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
            val leftNameView = helper.getView<NickNameView>(R.id.leftNameView)
            val rightNameView = helper.getView<NickNameView>(R.id.rightNameView)
            val scoreView = helper.getView<TextView>(R.id.scoreView)

            leftAvatarView.applyAvatarFrame(item.user1?.avatar, item.user1?.headWear)
            leftNameView.setNick(item.user1?.toNickNameViewFromSimpleUser())

            rightAvatarView.applyAvatarFrame(item.user2?.avatar, item.user2?.headWear)
            rightNameView.setNick(item.user2?.toNickNameViewFromSimpleUser())

            // Despite the view's name, this shows the record's date and hour joined by a single
            // space, not a score.
            scoreView.text = "${item.date} ${item.hour}"
            // Registers both avatars as child click targets, so the handler set in initData
            // receives their taps.
            helper.addOnClickListener(R.id.leftAvatarView, R.id.rightAvatarView)
        }
    }
}
