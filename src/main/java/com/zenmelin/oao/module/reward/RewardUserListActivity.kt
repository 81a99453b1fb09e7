/*
 * Shows a ranked list of users who sent gifts, with the top three on podium views and the rest in
 * a scrolling list. start() puts a uid into the Intent. initView reads it back and asks the
 * presenter for 50 users, and the presenter answers through showRewardUsers. That callback splits
 * the list: its first three entries fill the three RankTopAvatarView fields and every later entry
 * goes to RankUserAdapter. Taps on a podium view or on a list row's avatar all end in
 * openUserDetail. The view and adapter fields start null and are set in initData, so every use of
 * them goes through safe calls.
 */
package com.zenmelin.oao.module.reward

import com.zenmelin.oao.http.result.RewardGiftList
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.GiftRankResponse
import com.zenmelin.oao.http.result.RewardUserList
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.rank.view.RankTopAvatarView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.oao.widget.UIRecyclerView
import app.dialog5.HelpPromptDialog
import app.format.FriendManager
import app.base2.LifecycleView
import app.reward2.RewardPresenter
import app.reward2.RewardPresenterContract
import app.reward2.RewardView
import views.setRight

/**
 * Implements RewardView so the presenter can push results back, while the base class is
 * parameterised with LifecycleView, the type createPresenter returns.
 */
class RewardUserListActivity : TitleBarMVPActivity<LifecycleView>(), RewardView {

    /**
     * Assigned in initData and null before then; while null, listener setup and result handling
     * skip it through safe calls.
     */
    private var recyclerView: UIRecyclerView? = null
    private var adapter: RankUserAdapter? = null
    private var firstRankView: RankTopAvatarView? = null
    private var secondRankView: RankTopAvatarView? = null
    private var thirdRankView: RankTopAvatarView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_reward_user_list
    }

    /**
     * The presenter gets this activity as its RewardView, which is how showRewardUsers is called
     * back.
     */
    override fun createPresenter(): LifecycleView {
        return RewardPresenter(this)
    }

    override fun initView() {
        // A missing extra falls back to an empty uid, so the presenter always receives a non-null
        // string.
        val uid = intent?.getStringExtra(KEY_UID) ?: ""
        (getPresenter() as RewardPresenterContract?)?.loadRewardUsers(
            50,
            uid
        )
    }

    /**
     * Every listener here is attached through a safe call, so it only takes effect if initData has
     * already assigned the adapter and podium views.
     */
    override fun initListener() {
        // The title bar's end button opens a help dialog explaining how the list is ranked.
        getTitleBar()?.setEndPrimaryViewClickListener {
            HelpPromptDialog(this).apply {
                titleText = "帮助"
                contentText = """

                    1、榜单展示本月打赏作者的用户

                    2、榜单按照打赏礼物数量排行

                """.trimIndent()
            }.showDialog()

        }

        // RankUserAdapter.convert registers only the avatar as a clickable child, so pos comes
        // from an avatar tap; a null item is ignored.
        adapter?.setChildClickDebounced() { _, _, pos ->
            adapter?.getItem(pos)?.let {
                openUserDetail(it)
            }
        }

        // Each podium view reads, at tap time, the user that showRewardUsers stored on it, so a
        // view that was never filled opens nothing.
        firstRankView?.setClickDebouncedDelay(350L) {
            firstRankView?.giftRankUser?.let(this::openUserDetail)
        }
        secondRankView?.setClickDebouncedDelay(350L) {
            secondRankView?.giftRankUser?.let(this::openUserDetail)
        }
        thirdRankView?.setClickDebouncedDelay(350L) {
            thirdRankView?.giftRankUser?.let(this::openUserDetail)
        }
    }

    override fun initData() {
        recyclerView = findViewById(R.id.recycle_rank)
        firstRankView = findViewById(R.id.rankItemView01)
        secondRankView = findViewById(R.id.rankItemView02)
        thirdRankView = findViewById(R.id.rankItemView03)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@RewardUserListActivity)
            // One adapter instance is set on the RecyclerView and also kept in the field, so
            // initListener and showRewardUsers reach the same object.
            adapter = RankUserAdapter().also {
                this@RewardUserListActivity.adapter = it
            }
            setEmptyText("更多打赏支持，更多创作灵感")
            // The empty view starts disabled and is only switched on by showRewardUsers when a
            // load fails or returns nothing.
            setUseEmptyViewImm(false)
        }
    }

    override fun showGiftList(uid: String?, isMore: Boolean, gifts: List<RewardGiftList>?) {

    }

    /**
     * There are three outcomes: a failed load shows a toast and the empty view; a null result, a
     * totalCount of 0 or an empty list shows the empty view with no toast; otherwise the list is
     * split. With 5 users, entries 0 to 2 fill the podium and entries 3 and 4 go to the adapter.
     */
    override fun showRewardUsers(isSuccess: Boolean, rewardUsers: RewardUserList?) {
        if (!isSuccess) {
            showToast("数据获取失败，请稍后重试！")
            recyclerView?.setUseEmptyViewImm(true)
            return
        }
        if (rewardUsers == null || rewardUsers.totalCount == 0 || rewardUsers.list.isNullOrEmpty()) {
            recyclerView?.setUseEmptyViewImm(true)
            return
        }
        // Clears the placeholder text set in initData once there is data to show.
        recyclerView?.setEmptyText("")
        // The first three users fill the podium views, the rest go into the list
        val top = rewardUsers.list.take(3)
        // The podium slot is picked by position in the list, while the icon and colours below are
        // picked by the user's own rank field.
        top.forEachIndexed { i, user ->
            when (i) {
                0 -> firstRankView
                1 -> secondRankView
                2 -> thirdRankView
                else -> null
            }?.apply {
                // A null rank becomes 0, which falls outside 1..3 and so skips the styling branch.
                val rank = user.rank ?: 0
                giftRankUser = user
                val rankIcons = intArrayOf(
                    R.drawable.ui_touxiangkuang_jin,
                    R.drawable.ui_touxiangkuang_yin,
                    R.drawable.ui_touxiangkuang_tong
                )
                val rankTextColors =
                    intArrayOf(
                        Color.WHITE,
                        Color.WHITE,
                        Color.WHITE
                    )
                val rankScoreColors =
                    intArrayOf(
                        0xFFF8E155.toInt(),
                        0xFFA2D7E9.toInt(),
                        0xFFA87F5A.toInt()
                    )
                avatarView.applyAvatarFrame(

                    user.avatar,
                    user.headWear
                )
                // For rank 2, index 1 picks the second icon, text colour and score colour; a rank
                // outside 1..3 leaves whatever icon and colours the view already had.
                val inRank = rank in 1..3
                val nickName = nickNameView
                val score = scoreView
                if (inRank) {
                    rankImageView.setImageResource(rankIcons[rank - 1])
                    nickName.setTextColor(rankTextColors[rank - 1])
                    score.setTextColor(rankScoreColors[rank - 1])
                }
                nickName.setNick(
                    NickNameView.NickNameInfo(
                        FriendManager.resolveRemark(user.id, user.nickname),
                        user.isVip,
                        user.vipLevel,
                        NickNameView.NickNameType.Default
                    )
                )
                val sex = user.sex
                val sexRes = NumberDisplayUtils.getSexIconRes(sex)
                // Puts the sex icon to the right of the nickname text, with tinting on.
                nickName.nickText.setRight(bg = sexRes, tint = true)
                score.text = user.score.toString()
                iconView?.run {
                    GlideImageUtils.loadImageNoPlaceholder(this, user.icon)
                }
            }
        }
        // Everything after the first three entries; this is an empty list when there are three or
        // fewer users.
        adapter?.setNewData(rewardUsers.list.drop(3))
    }

    /**
     * Only avatar, nickname and id are carried into the ChatOne handed to the launcher.
     */
    private fun openUserDetail(user: GiftRankResponse.User) {
        UserDetailLauncher.openFromActivity(
            this, ChatOne(
                user.avatar,
                user.nickname,
                user.id,
            )
        )
    }


    companion object {

        private const val KEY_UID = "key_uid"

        /**
         * Stores uid under KEY_UID, the same key initView reads back.
         */
        fun start(mContext: Context, uid: String) {
            mContext.startActivity(
                Intent(
                    mContext,
                    RewardUserListActivity::class.java
                ).putExtra(KEY_UID, uid)
            )
        }
    }


    /**
     * Renders the rows below the podium; the rank text comes from the user's rank field, not from
     * the row position.
     */
    class RankUserAdapter :
        BaseQuickAdapter<GiftRankResponse.User, BaseViewHolder>(R.layout.item_reward_rank_user) {

        override fun convert(helper: BaseViewHolder, user: GiftRankResponse.User) {
            val sortTv = helper.getView<TextView>(R.id.sort_text)
            val ivAvatar = helper.getView<UICircleAvatarView>(R.id.avatar)
            val ivSex = helper.getView<ImageView>(R.id.sex)
            val nickName = helper.getView<TextView>(R.id.nick_name)
            val score = helper.getView<TextView>(R.id.valueText)
            val iconImg = helper.getView<ImageView>(R.id.icon)

            val mContext = sortTv.context
            // A null rank is shown as 0.
            val rank = user.rank ?: 0
            sortTv.text = TextIconUtil.buildNumberWithIcons(rank, mContext)

            val sex = user.sex
            val sexRes = NumberDisplayUtils.getSexIconRes(sex)
            ivSex.setImageResource(sexRes)
            ivAvatar.applyAvatarFrame(user.avatar, user.headWear)
            nickName.text = FriendManager.resolveRemark(user.id, user.nickname)
            score.text = user.score.toString()
            GlideImageUtils.loadImageNoPlaceholder(iconImg, user.icon)

            // Registers the avatar as the row's only child click target, which feeds the
            // setChildClickDebounced handler in initListener.
            helper.addOnClickListener(R.id.avatar)
        }
    }


}
