/*
 * Shows the weekly pair ranking for the turtle islands: a list in which each row holds a rank, two
 * users and a score, plus an optional super-reward banner with a progress bar. The fragment shares
 * TurtleIslandsViewModel with its activity. onResume asks the view model for the weekly top list
 * when the adapter is empty and no fetch is pending, and initView collects the topRank part of
 * uiStateFlow while the view is at least STARTED, filling the adapter and the reward views.
 * Tapping an avatar opens that user's detail page, and tapping the reward image opens a goods
 * preview.
 */
package com.zenmelin.oao.module.acts.turtle

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.mapper.toChatOne
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.GoodsPreviewDialog
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.widget.UICircleAvatarView
import app.binding.WeeklyRankBinding
import app.format.toNickNameViewFromSimpleUser
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import kotlin.math.floor
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.mvvm.ext.MvvmFragment
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.dialog4.fetchTravelTopWeek
import app.dialog4.TurtleIslandsViewModel

class TurtleIslandsWeeklyRankFragment : MvvmFragment<WeeklyRankBinding>() {

    companion object {}

    private val viewModel: TurtleIslandsViewModel by activityViewModels()
    /**
     * Set when onResume starts a fetch and cleared on every topRank emission, so resuming again
     * before data arrives does not start a second fetch.
     */
    private var loading = false
    /**
     * Holds the last superReward received and is read by the packView click handler. It is null
     * before the first emission and when the rank has no reward.
     */
    private var reward: TravelSuperReward? = null
    private val adapter = RankAdapter()
    override fun initView() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.topRank }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED)
                .collect {
                    loading = false
                    // The empty view is turned off in initArguments and switched on here once a
                    // result, possibly null, has arrived.
                    binding!!.recyclerView.setUseEmptyViewImm(true)
                    adapter.setNewData(it?.items)

                    reward = it?.superReward
                    // The banner shows only for a positive amount, and no reward or a non-positive
                    // amount hides it. For example, percent 42.7 shows "42.7%" (formatted in the
                    // default locale) and sets the bar to floor(42.7) = 42 out of 100.
                    reward?.takeIf { v -> v.amount > 0 }?.also { v ->
                        binding!!.packView.loadImage(v.id)
                        binding!!.rewardLayout.isVisible = true
                        binding!!.countView.text = "x${v.amount}"
                        binding!!.progressView.text = String.format("%.1f%%", v.percent)
                        binding!!.progressBar.setProgress(0L, floor(v.percent).toInt(), 100, true)
                    } ?: kotlin.run {
                        binding!!.rewardLayout.isVisible = false
                    }
                }
        }
    }

    override fun initData() {
        // Only the two avatar views are registered for child clicks, in convert. Each opens the
        // matching user of the tapped row, and a null user does nothing.
        adapter.setChildClickDebounced { _, view, position ->
            adapter.getItem(position)?.also {
                when (view.id) {
                    R.id.leftAvatarView -> {
                        it.user1?.let { u -> UserDetailLauncher.openFromActivity(requireActivity(), u.toChatOne()) }
                    }
                    R.id.rightAvatarView -> {
                        it.user2?.let { u -> UserDetailLauncher.openFromActivity(requireActivity(), u.toChatOne()) }
                    }
                }
            }
        }

        binding!!.packView.setClickDebouncedDelay(100) { view ->
            reward?.also {
                // A non-positive amount falls back to days as the preview count. For example,
                // amount 0 and days 7 gives 7.
                val amount = if (it.amount <= 0) it.days else it.amount
                GoodsPreviewDialog(view.context).bindPreviewInfo(PropPreviewInfo(it.id, it.type, amount))
            }
        }
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.setEmptyText("还没有人上榜哦，快去抢个前排~")
        binding!!.recyclerView.setUseEmptyViewImm(false)
    }

    override fun getPageName(): String {
        return "TurtleIslandsWeeklyRankFragment"
    }

    override fun onResume() {
        super.onResume()
        // A fetch starts only while nothing is shown, so once rows are loaded, later resumes do
        // not reload the list.
        if (adapter.data.isEmpty() && !loading) {
            loading = true
            viewModel.launchScoped { viewModel.fetchTravelTopWeek() }
        }
    }

    private class RankAdapter :
        BaseQuickAdapter<IslandRankItem, BaseViewHolder>(R.layout.item_turtle_island_rank_weekly) {
        override fun convert(helper: BaseViewHolder, item: IslandRankItem) {
            val numImgView = helper.getView<ImageView>(R.id.numberImageView)
            val numberView = helper.getView<TextView>(R.id.numberView)

            val leftAvatar = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatar = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)

            val leftName = helper.getView<NickNameView>(R.id.leftNameView)
            val rightName = helper.getView<NickNameView>(R.id.rightNameView)

            val scoreView = helper.getView<TextView>(R.id.scoreView)

            // Ranks 1 to 3 show a drawable and hide the number text, while any other rank,
            // including 0 or a negative value, shows as text. For example, rank 2 uses icon_no2
            // and rank 4 shows "4".
            if (item.rank in 1..3) {
                numImgView.isVisible = true
                numberView.isVisible = false
                numImgView.setImageResource(
                    if (item.rank == 1) {
                        R.drawable.icon_no1
                    } else if (item.rank == 2) {
                        R.drawable.icon_no2
                    } else {
                        R.drawable.icon_no3
                    }
                )
            } else {
                numImgView.isVisible = false
                numberView.isVisible = true
                numberView.text = item.rank.toString()
            }

            // A missing user passes null avatar, head wear and nick, so that side of a reused row
            // is still rebound.
            leftAvatar.applyAvatarFrame(item.user1?.avatar, item.user1?.headWear)
            leftName.setNick(item.user1?.toNickNameViewFromSimpleUser())

            rightAvatar.applyAvatarFrame(item.user2?.avatar, item.user2?.headWear)
            rightName.setNick(item.user2?.toNickNameViewFromSimpleUser())

            scoreView.text = item.score.toString()

            // These registrations feed the child-click handler set in initData.
            helper.addOnClickListener(R.id.leftAvatarView, R.id.rightAvatarView)
        }
    }
}
