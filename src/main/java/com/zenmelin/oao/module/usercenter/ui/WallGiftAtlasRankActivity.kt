/*
 * Shows a gift-atlas leaderboard, with the signed-in user's own standing pinned in a separate
 * header above the list. initData reads the id, sets up a RefreshHelper over the recycler view
 * with scroll-to-load-more turned off and a page size of 50, and makes the first request through
 * GiftWallViewModel. Successful results come back through the view model's stateLiveData,
 * collected as a flow. The collector passes the items to the pager and rebuilds the header.
 * RankAdapter and the header share the same styling rule: ranks 1 to 3 get gold score text, and
 * other ranks get white text.
 */
package com.zenmelin.oao.module.usercenter.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.result.RankGiftWallInfo
import com.zenmelin.oao.module.rank.result.RankGiftWallInfoResult
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.avatar.applyAvatarFrame
import app.binding.GiftAtlasRankItemBinding
import app.binding.WallGiftAtlasRankBinding
import app.format.toNickNameViewFromRank
import app.usercenter.giftwall.GiftWallViewModel
import androidx.lifecycle.asFlow
import app.mvvm.ext.BaseViewModel
import app.mvvm.ext.RefreshHelper
import app.mvvm.ext.RequestCall
import app.mvvm.ext.Result2

class WallGiftAtlasRankActivity : VMTitleBarActivity<WallGiftAtlasRankBinding, BaseViewModel>() {

    companion object {
        /**
         * Read as an Int in initData, where a missing value becomes 0.
         */
        private const val EXTRA_ID = "EXTRA_ID"
    }

    private val viewModel by viewModels<GiftWallViewModel>()
    private val adapter = RankAdapter()
    /**
     * Stays null until initData builds it; the collector reaches it through a safe call, so a
     * result that arrives earlier is not given to any pager.
     */
    private var pager: RefreshHelper<RankGiftWallInfo>? = null

    override fun getViewModel(): BaseViewModel = viewModel

    override fun initView() {
    }

    override fun initData() {
        // A missing intent and a missing extra both give 0, and that id is still sent in the
        // request.
        val id = intent?.getIntExtra(EXTRA_ID, 0) ?: 0
        pager = RefreshHelper.attach(RefreshHelper<RankGiftWallInfo>(), getBinding().recyclerView).apply {
            this.adapter = this@WallGiftAtlasRankActivity.adapter
            enableLoadMore = false
            enableLoadMoreEnd = false
            emptyText = "快来抢个前排吧～"
            defaultPageSize = 50
            // The page is forwarded unchanged; the response comes back through stateLiveData, not
            // as a return value here.
            onLoadMore = { _, page ->
                viewModel.requestGiftAtlasRankList(id, page)
            }
        }.build()
        // Issues the first request; with enableLoadMore false, scrolling does not request further
        // pages.
        pager?.loadMore()
    }

    override fun initListener() {
        adapter.setChildClickDebounced { _, view, position ->
            if (view.id == R.id.avatarView) {
                // The null check skips a click whose position no longer maps to an item.
                val item = adapter.getItem(position)
                if (item != null) {
                    UserDetailActivityV2.start(
                        this,
                        ChatOne(item.avatar, item.nickname, item.id)
                    )
                }
            }
        }
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        intent ?: return
        intent.getStringExtra(EXTRA_ID)
    }

    override fun onBindingCreated() {
        lifecycleScope.launch {
            // Collection runs only while the lifecycle is at least CREATED, and only
            // Result2.Success values reach the collector, so loading and error states are ignored
            // here.
            viewModel.stateLiveData.asFlow().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .filterIsInstance<Result2.Success<RankGiftWallInfoResult>>()
                .collect(RankResultCollector(this@WallGiftAtlasRankActivity))
        }
    }

    private class RankAdapter : BaseQuickAdapter<RankGiftWallInfo, BaseViewHolder>(R.layout.item_wall_gift_atlas_rank) {

        /**
         * Indexed by rank minus one, so it covers exactly ranks 1, 2 and 3.
         */
        private val rankIcons = listOf(R.drawable.icon_no1, R.drawable.icon_no2, R.drawable.icon_no3)

        override fun convert(holder: BaseViewHolder, item: RankGiftWallInfo) {
            val rank = item.rank
            // Both branches set every rank view because rows are recycled. For example, rank 2
            // shows rankIcons[1], clears the text and hides the number background. Rank 7 removes
            // the icon, shows the background and draws the digits in bold.
            if (rank in 1..3) {
                holder.setGone(R.id.numberImageView, true)
                holder.setVisible(R.id.numberBgView, false)
                holder.setText(R.id.numberView, "")
                holder.setImageResource(R.id.numberImageView, rankIcons[rank - 1])
            } else {
                holder.setGone(R.id.numberImageView, false)
                holder.setVisible(R.id.numberBgView, true)
                NumberDisplayUtils.setNumberIcons(holder.getView<TextView>(R.id.numberView), rank)
                holder.setTypeface(R.id.numberView, Typeface.DEFAULT_BOLD)
            }
            holder.getView<UICircleAvatarView>(R.id.avatarView).applyAvatarFrame(item.avatar, item.headWear)
            holder.getView<NickNameView>(R.id.nameView).setNick(item.toNickNameViewFromRank())
            val level = item.level
            WallGiftListActivity.setLevelIcon(level, holder.getView<ImageView>(R.id.levelIconView))
            WallGiftListActivity.setLevelText(holder.getView<TextView>(R.id.levelTitleView), level)
            // A null score is displayed as 0.
            holder.setText(R.id.scoreView, NumberDisplayUtils.formatCount(item.score ?: 0))
            // Set on every bind so that a recycled top-three row does not keep the gold colour.
            holder.setTextColor(R.id.scoreView, if (rank in 1..3) 0xFFF8E155.toInt() else Color.WHITE)
            // Registers the avatar for the debounced child click that initListener handles.
            holder.addOnClickListener(R.id.avatarView)
        }
    }

    private class RankResultCollector(
        private val activity: WallGiftAtlasRankActivity
    ) : FlowCollector<Result2.Success<RankGiftWallInfoResult>> {
        override suspend fun emit(value: Result2.Success<RankGiftWallInfoResult>) {
            val data = value.data
            val binding = activity.getBinding()

            // Success is judged only by code == 0; canLoadMore is false, so the pager treats this
            // as the whole list.
            activity.pager?.onResult(
                RequestCall<RankGiftWallInfo>(
                    value.code == 0,
                    null,
                    value.msg,
                    canLoadMore = false,
                    items = data?.items
                )
            )
            val selfRankInfo = data?.myRank

            // Rebuild the header row showing the current user's own rank
            binding.selfLayout.removeAllViews()
            // Inflating with attachToRoot true adds the row to selfLayout; the removeAllViews call
            // above keeps repeated results from stacking rows.
            val itemBinding = GiftAtlasRankItemBinding.inflate(
                LayoutInflater.from(activity), binding.selfLayout, true)
            // The avatar comes from the current session, while the name, level and score come from
            // myRank.
            UserSession.getInstance().user.let { user ->
                itemBinding.avatarView.applyAvatarFrame(user.avatar, user.headWear)
            }
            itemBinding.nameView.setNick(selfRankInfo?.toNickNameViewFromRank())
            // Without myRank, the level, score and rank all fall back to 0, so the header shows
            // the unranked label.
            val selfLevel = selfRankInfo?.level ?: 0
            WallGiftListActivity.setLevelIcon(selfLevel, itemBinding.levelIconView)
            WallGiftListActivity.setLevelText(itemBinding.levelTitleView, selfLevel)
            itemBinding.scoreView.text = NumberDisplayUtils.formatCount(selfRankInfo?.score ?: 0)
            itemBinding.scoreView.setTextColor(
                if (selfRankInfo?.rank in 1..3) 0xFFF8E155.toInt() else Color.WHITE
            )
            // Unlike the list rows, the header never shows a medal icon; a top-three rank only
            // changes the score colour.
            itemBinding.numberImageView.visibility = View.GONE
            itemBinding.numberBgView.visibility = View.VISIBLE
            val selfRank = selfRankInfo?.rank ?: 0
            // A rank of 0 or below shows the fixed unranked text in regular 10sp type; a positive
            // rank shows drawn digits in bold 16sp type.
            if (selfRank <= 0) {
                itemBinding.numberView.text = "未上榜"
                itemBinding.numberView.paint.typeface = Typeface.DEFAULT
                itemBinding.numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            } else {
                NumberDisplayUtils.setNumberIcons(itemBinding.numberView, selfRankInfo?.rank ?: 0)
                itemBinding.numberView.paint.typeface = Typeface.DEFAULT_BOLD
                itemBinding.numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }
}
