/*
 * Shows the current island ranking as a list plus a separate row for the user's own rank, both fed
 * from the activity-scoped TurtleIslandsViewModel. initArguments sizes and configures the
 * RecyclerView and reads the island id into turtleId. initView starts islandRankCoroutine with
 * that id, then collects islandRankList from uiStateFlow and redraws the list and own-rank row.
 * initData routes avatar taps in list rows to the user detail screen. islandRankCoroutine receives
 * whatever turtleId holds when initView runs, so it gets the argument id only if initArguments has
 * already run.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import app.binding.TurtleHistoryRankCurrentBinding
import app.chat.mapper.toChatOne
import app.dialog4.islandRankCoroutine
import app.dialog4.TurtleIslandsViewModel
import app.format.toNickNameViewFromSimpleUser
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.util2.DisplayUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TurtleHistoryCurrentRankFragment: MvvmFragment<TurtleHistoryRankCurrentBinding>() {

    private val adapter = CurrentRankAdapter()
    private val viewModel by activityViewModels<TurtleIslandsViewModel>()
    /**
     * Stays 0 until initArguments reads the "id" argument, and is 0 when that argument is absent.
     */
    private var turtleId = 0

    override fun initView() {
        // The request runs through the shared view model, and the collector below reads its result
        // from uiStateFlow.
        viewModel.launchScoped { islandRankCoroutine(viewModel, turtleId) }
        viewLifecycleOwner.lifecycleScope.launch {
            // map plus distinctUntilChanged redraws only when the rank list value changes, not on
            // other uiState changes; flowWithLifecycle stops collecting below STARTED and restarts
            // on return.
            viewModel.uiStateFlow.map { uiState -> uiState.islandRankList }.distinctUntilChanged()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { data ->
                    binding!!.recyclerView.setUseEmptyViewImm(true)
                    // The empty view was turned off in initArguments and is enabled just above,
                    // once the flow delivers, so the empty text appears only after a result
                    // arrives; data may be null, and then items is null too.
                    adapter.setNewData(data?.items)
                    val myRank = data?.myRank
                    if (myRank == null) {
                        binding!!.myRankView.isVisible = false
                    } else {
                        binding!!.myRankView.isVisible = true
                        // A rank of zero or below shows "---": rank 3 shows "3", rank 0 shows
                        // "---".
                        binding!!.rankView.text = if (myRank.rank > 0) "${myRank.rank}" else "---"
                        // user1 may be null, and then null avatar, headwear and nick are passed on
                        // instead of the row being hidden.
                        myRank.user1.let { user ->
                            binding!!.leftAvatarView.applyAvatarFrame(user?.avatar, user?.headWear)
                            binding!!.leftNameView.setNick(user?.toNickNameViewFromSimpleUser())
                        }
                        myRank.user2.let { user ->
                            binding!!.rightAvatarView.applyAvatarFrame(user?.avatar, user?.headWear)
                            binding!!.rightNameView.setNick(user?.toNickNameViewFromSimpleUser())
                        }
                        binding!!.scoreView.text = myRank.score.toString()

                    }
                }
        }
    }

    override fun initData() {
        // Position comes from the adapter and getItem can yield null, so the let skips taps on
        // rows with no item.
        adapter.setChildClickDebounced { _, view, position ->
            adapter.getItem(position)?.let { item ->
                when(view.id) {
                    R.id.leftAvatarView -> {
                        // Nothing opens when user1 is null or toChatOne gives null.
                        item.user1?.toChatOne()?.let { UserDetailLauncher.openFromActivity(requireActivity(), it) }
                    }
                    R.id.rightAvatarView -> {
                        item.user2?.toChatOne()?.let { UserDetailLauncher.openFromActivity(requireActivity(), it) }
                    }
                }
            }
        }
    }

    override fun initArguments(bundle: Bundle?) {
        with(binding!!.recyclerView) {
            // Fixes the list height at 60% of the screen, refreshed by updateScreenSize first; a
            // 2000 px screen gives 1200 px.
            layoutParams = layoutParams.apply {
                // throws if the fragment is not attached
                requireContext()
                DisplayUtil.updateScreenSize()
                height = (DisplayUtil.screenHeight * 0.6f).toInt()
            }
        }

        val layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.setEmptyText("还没有人上榜哦，快去抢个前排~")
        binding!!.recyclerView.setUseEmptyViewImm(false)

        // A missing "id" argument leaves turtleId at 0.
        turtleId = requireArguments().getInt("id", 0)
    }

    override fun getPageName(): String = "TurtleHistoryCurrentRankFragment"

    companion object {

        /**
         * Stores the id under "id", the key initArguments reads back.
         */
        fun newInstance(id: Int): TurtleHistoryCurrentRankFragment {
            val args = Bundle().apply {
                putInt("id", id)
            }
            return TurtleHistoryCurrentRankFragment().apply { arguments = args }
        }
    }

    class CurrentRankAdapter : BaseQuickAdapter<IslandRankItem, BaseViewHolder>(R.layout.item_turtle_history_rank_current) {

        override fun convert(holder: BaseViewHolder, item: IslandRankItem) {
            with(holder) {
                val rankView = getView<TextView>(R.id.rankView)
                val leftAvatarView = getView<UICircleAvatarView>(R.id.leftAvatarView)
                val rightAvatarView = getView<UICircleAvatarView>(R.id.rightAvatarView)
                val leftNameView = getView<NickNameView>(R.id.leftNameView)
                val rightNameView = getView<NickNameView>(R.id.rightNameView)
                val scoreView = getView<TextView>(R.id.scoreView)
                // The rank text colour follows the row's layout position, not item.rank: rows 0, 1
                // and 2 each get their own colour and every later row gets the last one.
                val position = layoutPosition
                if (position == 0) {
                    rankView.setTextColor(0xfff8e155.toInt())
                } else if (position == 1) {
                    rankView.setTextColor(0xffa2d7e9.toInt())
                } else if (position == 2) {
                    rankView.setTextColor(0xffa87f5a.toInt())
                } else {
                    rankView.setTextColor(0xffffffff.toInt())
                }
                rankView.text = item.rank.toString()
                item.user1.let { user ->
                    leftAvatarView.applyAvatarFrame(user?.avatar, user?.headWear)
                    leftNameView.setNick(item.user1?.toNickNameViewFromSimpleUser())
                }
                item.user2.let { user ->
                    rightAvatarView.applyAvatarFrame(user?.avatar, user?.headWear)
                    rightNameView.setNick(item.user2?.toNickNameViewFromSimpleUser())
                }
                scoreView.text = item.score.toString()
                // Registers both avatars as child-click targets so the listener set in initData
                // receives their taps.
                addOnClickListener(R.id.leftAvatarView, R.id.rightAvatarView)
            }
        }
    }
}
