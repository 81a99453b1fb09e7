/*
 * Shows a ranking list where each row pairs two users with their avatars, nicknames, call names,
 * score and rank. On setup a RefreshHelper is attached to the recycler view with the adapter and a
 * load-more callback that asks the view model for the list, and an initial loadMore starts the
 * first request. Results come back on the view model's relationFlow, which is collected only while
 * the activity is at least STARTED, and each wrapped call is handed to the helper. The title bar's
 * end button opens a help web page.
 */
package com.zenmelin.oao.module.rank.ui

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setGone
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.rank.result.RankRelationInfo
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import app.server.ServerUrls
import app.avatar.MetaDataManager
import app.avatar.applyAvatarFrame
import app.avatar.loadBackground
import app.format.toNickNameViewFromRank
import app.rank2.RankRelationViewModel
import app.rank2.requestRelationRankList
import app.mvvm.ext.BaseViewModel.Companion.launchScoped
import app.mvvm.ext.CallResult
import app.mvvm.ext.RefreshHelper
import app.binding.RelationRankListBinding
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.adapter.AdapterClickHelper

class RelationRankListActivity : VMTitleBarActivity<RelationRankListBinding, RankRelationViewModel>() {

    /**
     * Without this rename, the property's JVM getter would be named getViewModel and clash with
     * the overridden getViewModel() function below.
     */
    @get:JvmName("viewModelDelegate")
    private val viewModel: RankRelationViewModel by viewModels()

    override fun getViewModel(): RankRelationViewModel = viewModel

    /**
     * Starts with no list; rows arrive later through the helper that this adapter is given in
     * initData.
     */
    private val adapter = RankAdapter(null)
    /**
     * Stays null until initData builds it; the collector and the load call use safe calls, so a
     * result that arrives before then is dropped.
     */
    private var rankListHelper: RefreshHelper<RankRelationInfo>? = null

    override fun initData() {
        val binding = getBinding()
        val builder = RefreshHelper.attach(RefreshHelper<RankRelationInfo>(), binding.recyclerView)
        builder.emptyText = "还没有人上榜哦，快去抢个前排~"
        builder.adapter = adapter
        builder.enableLoadMoreEnd = false
        builder.defaultPageSize = 1000
        // Both callback arguments are ignored, so every load-more sends the same request with no
        // page or size passed to it.
        builder.onLoadMore = { _, _ ->
            viewModel.launchScoped { viewModel.requestRelationRankList() }
        }
        rankListHelper = builder.build()
        // The first fetch goes through loadMore, which runs the onLoadMore callback set above.
        rankListHelper?.loadMore()
    }

    override fun onBindingCreated() {
        lifecycleScope.launch {
            viewModel.relationFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .filterIsInstance<CallResult.CallWrapper<RankRelationInfo>>()
                .collect {
                    rankListHelper?.onResult(it.call)
                }
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // The help page path is turned into a full URL by ServerUrls and opened with an empty
            // title.
            val url = ServerUrls.buildAgentUrl("rule/rank/help?s=csr")
            SimpleWebActivity.start(this, "", url)
        }
    }

    companion object {
    }

    /**
     * Item type 1 uses the top layout and type 2 the plain row; both layouts must contain every
     * view id looked up in convert.
     */
    class RankAdapter(list: List<RankRelationInfo>?) : BaseMultiItemQuickAdapter<RankRelationInfo, BaseViewHolder>(list) {
        init {
            addItemType(1, R.layout.layout_relation_rank_user_top)
            addItemType(2, R.layout.layout_relation_rank_user)
        }

        override fun convert(helper: BaseViewHolder, item: RankRelationInfo) {
            val scoreTextView = helper.getView<TextView>(R.id.scoreView)
            val leftAvatarView = helper.getView<UICircleAvatarView>(R.id.leftAvatarView)
            val rightAvatarView = helper.getView<UICircleAvatarView>(R.id.rightAvatarView)
            val leftNameView = helper.getView<NickNameView>(R.id.leftNameView)
            val rightNameView = helper.getView<NickNameView>(R.id.rightNameView)

            // user1 always fills the left side and user2 the right; a missing user passes nulls to
            // the avatar and nickname setters.
            leftAvatarView.applyAvatarFrame(item.user1?.avatar, item.user1?.headWear)
            rightAvatarView.applyAvatarFrame(item.user2?.avatar, item.user2?.headWear)
            leftNameView?.setNick(item.user1?.toNickNameViewFromRank())
            rightNameView?.setNick(item.user2?.toNickNameViewFromRank())

            val meta = MetaDataManager.getMetaById(item.itemId)
            val limitRelation = meta?.getLimitRelation()
            // The call-name labels are written only when the item's metadata has a limit relation;
            // otherwise they are left untouched.
            if (limitRelation != null) {
                helper.getView<TextView>(R.id.leftCallNameView)?.text = limitRelation.callName1
                helper.getView<TextView>(R.id.rightCallNameView)?.text = limitRelation.callName2
            }

            // A missing score or rank is shown as 0.
            val score = item.score ?: 0
            val rank = item.rank ?: 0
            when (item.itemType) {
                1 -> {
                    AdapterClickHelper.setRankText("", score, scoreTextView)
                    // Ranks 1 to 3 get their badge drawable; any other rank, such as 4 or 0,
                    // passes resource 0, which leaves the image view empty.
                    helper.getView<ImageView>(R.id.foreView).setImageResource(when (rank) {
                        1 -> R.drawable.ic_qlv_decor_no1
                        2 -> R.drawable.ic_qlv_decor_no2
                        3 -> R.drawable.ic_qlv_decor_no3
                        else -> 0
                    })
                    helper.getView<View>(R.id.backView).loadBackground(item.itemId, "relationList", "nest")
                }
                else -> {
                    // Rows that are not type 1 show the raw score; the rank is drawn by
                    // NumberDisplayUtils as bold 16sp text, and the image form of the number is
                    // hidden.
                    scoreTextView.text = score.toString()
                    val numberBg = helper.getView<View>(R.id.numberBgView)
                    val numberView = helper.getView<TextView>(R.id.numberView)
                    val numberImageView = helper.getView<ImageView>(R.id.numberImageView)
                    numberImageView.setGone()
                    numberBg.setVisibleIf(true)
                    NumberDisplayUtils.setNumberIcons(numberView, rank)
                    numberView.paint.typeface = Typeface.DEFAULT_BOLD
                    numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
            }

            // Each avatar gets its own debounced listener holding this adapter and the row's item,
            // the first listener for the left user and the second for the right.
            leftAvatarView.setClickDebouncedDelay(350, RelationRankFirstClickListener(this, item))
            rightAvatarView.setClickDebouncedDelay(350, RelationRankSecondClickListener(this, item))
        }

        companion object {
            /**
             * Lets code outside the adapter reach the context stored in the base adapter's
             * mContext field.
             */
            fun getAdapterContext(adapter: RankAdapter): Context = adapter.mContext
        }
    }
}
