/*
 * A bottom sheet that lets the user tip another user with a gift. Factory.newInstance packs the
 * target user and both gift scenes into the arguments. onViewCreated binds the views, wires the
 * listeners and reads those arguments, then creates a RewardPresenter that loads the gift list and
 * the tipper list. The presenter answers through showGiftList and showRewardUsers, which fill the
 * horizontal GiftAdapter and the row of tipper avatars. Picking a gift and pressing the reward
 * button sends it through GiftSender2, reports a confirmed send through giftSentCallback, and
 * closes the sheet.
 */
package app.reward2

import com.zenmelin.oao.ktx.dpToPx
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.loadImage
import app.base.BaseBottomSheetDialogFragment
import app.gift.GiftSender2
import app.util.AppUtils
import app.util2.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.RewardGiftList
import com.zenmelin.oao.http.result.RewardUserList
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.RewardGiftInfo
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.module.gifts.data.toRewardGiftInfo
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.reward.OpenRewardListClickListener
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIFoldLayout
import de.hdodenhof.circleimageview.CircleImageView

class RewardFragment : BaseBottomSheetDialogFragment(), RewardView {

    override fun getLayoutResId(): Int = R.layout.layout_simple_user_bottom_reward

    override fun shouldDimBackground(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // The presenter's results write into this fragment's views, so it is detached when those
        // views are torn down.
        presenter?.onDetach()
        super.onDestroyView()
    }

    private var avatarView: UICircleAvatarView? = null

    private var recyclerView: RecyclerView? = null

    private var rewardTipLayout: View? = null

    private var foldLayout: UIFoldLayout? = null

    private var rewardText: TextView? = null

    private var rewardRankView: View? = null

    private var rewardTipTextView: View? = null

    private var btnReward: View? = null

    private var giftAdapter: GiftAdapter? = null

    private var presenter: RewardPresenter? = null

    /**
     * The tip target, filled from the arguments. While it is null, avatar taps and the reward
     * button do nothing after their earlier checks.
     */
    var user: SimpleUser? = null

    // 当前打赏场景
    private var sendScene = SendGiftScene.GAME_RESULT_REWARD
    /**
     * Both scenes start at defaults and are replaced from the arguments in onViewCreated. They are
     * passed unchanged to GiftSender2.
     */
    private var showScene = ShowGiftScene.All

    // 打赏成功回调
    var giftSentCallback: ((SimpleUser, SimpleUser, GiftInfo?, Int, Int, Int) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init
        avatarView = view.findViewById(R.id.avatarView)
        recyclerView = view.findViewById(R.id.recyclerView)

        rewardTipLayout = view.findViewById(R.id.reward_tip_layout)
        foldLayout = view.findViewById(R.id.foldLayout)
        rewardText = view.findViewById(R.id.reward_text)
        rewardRankView = view.findViewById(R.id.reward_rank_view)
        rewardTipTextView = view.findViewById(R.id.reward_tip_text_view)

        btnReward = view.findViewById(R.id.btn_reward)

        // view and listener
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            giftAdapter = GiftAdapter()
            adapter = giftAdapter
        }

        avatarView?.setClickDebouncedDelay(350L) {
            val user = user ?: return@setClickDebouncedDelay
            UserDetailLauncher.openFromActivity(
                requireActivity(), ChatOne(
                    user.avatar, user.nickname, user.id
                )
            )
        }

        // Keeps a single selection and refreshes only the old and new items. For example, with 0
        // selected, tapping item 2 refreshes items 0 and 2. Tapping 2 again refreshes nothing.
        giftAdapter?.setItemClickDebouncedDelay(350L) { _, _, position ->
            val index = position
            val adapter = giftAdapter ?: return@setItemClickDebouncedDelay
            val prevIndex = adapter.selectedPosition
            adapter.selectedPosition = index
            if (prevIndex != index) {
                // An index of -1 is treated as no selection, so it is skipped.
                if (prevIndex != -1) adapter.notifyItemChanged(prevIndex, "")
                if (index != -1) adapter.notifyItemChanged(index, "")
            }
        }

        rewardRankView?.setClickDebouncedDelay(350L, OpenRewardListClickListener(this))

        btnReward?.setClickDebouncedDelay(350L) {
            // Tipping yourself is refused before any gift is looked up.
            if (AppUtils.isCurrentUser(user?.id)) {
                ToastUtil.showToastIfReady("不能打赏自己")
                return@setClickDebouncedDelay
            }

            // The gift comes from the adapter's selection. Because selectedPosition starts at 0,
            // the first gift is sent even if the user never tapped one.
            val giftInfo = giftAdapter?.let {
                if (it.selectedPosition != -1) {
                    it.getItem(it.selectedPosition)
                } else {
                    null
                }
            }

            if (giftInfo == null) {
                ToastUtil.showToastIfReady("请先选择送礼对象")
                return@setClickDebouncedDelay
            }

            val user = user ?: return@setClickDebouncedDelay

            // Sends the chosen amount to a one-element recipient list. The callback is forwarded
            // only when both the action info and the recipient are present, in the order from, to,
            // gift, amount, prizeNum, charmPrizeNum.
            GiftSender2.sendGiftInfo(
                giftInfo.giftInfo, giftInfo.amount, listOf(user), showScene, sendScene, 1,
                callback = { actionInfo, receive, _ ->
                    val toUserInfo = receive.toUser
                    if (actionInfo != null && toUserInfo != null) {
                        giftSentCallback?.invoke(
                            receive.fromUser,
                            toUserInfo,
                            actionInfo.giftInfo,
                            actionInfo.amount,
                            receive.prizeNum,
                            receive.charmPrizeNum,
                        )
                    }
                },
            )

            // The sheet closes right after the send is dispatched, without waiting for the
            // callback. The state-loss variant also works after the host has saved its state.
            dismissAllowingStateLoss()
        }


        // data
        user = arguments?.getParcelable("user")
        // Missing scene arguments fall back to the same defaults as the fields. Listeners set up
        // earlier read user only when clicked, so they see the value set here.
        sendScene = arguments?.getSerializable("scene") as SendGiftScene?
            ?: SendGiftScene.GAME_RESULT_REWARD
        showScene = arguments?.getSerializable("showScene") as ShowGiftScene?
            ?: ShowGiftScene.All

        avatarView?.setAvatar(user?.avatar)

        // The presenter is created last, so its loads start only after every view is bound. An
        // absent user is sent as an empty id.
        presenter = RewardPresenter(this).apply {
            loadGiftList()
            loadRewardUsers(3, user?.id ?: "")
        }
    }

    class GiftAdapter : BaseQuickAdapter<RewardGiftInfo, BaseViewHolder>(R.layout.item_simple_user_bottom_reward) {
        /**
         * Compared with adapterPosition in convert to decide which item gets the highlight.
         */
        var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: RewardGiftInfo) {
            val root = holder.getView<View>(R.id.root)

            // icon
            val icon = holder.getView<ImageView>(R.id.icon)
            icon.loadImage(item.giftInfo.id, "icon")

            // name
            holder.setText(R.id.nameView, "${item.giftInfo.name}X${item.amount}")
            holder.setText(R.id.priceView, "${item.giftInfo.getPriceFmt()}海龟币")
            holder.setVisible(R.id.explodeView, item.explode)

            // margin right
            (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Adds a 12dp gap after every gift except the last. The params are assigned back
                // so that the change takes effect.
                rightMargin = if (holder.adapterPosition != itemCount - 1) dpToPx(12) else 0
            }.also {
                root.layoutParams = it
            }

            // select
            if (selectedPosition == holder.adapterPosition) {
                root.setBackgroundResource(R.drawable.bg_common_boarder_green_13_radius)
            } else {
                root.background = null
            }
        }
    }

    /**
     * A failed request and an empty result both show the tip text and hide the avatar row.
     */
    override fun showRewardUsers(success: Boolean, list: RewardUserList?) {
        if (!success) {
            rewardTipLayout?.setVisibleIf(false)
            rewardTipTextView?.setVisibleIf(true)
            return
        }

        if (list == null || list.totalCount == 0 || list.list.isNullOrEmpty()) {
            rewardTipLayout?.setVisibleIf(false)
            rewardTipTextView?.setVisibleIf(true)
            return
        }
        rewardTipLayout?.setVisibleIf(true)
        rewardTipTextView?.setVisibleIf(false)

        list.list.forEach {
            // Each tipper gets a 25dp circular avatar with a 1dp dark border, stacked into the
            // fold layout.
            val imageView = CircleImageView(context).apply {
                borderWidth = dpToPx(1)
                borderColor = 0xFF1E1E1E.toInt()
                layoutParams = ViewGroup.LayoutParams(dpToPx(25), dpToPx(25))
            }
            foldLayout?.addFoldItem(imageView, false)
            GlideImageUtils.loadImage(context, it.avatar, imageView)
        }

        // Uses totalCount, not the number of avatars shown. For example, with 40 tippers and 3
        // avatars, the text says 40.
        rewardText?.text = "等${list.totalCount}人本月打赏了作者"
    }

    /**
     * On failure, shows the server message, or a fallback if that message is empty. On success,
     * replaces the adapter data with the converted gifts.
     */
    override fun showGiftList(msg: String?, success: Boolean, list: List<RewardGiftList>?) {
        if (!success) {
            ToastUtil.showToastIfReady(if (msg.isNullOrEmpty()) "打赏列表获取失败，请稍候重试！" else msg)
            return
        }
        giftAdapter?.setNewData(list?.map { it.toRewardGiftInfo() })
    }

    companion object Factory {
        /**
         * These keys must match the ones onViewCreated reads back.
         */
        fun newInstance(
            showScene: ShowGiftScene,
            sceneType: SendGiftScene,
            toUser: SimpleUser?
        ): RewardFragment {
            return RewardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("user", toUser)
                    putSerializable("scene", sceneType)
                    putSerializable("showScene", showScene)
                }
            }
        }
    }
}
