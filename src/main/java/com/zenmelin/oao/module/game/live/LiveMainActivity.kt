/*
 * Runs a live room screen and sends server room messages to a presenter chosen by room type.
 * setupWindow picks a wedding, voice live or couple presenter from LiveRoomManager, registers it
 * with EventDispatcher and lets the base class inflate the layout id that presenter returns.
 * onContentChanged then shows the presenter and attaches the chat fragment, and onResume hands
 * this activity to LiveRoomManager as its view before it flushes pending messages. Most callbacks
 * first drop messages for other rooms, then forward to the presenter or to a controller reached by
 * casting it to VoiceLiveRoomView. Starship and truth-or-dare state live in two lazily built
 * objects that several handlers share, and clearCaches undoes the registrations.
 */
package com.zenmelin.oao.module.game.live

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import app.net.ActivityDialogClickListener
import app.net.ApiClient
import app.usertitle.AppDataViewModel
import app.event2.BalanceNotEnoughEvent
import app.event2.FuelNotEnoughEvent
import app.event2.LiveAvatarAnimLayerEvent
import animkit.LogUtil
import app.util2.SvgaAnimationHelper
import app.util2.SvgaPlayCallback
import app.live.auction.LoadingDialog
import app.live.auction.RefreshAuctionViewsAction
import app.live.auction.CallbackAction
import app.live.auction.SubmitCallNameListener
import app.live.auction.CallNameDialog
import app.live.auction.DismissClickListener
import app.live.auction.SelectLeftCallListener
import app.live.auction.SelectRightCallListener
import app.payment.recharge.ChargeBottomSheet
import app.model.GiftSlot
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.AppImageViewer
import com.zenmelin.oao.module.basic.AppImageViewer2
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.basic.GlobalGameActivity
import com.zenmelin.oao.module.game.live.auction.AuctionActionNotifier
import com.zenmelin.oao.module.game.live.data.SelectionBottomEmoji
import com.zenmelin.oao.module.game.live.data.SelectionBottomMenu
import com.zenmelin.oao.module.game.live.data.SelectionDouYiDou
import com.zenmelin.oao.module.game.live.data.SelectionSoundEffects
import com.zenmelin.oao.module.game.live.musicconsole.Song
import com.zenmelin.oao.module.game.live.widget.BlindConfessionFailLayout
import com.zenmelin.oao.module.game.live.widget.BlindConfessionSuccLayout
import com.zenmelin.oao.module.game.live.widget.BlindSoulMateLayout
import com.zenmelin.oao.module.game.live.widget.VoiceAvatarView
import com.zenmelin.oao.module.game.live.widget.WeddingAvatarView
import com.zenmelin.oao.module.gifts.data.toSimpleUser
import com.zenmelin.oao.util.BalanceUtil
import com.zenmelin.oao.util.SdkInitializer
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.NumberDisplayUtils
import com.zenmelin.oao.util.StateHolder
import app.live.room.RoomExitHandler
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.playAnimation
import com.zenmelin.oao.widget.bottomselection.BottomCommonSelection
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Auth
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Wed
import com.opensource.svgaplayer.SVGAVideoEntity
import app.binding.DialogAuctionEndResultFailedBinding
import app.binding.DialogAuctionEndResultSuccessBinding
import app.binding.DialogAuctionMultiResultHammerFallsBinding
import app.binding.AuctionLimitRelationDisplayBinding
import app.binding.AuctionLimitRelationBinding
import app.chat.mapper.SimpleRoom
import app.gift.BooleanRefreshConsumer
import app.gift.GiftCache
import app.gift.IgnoreErrorConsumer
import app.gift.GiftDetailDialog
import com.zenmelin.oao.module.gifts.data.GiftItem
import com.zenmelin.oao.module.gifts.data.RoomGiftDetail
import app.util.AppUtils
import app.avatar.applyAvatarFrame
import app.avatar.loadImage
import app.avatar.loadAnimatable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.livechat.VoiceLiveMessageFragment
import app.live.dialog.HostChangeDialog
import app.live.dialog.LiveUserDetailEvent
import app.live.dialog.UserDetailDialog
import app.live.dialog.LiveUtils
import app.live.dialog.PositionDialogs
import app.game.story2.ListItemEvent
import app.model3.GameSeatController
import app.model3.GameBgmManager
import app.model3.GameUserConverter
import app.live.room.BaseLiveRoomPresenter
import app.live.room.CoupleRoomPanel
import app.live.room.GiftListConsumer
import app.live.room.GiftDetailErrorHandler
import app.live.room.EffectCatalog
import app.live.room.LiveMessageListener
import app.live.room.LiveRoomView
import app.live.room.LiveRoomManager
import app.live.room.LiveRoomPresenter
import app.live.room.CacheListLoader
import app.live.room.MediaSendCallback
import app.live.room.RedPocketRainAction
import app.live.room.RequestDialogListener
import app.live.room.StringResultConsumer
import app.live.room.ErrorStringConsumer
import app.live.room.SongManager
import app.live.room.ClickPerformAction
import app.live.room.VoiceLiveRoomView
import app.live.room.WeddingRoomPresenter
import app.music.SongState
import app.music.PlaylistItem
import app.format.getPlayerBriefDisplayName
import app.format.toNickNameViewFromPlayerBrief
import app.format.toNickNameViewFromProfile
import app.format.toNickNameViewFromUser
import views.setEndIcon
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import u6.PictureHelper
import app.chat.ui.DialogClickListener
import app.bag.UserBagManager
import app.redpacket.rain.RainOverlay
import com.google.android.material.search.SharedTouchListener
import app.redpacket.rain.RainListenerAdapter
import app.redpacket.rain.RainRenderer
import app.data.TextHolder
import reports.LiveRoomException
import app.gift.effect.RewardItem
import app.ui3.ServerTime
import app.rtc.AudioVolumeInfo
import app.rtc.EventDispatcher
import rtc.RtcEventListener
import app.server.ServerUrls
import app.gift.dialog.StarshipGiftDetailDialog
import app.dialog.DialogDismissListener
import app.dialog.StellarFlightPanel
import app.dialog.StellarResultRunningAction
import app.dialog.StellarRankDialog
import app.dialog.StellarRewardUsersDialog
import app.dialog.StellarRewardDialog
import app.util.MessageUtils.isRestricted
import app.mirario.TrueWordOps
import app.mirario.GameItem
import app.mirario.TruthOrDarePanel
import app.mirario.MiraRioOverlay
import userdetail.UserDetailCallback

/**
 * Hosts wedding, voice live and couple rooms. It receives room socket callbacks and routes them to
 * the presenter for the room type. Most handlers drop messages whose roomNo is not the current
 * LiveRoomManager.getRoomNo().
 */
class LiveMainActivity : GlobalGameActivity<LiveRoomPresenter>(), LiveMessageListener, LiveRoomView,
    UserDetailCallback, RtcEventListener, VoiceLiveMessageFragment.MessageActionListener {

    /**
     * Assigned in onContentChanged, either as a new fragment under tag "chat" or as the one the
     * fragment manager kept. It stays null until then, so every chat write in this class uses a
     * safe call and is skipped before the fragment exists.
     */
    var chatFragment: VoiceLiveMessageFragment? = null
    /**
     * Chosen once in setupWindow and set back to null in clearCaches. Handlers that need a
     * room-specific controller cast it with as? and return quietly when the room is of another
     * type.
     */
    var livePresenter: BaseLiveRoomPresenter? = null
    /**
     * Holds the last custom toast so showToast can cancel it. Each new message then replaces the
     * one on screen instead of waiting behind it.
     */
    var toast: Toast? = null
    /**
     * Gift detail dialog opened by onGiftListUpdated. A new result dismisses the old dialog first,
     * and onStop dismisses it and drops the reference.
     */
    var rankDialog: GiftDetailDialog? = null

    // 点击开启真心话后，等待服务器确认开启再弹出骰子
    var pendingMiraRioOpen = false

    /**
     * Scoped to this activity; onPostCreate asks it to fetch heart achievement data.
     */
    val viewModel by viewModels<AppDataViewModel>()

    /**
     * Built on the first getStellarController call. All starship handlers, the bottom menu and
     * releaseResources go through that getter, so they share one panel and its counters for the
     * life of the activity.
     */
    val stellarControllerLazy: Lazy<StellarFlightPanel> = lazy { StellarFlightPanel(this) }

    /**
     * Built on the first getMiraRioManager call and shared by onTrueWordOp, onRoomInfoLoaded,
     * onChangeHost and the truth-or-dare menu entry.
     */
    val miraRioManagerLazy: Lazy<MiraRioOverlay> = lazy { MiraRioOverlay() }

    /**
     * Uptime taken when the activity object is constructed. onBackPressed measures against it, and
     * uptimeMillis is monotonic, so changing the wall clock does not affect the check.
     */
    val startUptime = SystemClock.uptimeMillis()

    /**
     * Shows the auction relation dialog, reusing auction.bidDialog and creating it only the first
     * time. Type 1 shows the final pair of call names and closes itself after a delay. Any other
     * type shows a live picker with a countdown that only the operator can use.
     */
    override fun onSelectRelation(msg: Live.SSelectRelation) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        // Only voice live rooms have an auction controller; other room types ignore the message.
        val auction = (livePresenter as? VoiceLiveRoomView)?.auctionController ?: return
        // The auction gift dialog is closed so the relation dialog does not open on top of it.
        auction.giftDialog?.takeIf { it.dialog.isShowing }?.dismiss()
        var relationDialog = auction.bidDialog
        if (relationDialog == null) {
            relationDialog = CallNameDialog(auction.activity)
            auction.bidDialog = relationDialog
        }
        val container = relationDialog.container
        val context = relationDialog.context
        if (msg.type == 1) {
            // Time left until msg.endTime. When 1000 ms or less remain, including an end time
            // already past, the display stays 4000 ms instead. For example, 600 ms left gives 4000
            // ms and 7000 ms left gives 7000 ms.
            val remain = msg.endTime - AppController.get().systemCurrentTime
            val delay = if (remain <= 1000L) 4000L else remain
            // dismissRunnable posted on the dialog's own handler closes the display when the delay
            // ends.
            relationDialog.handler.postDelayed(relationDialog.dismissRunnable, delay)
            // The same dialog may still hold the picker layout from an earlier message, so the
            // container is emptied before the display layout goes in.
            container.removeAllViews()
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_auction_limit_relation_bind_display, container, false)
            // -1, -1 are MATCH_PARENT for width and height, so the inflated view fills the dialog
            // container.
            container.addView(view, -1, -1)
            val binding = AuctionLimitRelationDisplayBinding.bind(view)
            binding.leftAvatarView.applyAvatarFrame(msg.user1.avatar, msg.user1.headWear)
            binding.leftCallNameView.text = msg.callName1
            binding.rightAvatarView.applyAvatarFrame(msg.user2.avatar, msg.user2.headWear)
            binding.rightCallNameView.text = msg.callName2
            binding.animView.loadAnimatable(msg.itemId, "yulan")
            // A tap anywhere on the container closes the display; repeat taps within 350 ms are
            // ignored.
            container.setClickDebouncedDelay(350L, DismissClickListener(relationDialog))
        } else {
            // Picker branch: every room member sees who is choosing and the two call names, but
            // only the operator gets working buttons.
            val selfId = UserSession.getInstance().userId
            val childAt = container.getChildAt(0)
            val binding: AuctionLimitRelationBinding
            // The "relation" tag marks an inflated picker. A repeated picker message binds the
            // existing view and updates it in place; otherwise the container is cleared and the
            // picker layout is inflated and tagged.
            if (childAt != null && childAt.tag == "relation") {
                binding = AuctionLimitRelationBinding.bind(childAt)
            } else {
                container.removeAllViews()
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_auction_limit_relation_binding, container, false)
                container.addView(view, -1, -1)
                view.tag = "relation"
                binding = AuctionLimitRelationBinding.bind(view)
            }
            // The binding is kept on the dialog, which is also passed to the countdown timer
            // below.
            relationDialog.binding = binding
            val utils = SpanUtils.with(binding.titleView)
            utils.append(getPlayerBriefDisplayName(msg.operator) ?: "")
            utils.setForegroundColor(-466603)
            utils.append(" 正在选择限定关系身份")
            utils.create()
            val leftButton = binding.leftCallSelectView
            leftButton.text = msg.callName1
            val rightButton = binding.rightCallSelectView
            rightButton.text = msg.callName2
            binding.leftAvatarView.applyAvatarFrame(msg.user1.avatar, msg.user1.headWear)
            val nickView = binding.leftNameView
            nickView.setNick(toNickNameViewFromPlayerBrief(msg.user1))
            binding.rightAvatarView.applyAvatarFrame(msg.user2.avatar, msg.user2.headWear)
            binding.rightNameView.setNick(toNickNameViewFromPlayerBrief(msg.user2))
            // Three roles from the current user id: isOperator means this user is choosing,
            // isInvolved means this user is one of the pair, and isUser1 means this user is the
            // first of the pair.
            val isOperator = msg.operator.userId == selfId
            val isInvolved = msg.user2.userId == selfId || msg.user1.userId == selfId
            val isUser1 = isInvolved && msg.user1.userId == selfId
            // The tip says what happens if time runs out. An operator who is user1 sees that the
            // other side will choose, and any other operator sees that the system assigns. A
            // non-operator who is user2 is told the choice passes to them, and everyone else sees
            // system assignment.
            val tip = if (isOperator) {
                if (isUser1) " 未选择交由对方选择" else " 未选择系统自动分配"
            } else if (isInvolved && !isUser1) {
                " 未选择交由你选择"
            } else {
                " 未选择系统自动分配"
            }
            // Seconds left, truncated toward zero. For example, 9800 ms gives 9 s, and an end time
            // already past gives a negative count.
            val seconds = (msg.endTime - AppController.get().systemCurrentTime)
                .toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
            // Any earlier countdown is cancelled so two timers never write the same views.
            relationDialog.timer?.cancel()
            val timer = CallNameDialog.CallNameTimer(relationDialog, seconds, tip)
            relationDialog.timer = timer
            timer.start()
            // Selection state left over from the previous picker message is cleared before new
            // listeners are attached.
            CallNameDialog.resetCallViews(binding)
            val okButton = binding.btnOk
            if (isOperator) {
                // One shared holder starting at 1. The left and right listeners change it, and the
                // OK listener submits whatever value it holds when tapped.
                val selected = Ref.IntRef()
                selected.element = 1
                leftButton.setClickDebouncedDelay(350L, SelectLeftCallListener(selected, binding, msg, isUser1))
                rightButton.setClickDebouncedDelay(350L, SelectRightCallListener(selected, binding, msg, isUser1))
                okButton.setClickDebouncedDelay(350L, SubmitCallNameListener(selected, binding))
            } else {
                // Non-operators get no click handlers. Because the binding may be reused, this
                // also removes handlers from an earlier message in which this user was the
                // operator.
                leftButton.setOnClickListener(null)
                rightButton.setOnClickListener(null)
                okButton.setOnClickListener(null)
            }
        }
        // The dialog is shown only if it is hidden, so later messages just refresh the content of
        // an open dialog.
        if (!relationDialog.dialog.isShowing) {
            val dialog = relationDialog.dialog
            dialog.show()
            // The immersion bar is set up for the dialog against the top activity on the stack, or
            // skipped when there is none.
            ActivityStack.getInstance().topBaseActivity?.let { ImmersionBar.with(it, dialog).init() }
        }
    }

    override fun onRemoteUserInfo(uid: Int, userId: String?, muted: Boolean) {}

    override fun onConnectionLost() {}

    override fun onRoomMessage(msg: Room.SRoomMessage) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        // Only plain-text and picture messages become chat lines; the presenter still receives
        // every room message type.
        if (msg.type == Room.RoomMessageType.PLAIN || msg.type == Room.RoomMessageType.PICTURE) {
            chatFragment?.buildRoomMessage(msg, false)
        }
        livePresenter?.onRoomMessage(msg)
    }

    override fun onMediaPlayerManage(msg: Live.SMediaPlayerManage) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        // Media player commands reach SongManager only in voice live rooms.
        if (livePresenter is VoiceLiveRoomView) {
            SongManager.handleMediaPlayerMsg(msg)
        }
    }

    override fun onUserOffline(uid: Int) {}

    override fun onContributionChange(msg: Live.SContributionChange) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onContributionChange(msg)
    }

    override fun onResultCode(resultCode: Int) {}

    /**
     * This message carries its room number inside msg.room rather than at the top level.
     */
    override fun onChangeRoom(msg: Live.SChangeRoom) {
        if (LiveRoomManager.getRoomNo() != msg.room.roomNo) {
            return
        }
        val info = LiveRoomManager.roomInfo
        // The old notice is read from the stored room info before updateRoomBase receives the new
        // room. A changed, non-empty notice is sent through onNotice as a synthetic SNotice, while
        // a notice changed to empty produces none.
        if (info != null && info.room.notice != msg.room.notice) {
            if (msg.room.notice.isNotEmpty()) {
                onNotice(
                    Live.SNotice.newBuilder().setRoomNo(msg.room.roomNo)
                        .setNotice(msg.room.notice).setVisible(true).build()
                )
            }
        }
        // Stored room data is updated before the presenter hears of the change.
        LiveRoomManager.updateRoomBase(msg.room)
        livePresenter?.onRoomChanged(msg.room, msg.type)
    }

    /**
     * Plays the blind-date soul mate result: two SVGA animations on a new overlay added to the
     * content view, then the pairs shown one at a time.
     */
    override fun onShowLoveResult(msg: Live.SShowLoveResult) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val blind = (livePresenter as? VoiceLiveRoomView)?.blindController ?: return
        // An empty result list shows nothing.
        if (msg.resultsCount > 0) {
            val anchorView = blind.activity.findViewById<ViewGroup>(android.R.id.content)
            val layout = BlindSoulMateLayout(blind.activity)
            val results = msg.resultsList
            layout.cpResults = results
            val firstAnim = layout.animView
            // Both animations loop once per result pair, so three pairs mean three loops while
            // showNextPair moves through the pairs.
            firstAnim.loops = results.size
            val secondAnim = layout.animView2
            secondAnim.loops = results.size
            if (layout.parent == null) {
                anchorView.addView(layout, -1, -1)
            }
            firstAnim.playAnimation("xqfayz01.svga")
            secondAnim.playAnimation("xqfayz02.svga")
            GameBgmManager.playBgm(49, false)
            layout.showNextPair()
        }
    }

    override fun onNotice(msg: Live.SNotice) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onNotice(msg)
    }

    override fun onAuctionInfo(msg: Live.SAuctionInfo) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        (livePresenter as? VoiceLiveRoomView)?.auctionController?.showAuctionInfo(msg.auctionInfo)
    }

    override fun onMakefun2(msg: Item.SMakefun) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onMakefun(msg)
    }

    override fun onIncrTime(msg: Live.SIncrTime) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        // Adds extra seconds to the blind-date phase timer.
        val blind = (livePresenter as? VoiceLiveRoomView)?.blindController ?: return
        val incrSec = msg.incrSec
        val mainLayout = blind.layout
        val timeMeter = mainLayout.tipsView
        val base = timeMeter.base
        val now = AppController.get().systemCurrentTime
        // For a countdown meter, base - now is the time still to run; otherwise now - base is the
        // time already run. Either value is in milliseconds.
        val elapsed = if (timeMeter.countDown) base - now else now - base
        // The restarted countdown is the current seconds plus the bonus, truncated. For example,
        // 30 400 ms left on a countdown plus incrSec 60 gives 90 s.
        mainLayout.startCountDown((elapsed / 1000 + incrSec).toInt())
        // During the choose-partner phase, the seat countdown animation that onCountdown started
        // is stopped and hidden once time is added.
        if (blind.currentStatus == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_CHOOSE_PARTNER) {
            val seatLayout = mainLayout.userSeatLayout
            if (seatLayout != null) {
                val countdownView = seatLayout.animView
                countdownView.stopAnimation(false)
                countdownView.setVisibleIf(false)
            }
        }
    }

    override fun onViewerInfo(info: Room.SViewerInfo?) {}

    /**
     * Marks the starship event as running and switches to its background, then gives the panel its
     * container and the start message.
     */
    override fun onStellarStatusStart(msg: Room.SStellarStatusStart) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        // While this flag is set, onRoomBgChanged ignores server background changes, so the
        // starship background stays until onStellarEnd.
        LiveRoomManager.isStellarRunning = true
        // URL and name are left empty; this message only carries the background id to
        // applyRoomBackground.
        val roomBg = Defined.RoomBg.newBuilder().setId(msg.roomBg).setBgUrl("").setName("").build()
        val changedMsg = Room.SRoomBgChanged.newBuilder().setRoomBg(roomBg).setRoomNo(msg.roomNo).build()
        applyRoomBackground(changedMsg)
        val group = findViewById<ViewGroup>(R.id.stellarLayout)
        // The panel's container is set before the status update is applied to it.
        getStellarController().container = group
        getStellarController().onStatusUpdate(msg, false)
    }

    /**
     * Updates the blind-date pair list and takes the current user off their seat if they are
     * seated but in no pair.
     */
    override fun onCpListChange(msg: Live.SCPListChange) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val blind = (livePresenter as? VoiceLiveRoomView)?.blindController ?: return
        val selfId = UserSession.getInstance().userId
        val mainLayout = blind.layout
        val selfSeatView = mainLayout.getSeatByKey(Defined.PositionType.POSITION_SEAT, selfId)
        if (selfSeatView != null) {
            // The user counts as paired when their id matches either side of any entry.
            val inCp = msg.cpListList.any { it.uid1 == selfId || it.uid2 == selfId }
            if (!inCp) {
                blind.roomView.leaveSeat(true)
            }
        }
        mainLayout.updateCpList(msg)
    }

    /**
     * OPEN marks the game open and attaches the banner. It opens the panel only when this user
     * asked for it through the bottom menu and is still seated. CLOSE clears both flags and
     * releases the overlay. Every op is then stored on the manager and passed to the panel.
     */
    override fun onTrueWordOp(msg: Room.STrueWordOp) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        if (msg.opType == Room.TrueWordOpType.OPEN) {
            LiveRoomManager.trueWordOpen = true
            val anchorView = findViewById<FrameLayout>(R.id.truthLayout)
            getMiraRioManager().attachBanner(anchorView)
            // pendingMiraRioOpen is set by the truth-or-dare menu entry and cleared here once
            // used. A later OPEN from someone else does not open the panel for this user.
            if (pendingMiraRioOpen && LiveRoomManager.isLocalUserSeated()) {
                pendingMiraRioOpen = false
                getMiraRioManager().show(this)
            }
        } else if (msg.opType == Room.TrueWordOpType.CLOSE) {
            LiveRoomManager.trueWordOpen = false
            pendingMiraRioOpen = false
            getMiraRioManager().release()
        }
        // The op is recorded for every type, including OPEN and CLOSE, before the banner is
        // updated below.
        val manager = getMiraRioManager()
        manager.trueWordOp = msg
        manager.panel?.handleOp(msg)
        val gameView = manager.banner
        if (gameView != null) {
            if (msg.opType == Room.TrueWordOpType.PLAY_GAME) {
                gameView.bind(msg.customGame)
            } else if (msg.opType == Room.TrueWordOpType.PUNISH) {
                gameView.iconView?.setImageResource(R.drawable.tod_icon_chengfa)
                gameView.nameView?.text = "抽取惩罚"
            } else if (msg.opType == Room.TrueWordOpType.RESET_PUNISH) {
                // RESET_PUNISH shows the current game again if one is bound; otherwise the banner
                // icon and name are blanked.
                val game = gameView.game
                if (game != null) {
                    gameView.bind(game)
                } else {
                    gameView.iconView?.setImageDrawable(null)
                    gameView.nameView?.text = null
                }
            }
        }
    }

    override fun onUserMuteChanged(uid: Int, muted: Boolean) {}

    override fun onEngineReleased() {}

    /**
     * Applies a starship fuel donation to the reward effect, the panel counters, the sender's bag
     * and the chat.
     */
    override fun onFuel(msg: Room.SFuel) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val effectManager = gameOverlay
        val user = msg.fromUser.toSimpleUser()
        val times = msg.times
        val bonus = msg.bonus
        // rewardEnabled is a nullable Boolean, so both null and false skip the floating reward
        // entry.
        if (effectManager.rewardEnabled == true) {
            effectManager.ensureRewardLayout()
            // The sender appears on both sides of the reward entry, and the amount shown is times
            // plus bonus.
            effectManager.rewardLayout?.addGift(RewardItem(user, user, "19004", 0, "", times + bonus, 0, 0))
        }
        val stellar = getStellarController()
        // Bonus counts toward progress. For example, times 10 with bonus 3 adds 13 to currentCount
        // and helpTotal.
        val added = msg.times + msg.bonus
        stellar.currentCount += added
        val current = stellar.currentCount
        stellar.bottomEntry?.setDescription("燃料 $current/${stellar.targetCount}")
        // Only the current user's own donations change helpTimes and the local bag. The bag item
        // loses msg.times only, so in the 10 + 3 example the bag drops by 10 while helpTimes rises
        // by 13.
        if (AppUtils.isCurrentUserId(msg.fromUser.userId)) {
            stellar.helpTimes += added
            val simple = UserBagManager.findItem("19004")
            if (simple != null) {
                simple.amount = simple.amount - msg.times
            }
            // A missing bag item is shown as 0 fuel.
            stellar.fullscreenDialog?.setFuelCount(simple?.amount ?: 0)
        }
        // helpTotal counts every user's donations, and the open fullscreen dialog is refreshed
        // with all counters.
        stellar.helpTotal += added
        stellar.fullscreenDialog?.setHelpTotal(stellar.helpTotal)
        stellar.fullscreenDialog?.setHelpTimes(stellar.helpTimes)
        stellar.fullscreenDialog?.setCurrentCount(stellar.currentCount)
        stellar.fullscreenDialog?.setTargetCount(stellar.targetCount)
        // Adds a chat line of item type 8 naming the sender. The text gains a critical-hit clause
        // only when the bonus is above 0.
        chatFragment?.apply {
            val fromUser = msg.fromUser
            val fuelTimes = msg.times
            val fuelBonus = msg.bonus
            val message = GiftSlot()
            message.itemType = 8
            message.code = fromUser.userId
            message.title = fromUser.nickName
            message.icon = fromUser.avatar
            message.desc = "为星舰助力${fuelTimes}块燃料" +
                if (fuelBonus > 0) "，触发了暴击额外助力了${fuelBonus}块燃料" else ""
            message.locked = fromUser.vip
            message.level = fromUser.vipLevel
            addMessage(-1, message)
        }
    }

    override fun onPlayProgress(msg: Live.SPlayProgress) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        // Syncs KTV playback with the server's song and position; it needs a KTV controller.
        val ktvController = (livePresenter as? VoiceLiveRoomView)?.ktvController ?: return
        // If no song is present or KTV mode is off, only the record spin is stopped.
        if (msg.hasSong() && msg.song != null && ktvController.ktvModeOn) {
            val data = msg.song
            val progress = msg.progress
            val state = msg.song.state
            // Each progress message replaces SongManager.currentSong with a new playlist item
            // built from the server song and its state.
            val song = Song.fromSongItem(data)
            val item = PlaylistItem.create(data.id, song)
            item.updateState(state)
            SongManager.currentSong = item
            if (state == Live.SongState.PLAYING) {
                // On PLAYING, a seated user whose song is loaded but not yet in PLAY state sends
                // MEDIA_READY for that song id. The local state is then set to PLAY in every
                // PLAYING case.
                if (SongManager.playState != SongState.PLAY && SongManager.loaded && LiveRoomManager.isLocalUserSeated()) {
                    SongManager.sendMediaOp(song.sId, Live.MediaPlayerOp.MEDIA_READY)
                }
                SongManager.setPlayState(SongState.PLAY)
            } else if (state == Live.SongState.PAUSE && LiveRoomManager.isLocalUserSeated()) {
                SongManager.currentSong?.updateState(Live.SongState.READY_TO_PLAY)
                SongManager.playbackState.apply {
                    this.duration = data.duration
                    this.position = progress
                    this.song = SongManager.currentSong!!.song
                }
            } else {
                // currentSong was assigned earlier in this call, so the non-null assertion reads
                // that new item.
                SongManager.playbackState.apply {
                    this.duration = data.duration
                    this.position = progress
                    this.song = SongManager.currentSong!!.song
                }
            }
            // The progress timer restarts from the server position on every message, which
            // corrects drift on the local clock.
            SongManager.startProgressTimer(song, data.duration, progress)
            // The record spins only while the server reports PLAYING.
            ktvController.setSpinning(msg.song.state == Live.SongState.PLAYING)
        } else {
            ktvController.setSpinning(false)
        }
    }

    /**
     * Overlay and starship cleanup run inside a try block, so an exception there is printed and
     * super.releaseResources still runs.
     */
    override fun releaseResources() {
        try {
            getMiraRioManager().release()
            getStellarController().reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.releaseResources()
    }

    override fun onChannelLeft() {}

    override fun setupWindow(bundle: Bundle?): Boolean {
        // Room type is checked in the order wedding, voice live, couple; the first match picks the
        // presenter.
        val roomPresenter: BaseLiveRoomPresenter? = if (LiveRoomManager.isWedding()) {
            WeddingRoomPresenter(this)
        } else if (LiveRoomManager.isLive()) {
            VoiceLiveRoomView(this)
        } else if (LiveRoomManager.isCpLive()) {
            CoupleRoomPanel(this)
        } else {
            null
        }
        livePresenter = roomPresenter
        // With no presenter, the user sees a toast and an exception is reported. Agora is reset,
        // the room is exited, and the activity finishes. Returning false skips the base class
        // setup.
        if (roomPresenter == null) {
            showToast("房间类型错误，请重试")
            SdkInitializer.reportException(this, LiveRoomException("live room type error"))
            AgoraLiveManager.getInstance().reset(true)
            RoomExitHandler.exitRoom()
            finish()
            return false
        }
        // Registered here, removed by LiveRoomManager.unregister in clearCaches; the presenter
        // hears the room's voice events the same way.
        LiveRoomManager.register()
        // The presenter receives voice engine events directly; clearCaches unregisters it.
        EventDispatcher.register(roomPresenter)
        getPresenter()
        // Base setup runs only after livePresenter is set, since getLayoutId reads it.
        return super.setupWindow(bundle)
    }

    override fun onUserList(msg: Live.SUserList) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onUserList(msg)
    }

    /**
     * Shows the quick message strip with the given entries, or hides it when told to hide or when
     * the list is null or empty.
     */
    override fun onCoupleListUpdated(isVisible: Boolean, quickList: List<String>?) {
        val voicePresenter = livePresenter as? VoiceLiveRoomView ?: return
        if (isVisible && !quickList.isNullOrEmpty()) {
            voicePresenter.quickMessageLayout?.setVisibleIf(true)
            voicePresenter.quickMessageLayout?.setItems(quickList)
            val layout = voicePresenter.quickMessageLayout
            // A collapsed strip animates open over 500 ms: the arrow rotates to 0 and the content
            // slides, scales and fades to its resting state.
            if (layout != null && !layout.expanded) {
                val arrowView = layout.expandButton
                // Running animations are cancelled first, so a collapse still in progress does not
                // fight the expand.
                arrowView.animate().cancel()
                val contentView = layout.messageView
                contentView.animate().cancel()
                arrowView.animate().rotation(0.0f).setDuration(500L).start()
                contentView.animate().translationX(0.0f).scaleX(1.0f).alpha(1.0f).setDuration(500L).start()
                // expanded is set right away, so a second update during the animation does not
                // start it again.
                layout.expanded = true
            }
        } else {
            voicePresenter.quickMessageLayout?.setVisibleIf(false)
        }
    }

    /**
     * The presenter's getPageCount result is used as the layout resource id. Without a presenter
     * the empty live layout is used.
     */
    override fun getLayoutId(): Int {
        return livePresenter?.getPageCount() ?: R.layout.layout_live_empty
    }

    override fun onChannelRejoined() {}

    /**
     * A running result fills the ranking dialog; a final result fills the reward users dialog.
     * Both dialogs are built once and kept on the starship panel.
     */
    override fun onStellarResult(msg: Room.SStellarResult) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val stellar = getStellarController()
        val context = stellar.context
        // Running results end in a return, so the final-result code below handles only running ==
        // false.
        if (msg.running) {
            var rankDialog = stellar.returnDialog
            if (rankDialog == null) {
                rankDialog = StellarRankDialog(context)
                stellar.returnDialog = rankDialog
            }
            // On first opening, the dialog starts in its loading state with an empty list, and the
            // dismiss listener is attached.
            if (!rankDialog.dialog.isShowing) {
                rankDialog.loadingLayout?.setVisibleIf(true)
                val listView = rankDialog.rankList
                listView?.setUseEmptyViewImm(false)
                listView?.setEmptyText("还没有人上榜哦，快去助力吧！")
                rankDialog.rankAdapter.setNewData(null)
                val dialog = rankDialog.dialog
                dialog.show()
                dialog.setOnDismissListener(DialogDismissListener(rankDialog, 2))
            }
            // Then the empty view is enabled, the list is filled and the ranking section replaces
            // the loading view, whether or not the dialog was just opened.
            rankDialog.rankList?.setUseEmptyViewImm(true)
            rankDialog.rankAdapter.setNewData(msg.rewardsList)
            rankDialog.loadingLayout?.setVisibleIf(false)
            rankDialog.rankLayout?.setVisibleIf(true)
            // The current user's 1-based rank, or 0 when absent, because indexOfFirst returns -1.
            // For example, the third entry gives rank 3.
            val rank = msg.rewardsList.indexOfFirst { AppUtils.isCurrentUserId(it.user.userId) } + 1
            val rankView = rankDialog.rankView
            if (rankView != null) {
                // A rank above 0 is shown bold at 19 sp, with its own colour for places 1 to 3.
                // Rank 0 shows the unranked label at 14 sp.
                rankView.paint.isFakeBoldText = rank > 0
                val color = when (rank) {
                    1 -> -466603
                    2 -> -9911365
                    3 -> -7186406
                    else -> -1
                }
                rankView.setTextColor(color)
                rankView.textSize = if (rank > 0) 19.0f else 14.0f
                rankView.text = if (rank > 0) rank.toString() else "未上榜"
                val avatarView = rankDialog.avatarView
                if (avatarView != null) {
                    avatarView.applyAvatarFrame(msg.selfReward.user.avatar, msg.selfReward.user.headWear)
                    val nickView = rankDialog.nameView
                    if (nickView != null) {
                        nickView.setNick(toNickNameViewFromProfile(GameUserConverter.fromDefinedUser(msg.selfReward.user)))
                        val gender = NumberDisplayUtils.getSexIconRes(msg.selfReward.user.sex)
                        nickView.nickText.setEndIcon(gender, true)
                        rankDialog.scoreView?.text = "${msg.selfReward.times}次"
                    }
                }
            }
            // The fullscreen fuel dialog is closed once a ranking arrives.
            val fuelDialog = stellar.fullscreenDialog
            if (fuelDialog != null && fuelDialog.dialog.isShowing) {
                fuelDialog.dialog.dismiss()
            }
            // Reassigned on every running result, so the last message decides what happens when
            // the ranking dialog closes.
            rankDialog.onDismiss = StellarResultRunningAction(msg, stellar)
            return
        }
        var resultDialog = stellar.rewardUsersDialog
        if (resultDialog == null) {
            resultDialog = StellarRewardUsersDialog(context)
            stellar.rewardUsersDialog = resultDialog
        }
        if (!resultDialog.dialog.isShowing) {
            resultDialog.dialog.show()
        }
        resultDialog.adapter.setNewData(msg.rewardsList)
        val avatarView = resultDialog.avatarView
        if (avatarView != null) {
            val nickView = resultDialog.nameView
            if (nickView != null) {
                val times = msg.selfReward.times
                val nickTextView = nickView.nickText
                val rewardView = resultDialog.textView
                // Zero times means the user did not take part: the dialog shows their own session
                // profile and the not-participated label. Otherwise it shows the server's user and
                // reward string.
                if (times == 0) {
                    val user = UserSession.getInstance().user
                    avatarView.applyAvatarFrame(user.avatar, user.headWear)
                    nickView.setNick(toNickNameViewFromUser(user))
                    nickTextView.setEndIcon(NumberDisplayUtils.getSexIconRes(user.sex), true)
                    rewardView?.text = "未参与"
                } else {
                    avatarView.applyAvatarFrame(msg.selfReward.user.avatar, msg.selfReward.user.headWear)
                    nickView.setNick(toNickNameViewFromProfile(GameUserConverter.fromDefinedUser(msg.selfReward.user)))
                    nickTextView.setEndIcon(NumberDisplayUtils.getSexIconRes(msg.selfReward.user.sex), true)
                    rewardView?.text = msg.selfReward.rewardStr
                }
                resultDialog.labelView?.text = msg.desc
            }
        }
    }

    override fun onKtvState(msg: Live.SKtvState) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        val voicePresenter = livePresenter as? VoiceLiveRoomView ?: return
        // The scroll view's touch interception follows the KTV state.
        voicePresenter.scrollView?.setInterceptTouchEvent(msg.isOpen)
        val ktvController = voicePresenter.ktvController ?: return
        ktvController.toggleKTVModel(msg.isOpen)
        val roomInfo = LiveRoomManager.roomInfo
        if (roomInfo != null) {
            // Protobuf messages are immutable, so the stored room info is replaced by a rebuilt
            // copy with the new KTV flag.
            val newRoomInfo: Live.SRoomInfo? = roomInfo.toBuilder().setIsKtv(msg.isOpen).build()
            if (newRoomInfo != null) {
                LiveRoomManager.roomInfo = newRoomInfo
            }
        }
        // Music is enabled only when KTV opens and refreshUserStatus() or the seat check is true.
        if (msg.isOpen && (LiveRoomManager.isLocalUserSeated() || LiveRoomManager.refreshUserStatus())) {
            ktvController.setKtvMusicEnable()
        }
        val musicConsole = ktvController.musicConsole
        if (musicConsole != null) {
            if (msg.isOpen) {
                // The contains check keeps the console from being added twice when several open
                // messages arrive.
                if (!SongManager.listeners.contains(musicConsole)) {
                    SongManager.listeners.add(musicConsole)
                }
            } else {
                // On close, the console stops listening to SongManager and is dismissed.
                SongManager.listeners.remove(musicConsole)
                musicConsole.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Ends the starship event: clears the running flag, restores the room background, then stops
     * the countdown and resets the panel.
     */
    override fun onStellarEnd(msg: Room.SStellarEnd) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        // Cleared before applyRoomBackground below, so later server background changes are applied
        // again.
        LiveRoomManager.isStellarRunning = false
        val roomBg = Defined.RoomBg.newBuilder().setId(msg.roomBg).setBgUrl("").setName("恢复房间背景").build()
        val changedMsg = Room.SRoomBgChanged.newBuilder().setRoomBg(roomBg).setRoomNo(msg.roomNo).build()
        applyRoomBackground(changedMsg)
        getStellarController().apply {
            cancelCountdown()
            reset()
        }
    }

    /**
     * No room number check here; every received gift is passed to the chat.
     */
    override fun onGiftReceived(msg: Item.SGiftReceive) {
        chatFragment?.buildGiftMessage(msg, false)
    }

    override fun onBottomSelectionClick(view: View, selection: BottomCommonSelection?) {
        val presenter = livePresenter ?: return
        // The bottom panel is hidden before any choice is handled, including choices that stop
        // early.
        presenter.hideBottomPanel()
        val actions = presenter.roomCallback
        if (selection is SelectionBottomEmoji) {
            actions?.onEmojiSelected(selection)
        } else if (selection is SelectionDouYiDou) {
            // Currency "10001" is checked against the coin balance and "10000" against the gem
            // balance. Any other currency id does nothing.
            if (selection.currency == "10001") {
                if (selection.money != 0) {
                    // Example: 50 coins and a price of 80 gives -30, so the balance event is
                    // posted and nothing is sent. A price of 0 skips the check.
                    if (UserBagManager.bagData.coin - selection.money < 0) {
                        EventBus.getDefault().post(BalanceNotEnoughEvent(512))
                        return
                    }
                }
                val pendingUserId = presenter.targetUserId
                // Nothing is sent when no target user is pending or no callback is set.
                if (pendingUserId != null && actions != null) {
                    actions.onDouYiDouSent(selection, pendingUserId)
                }
            } else if (selection.currency == "10000") {
                // Same balance check as above, made against gems.
                if (selection.money != 0) {
                    if (UserBagManager.bagData.gem - selection.money < 0) {
                        EventBus.getDefault().post(BalanceNotEnoughEvent(512))
                        return
                    }
                }
                val pendingUserId = presenter.targetUserId
                if (pendingUserId != null && actions != null) {
                    actions.onDouYiDouSent(selection, pendingUserId)
                }
            }
        } else {
            val activity = presenter.activity
            // Sound effects need the user on a seat. The mic-off toast is only a hint; the effect
            // still plays.
            if (selection is SelectionSoundEffects) {
                val av = presenter.seatLayout?.findSeatOf(UserSession.getInstance().userId)
                if (av != null) {
                    // 只提示麦克风关闭，音效照常播放
                    if (AgoraLiveManager.sdkEnabled) {
                        val titleView = presenter.titleView
                        if (titleView != null && !titleView.showVoiceInputView) {
                            activity.showToast("麦克风已关闭")
                        }
                    } else {
                        activity.showToast("麦克风已关闭")
                    }
                    // soundEffectId is -1 when no effect is tracked. Tapping the same effect while
                    // it plays stops it and returns, so the entry works as a toggle.
                    if (presenter.soundEffectId != -1) {
                        if (presenter.selectedSoundEffect?.key == selection.key) {
                            AgoraLiveManager.getInstance().engine?.audioMixingApi?.stopEffect(presenter.soundEffectId)
                            presenter.soundEffectId = -1
                            return
                        }
                    }
                    // Any other effect is stopped before the new one plays at volume 0.3.
                    AgoraLiveManager.getInstance().engine?.audioMixingApi?.stopAllEffects()
                    val result = AgoraLiveManager.getInstance().gameController?.playEffectByName(
                        GameBgmManager.buildEffectPath(selection.pickRandomName(), selection.ext), false, true, 0.3f
                    )
                    // The id and selection are stored only when the play call reports success in
                    // its first value.
                    if (result != null && result.first) {
                        presenter.soundEffectId = result.second
                        presenter.selectedSoundEffect = selection
                    }
                } else {
                    activity.showToast("不在座位上")
                }
            } else if (selection is SelectionBottomMenu && !isRestricted()) {
                // Red packet rain and starship work without a seat; every other key below needs
                // the user seated.
                if (selection.key == "live_menu_hb") {
                    RedPocketRainAction(presenter).invoke()
                } else if (selection.key == "live_menu_huojian") {
                    // A running starship opens its fullscreen panel. Otherwise the starship gift
                    // dialog opens with the room's hot value, and its confirm action goes to
                    // ClickPerformAction.
                    if (LiveRoomManager.isStellarRunning) {
                        activity.getStellarController().showFullscreen(activity)
                    } else {
                        val hotValue = LiveRoomManager.hotValue
                        val dialog = StarshipGiftDetailDialog()
                        val bundle = Bundle()
                        bundle.putInt("hotValue", hotValue)
                        dialog.arguments = bundle
                        dialog.onConfirm = ClickPerformAction(presenter)
                        dialog.show(activity.supportFragmentManager, "StarshipGiftDetailDialog")
                    }
                } else {
                    // 判断自己是否在麦位上
                    val myself = presenter.seatLayout?.findSeatOf(UserSession.getInstance().userId)
                    if (myself == null) {
                        activity.showToast("你已不在座位上，无法操作")
                        return
                    }
                    // Truth-or-dare needs operator rights. If the game is closed, this sends OPEN
                    // and sets pendingMiraRioOpen so onTrueWordOp shows the panel once the server
                    // confirms. If it is open and the user is seated, the panel opens at once.
                    when (selection.key) {
                        "live_true_dare" -> {
                            if (LiveRoomManager.isOperator()) {
                                if (!LiveRoomManager.trueWordOpen) {
                                    activity.pendingMiraRioOpen = true
                                    val builder = Room.CTrueWordOp.newBuilder()
                                        .setRoomNo(TrueWordOps.currentRoomNo())
                                        .setGameType(TrueWordOps.currentGameType())
                                        .setOpType(Room.TrueWordOpType.OPEN)
                                    NettyFacade.send(builder.build())
                                } else if (LiveRoomManager.isLocalUserSeated()) {
                                    activity.getMiraRioManager().show(activity)
                                }
                            } else {
                                activity.showToast("权限不足")
                            }
                        }
                        "live_menu_pic" -> {
                            PictureHelper.launchFromActivity(presenter.activity, callback = MediaSendCallback(presenter))
                        }
                        "live_menu_ktv" -> {
                            // KTV mic toggling needs refreshUserStatus() or a seat; the new mute
                            // state is the opposite of the entry's selected flag.
                            if (!LiveRoomManager.refreshUserStatus() && !LiveRoomManager.isLocalUserSeated()) {
                                activity.showToast("主播可以操作")
                            } else {
                                actions?.setMicMuted(!selection.selected)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the welcome notice with wording for the room type, then the room setting lines, the
     * user's own entry line, and any cached messages.
     */
    override fun onRoomMessage(tips: String) {
        when {
            LiveRoomManager.isLive() -> {
                // Plain case-sensitive substring replacement; the notice is unchanged if the
                // phrase is missing.
                chatFragment?.addRulesNotice(tips.replace("欢迎来到语聊房", "欢迎来到聊天派对", false))
            }
            LiveRoomManager.isWedding() -> {
                chatFragment?.addRulesNotice(tips.replace("欢迎来到语聊房", "欢迎来到婚礼房", false))
            }
            LiveRoomManager.isCpLive() -> {
                chatFragment?.addRulesNotice(tips.replace("欢迎来到语聊房", "欢迎来到CP房", false))
            }
            else -> {
                chatFragment?.let { VoiceLiveMessageFragment.addTextMessage(it, "没有房间信息你也可以进来啦~,厉害了我的哥~", false) }
            }
        }
        // Live rooms report whether a password is set, and wedding rooms report public chat and
        // stranger permissions. Both are skipped when joinState is 2.
        if (LiveRoomManager.isLive()) {
            // The password and permission tips are skipped when rejoining the same channel (join state 2).
            if (AgoraLiveManager.getInstance().joinState != 2) {
                val roomPwd = LiveRoomManager.roomInfo?.room?.pwd
                if (roomPwd.isNullOrEmpty()) {
                    chatFragment?.let { VoiceLiveMessageFragment.addTextMessage(it, "允许所有人加入房间", false) }
                } else {
                    chatFragment?.let { VoiceLiveMessageFragment.addTextMessage(it, "房间密码已开启", false) }
                }
            }
        } else if (LiveRoomManager.isWedding() && AgoraLiveManager.getInstance().joinState != 2) {
            chatFragment?.let { VoiceLiveMessageFragment.addTextMessage(it, if (LiveRoomManager.allowMsg) "公屏聊天已开启" else "公屏聊天已关闭", false) }
            chatFragment?.let { VoiceLiveMessageFragment.addTextMessage(it,
                if (LiveRoomManager.allowStranger) "已开启陌生人进入权限" else "已关闭陌生人进入权限", false
            ) }
        }
        // The user's own entry line is added only when refreshUserStatus() returns false, built
        // from the session profile.
        if (!LiveRoomManager.refreshUserStatus()) {
            chatFragment?.apply {
                val self = Defined.User.newBuilder().setUserId(UserSession.getInstance().userId)
                    .setAvatar(UserSession.getInstance().user?.avatar)
                    .setNickName(UserSession.getInstance().user.nickname)
                    .setVip(UserSession.getInstance().user.isVip)
                    .setVipLevel(UserSession.getInstance().user.vipLevel)
                    .build()
                val message = GiftSlot()
                message.code = self.userId
                message.title = self.nickName
                message.desc = "进入了房间"
                message.icon = self.avatar
                message.itemType = 1
                message.locked = self.vip
                message.level = self.vipLevel
                addMessage(-1, message)
            }
        }
        // Cached messages go in after whatever the chat adapter holds now, or from 0 when there is
        // no fragment or adapter.
        val startIndex = chatFragment?.adapter?.itemCount ?: 0
        val action = CacheListLoader(this, startIndex)
        // The loader gets a copy, so later changes to LiveUtils.listCache do not touch the list
        // being replayed.
        if (LiveUtils.listCache.isNotEmpty()) {
            action.invoke(ArrayList(LiveUtils.listCache))
        }
    }

    override fun onMusicProgress(position: Int, duration: Int) {}

    override fun showToast(text: String?) {
        if (text == null) {
            return
        }
        // The previous toast is cancelled so only one room toast is on screen.
        toast?.cancel()
        val newToast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        newToast.view = LayoutInflater.from(this).inflate(R.layout.toast_live_room, null)
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL (48 | 1), so the toast is centred 220 dp
        // below the top.
        newToast.setGravity(49, 0, dpToPx(220))
        toast = newToast
        // The text goes into android.R.id.text1 of the custom layout; if the layout lacks that id,
        // the toast shows without text.
        val textView = newToast.view?.findViewById<TextView>(android.R.id.text1)
        textView?.text = text
        newToast.show()
    }

    override fun onMessageAction(type: Int, message: GiftSlot) {
        if (message == null) {
            return
        }
        // Type 0 is a tap on a user, type 1 a tap on a link coded in message.count, and type 2 a
        // tap on a picture.
        if (type == 0) {
            val userId = message.code
            // Two fixed user ids open no profile.
            if (userId != null && "100520" != userId && "100323" != message.code) {
                val presenter = livePresenter ?: return
                val clickedView = presenter.seatLayout?.findSeatOf(message.code)
                // A user not on a seat gets a Defined.User built from the chat message. Status is
                // COMPERE in weddings or MANAGER elsewhere when LiveRoomManager.isManager is true,
                // and MEMBER otherwise. The dialog opens without a seat position.
                if (clickedView == null) {
                    val isManager = LiveRoomManager.isManager(message.code)
                    val user = Defined.User.newBuilder()
                        .setUserStatus(
                            if (isManager) {
                                if (LiveRoomManager.isWedding()) Defined.LiveUserStatus.COMPERE else Defined.LiveUserStatus.MANAGER
                            } else {
                                Defined.LiveUserStatus.MEMBER
                            }
                        ).setUserId(message.code).setNickName(message.title).setAvatar(message.icon)
                        .setVip(message.locked).setVipLevel(message.level).build()
                    // onSeat tells the dialog whether the current user is seated.
                    val onSeat = presenter.seatLayout?.findSeatOf(UserSession.getInstance().userId) != null
                    // An open user dialog is closed first, so only one is on screen and
                    // presenter.userDialog always refers to it.
                    if (presenter.userDialog?.isShowing() == true) {
                        presenter.userDialog?.dismiss()
                    }
                    val dialog = UserDetailDialog(presenter.activity, presenter.roomCallback, GameUserConverter.fromDefinedUser(user), null, false, onSeat)
                    presenter.userDialog = dialog
                    dialog.show()
                } else {
                    val onSeat = presenter.seatLayout?.findSeatOf(UserSession.getInstance().userId) != null
                    if (presenter.userDialog?.isShowing() == true) {
                        presenter.userDialog?.dismiss()
                    }
                    // For a seated user, the seat's own position and user are used. No dialog
                    // opens when the seat has no user.
                    val position = clickedView.position
                    val liveUser = position?.user
                    if (liveUser != null) {
                        val dialog = UserDetailDialog(presenter.activity, presenter.roomCallback, liveUser, position, true, onSeat)
                        presenter.userDialog = dialog
                        dialog.show()
                    }
                }
            }
        } else if (type == 1) {
            when (message.count) {
                404 -> {
                    // Code 404 opens the rules page in the web activity.
                    val url = ServerUrls.buildAgentUrl("live/role.html")
                    SimpleWebActivity.start(this, "聊天派对用户使用规范", url)
                }
                // Code 405 loads gift details for the tag off the main thread. Results go to
                // GiftListConsumer and errors to GiftDetailErrorHandler, and the disposable is
                // kept by the presenter.
                405 -> {
                    if (!message.tag.isNullOrEmpty()) {
                        val roomPresenter = getPresenter()
                        if (roomPresenter != null) {
                            roomPresenter.addDisposable(
                                ApiClient.getRoomApi().getRoomGiftDetails(LiveRoomManager.getRoomNo(), message.tag)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        GiftListConsumer(roomPresenter, message.items),
                                        GiftDetailErrorHandler(roomPresenter)
                                    )
                            )
                        }
                    }
                }
                // Code 406 asks the server for a finished starship result (running false).
                406 -> {
                    if (!message.tag.isNullOrEmpty()) {
                        try {
                            val builder = Room.CStellarResult.newBuilder().setRoomNo(LiveRoomManager.getRoomNo())
                                .setGameType(LiveRoomManager.gameType).setRunning(false)
                            // Example: tag "12" requests id 12, and a non-numeric tag becomes 0.
                            // Send failures are printed, not thrown.
                            NettyFacade.send(builder.setStellarId(message.tag.toIntOrNull() ?: 0).build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else if (type == 2) {
            // desc holds the picture reference.
            if (!message.desc.isNullOrEmpty()) {
                val intent = AppImageViewer.IntentBuilder(listOf(message.desc)).intent
                // The intent built by the AppImageViewer builder is redirected to AppImageViewer2.
                intent.setClass(this, AppImageViewer2::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onStellarReward(msg: Room.SStellarReward) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val stellar = getStellarController()
        // The reward dialog is built once and kept on the starship panel. Each message shows it if
        // hidden and replaces its list.
        var rewardDialog = stellar.rewardDialog
        if (rewardDialog == null) {
            rewardDialog = StellarRewardDialog(stellar.context)
            stellar.rewardDialog = rewardDialog
        }
        if (!rewardDialog.dialog.isShowing) {
            rewardDialog.dialog.show()
        }
        rewardDialog.adapter.setNewData(msg.itemChangesList)
    }

    override fun resolveBloodState(): Int = -2

    override fun onRoomInfoLoaded(msg: Live.SRoomInfo, reset: Boolean) {
        // With reset, stored room state is cleared and refilled from msg. onPostCreate passes
        // false, so it only replays the stored info.
        if (reset) {
            LiveRoomManager.reset()
            LiveRoomManager.applyRoomInfo(msg)
        }
        // The seat controller's game type and room number are set, and the room is saved as the
        // latest game.
        GameSeatController.gameType = msg.gameType
        GameSeatController.roomNo = msg.room.roomNo
        SessionManager.saveLatestGame(SimpleRoom(msg.gameType.number, msg.room.roomNo))
        // A starship already running at load is restored through the same onStatusUpdate path as a
        // live start event, with the second argument true.
        if (msg.hasStellarStatus()) {
            LiveRoomManager.isStellarRunning = true
            val stellarStatus = msg.stellarStatus
            // The background is switched only when the status names one.
            if (!stellarStatus.roomBg.isNullOrEmpty()) {
                val roomBg = Defined.RoomBg.newBuilder().setId(stellarStatus.roomBg).setBgUrl("")
                    .setName("星际穿越").build()
                val changedMsg = Room.SRoomBgChanged.newBuilder().setRoomBg(roomBg)
                    .setRoomNo(msg.room.roomNo).build()
                applyRoomBackground(changedMsg)
            }
            getStellarController().container = findViewById(R.id.stellarLayout)
            val stellar = getStellarController()
            stellar.stellarId = stellarStatus.stellarId
            stellar.initiatorAvatarUrl = stellarStatus.initiatorAvatar
            // The status is copied field by field into a start message.
            val start = Room.SStellarStatusStart.newBuilder()
                .setCross(stellarStatus.cross).setLast(stellarStatus.last)
                .setCurrentFuel(stellarStatus.currentFuel).setEndTime(stellarStatus.endTime)
                .setInitiatorAvatar(stellarStatus.initiatorAvatar).setFuelUpper(stellarStatus.fuelUpper)
                .setName(stellarStatus.name).setStellarId(stellarStatus.stellarId)
                .setStatus(stellarStatus.status).build()
            // Counters are set before onStatusUpdate runs.
            stellar.helpTimes = stellarStatus.myFuel
            stellar.helpTotal = stellarStatus.totalFuel
            stellar.onStatusUpdate(start, true)
        }
        // Set even when trueWordInfo is absent; the protobuf getter then returns the default
        // message, whose open is false.
        LiveRoomManager.trueWordOpen = msg.trueWordInfo.open
        // The banner and panel are updated only when the info is present.
        if (msg.hasTrueWordInfo()) {
            val trueWordInfo = msg.trueWordInfo
            if (trueWordInfo.open) {
                chatFragment?.let { VoiceLiveMessageFragment.addTextMessage(it, "房间已开启真心话大冒险游戏", false) }
                val anchorView = findViewById<FrameLayout>(R.id.truthLayout)
                getMiraRioManager().attachBanner(anchorView)
                val manager = getMiraRioManager()
                val trueWordGame = trueWordInfo.trueWordGame
                val punish = trueWordInfo.punish
                manager.trueWordGame = trueWordGame
                manager.punish = punish
                val gameView = manager.banner
                if (gameView != null) {
                    // Banner priority: a pending punishment first, then a named game, otherwise
                    // blank.
                    if (punish.hasPunishDesc()) {
                        gameView.iconView?.setImageResource(R.drawable.tod_icon_chengfa)
                        gameView.nameView?.text = "抽取惩罚"
                    } else if (trueWordGame.hasGameName()) {
                        gameView.bind(trueWordGame)
                    } else {
                        gameView.iconView?.setImageDrawable(null)
                        gameView.nameView?.text = null
                    }
                }
                // An open panel gets the same game and punishment.
                manager.panel?.applyState(trueWordGame, punish)
            } else {
                getMiraRioManager().release()
            }
        }
        // The presenter gets onRoomInfo first, then refreshRoomInfo, for every load.
        livePresenter?.onRoomInfo(msg)
        livePresenter?.refreshRoomInfo(msg)
    }

    override fun onChoosePartner(msg: Live.SChoosePartner) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val blind = (livePresenter as? VoiceLiveRoomView)?.blindController ?: return
        // Partner choices are passed on only during the choose-partner phase.
        if (blind.currentStatus == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_CHOOSE_PARTNER) {
            blind.layout.onChoosePartner(msg)
        }
    }

    override fun onWeddingReady(msg: Wed.SReady) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        val wedding = livePresenter as? WeddingRoomPresenter ?: return
        // The sender's anchor seat shows ready only when it is a wedding avatar view.
        val seatAvatar = wedding.seatLayout?.getSeatByKey(Defined.PositionType.POSITION_ANCHOR, msg.uid)
        if (seatAvatar is WeddingAvatarView) {
            seatAvatar.setReady(true)
        }
        // The owner's own ready message blocks leaving; the partner's ready leaves it as it was.
        wedding.exitAllowed = wedding.exitAllowed && !(LiveRoomManager.refreshUserStatus() && AppUtils.isCurrentUserId(msg.uid))
    }

    /**
     * Only couple rooms send the invite; other room types drop the result.
     */
    override fun onCoupleResult(result: UserCoupleResult?) {
        (livePresenter as? CoupleRoomPanel)?.sendCoupleInvite(result)
    }

    override fun onWeddingStatusStart(msg: Wed.SWeddingStatusStart) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        (livePresenter as? WeddingRoomPresenter)?.handleWeddingStatus(msg)
    }

    override fun onMusicPositionChanged(position: Int) {}

    override fun onMusicCompleted() {}

    override fun onLoveDegreeChange(msg: Live.SLoveDegreeChange) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val voicePresenter = livePresenter as? VoiceLiveRoomView ?: return
        val view = voicePresenter.seatLayout?.findSeatOf(msg.uid)
        // Love value updates only voice avatar seats.
        if (view is VoiceAvatarView) {
            view.loveValue = msg.total
        }
    }

    override fun onLiveStatusStart(msg: Live.SLiveStatusStart) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val voicePresenter = livePresenter as? VoiceLiveRoomView ?: return
        val blind = voicePresenter.blindController
        // Blind date: main status and timer are updated, and two phases also show a toast to the
        // room.
        if (blind != null) {
            val status = msg.status
            blind.applyMainStatus(status)
            blind.updateBlindDateStatus(status, msg.endTime, false)
            val activity = blind.activity
            if (status == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_GUEST_INTERACT) {
                activity.showToast("游戏开始，请嘉宾自我介绍并\n互相提问")
            } else if (status == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_CHOOSE_PARTNER) {
                activity.showToast("请选择心动嘉宾")
            }
        }
        val auction = voicePresenter.auctionController
        if (auction != null) {
            // The auction controller always stores the new status; INIT and END both reset the
            // auction.
            auction.liveStatus = msg.status
            when (msg.status) {
                Live.LiveStatus.LIVE_STATUS_AUCTION_INIT -> auction.resetAuction()
                Live.LiveStatus.LIVE_STATUS_AUCTION_START -> {
                    // Countdown before the auction opens, truncated to seconds. An end time
                    // already past uses 3 s.
                    val remain = msg.endTime - AppController.get().systemCurrentTime
                    val delaySec = if (remain > 0L) {
                        remain.toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
                    } else {
                        3L
                    }
                    val seconds = delaySec.toInt()
                    val startAction = RefreshAuctionViewsAction(auction)
                    // Count is at least 1. For example, 4500 ms left gives 4, 500 ms gives 0 and
                    // then 1, and -200 ms gives 3.
                    val count = if (seconds > 0) seconds else 1
                    val notifier = auction.layout.viewBinding.auctionActionNotifyView
                    notifier.prefix = "拍拍即将开始"
                    notifier.text = "拍拍即将开始"
                    // When the countdown ends, the notifier runs RefreshAuctionViewsAction for
                    // this auction.
                    notifier.finishCallback = CallbackAction(startAction)
                    // An earlier countdown is cancelled before the new one replaces it.
                    notifier.countdown?.cancel()
                    notifier.visibility = View.VISIBLE
                    val timer = AuctionActionNotifier.ViewCountdownTimer(count, notifier)
                    notifier.countdown = timer
                    timer.start()
                }
                Live.LiveStatus.LIVE_STATUS_AUCTION_END -> auction.resetAuction()
                else -> {}
            }
        }
    }

    override fun createPresenter(): LiveRoomPresenter = LiveRoomPresenter(this)

    override fun onLeaveRoom(msg: Room.SLeaveRoom) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onLeaveRoom(msg)
    }

    override fun onSongList(msg: Live.SGetSongList) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        val ktvController = (livePresenter as? VoiceLiveRoomView)?.ktvController ?: return
        // Every server song becomes a playlist item carrying its state. The console's list is
        // replaced as a whole, then the empty view and count are refreshed.
        val list = ArrayList(msg.songsList.map {
            PlaylistItem.create(it.id, Song.fromSongItem(it)).apply {
                this.updateState(it.state)
            }
        })
        ktvController.musicConsole?.apply {
            songAdapter.replaceData(list)
            updateEmptyView()
            updateSongCount()
        }
    }

    override fun onMusicStarted() {}

    override fun clearCaches() {
        // Teardown undoes setupWindow and onResume in order: the view is cleared and the manager's
        // listener removed first.
        LiveRoomManager.setView(null)
        LiveRoomManager.unregister()
        // Unregistered while the presenter reference still exists, since it is set to null two
        // lines below.
        livePresenter?.let { EventDispatcher.unregister(it) }
        // The current game type is reset to 0 before the presenter is cleared.
        SessionManager.currentGameType = 0
        livePresenter?.clear()
        livePresenter = null
        super.clearCaches()
    }

    override fun onJoinRoom2(msg: Live.SJoinRoom) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onJoinRoom(msg)
        // The presenter gets every join. Only joins with back false add an entry line to the chat.
        if (!msg.back) {
            chatFragment?.apply {
                val user = msg.position.user
                val closeUser = msg.closeUser
                val closeness = msg.closeness
                val message = GiftSlot()
                message.code = user.userId
                message.title = user.nickName
                message.desc = "进入了房间"
                message.icon = user.avatar
                message.itemType = 1
                message.locked = user.vip
                message.level = user.vipLevel
                // Closeness data travels in the slot's owner and price fields.
                message.owner = closeUser
                message.price = closeness
                addMessage(-1, message)
            }
        }
    }

    override fun onLoginValidated(authInfo: Auth.SValidateLogin, isPush: Boolean) {
        livePresenter?.onValidateLogin()
    }

    /**
     * Returns the current room number; applyRoomBackground and onInviteMicrophone compare against
     * it.
     */
    override fun getRoomInfo(): String = LiveRoomManager.getRoomNo()

    override fun onRedPocketResult(msg: Room.SRedPocketResult) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val presenter = livePresenter ?: return
        val currencyId = msg.currencyId
        val winNum = msg.winNum
        // Winnings are added to coin for "10001" or gem for "10000"; other currencies leave the
        // balance unchanged. Errors are printed so the result still shows.
        try {
            if ("10001" == currencyId) {
                BalanceUtil.updateCoin(UserBagManager.bagData.coin + winNum)
            } else if ("10000" == currencyId) {
                BalanceUtil.updateShell(UserBagManager.bagData.gem + winNum)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // One result layer per presenter, built on first use. It is re-added to the content view
        // whenever detached, for example after onRedPocketStatusStart removes it.
        var layout = presenter.redRainResultLayer
        if (layout == null) {
            layout = RedRainResultLayer(presenter.activity)
            presenter.redRainResultLayer = layout
        }
        val root = presenter.activity.findViewById<ViewGroup>(android.R.id.content)
        if (layout.parent == null) {
            root.addView(layout)
        }
        layout.showResult(1, msg.winNum)
    }

    fun getStellarController(): StellarFlightPanel = stellarControllerLazy.value

    override fun onUserPairUpdated(url: String?, extra: String?) {
        hideLoading()
        // A null url means the picture was rejected, so only a toast is shown. Otherwise the url
        // is sent as a PICTURE room message when a presenter exists.
        if (url == null) {
            showToast("图片涉嫌违规")
        } else if (getPresenter() != null) {
            val message = Room.CRoomMessage.newBuilder()
                .setRoomNo(LiveRoomManager.getRoomNo())
                .setText(url)
                .setGameType(LiveRoomManager.gameType)
                .setType(Room.RoomMessageType.PICTURE)
                .build()
            NettyFacade.send(message)
        }
    }

    fun getMiraRioManager(): MiraRioOverlay = miraRioManagerLazy.value

    override fun onReconnected() {
        livePresenter?.onReconnected()
    }

    fun applyRoomBackground(msg: Room.SRoomBgChanged) {
        // Backgrounds for other rooms are ignored. Each change is logged with id and name before
        // the presenter applies it.
        if (msg.roomNo != getRoomInfo()) {
            return
        }
        LogUtil.log("LRBG", "房间背景变化：${msg.roomBg.id}=${msg.roomBg.name}")
        livePresenter?.onRoomBgChanged(msg)
    }

    override fun onAudioVolumeIndication(volumes: Array<AudioVolumeInfo>?) {}

    override fun onCountdown(msg: Live.SCountdown) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val blind = (livePresenter as? VoiceLiveRoomView)?.blindController ?: return
        val seatLayout = blind.layout.userSeatLayout
        if (seatLayout != null) {
            val countdownView = seatLayout.animView
            countdownView.setVisibleIf(true)
            // The play callback holds the view only weakly, so it does not keep a removed view in
            // memory.
            val reference = WeakReference(countdownView)
            LogUtil.print("动动效播放状态--SVGAImageView.play--fun play(nameOrUrlOrPath: String?")
            SvgaAnimationHelper.play("xqfksds.svga", false, SvgaPlayCallback(reference, "xqfksds.svga"))
            GameBgmManager.playBgm(48, false)
        }
    }

    override fun onMicrophoneManage(msg: Room.SMicrophoneManage) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onMicrophoneManage(msg)
    }

    /**
     * Replaces the list controller's items; a null or empty list leaves it empty.
     */
    override fun onSeatListUpdated(list: List<StateHolder>?) {
        val controller = (livePresenter as? VoiceLiveRoomView)?.listController ?: return
        controller.items().clear()
        if (!list.isNullOrEmpty()) {
            controller.items().addAll(list)
        }
        val loader = controller.loader
        loader?.loading = false
        if (loader != null) {
            // Loading stops, and more pages are offered only when the controller's mode is 2.
            loader.hasMore = controller.mode == 2
            loader.notifyChanged()
        }
    }

    override fun onInviteMicrophone(msg: Room.SInviteMicrophone) {
        if (msg.roomNo != getRoomInfo()) {
            return
        }
        livePresenter?.onInviteMicrophone(msg)
    }

    override fun onAvatarEffectLoaded(bitmap: Bitmap?, entity: SVGAVideoEntity?, e: Throwable?) {
        livePresenter?.onSnapshot(bitmap, entity, e)
    }

    override fun onRoomBgChanged(msg: Room.SRoomBgChanged) {
        // Server backgrounds are ignored while the starship runs; onStellarEnd restores the
        // background itself.
        if (LiveRoomManager.isStellarRunning) {
            return
        }
        applyRoomBackground(msg)
    }

    override fun onSystemMessage(msg: Room.SSystemMessageCommon) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        chatFragment?.buildSystemMessages(msg, false)
    }

    override fun onGiftListUpdated(message: String, success: Boolean, list: List<*>?, extra: List<*>?) {
        if (success) {
            if (list.isNullOrEmpty()) {
                showToast("数据不存在，请稍候重试！")
            } else {
                // A new gift detail list closes the previous dialog. The casts are unchecked, so
                // the lists must hold RoomGiftDetail and GiftItem.
                rankDialog?.takeIf { it.isShowing() }?.dismiss()
                val dialog = GiftDetailDialog(this, list as List<RoomGiftDetail>, extra as List<GiftItem>?)
                rankDialog = dialog
                dialog.show()
            }
        } else {
            showToast(if (message.isNullOrEmpty()) "数据获取失败，请稍候重试！" else message)
        }
    }

    override fun onCpList(msg: Live.SCPList) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val blind = (livePresenter as? VoiceLiveRoomView)?.blindController ?: return
        // Result overlays are added to the window decor view, not the content view.
        val group = blind.activity.window.decorView as ViewGroup
        if (msg.cpListCount > 0) {
            val list = ArrayList<BlindConfessionSuccLayout.Data>()
            val mainLayout = blind.layout
            for (info in msg.cpListList) {
                val view1 = mainLayout.getSeatByKey(Defined.PositionType.POSITION_SEAT, info.uid1)
                val view2 = mainLayout.getSeatByKey(Defined.PositionType.POSITION_SEAT, info.uid2)
                // A pair is kept only when both users have a seat view and neither seat's open
                // flag is false.
                if (view1 != null && view2 != null) {
                    if (view1.position?.open != false && view2.position?.open != false) {
                        list.add(BlindConfessionSuccLayout.Data(view1.position!!, view2.position!!))
                    }
                }
            }
            if (list.size > 0) {
                val layout = BlindConfessionSuccLayout(blind.activity)
                LogUtil.print("动动效播放状态--数据--$list")
                layout.pairs = list
                val animView = layout.animView
                // The animation loops once per kept pair, with animDuration 600 ms, while playNext
                // steps through the pairs.
                animView.loops = list.size
                layout.animDuration = 600L
                if (layout.parent == null) {
                    group.addView(layout, -1, -1)
                }
                LogUtil.print("动动效播放状态--play")
                animView.playAnimation("xqfqscg.svga")
                GameBgmManager.playBgm(49, false)
                layout.playNext()
                // After success, the main status moves to SHOW_LOVE and the seat layout marks the
                // pairs.
                blind.applyMainStatus(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_SHOW_LOVE)
                mainLayout.setupCpPairs(null, null, msg.cpListList)
            } else {
                // When no pair is kept or the list is empty, a failure overlay and its music play
                // instead.
                val view: View = BlindConfessionFailLayout(blind.activity)
                if (view.parent == null) {
                    group.addView(view, -1, -1)
                }
                GameBgmManager.playBgm(50, false)
            }
        } else {
            val view: View = BlindConfessionFailLayout(blind.activity)
            if (view.parent == null) {
                group.addView(view, -1, -1)
            }
            GameBgmManager.playBgm(50, false)
        }
        // When isLocalUserSeated() is false and no pair contains the current user, leaveSeat(true)
        // is called.
        if (!LiveRoomManager.isLocalUserSeated()) {
            val selfCp = msg.cpListList.firstOrNull {
                AppUtils.isCurrentUserId(it.uid2) || AppUtils.isCurrentUserId(it.uid1)
            }
            if (selfCp == null) {
                blind.roomView.leaveSeat(true)
            }
        }
    }

    override fun onBackPressed() {
        // Back presses within 5000 ms of construction are ignored. Later ones go only to the
        // presenter and never to the base class.
        if (SystemClock.uptimeMillis() - startUptime > 5000L) {
            livePresenter?.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        if (event.showTip) {
            showToast("余额不足，请充值")
        }
        // The charge sheet opens even when showTip is false. Its fragment tag includes the user
        // id.
        ChargeBottomSheet().show(supportFragmentManager, "charge_live_${UserSession.getInstance().userId}")
    }

    override fun onConnected() {
        livePresenter?.onConnected()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // The overlay's marginRatio is set before the presenter is shown.
        gameOverlay?.marginRatio = 0.09f
        livePresenter?.show()
        // After a re-creation the fragment manager still holds the chat fragment under "chat", so
        // it is reused instead of added twice.
        val fragment = supportFragmentManager.findFragmentByTag("chat")
        if (fragment == null) {
            val chat = VoiceLiveMessageFragment()
            chat.arguments = Bundle()
            chatFragment = chat
            // Committed allowing state loss, so a commit after state save does not throw.
            supportFragmentManager.beginTransaction().add(R.id.chatLayout, chat, "chat").commitAllowingStateLoss()
        } else if (fragment is VoiceLiveMessageFragment) {
            chatFragment = fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFuelNotEnoughEvent(event: FuelNotEnoughEvent) {
        getStellarController().fullscreenDialog?.apply { showPurchaseDialog() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveAvatarAnimLayerEvent(event: LiveAvatarAnimLayerEvent) {
        livePresenter?.onAvatarAnimLayerEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomBottomMoreEvent(event: ListItemEvent) {
        livePresenter?.onGiftResult(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUserDetailEvent(event: LiveUserDetailEvent) {
        livePresenter?.onGiftPanel(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteNameChangeEvent(event: TextHolder) {
        livePresenter?.onNoteNameChanged(event.text)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The room notice request runs only when the chat fragment and presenter both exist. The
        // server base comes from the "oao.server" system property when set.
        if (chatFragment != null) {
            val roomPresenter = getPresenter()
            if (roomPresenter != null) {
                val request: Observable<ResponseBody> =
                    ApiClient.getApiService().roomNotice((System.getProperty("oao.server") ?: "http://api.example:23003") + "/oao//room_notice")
                roomPresenter.addDisposable(
                    request.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(StringResultConsumer<ResponseBody>(roomPresenter), ErrorStringConsumer<Throwable>(roomPresenter))
                )
            }
        }
        // Stored room info is replayed with reset false to restore banners and starship state in
        // the new views.
        LiveRoomManager.roomInfo?.apply {
            onRoomInfoLoaded(this, false)
        }
        EffectCatalog.loadMenus().subscribe()
        // The room number is saved as the user's latest island game.
        ProfileStorageUtil.putString("user_latest_island_game_no", LiveRoomManager.getRoomNo())
        viewModel.fetchHeartAchieve()
    }

    override fun onResume() {
        super.onResume()
        // The activity becomes the manager's view before pending messages are flushed.
        LiveRoomManager.setView(this)
        LiveRoomManager.flushPending()
        // Amusement info, present gifts and room gifts load in parallel off the main thread. The
        // zip result only signals that all three finished, and errors are ignored.
        if (!isFinishing) {
            val roomPresenter = getPresenter()
            if (roomPresenter != null) {
                val roomNo = LiveRoomManager.getRoomNo()
                val gameType = LiveRoomManager.gameType
                val disposable = Observable.zip(
                    GiftCache.loadAmuseInfos(),
                    GiftCache.loadPresentGifts(),
                    GiftCache.loadGifts(roomNo, gameType),
                    Function3<Any, Any, Any, Boolean> { _, _, _ -> true }
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe(BooleanRefreshConsumer, IgnoreErrorConsumer)
                roomPresenter.addDisposable(disposable)
            }
        }
        livePresenter?.onResume()
    }

    /**
     * The gift detail dialog is dismissed and dropped before stopping.
     */
    override fun onStop() {
        rankDialog?.takeIf { it.isShowing() }?.dismiss()
        rankDialog = null
        super.onStop()
    }

    /**
     * Rebuilds the voice room for its new seat count and subtype. A seated user leaves, seats are
     * rebuilt from the message, and blind-date and auction state return to their start.
     */
    override fun onRoomReset(msg: Live.SRoomReset) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        val voicePresenter = livePresenter as? VoiceLiveRoomView ?: return
        LiveRoomManager.seatsCount = msg.seatsCount
        LiveRoomManager.liveSubType = msg.liveSubType
        // Open position dialogs are closed because they point at seats about to be replaced.
        PositionDialogs.dismissDialog()
        val seats = voicePresenter.seatLayout
        if (seats != null) {
            if (seats.getSeatByKey(Defined.PositionType.POSITION_SEAT, UserSession.getInstance().userId) != null) {
                voicePresenter.leaveSeat(true)
            }
        }
        voicePresenter.setLiveSubType(msg.liveSubType)
        voicePresenter.seatLayout?.setupPositions(
            Defined.PositionType.POSITION_ANCHOR to msg.anchorsList.map { GameUserConverter.fromPosition(it) },
            Defined.PositionType.POSITION_SEAT to msg.seatsList.map { GameUserConverter.fromPosition(it) }
        )
        // Seat user ids are refilled only from anchors with a non-empty user id.
        LiveRoomManager.seatUserIds.clear()
        msg.anchorsList.filter { it.user.userId.isNotEmpty() }.forEach {
            LiveRoomManager.addSeatUserId(it.user.userId)
        }
        // With bossPosition set, the special seat is updated and seat 8 refreshes its state;
        // otherwise the special seat tip is hidden.
        if (LiveRoomManager.bossPosition) {
            voicePresenter.updateSpecialSeat(0, LiveRoomManager.bossPosition)
            (voicePresenter.seatLayout?.getSeatAt(Defined.PositionType.POSITION_SEAT, 8) as? VoiceAvatarView)
                ?.updateSeatState()
        } else {
            voicePresenter.specialSeatTip?.setVisibleIf(false)
        }
        voicePresenter.blindController?.updateBlindDateStatus(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT, 0L, false)
        voicePresenter.auctionController?.resetAuction()
    }

    override fun onRoomPassword(pwd: Room.SRoomPwd?) {}

    override fun onWeddingCloseRequest(msg: Wed.SWeddingCloseRequest) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val wedding = livePresenter as? WeddingRoomPresenter ?: return
        // Confirm goes to RequestDialogListener with 2 and cancel with 3.
        DialogUtils.createAlertDialog(
            wedding.activity, false, "", msg.content, "确定", "取消",
            RequestDialogListener(wedding, 2),
            RequestDialogListener(wedding, 3)
        )
    }

    override fun onRedPocketStatusStart(msg: Room.SRedPocketStatusStart) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val presenter = livePresenter ?: return
        val activity = presenter.activity
        // A leftover red packet result layer is removed before any new rain; failures are printed.
        try {
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            val layer: View? = presenter.redRainResultLayer
            if (layer != null && layer.parent != null) {
                root.removeView(layer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when (msg.redPocketStatus) {
            Room.RedPocketStatus.WAIT -> {
                // 提前两秒结束红包雨
                val delay = ServerTime.getTimeDelta(msg.endTime) / 1000 - 2
                // Seconds until endTime minus 2, per the existing note. For example, 12 500 ms
                // gives 10 s of rain, while 2 500 ms gives 0 and no rain starts.
                if (delay > 0L) {
                    // One rain controller per presenter, built on first use. The hit count resets
                    // for each rain.
                    val controller = presenter.redRainController ?: RainOverlay(activity, presenter).also {
                        presenter.redRainController = it
                    }
                    presenter.redRainController = controller
                    presenter.redRainCount = 0
                    controller.tag = msg.slogan
                    // Currency type 0 is passed for "10001" and 1 for any other id.
                    val currencyType = if (msg.currencyId == "10001") 0 else 1
                    val rain = presenter.redRainController
                    if (rain != null) {
                        val duration = delay.toInt()
                        // A rain already running is left alone, so a repeated WAIT message does
                        // not start a second renderer.
                        if (!rain.running && duration != 0) {
                            rain.running = true
                            rain.hitCount = 0
                            rain.callback?.onReset()
                            val host = rain.activity
                            // A new non-opaque TextureView on the decor view covers the whole
                            // window and takes touches through SharedTouchListener.
                            val textureView = TextureView(host)
                            rain.textureView = textureView
                            textureView.setOnTouchListener(SharedTouchListener(rain, 5))
                            rain.textureView?.isOpaque = false
                            val group = host.window.decorView as ViewGroup
                            group.addView(rain.textureView)
                            // The renderer gets the rain duration and currency type, draws on the
                            // texture's surface and reports back through RainListenerAdapter.
                            val renderThread = RainRenderer(host.resources, duration, currencyType)
                            rain.rainRenderer = renderThread
                            renderThread.listener = RainListenerAdapter(rain, currencyType, group)
                            rain.textureView?.surfaceTextureListener = rain.rainRenderer
                            rain.rainRenderer?.start()
                        }
                    }
                }
            }
            // END stops the rain if a controller exists.
            Room.RedPocketStatus.END -> {
                presenter.redRainController?.stopRain()
            }
            else -> { }
        }
    }

    override fun onSongListManage(msg: Live.SSongListManage) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        if (livePresenter is VoiceLiveRoomView) {
            SongManager.handleSongListMsg(msg)
        }
    }

    override fun onSeatSetting(msg: Live.SSeatSetting) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onSeatSetting(msg)
    }

    override fun onAuctionEnd(msg: Live.SAuctionEnd) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val auction = (livePresenter as? VoiceLiveRoomView)?.auctionController ?: return
        val activity = auction.activity
        // Result 2 shows no dialog. Result 3 shows the hammer-falls view, 1 the success view, and
        // any other value the failure view.
        if (msg.result != 2) {
            // The previous auction dialog is dismissed, and each result gets a new dialog.
            auction.giftDialog?.takeIf { it.dialog.isShowing }?.dismiss()
            val resultDialog = LoadingDialog(activity)
            auction.giftDialog = resultDialog
            val container = resultDialog.contentLayout
            val context = resultDialog.context
            if (msg.result == 3) {
                container.removeAllViews()
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_aucation_muti_result_hammer_falls, container, false)
                container.addView(view, -1, -1)
                val binding = DialogAuctionMultiResultHammerFallsBinding.bind(view)
                binding.animView.setSource("assets://vr/auction/auction_hammer_falls.svga")
                binding.avatarView.applyAvatarFrame(msg.toUser.avatar, msg.toUser.headWear)
            } else {
                if (msg.result == 1) {
                    container.removeAllViews()
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_aucation_end_result_success, container, false)
                    container.addView(view, -1, -1)
                    val binding = DialogAuctionEndResultSuccessBinding.bind(view)
                    binding.animView.setSource("assets://vr/auction/auction_success.svga")
                    binding.leftAvatarView.applyAvatarFrame(msg.fromUser.avatar, msg.fromUser.headWear)
                    binding.rightAvatarView.applyAvatarFrame(msg.toUser.avatar, msg.toUser.headWear)
                    binding.labelView.text = "${getPlayerBriefDisplayName(msg.fromUser)}拍得${getPlayerBriefDisplayName(msg.toUser)}"
                    binding.relationView.text = msg.content
                    binding.auctionGiftView.loadImage(msg.price.giftId)
                    binding.auctionGiftCountView.text = "x${msg.price.amount}"
                    // The tip is visible only when the pair has no relation.
                    binding.tipView.visibility = if (!msg.hasRelation) View.VISIBLE else View.GONE
                    binding.timeView.text = msg.dealTime
                } else {
                    container.removeAllViews()
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.dialog_aucation_end_result_failed, container, false)
                    container.addView(view, -1, -1)
                    val binding = DialogAuctionEndResultFailedBinding.bind(view)
                    binding.animView.setSource("assets://vr/auction/auction_failed.svga")
                    binding.avatarView.applyAvatarFrame(msg.toUser.avatar, msg.toUser.headWear)
                    binding.nameView.text = getPlayerBriefDisplayName(msg.toUser)
                }
                // Success and failure views close after 2000 ms; the hammer-falls view has no
                // timed dismiss here.
                resultDialog.mainHandler.value.postDelayed(resultDialog.dismissTask, 2000L)
            }
            if (!resultDialog.dialog.isShowing) {
                val dialog = resultDialog.dialog
                dialog.show()
                ActivityStack.getInstance().topBaseActivity?.let { ImmersionBar.with(it, dialog).init() }
            }
        }
        // The toast shows for every result, including 2, whenever the text is not empty.
        val toastText = msg.toast
        if (!toastText.isNullOrEmpty()) {
            activity.showToast(toastText)
        }
    }

    override fun onTestIncrTime(msg: Live.STestIncrTime) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val blind = (livePresenter as? VoiceLiveRoomView)?.blindController ?: return
        // Confirm dialog for paying msg.amount to extend by one minute; the choice goes to
        // DialogClickListener with code 2.
        val content = "确定花费${msg.amount}海龟币延时1分钟？"
        blind.dialog = DialogUtils.createConfirmDialog(blind.activity, "提示", content, DialogClickListener(2, msg, blind))
    }

    override fun onLiveFinish(msg: Live.SLiveFinish) {
    }

    override fun onMicLinkList(msg: Live.SMicLinkList) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        livePresenter?.onMicLinkList(msg)
    }

    override fun onBidAction(msg: Live.SBidAction) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val auction = (livePresenter as? VoiceLiveRoomView)?.auctionController ?: return
        // The top gift, the bidder's seat image and bid count, the total price and the top bidder
        // are updated. Then the bid animation is queued with the bid count and the bidder's
        // avatar.
        auction.bidLayout.updateTopGift(msg.topGift)
        val mainLayout = auction.layout
        val avatarView = mainLayout.findSeatOf(msg.bidUser.userId)
        if (avatarView != null) {
            avatarView.setAvatarUrl(msg.topGift.giftId, false)
        }
        mainLayout.findSeatOf(msg.bidUser.userId)?.setBidMetaCount(msg.topGift.amount)
        auction.setTotalPrice(msg.totalPrice)
        auction.updateTopBidder(msg.topUser, msg.topGift)
        auction.layout.viewBinding.bidAnimView.enqueue(msg.bidNum, msg.bidUser.avatar)
    }

    override fun onChangeHost(msg: Live.SChangeHost) {
        if (msg.roomNo != LiveRoomManager.getRoomNo()) {
            return
        }
        val voicePresenter = livePresenter as? VoiceLiveRoomView
        if (voicePresenter != null) {
            // Dialogs use the top activity when there is one, else the presenter's activity.
            val sourceActivity = ActivityStack.getInstance().topBaseActivity ?: voicePresenter.activity
            // A request opens the handover dialog only when at least 1 s remains; a refusal offers
            // to choose again.
            if (msg.isRequest) {
                val seconds = ServerTime.getRemainSeconds(msg.endTime)
                if (seconds >= 1) {
                    HostChangeDialog(sourceActivity, seconds, voicePresenter.roomCallback, msg).show()
                }
            } else if (!msg.approval) {
                DialogUtils.createSimpleDialog(
                    sourceActivity, "提示", "对方没有接过你的主持麦", "重新选择",
                    ActivityDialogClickListener(sourceActivity, 4)
                )
            } else {
                // On approved handover the user leaves the seat id list. If a song is loaded and
                // the user is not restricted, audio mixing stops and KTV is closed for the room.
                LiveRoomManager.seatUserIds.remove(UserSession.getInstance().userId)
                if (SongManager.loaded && !isRestricted()) {
                    AgoraLiveManager.getInstance().engine?.audioMixingApi?.stopAudioMixing()
                    NettyFacade.send(
                        Live.CKtvState.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setIsOpen(false).build()
                    )
                }
                sourceActivity.showToast("主持位已经移交")
            }
            val blind = voicePresenter.blindController
            // Approval also resets the blind date to its initial status.
            if (blind != null && !msg.isRequest && msg.approval) {
                blind.updateBlindDateStatus(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT, 0L, false)
            }
        }
        // On approval, the truth-or-dare panel, if any, refreshes its play button and its add
        // entry for the new host. This runs even when the room is not voice live.
        if (!msg.isRequest && msg.approval) {
            val panel = getMiraRioManager().panel ?: return
            panel.gameView.playButton.setVisibleIf(LiveRoomManager.isOperator())
            val listController = panel.gameView
            // With edit permission, one add entry is appended if none exists and fewer than 3
            // custom items are present; without it, any add entry is removed.
            val editable = TruthOrDarePanel.hasPermission()
            val adapter = listController.adapter
            if (editable) {
                // 可编辑时补一个添加项，自定义项最多3个
                if (adapter.data.none { it.add }) {
                    val customCount = adapter.data.count { !it.sys }
                    if (customCount < 3) {
                        adapter.addData(GameItem(0, "", "", 0, true, true))
                    }
                }
                return
            }
            if (adapter.data.firstOrNull { it.add } != null) {
                val index = adapter.data.indexOfFirst { it.add }
                if (index != -1) {
                    adapter.remove(index)
                }
            }
        }
    }

    override fun onUserManage(msg: Live.SUserManage) {
        if (LiveRoomManager.getRoomNo() != msg.roomNo) {
            return
        }
        livePresenter?.onUserManage(msg)
    }

    override fun onMusicStopped() {}

    override fun initListener() {}
    override fun onGameStart() {}
    override fun onRoomReset() {}
    override fun onRoomClosed() {}
    override fun onShareStateChanged(resp: Oao.SShareStateChanged) {}
    override fun onAdvScriptChanged(resp: Oao.SAdvScriptChanged) {}
    override fun onDisconnected() {}
    override fun onTimeout() {}

    companion object
}
