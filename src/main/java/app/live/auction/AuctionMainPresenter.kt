/*
 * Drives the auction panel of a voice live room: it wires the panel's buttons, sends auction
 * actions (start, bid, end) over NettyFacade, and redraws seats, gifts, the top bidder and the
 * total price from server auction data. The init block attaches listeners, moves the shared bid
 * panel into the bottom container and prefetches the auction config over HTTP without any UI.
 * Callers set liveStatus and call showAuctionInfo, updateTopBidder or resetAuction as room state
 * changes. Most actions check whether the local user holds seat 1: that user starts and ends the
 * auction, and everyone else bids. release cancels pending coroutines and detaches views, so the
 * presenter is not reusable afterwards.
 */
package app.live.auction

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.avatar.loadImage
import app.binding.LayoutAuctionSeatsBinding
import app.format.toNickNameViewFromPlayerBrief
import app.gift.GiftSender2
import app.image.transform.GlideApp
import app.live.room.LiveRoomManager
import app.live.room.VoiceLiveRoomView
import app.mvvm.ext.httpRequest
import app.net.ApiClient
import app.server.ServerUrls
import app.util.MessageUtils
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.auction.AuctionBidLayout
import com.zenmelin.oao.module.game.live.auction.AuctionInfoData
import com.zenmelin.oao.module.game.live.auction.AuctionMainLayout
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.torreria.uix.UIRoundTextView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AuctionMainPresenter(
    val activity: LiveMainActivity,
    val roomView: VoiceLiveRoomView,
    val layout: AuctionMainLayout,
    flAuctionBottomContainer: FrameLayout?
) : CoroutineScope {

    /**
     * Delegates to scope, so every launch here runs on the main dispatcher and stops when
     * release() cancels scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()

    internal val viewBinding: LayoutAuctionSeatsBinding get() = layout.viewBinding
    val bidLayout = AuctionBidLayout(layout.context)
    /**
     * Set from outside; the click and bid handlers read it to decide which actions are allowed.
     */
    var liveStatus: Live.LiveStatus = Live.LiveStatus.LIVE_STATUS_AUCTION_INIT
    /**
     * Last top bidder drawn by updateTopBidder; it is compared by userId so the avatar and name
     * reload only when the leader changes.
     */
    private var topUser: Defined.PlayerBrief = Defined.PlayerBrief.getDefaultInstance()
    /**
     * Cached result of getAuctionInfo; it stays null after a failed request, so the next
     * fetchAuctionConfigs call tries again.
     */
    private var auctionInfo: AuctionInfoData? = null

    private val isBidding : Boolean
        get() = liveStatus == Live.LiveStatus.LIVE_STATUS_AUCTION_BIDDING

    var bidDialog : CallNameDialog? = null
    var giftDialog : LoadingDialog? = null

    companion object {
        /**
         * Opens the gift panel in auction-feedback mode with combo sending off, and passes the
         * chosen gift to callback instead of sending it.
         */
        private fun showFeedbackGiftPanel(presenter: AuctionMainPresenter, callback: (com.zenmelin.oao.module.gifts.data.GiftActionInfo) -> Unit) {
            val session = GiftSender2.createSession(ShowGiftScene.All).apply {
                setSendTargetType(SendTargetType.AUCTION_FEEDBACK)
                postConfig.needCombo = false
                PostGiftConfigurer.invoke(postConfig)
                onGiftChosen = { callback(it) }
            }
            session.showGiftPanel(presenter.activity.supportFragmentManager, "auction_board")
        }

        /**
         * True only for a position of type POSITION_SEAT with num 1, the seat the rest of this
         * class treats as the auctioneer's.
         */
        fun isFirstSeat(position: Defined.Position): Boolean {
            return position.type == Defined.PositionType.POSITION_SEAT && position.num == 1
        }
    }

    init {
        // End-auction button: sends AUCTION_OP_END for the current room and ignores taps while
        // MessageUtils.isBusy() is true.
        viewBinding.auctionFinishView.setClickDebouncedDelay(350L) {
            if (MessageUtils.isBusy()) return@setClickDebouncedDelay
            val acAction = Live.CAuctionAction.newBuilder()
                .setOp(Live.AuctionOp.AUCTION_OP_END)
                .setGameType(Defined.GameType.LIVE)
                .setRoomNo(LiveRoomManager.getRoomNo())
                .build()
            NettyFacade.sendWithoutResult(acAction)
        }

        viewBinding.auctionFeedbackGiftAdd.setClickDebouncedDelay(350L) {
            if (MessageUtils.isBusy()) return@setClickDebouncedDelay
            // Only the seat-1 user may pick a feedback gift.
            if (this.isSelfOnSeat()) {
                showFeedbackGiftPanel(this, GiftFeedbackListener)
            }
        }

        // One button with two roles. The seat-1 user opens the settings dialog, but only in
        // AUCTION_INIT. Others open the bid panel, but only while bidding.
        viewBinding.auctionActionView.setClickDebouncedDelay(350L) {
            if (MessageUtils.isBusy()) return@setClickDebouncedDelay
            if (this.isSelfOnSeat()) {
                // 房主操作 : 拍卖
                if (liveStatus != Live.LiveStatus.LIVE_STATUS_AUCTION_INIT) { return@setClickDebouncedDelay }
                fetchAuctionConfigs(false)
            } else {
                // 非房主操作 : 投币
                if (liveStatus != Live.LiveStatus.LIVE_STATUS_AUCTION_BIDDING) { return@setClickDebouncedDelay }
                if (!this.isBidding) { return@setClickDebouncedDelay }
                bidLayout.visibility = View.VISIBLE
                bidLayout.run {
                    // A panel already at translationY 0 is on screen, so nothing more happens.
                    // Otherwise it starts 600px below and slides up over 200 ms, the reverse of
                    // hideBidLayout.
                    if (translationY != 0f) {
                        translationY = 600f
                        visibility = View.VISIBLE
                        animate().translationY(0f).setDuration(200).start()
                    }
                }
            }
        }

        // Sends an AUCTION_OP_BID with the chosen amount. The seat-1 user cannot bid, and outside
        // BIDDING the bid is dropped.
        bidLayout.amountListener = r@ { amount ->
            if (MessageUtils.isBusy()) return@r
            if (this.isSelfOnSeat()) return@r
            if (!this.isBidding) { return@r }
            val bid = Live.CAuctionAction.newBuilder()
                .setOp(Live.AuctionOp.AUCTION_OP_BID)
                .setGameType(Defined.GameType.LIVE)
                .setRoomNo(LiveRoomManager.getRoomNo())
                .setNum(amount)
                .build()
            NettyFacade.sendWithoutResult(bid)
        }

        // The extra menu button is created only when the room view has a menuLayout. It is a
        // compact rounded label with white text on a translucent black background.
        val btnMore = roomView.menuLayout?.let { menuLayout ->
            UIRoundTextView(menuLayout.context).apply {
                gravity = Gravity.CENTER
                minWidth = 46.dpToPx()
                minHeight = 18.dpToPx()
                textSize = 11f
                setPadding(4.dpToPx(), 1.dpToPx(), 4.dpToPx(), 1.dpToPx())
                setTextColor(Color.WHITE)
                setIsRadiusAdjustBounds(true)
                setRoundButtonBackgroundColor(0x4D000000)
                text = ""
                menuLayout.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        btnMore?.setClickDebouncedDelay(350L) {
            // Opens the auction web page built by ServerUrls.buildAgentUrl with the "auction" key.
            val url = ServerUrls.buildAgentUrl("auction")
            SimpleWebActivity.Launcher.start(activity, "", url)
        }
        bidLayout.closeView.setClickDebounced {
            hideBidLayout()
        }
        (bidLayout.parent as? ViewGroup)?.removeView(bidLayout)
        flAuctionBottomContainer?.removeAllViews()
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width with 14dp side margins and 8dp
        // at the bottom.
        flAuctionBottomContainer?.addView(bidLayout, FrameLayout.LayoutParams(-1, -2).apply {
            marginStart = 14.dpToPx()
            marginEnd = 14.dpToPx()
            bottomMargin = 8.dpToPx()
        })
        bidLayout.visibility = View.GONE

        // Silent prefetch: it fills auctionInfo without showing a dialog or a toast, so a later
        // tap can open settings at once.
        fetchAuctionConfigs(true)
    }

    fun release() {
        // Cancels scope, which drops any in-flight getAuctionInfo request before it can touch
        // released views.
        cancel()
        // Clears every view in menuLayout, not only the button added in init.
        roomView.menuLayout?.removeAllViews()
        bidDialog?.takeIf { it.dialog.isShowing }?.dismiss()
        giftDialog?.takeIf { it.dialog.isShowing }?.dismiss()
        bidDialog = null
        giftDialog = null
        bidLayout.visibility = View.GONE
        (bidLayout.parent as? ViewGroup)?.removeView(bidLayout)
        // Returns every seat to its empty look so no auction state remains on the seats.
        layout.getAllPositions().forEach { it.setEmptySeat() }
    }

    /**
     * With silently=false the settings dialog opens once data is available. Either way a
     * successful response is cached, so later calls skip the network. On failure a toast with
     * r.msg appears only for non-silent calls.
     */
    private fun fetchAuctionConfigs(silently : Boolean) {
        if (auctionInfo == null) {
            launch {
                val r = httpRequest { ApiClient.getRoomApi().getAuctionInfo(LiveRoomManager.getRoomNo()) }
                if (!r.isSuccess() || r.data == null) {
                    if (!silently) activity.showToast(r.msg.toString())
                    return@launch
                } else {
                    auctionInfo = r.data
                }
                if (!silently) {
                    showAuctionContentSet(auctionInfo ?: return@launch)
                }
            }
        } else {
            if (!silently) {
                showAuctionContentSet(auctionInfo ?: return)
            }
        }
    }

    /**
     * Returns true when seat 1 exists and its position reports isEmpty(). It returns false when
     * the seat or its position is missing.
     */
    fun isFirstSeatOccupied(): Boolean =
        layout.getSeatAt(Defined.PositionType.POSITION_SEAT, 1)?.position?.isEmpty() ?: false

    /**
     * Does nothing if the panel is already at or beyond 600px. Otherwise it snaps to 0, slides
     * down 600px over 200 ms and becomes GONE when the animation ends, so the next open animates
     * from 600 again.
     */
    private fun hideBidLayout() {
        val v = bidLayout
        if (v.translationY >= 600f) return
        v.translationY = 0f
        v.animate().translationY(600f).setDuration(200)
            .withEndAction { v.visibility = View.GONE }
            .start()
    }

    /**
     * True only when seat 1 exists and its user is the local user. A missing seat, position or
     * user gives false.
     */
    fun isSelfOnSeat(): Boolean =
        layout.getSeatAt(Defined.PositionType.POSITION_SEAT, 1)?.position?.user?.isSelf ?: false

    /**
     * Returns true to veto a seat change. The veto applies only while bidding, with the local user
     * on seat 1, and with an empty target seat, and a toast is shown then. In every other case it
     * returns false and the caller proceeds.
     */
    fun blockSeatSwitch(type: Defined.PositionType, avatarView: BaseLiveAvatarView): Boolean {
        if (!this.isBidding || !this.isSelfOnSeat()) return false
        if (avatarView.position?.isEmpty() == true) {
            activity.showToast("拍卖已开始，无法更换座位！")
            return true
        }
        return false
    }

    /**
     * Restores the idle panel: the auction gift and count are hidden, the gift-set placeholder
     * shows at saturation 0, and the total reads 0. Which action and text rows stay visible
     * depends on whether the local user holds seat 1.
     */
    fun resetBidViews() {
        viewBinding.auctionGiftView.visibility = View.GONE
        viewBinding.auctionGiftView.setImageDrawable(null)
        viewBinding.auctionGiftCountView.visibility = View.GONE
        viewBinding.auctionGiftCountView.text = null
        viewBinding.auctionGiftSetView.visibility = View.VISIBLE
        viewBinding.auctionGiftSetView.setSaturation(0f)
        viewBinding.auctionFeedbackGiftAdd.visibility = View.GONE
        viewBinding.auctionFeedbackGiftLabel.visibility = View.VISIBLE
        viewBinding.auctionFeedbackGiftLabel.text = ""

        // This visibility test recurs in showAuctionInfo: the feedback row is shown when
        // isFirstSeatOccupied() is false.
        viewBinding.auctionFeedbackLayout.visibility = if (!this.isFirstSeatOccupied()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        setTotalPrice(0)

        if (this.isSelfOnSeat()) {
            viewBinding.auctionActionLayout.visibility = View.VISIBLE
            viewBinding.auctionTextContent.visibility = View.VISIBLE
            viewBinding.auctionActionLayout.visibility = View.VISIBLE
            viewBinding.auctionActionView.text = ""
            viewBinding.auctionTextContent.text = ""
        } else {
            viewBinding.auctionActionLayout.visibility = View.GONE
            viewBinding.auctionActionView.text = ""
            if (this.isFirstSeatOccupied()) {
                viewBinding.auctionTextContent.text = null
                viewBinding.auctionTextContent.visibility = View.GONE
            } else {
                viewBinding.auctionTextContent.visibility = View.VISIBLE
                viewBinding.auctionTextContent.text = ""
            }
        }
    }

    /**
     * Full teardown between auctions: it clears bid animations and per-seat bid counts, resets the
     * bid views, hides the bid panel, and returns the top-bidder avatar to a translucent black
     * placeholder.
     */
    fun resetAuction() {
        viewBinding.bidAnimView.clear()
        layout.getAllPositions().forEach { it.setBidMetaCount(0) }
        resetBidViews()
        this.hideBidLayout()
        viewBinding.auctionActionNotifyView.visibility = View.GONE
        viewBinding.auctionFinishView.visibility = View.GONE
        viewBinding.auctionTotalPriceView.visibility = View.GONE
        viewBinding.auctionTopNameView.visibility = View.GONE
        // The pending Glide request is cleared before the placeholder is set, so a late avatar
        // load cannot overwrite it.
        GlideApp.with(layout.context).clear(viewBinding.auctionTopAvatarView)
        viewBinding.auctionTopAvatarView.setImageDrawable(ColorDrawable(0x4D000000))
        viewBinding.topBidLayout.visibility = View.GONE
    }

    /**
     * Draws a running auction from the server message. auctionGiftsList must be non-empty, because
     * first() throws NoSuchElementException otherwise.
     */
    fun showAuctionInfo(info: Live.AuctionInfo) {
        info.auctionGiftsList.first().giftId
        viewBinding.auctionFeedbackLayout.visibility = if (!this.isFirstSeatOccupied()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.auctionTextContent.text = info.content
        viewBinding.auctionTextContent.visibility = if (info.content.isNotEmpty()) { View.VISIBLE } else { View.GONE }

        viewBinding.auctionTotalPriceView.visibility = View.VISIBLE
        // The end button depends on LiveRoomManager.isLocalUserSeated(), not on seat 1
        // specifically.
        viewBinding.auctionFinishView.visibility = if (LiveRoomManager.isLocalUserSeated()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewBinding.auctionActionLayout.visibility = if (this.isSelfOnSeat()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        viewBinding.auctionActionView.text = ""

        // The bid panel gets the current top gift and the allowed bid gifts, so its choices match
        // this auction.
        bidLayout.updateTopGift(info.topGift)
        bidLayout.setBasicBidInfo(info.auctionGiftsList)
        viewBinding.auctionGiftSetView.setSaturation(1f)

        setTotalPrice(info.totalPrice)

        // With no feedback gift id, the seat-1 user sees the add button and others see the label.
        // With one, the gift image and amount are shown to everyone and the add button is hidden.
        if (info.feedbackGift.giftId.isNullOrEmpty()) {
            viewBinding.auctionGiftSetView.visibility = View.VISIBLE
            viewBinding.auctionGiftView.visibility = View.GONE
            viewBinding.auctionGiftCountView.visibility = View.GONE
            viewBinding.auctionFeedbackGiftLabel.visibility = if (this.isSelfOnSeat()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            viewBinding.auctionFeedbackGiftAdd.visibility = if (this.isSelfOnSeat()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            viewBinding.auctionGiftSetView.visibility = View.GONE
            viewBinding.auctionGiftView.visibility = View.VISIBLE
            viewBinding.auctionGiftCountView.visibility = View.VISIBLE
            viewBinding.auctionGiftCountView.text = "${info.feedbackGift.amount}"

            viewBinding.auctionFeedbackGiftLabel.visibility = View.VISIBLE
            viewBinding.auctionFeedbackGiftAdd.visibility = View.GONE

            // 设置反馈图片
            val imageView = viewBinding.auctionGiftView
            imageView.loadImage(info.feedbackGift.giftId)
        }

        // Every seat avatar shows the first auction gift's id as its image.
        layout.getAllPositions().forEach { view ->
            view.setAvatarUrl(info.auctionGiftsList.first().giftId, false)
        }

        updateTopBidder(info.topUser, info.topGift)
    }

    /**
     * Redraws the leader box. An empty userId clears it. A new userId reloads the avatar, the
     * nickname and the gift image. The count and visibility are refreshed on every call, and the
     * box shows only when amount is above 0.
     */
    fun updateTopBidder(g1: Defined.PlayerBrief, price: Live.GiftPrice) {
        val context = layout.context
        if (g1.userId.isNullOrEmpty()) {
            viewBinding.topBidLayout.visibility = View.GONE
            GlideApp.with(context).clear(viewBinding.auctionTopAvatarView)
            viewBinding.auctionTopAvatarView.setImageDrawable(ColorDrawable(0x4D000000))
            viewBinding.auctionTopNameView.visibility = View.GONE
        } else {
            // With the same leader, only the amount changes, so an unchanged avatar is not
            // reloaded and does not flicker.
            if (topUser.userId != g1.userId) {
                GlideApp.with(context).clear(viewBinding.auctionTopAvatarView)
                val avatarView = viewBinding.auctionTopAvatarView
                val avatar = g1.avatar
                val avatarContext = avatarView.context
                // Skip loading while the hosting activity is going away
                if (avatarContext != null &&
                    !(avatarContext is Activity && (avatarContext.isFinishing || avatarContext.isDestroyed))
                ) {
                    // Glide is bound to the view, and loading is skipped when the view's Activity
                    // is finishing or destroyed.
                    GlideApp.with(avatarView).load(avatar).apply(RequestOptions()).into(avatarView)
                }
                viewBinding.auctionTopNameView.visibility = View.VISIBLE
                viewBinding.auctionTopNameView.setNick(g1.toNickNameViewFromPlayerBrief())
                viewBinding.topBidImageView.loadImage(price.giftId)
            }
            viewBinding.topBidLayout.visibility = if (price.amount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewBinding.topBidCountView.text = "${price.amount}"
        }
        // Stored even when empty, so a leader who returns after a cleared state reloads the
        // avatar.
        topUser = g1
        val giftId = price.giftId
    }

    /**
     * Opens the auction settings dialog with the cached config under the key "data". showNow adds
     * it right away rather than queuing the transaction.
     */
    private fun showAuctionContentSet(data: AuctionInfoData) {
        val bundle = Bundle().apply {
            putParcelable("data", data)
        }
        AuctionSettingsDialog().apply {
            arguments = bundle
            giftSelectCallback = {
                // 选择反馈礼物
                showFeedbackGiftPanel(this@AuctionMainPresenter, it)
            }
            // Confirming sends CAuctionStart with the chosen bid gift, the feedback gift and
            // amount, and the reward id. The server is expected to answer through the live-status
            // updates this class reacts to.
            confirmCallback = {
                // 发起拍卖
                val s = Live.CAuctionStart.newBuilder().apply {
                    this.auctionGiftId = it.bidGiftId
                    this.roomNo = LiveRoomManager.getRoomNo()
                    this.gameType = Defined.GameType.LIVE
                    this.feedbackGiftId = it.feedbackGiftId
                    this.feedbackGiftAmt = it.feedbackGiftAmount
                    this.rewardId = it.rewardId
                }.build()
                NettyFacade.sendWithoutResult(s)
            }
        }.showNow(activity.supportFragmentManager, "AuctionContentSet")
    }

    /**
     * Writes the raw number as a string with no grouping or units: 1200 shows as "1200".
     */
    fun setTotalPrice(l: Long) {
        viewBinding.auctionTotalPriceView.text = "$l"
    }
}
