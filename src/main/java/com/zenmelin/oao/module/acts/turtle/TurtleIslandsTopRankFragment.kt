/*
 * Shows a ranking of user pairs taken from a view model shared with the host activity. On resume
 * the fragment asks the view model to fetch the ranking when the list is empty and no fetch is
 * pending. The view model's UI state flow then delivers the ranks, which are collected while the
 * view is at least STARTED and handed to the adapter. Each row shows two avatars and names plus a
 * start-end date range, and tapping an avatar opens that user's detail page. The recycler view's
 * empty-view flag is set false at setup and true on each delivered ranking.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import app.chat.mapper.toChatOne
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import app.binding.TurtleRankTopBinding
import app.format.toNickNameViewFromSimpleUser
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.dialog4.fetchTravelTopHistory
import app.dialog4.TurtleIslandsViewModel

class TurtleIslandsTopRankFragment : MvvmFragment<TurtleRankTopBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads the same UI state as the activity's
     * other users of the view model.
     */
    private val viewModel: TurtleIslandsViewModel by activityViewModels()
    private val adapter = RankAdapter()
    /**
     * Blocks a second fetch from onResume while one is outstanding; it is cleared whenever ranks
     * arrive.
     */
    private var requested = false

    companion object {}

    override fun initView() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.superRanks }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { ranks ->
                    binding!!.recyclerView.setUseEmptyViewImm(true)
                    // Clearing the flag here lets a later resume fetch again if the delivered list
                    // was empty.
                    requested = false
                    adapter.setNewData(ranks)
                }
        }
    }

    override fun initData() {
        adapter.setChildClickDebounced { _, view, position ->
            val item = adapter.getItem(position) ?: return@setChildClickDebounced
            when (view.id) {
                R.id.leftAvatarView -> {
                    item.user1?.let { user ->
                        UserDetailLauncher.openFromActivity(requireActivity(), user.toChatOne())
                    }
                }
                R.id.rightAvatarView -> {
                    item.user2?.let { user ->
                        UserDetailLauncher.openFromActivity(requireActivity(), user.toChatOne())
                    }
                }
            }
        }
    }

    override fun initArguments(bundle: Bundle?) {
        binding!!.recyclerView.run {
            this.layoutManager = LinearLayoutManager(requireContext())
            this.adapter = this@TurtleIslandsTopRankFragment.adapter
            setEmptyText("还没有人上榜哦，快去抢个前排~")
            // The empty view stays disabled until the first ranking is collected in initView.
            setUseEmptyViewImm(false)
        }
    }

    override fun getPageName(): String = "TurtleIslandsTopRankFragment"

    override fun onResume() {
        super.onResume()
        // Fetches only when nothing is shown and no fetch is pending, so returning to the screen
        // with a filled list does nothing.
        if (adapter.data.isEmpty() && !requested) {
            requested = true
            viewModel.launchScoped { viewModel.fetchTravelTopHistory() }
        }
    }

    class RankAdapter : BaseQuickAdapter<IslandRankItem, BaseViewHolder>(
        R.layout.item_turtle_island_rank_top
    ) {
        override fun convert(helper: BaseViewHolder, item: IslandRankItem) {
            val leftAvatar = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatar = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
            val leftName = helper.getView<NickNameView>(R.id.leftNameView)
            val rightName = helper.getView<NickNameView>(R.id.rightNameView)
            val scoreView = helper.getView<TextView>(R.id.scoreView)

            leftAvatar.applyAvatarFrame(item.user1?.avatar, item.user1?.headWear)
            leftName.setNick(item.user1?.toNickNameViewFromSimpleUser())

            rightAvatar.applyAvatarFrame(item.user2?.avatar, item.user2?.headWear)
            rightName.setNick(item.user2?.toNickNameViewFromSimpleUser())

            // Missing dates show as "?", so a start of 0101 with no end renders "0101-?".
            val startDate = item.startDate ?: "?"
            val endDate = item.endDate ?: "?"
            scoreView.text = "${startDate}-${endDate}"

            // Registers both avatars for child clicks, which the handler in initData routes by
            // view id.
            helper.addOnClickListener(R.id.leftAvatarView, R.id.rightAvatarView)
        }
    }
}
