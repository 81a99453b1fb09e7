/*
 * Binds a story-game room screen to the room's server messages and to the user's taps.
 * onContentChanged looks up the screen's views, wires their clicks and attaches the chat fragment,
 * so it must run before any handler that touches those views. The RoomMessageListener callbacks
 * then keep the shared RoomManager, ClueSelection and GameSeatController state current and redraw
 * the title bar, script panel, chat and dialogs to match it. Chat taps come back through
 * ScriptTextMessageFragment.MessageActionListener and most go on to the GameRoomPresenter
 * callback. The instance registers on EventBus when built and unregisters in onNoData; subclasses
 * supply the layout id and the seat queries.
 */
package app.game.story3

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ImageUtils
import app.chat.mapper.SimpleRoom
import app.chat.room.ChatLayer
import app.callback.BlacklistCallback
import app.chat.ui.DialogClickListener
import app.clue.ClueSelection
import app.common.MessageUtils
import app.dialog5.RoomSettingsDialog
import app.dialog5.SoupAnswerDialog
import app.dialog5.StoryCommentDialog
import app.dialog5.UserBottomInfoFragment
import app.event2.StoryChangeSuccessEvent
import app.event2.StoryClueDotRefreshEvent
import app.format.getDisplayName
import app.format.getOwnerAlertDisplayName
import app.game.GameControl
import app.game.story2.GameExitDialog
import app.game.story2.HostChangeDialog
import app.game.story2.ListItemEvent
import app.gift.GiftSender2
import app.guide2.GuideManager
import app.net.ActivityDialogClickListener
import app.live.dialog.LiveUserDetailEvent
import app.message.ChatHistoryLoader
import app.message.ReportUser
import app.model.RoomBg
import app.model.RoomBgMapper
import app.model3.GameBgmManager
import app.model3.GamePosition
import app.model3.GameSeatController
import app.model3.GameUserConverter
import app.story.DismissDialogListener
import app.story.RoomManager
import app.story.view.GameRoomPresenter
import app.task.GameTaskScheduler
import app.util.AppUtils
import app.util2.DisplayUtil
import app.util2.KeyboardUtils
import app.util2.LogUtils
import app.util2.ToastUtil
import agreement.VipManager
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.AnswerCardStateResult
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.bean.UserBrief
import com.zenmelin.oao.module.game.story.CreateStoryActivity
import com.zenmelin.oao.module.game.story.PrivateScriptGameResultActivity
import com.zenmelin.oao.module.game.story.ScriptGameResultActivity
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity
import com.zenmelin.oao.module.game.story.island.IslandCreateActivity
import com.zenmelin.oao.module.game.story.island.IslandGameResultActivity
import com.zenmelin.oao.module.game.story.upload.UserSelfStoryUploadActivity
import com.zenmelin.oao.module.gifts.data.AmuseInfo
import com.zenmelin.oao.module.gifts.data.toSimpleUser
import com.zenmelin.oao.module.report.ReportLauncher
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.SdkInitializer
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.UITitleBarView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.DialogInterface
import app.config.RoomInviteDialogListener
import app.model4.ChatMessageItem
import app.net.DialogDismissListener
import app.story.ScriptTextMessageFragment
import app.ui2.DialogBuilder
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import app.clue.ClueListFragment
import com.torreria.uix.UIMultiStateImageButton
import com.zenmelin.oao.ktx.setVisibleIf

/**
 * Abstract base for the room screens. Every view field starts null and stays null when the layout
 * lacks that id, so each use goes through a null check or a safe call.
 */
abstract class RoomPresenter(
    @JvmField val activity: BaseActivity,
    @JvmField val fragmentManager: FragmentManager,
    @JvmField val callback: GameRoomPresenter?
) : RoomMessageListener, ScriptTextMessageFragment.MessageActionListener {
    /** The same presenter as callback; the room screens' helpers read it under this name. */
    @JvmField
    val presenter: GameRoomPresenter? = callback
    /**
     * The room's last known game status, taken from the room info. It picks the ready button's
     * visibility, the message after a buy-clue result and the background fallback when a load
     * fails.
     */
    @JvmField
    var oaoStatus: Oao.OaoStatus? = null
    /**
     * Built from the room info's background on each onRoomInfo; it is handed to the settings
     * dialog only when that dialog is first created.
     */
    @JvmField
    var roomBackground: RoomBg? = null
    /**
     * Created and opened in onContentChanged; it gets the first say on back presses, receives
     * trim-memory levels, and is closed or dismissed when the countdown or the game ends.
     */
    @JvmField
    var countdownTimer: ChatLayer? = null
    /**
     * At most one viewer popup at a time; showViewerPopup returns early while this one is showing,
     * and dismissPopups clears it.
     */
    @JvmField
    var viewerPopup: AudienceDisplayPopup? = null
    /**
     * Null until a buy-clue result arrives, then true or false from that result; a script change
     * sets it back to null.
     */
    @JvmField
    var payedFlag: Boolean? = null
    /**
     * Holds the notice shown to non-owners when a shared script is upgraded; onGameEnd dismisses
     * it if it is still up.
     */
    @JvmField
    var forceExitDialog: AppCompatDialog? = null
    /**
     * The cancelable processing dialog from forceExit, closed and cleared by dismissPopups.
     */
    @JvmField
    var alertDialog: AlertDialog? = null
    /**
     * The latest password from onRoomPasswordChanged, also copied into RoomManager.roomInfo.
     */
    @JvmField
    var roomPassword: String? = null
    /**
     * The script panel: share buttons, invite tips, user taps and the panel state that back
     * presses and game starts collapse.
     */
    @JvmField
    var scriptInfoLayout: GameScriptInfoLayout? = null
    @JvmField
    var titleBarView: UITitleBarView? = null
    @JvmField
    var backgroundView: SVGAImageView? = null
    @JvmField
    var titleText: TextView? = null
    @JvmField
    var gameStatusText: TextView? = null
    @JvmField
    var viewerCountText: TextView? = null
    @JvmField
    var roomIdText: TextView? = null
    /**
     * The user card last opened by showUserDialog; a new card is only made once this one is no
     * longer added.
     */
    @JvmField
    var userDetailFragment: UserBottomInfoFragment? = null
    @JvmField
    var chatButton: View? = null
    @JvmField
    var helpButton: View? = null
    @JvmField
    var settingsButton: View? = null
    @JvmField
    var joinButton: View? = null
    /**
     * Opens the purchase flow for the current script; its visibility also counts toward
     * isJoinButtonVisible.
     */
    @JvmField
    var payScriptButton: TextView? = null
    /**
     * Opens a screen for making a new script; which one depends on the game type and the room's
     * OAO type.
     */
    @JvmField
    var huantangButton: TextView? = null
    @JvmField
    var inputView: UIRoundTextView? = null
    /**
     * The hint from showPlaceholder, kept so setInputBanned can put it back when the ban ends.
     */
    private var placeholderHint: String? = null
    @JvmField
    var tangdiButton: TextView? = null
    @JvmField
    var playedButton: View? = null
    @JvmField
    var extraView: View? = null
    /**
     * The exit dialog shown to a seated non-owner during a game; game starts, script changes and
     * resetRoomState close it if it is showing.
     */
    @JvmField
    var confirmDialog: GameExitDialog? = null
    /**
     * The room-closed dialog from showRoomClosedDialog; onGameStart dismisses it when a new round
     * begins.
     */
    @JvmField
    var waitDialog: Dialog? = null
    /** While the room waits: the owner starts the round, a seated player readies or unreadies. */
    @JvmField
    var readyButton: TextView? = null
    /**
     * Whether the local user's seat is marked ready, recomputed from the seats on each onRoomInfo;
     * it decides the ready button's label and the value sent when a player taps it.
     */
    @JvmField
    var selfReady = false
    /**
     * Invite tips stay visible while the seated count is at most this value; with 3 seated users
     * they hide.
     */
    @JvmField
    val maxSeatCount = 2

    /**
     * True when the join button or the pay button is visible; a view that was not found counts as
     * GONE. onGameEnd passes this to SystemMonitorHelper.suppressed before showing an alert.
     */
    open val isJoinButtonVisible: Boolean
        get() = (if (joinButton != null) joinButton!!.getVisibility() else View.GONE) == View.VISIBLE
                || (if (payScriptButton != null) payScriptButton!!.getVisibility() else View.GONE) == View.VISIBLE

    /**
     * Subclasses return true to let the user card offer the make-fun action; see the make_fun
     * argument in showUserDialog.
     */
    open fun canCreateScript(): Boolean {
        return false
    }

    /**
     * The isRegistered check keeps a second register call away, since EventBus rejects registering
     * the same subscriber twice. onNoData does the matching unregister.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Every lookup goes through activity.findViewById, so this has to run after the activity's
     * content view is set; ids missing from the layout leave their fields null. Each click handler
     * is debounced by 350 ms so a quick double tap fires only once.
     */
    override fun onContentChanged() {
        val immersionBar = ImmersionBar.with(activity)
        immersionBar.titleBar(R.id.titleBarView)
        immersionBar.init()
        this.titleBarView = activity.findViewById(R.id.titleBarView)
        this.chatButton = this.titleBarView?.endView?.findViewById(R.id.btn_chat)
        this.helpButton = this.titleBarView?.endView?.findViewById(R.id.btn_help)
        this.settingsButton = this.titleBarView?.endView?.findViewById(R.id.btn_settings)
        this.playedButton = activity.findViewById(R.id.btn_played)
        this.scriptInfoLayout = activity.findViewById(R.id.ll)
        this.joinButton = activity.findViewById(R.id.btn_join)
        this.payScriptButton = activity.findViewById(R.id.btn_pay_script)
        // Only text rooms let the script panel count down to zero.
        if (this.scriptInfoLayout != null) {
            this.scriptInfoLayout!!.setAllowToZero(this is TextRoomFragment)
        }
        this.viewerCountText = this.titleBarView?.startView?.findViewById(R.id.viewer_count)
        this.roomIdText = this.titleBarView?.startView?.findViewById(R.id.room_id)
        this.titleText = this.titleBarView?.titleView?.findViewById(R.id.titleView)
        this.gameStatusText = this.titleBarView?.titleView?.findViewById(R.id.game_status_text)
        this.backgroundView = activity.findViewById(R.id.backgroundView)
        this.inputView = activity.findViewById(R.id.inputView)
        this.tangdiButton = activity.findViewById(R.id.btn_tangdi)
        this.huantangButton = activity.findViewById(R.id.btn_huantang)
        // The seat request goes through scheduleSeatRequest rather than straight to the server, so
        // GameTaskScheduler decides when it runs.
        this.joinButton?.setClickDebouncedDelay(350L) {
            scheduleSeatRequest(this)
        }
        // HGD rooms open the island creator; private OAO rooms open the self-upload screen; any
        // other room opens the story creator with the current media type.
        this.huantangButton?.setClickDebouncedDelay(350L) {
            if (RoomManager.gameType == Defined.GameType.HGD) {
                val mediaType = RoomManager.mediaType.getNumber()
                IslandCreateActivity.start(this.activity, mediaType, true, false)
            } else {
                if (RoomManager.roomInfo?.getOaoType() == Defined.OaoType.OAO_PRIVATE) {
                    UserSelfStoryUploadActivity.Launcher.start(this.activity, true)
                } else {
                    CreateStoryActivity.start(
                        this.activity,
                        true,
                        RoomManager.mediaType.getNumber()
                    )
                }
            }
        }
        this.readyButton = activity.findViewById(R.id.btn_ready)
        // The owner's tap goes to callback.hasPermission; a player's tap sends the opposite of
        // selfReady, so a ready player unreadies.
        this.readyButton?.setClickDebouncedDelay(350L) {
            if (RoomManager.isSelfOwner()) this.callback?.hasPermission() else this.callback?.isEnabled(!this.selfReady)
        }
        if (this.scriptInfoLayout != null) {
            this.scriptInfoLayout!!.setShareClickAction(::onShareGameStart)
        }
        if (this.scriptInfoLayout != null) {
            this.scriptInfoLayout!!.setShareAdvClickAction(::onShareAdvScript)
        }
        if (this.scriptInfoLayout != null) {
            // Empty ids and the local user's own id are ignored, so a tap on one's own avatar
            // opens nothing.
            this.scriptInfoLayout!!.setUserClickAction { uid: String ->
                if (uid.isNotEmpty() && UserSession.getInstance().getUserId() != uid) {
                    this.showUserDialog(uid, -1, false)
                }
            }
        }
        this.viewerCountText?.setClickDebouncedDelay(350L) {
            this.callback?.onGameStart()
        }
        // Reports the tap, then asks ScriptPurchaseHelper for the BUY details of the current
        // script; StoryResultCallback code 2 receives the outcome.
        this.payScriptButton?.setClickDebouncedDelay(350L) {
            TrackingReporter.reportType(69)
            ScriptPurchaseHelper.loadPurchaseDetail(
                RoomManager.script?.scriptId,
                ScriptPurchaseHelper.PurchaseType.BUY,
                StoryResultCallback(this, 2) as BlacklistCallback<Boolean>
            )
        }
        // A new ChatLayer is made and opened on every content change, replacing any earlier one
        // held here.
        this.countdownTimer = ChatLayer(this.activity)
        this.countdownTimer!!.open()
        this.settingsButton?.setClickDebouncedDelay(350L) { showSettings() }
        this.clueButton = activity.findViewById(R.id.btn_clue)
        this.newClueView = activity.findViewById(R.id.newClueView)
        this.clueButton?.setClickDebouncedDelay(350L) { showClueList() }
        // The room's messages go into a ScriptTextMessageFragment in chatLayout, kept under "chat".
        if (activity.findViewById<View>(R.id.chatLayout) != null) {
            // Looking the fragment up by tag first reuses one the FragmentManager already holds,
            // for example after the activity is recreated, instead of adding a second. The commit
            // is asynchronous, but the instance is kept and its listener set at once, so messages
            // can be handed to it before it is attached.
            val chat = fragmentManager.findFragmentByTag("chat") as? ScriptTextMessageFragment
                ?: ScriptTextMessageFragment().also { fragmentManager.beginTransaction().add(R.id.chatLayout, it, "chat").commit() }
            chat.listener = this
            this.chatFragment = chat
        }
    }

    /**
     * Sharing the game only works from ScriptMainActivity; on any other activity the tap does
     * nothing.
     */
    private fun onShareGameStart() {
        if (this.activity is ScriptMainActivity) {
            ActivityBindAction(StoryResultCallback(this, 1) as BlacklistCallback<Activity>, this.activity).invoke()
        }
    }

    /**
     * Loads the UP purchase details for the current script, handled by StoryResultCallback code 0;
     * nothing happens outside ScriptMainActivity or without a script.
     */
    private fun onShareAdvScript() {
        if (this.activity is ScriptMainActivity) {
            val script = RoomManager.script
            if (script != null) {
                ScriptPurchaseHelper.loadPurchaseDetail(
                    script.scriptId,
                    ScriptPurchaseHelper.PurchaseType.UP,
                    StoryResultCallback(this, 0) as BlacklistCallback<Boolean>
                )
            }
        }
    }

    /**
     * With init true the shared RoomManager is reset and loaded from this info; onSceneReset calls
     * with false to reapply the info already stored. The script is applied before the title and
     * panel read RoomManager.script, and the chat is rebuilt from the info's message list.
     */
    override fun onRoomInfo(roomInfo: Oao.SRoomInfo, init: Boolean) {
        if (init) {
            RoomManager.reset()
            RoomManager.updateRoomInfo(roomInfo)
        }
        GameSeatController.roomNo = roomInfo.getRoomNo()
        GameSeatController.gameType = roomInfo.getGameType()
        this.roomIdText?.setText(RoomManager.roomNo + "房")
        val currentInfo = RoomManager.roomInfo
        if (currentInfo != null) {
            // Counts seats that hold a user. With maxSeatCount 2, one or two seated users keep the
            // invite tips on and a third hides them.
            val count = currentInfo.getSeatsList().count { it.hasUser() }
            if (this.scriptInfoLayout != null) {
                this.scriptInfoLayout!!.setInviteTipsVisible(count <= this.maxSeatCount)
            }
            this.updateViewerCount(roomInfo.getViewerNum())
        }
        this.roomBackground = RoomBg(roomInfo.getRoomBg())
        this.setRoomBackground(true, this.roomBackground)
        RoomManager.applyScript(roomInfo.getStatusInfo().getScript())
        if (this.titleText != null) {
            this.titleText!!.setText(RoomManager.script?.title)
        }
        this.oaoStatus = roomInfo.getStatusInfo().getStatusType()
        RoomManager.loadedFlag = roomInfo.getStatusInfo().getShared()
        RoomManager.hasOwnerFlag = roomInfo.getStatusInfo().getPayed()
        if (this.scriptInfoLayout != null) {
            this.scriptInfoLayout!!.bindScript(this.activity.getSupportFragmentManager(), RoomManager.script)
        }
        if (this.scriptInfoLayout != null) {
            // The shared-tip flag is true only when the script is not yet shared, the local user
            // owns the room and the script's share price is above zero.
            this.scriptInfoLayout!!.updateShareButtons(
                roomInfo.getStatusInfo().getScript()?.getScType(),
                !roomInfo.getStatusInfo().getShared() && RoomManager.isSelfOwner() && roomInfo.getStatusInfo().getScript()
                    .getSharePrice() > 0,
                roomInfo.getStatusInfo().getShared()
            )
        }
        // A non-owner without VIP in an unshared, unpaid room whose script type is 1 is asked to
        // leave the seat.
        if (roomInfo.getStatusInfo().getShared()
                .not() && roomInfo.getStatusInfo().getScript()?.getScType() == 1 && roomInfo.getStatusInfo().getPayed()
                .not() && RoomManager.isSelfOwner().not() && !VipManager.isVip
        ) {
            ScriptPurchaseHelper.showLeaveSeatDialog()
        }
        // The game's messages so far are shown anew each time the info is applied.
        this.chatFragment?.let { chat ->
            chat.clearData()
            roomInfo.getStatusInfo().getMsgsList().forEach { this.showOaoMessage(it) }
        }
        // A player counts as ready only when a seat holds their user id and that seat's user is
        // marked ready; the button is then refreshed with the new value.
        this.selfReady = roomInfo.getSeatsList().any { it.getUser().getUserId() == UserSession.getInstance().getUserId() && it.getUser().getReady() }
        this.refreshReadyButton()
    }

    /** Shown while the room waits, to the owner (开始游戏) and to a seated player (准备 / 取消准备). */
    fun refreshReadyButton() {
        // The owner's label takes precedence over the ready state; a seated player sees the ready
        // or unready label according to selfReady. Outside the waiting status, or for a user who
        // is neither owner nor seated, the button hides.
        val me = UserSession.getInstance().getUserId()
        // A null room info or seat list compares to false through == true, so the user counts as
        // not seated.
        val seated = RoomManager.roomInfo?.getSeatsList()?.any { it.getUser().getUserId() == me } == true
        this.readyButton?.setVisibleIf(this.oaoStatus == Oao.OaoStatus.OAO_STATUS_WAITING && (RoomManager.isSelfOwner() || seated))
        this.readyButton?.text = if (RoomManager.isSelfOwner()) "开始游戏" else if (this.selfReady) "取消准备" else "准备"
    }

    override fun onRoomMessage(message: Room.SRoomMessage) {
    }

    override fun onIncompleteStoryList(message: Oao.SIncompleteStoryList) {
    }

    /**
     * Tears the room down: after the unregister, EventBus no longer delivers ListItemEvent here,
     * the background animation is stopped and cleared, music pauses and the game state resets.
     */
    override fun onNoData() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (this.backgroundView != null) {
            this.backgroundView!!.stopAnimation(true)
        }
        GameBgmManager.pauseBgm()
        GameControl.resetGame()
    }

    override fun onMessageText(s: String) {
    }

    /**
     * The old password is compared before RoomManager.roomInfo is overwritten, so the owner sees
     * the success toast only when the password really changed; an echo of the same password shows
     * nothing.
     */
    override fun onRoomPasswordChanged(message: Room.SRoomPwd) {
        this.roomPassword = message.getPwd()
        val isDiff = message.getPwd() != RoomManager.roomInfo?.getPwd()
        if (RoomManager.roomInfo != null) {
            // Protobuf messages are immutable, so the stored room info is rebuilt with the new
            // password rather than changed in place.
            RoomManager.roomInfo = RoomManager.roomInfo!!.toBuilder().setPwd(this.roomPassword).build()
        }
        if (RoomManager.isSelfOwner() && isDiff) {
            this.activity.showToast("密码修改成功")
        }
    }

    /**
     * The viewer count is updated only when the message carries one; audience requests, microphone
     * requests and microphone closes all trigger a seat recount.
     */
    override fun onMicrophoneManage(message: Room.SMicrophoneManage) {
        if (message.hasViewerNum()) {
            val viewNum = message.getViewerNum()
            this.updateViewerCount(viewNum)
        }
        when (message.getOp()) {
            Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE, Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE, Defined.MicrophoneOp.CLOSE_MICROPHONE -> this.updateSeatState()
            else -> {}
        }
    }

    /**
     * An audience member leaving only changes the viewer count; anyone leaving a seat triggers a
     * seat recount.
     */
    override fun onRoomLeft(message: Room.SLeaveRoom) {
        if (message.getPosition().getType() != Defined.PositionType.POSITION_AUDIENCE) {
            this.updateSeatState()
        } else {
            this.updateViewerCount(message.getViewerNum())
        }
    }

    override fun onPopupAction(event: LiveUserDetailEvent) {
    }

    /**
     * Forwarded only while the clue list is open; with no dialog the message is dropped.
     */
    override fun onHistoryClue(message: Oao.SHisClue) {
        this.clueListDialog?.onHisClueListReceived(message)
    }

    /**
     * Unlike onRoomLeft, the viewer count is refreshed for every join, and a seat recount follows
     * for a non-audience join.
     */
    override fun onJoinRoom(message: Live.SJoinRoom) {
        if (message.getPosition().getType() != Defined.PositionType.POSITION_AUDIENCE) {
            this.updateSeatState()
        }
        this.updateViewerCount(message.getViewerNum())
    }

    override fun onRecallMessage(message: Oao.SRecallMsg) {
        this.chatFragment?.recallMessage(message.getMsgId())
    }

    override fun onPlayerExtraChanged(message: Oao.SPlayerExtraChanged) {
    }

    override fun onMakefunReceived(message: Item.SMakefun) {
    }

    override fun onOaoMessage(message: Oao.SOaoMessage) {
        this.showOaoMessage(message.getMsg())
    }

    override fun onNoteList(message: Oao.SNoteList) {
    }

    override fun onNoteChanged(message: Oao.SNoteChanged) {
    }

    override fun onUidPlayed(message: Oao.SUidPlayed) {
    }

    override fun onUserStatus(message: Oao.SUserStatus) {
    }

    override fun onOwnerCanEndGame(message: Oao.SOwnerCanEndGame) {
    }

    override fun onAdvScriptChanged(message: Oao.SAdvScriptChanged) {
        val viewNum = message.getViewerNum()
        this.updateViewerCount(viewNum)
        val flag = ScriptPurchaseHelper.hasPaidItem(message.getPayedUidsList())
        RoomManager.hasOwnerFlag = flag
        if (!RoomManager.loadedFlag && !ScriptPurchaseHelper.hasPaidItem(message.getPayedUidsList()) && !RoomManager.isSelfOwner() && !VipManager.isVip) {
            ScriptPurchaseHelper.showLeaveSeatDialog()
        }
        if (RoomManager.script?.scType == 1) {
            AnalyticsEvents.sendEventWithExt("jingxuan_viewer_count")
        }
    }

    override fun onClueList(message: Oao.SClueList) {
        this.clueListDialog?.onClueListReceived(message)
    }

    /**
     * The set is created lazily on the first opened key point; a repeated index is kept once
     * because it is a set.
     */
    override fun onKeyPointOpen(message: Oao.SKeyPointOpen) {
        val keyPointIndex = message.getKeyPointIndex()
        var indices = ClueSelection.unlockedIndices
        if (indices == null) {
            indices = LinkedHashSet()
            ClueSelection.unlockedIndices = indices
        }
        indices.add(keyPointIndex)
    }

    override fun onBuyClueResult(message: Oao.SBuyClueResult) {
        this.clueListDialog?.onBuyClueResult(message)
    }

    /**
     * ClueSelection is cleared first so the new round starts with no unlocked key points; the new
     * game id then replaces the last round's.
     */
    override fun onGameStart(message: Oao.SGameStart) {
        ClueSelection.reset()
        // A new round starts from a reset room: no ready marks, none of the last round's messages.
        this.onGameReset()
        RoomManager.gameId = message.getGameId()
        // The panel collapses to state 1 at its minimum height only for scripts with no composite
        // quests.
        if (RoomManager.script?.compositeQuests.isNullOrEmpty() && this.scriptInfoLayout != null) {
            val layout = this.scriptInfoLayout!!
            layout.updatePanelState(
                1,
                layout.minContentHeight,
                true
            )
        }
        // Dialogs are dismissed only while showing and while the activity is not finishing, so no
        // dismiss reaches a window that is going away.
        val exitDialog = this.confirmDialog
        if (exitDialog != null && exitDialog.isShowing && !this.activity.isFinishing()) {
            exitDialog.dismissExitTip()
        }
        val waiter = this.waitDialog
        if (waiter != null && waiter.isShowing && !this.activity.isFinishing()) {
            waiter.dismiss()
        }
        if (this.scriptInfoLayout != null) {
            // The shared tip is always off once a game starts; only the shared state is passed on.
            this.scriptInfoLayout!!.updateShareButtons(
                RoomManager.script?.scType,
                false,
                RoomManager.loadedFlag
            )
        }
    }

    override fun onSystemMessage(message: Room.SSystemMessageCommon) {
        this.chatFragment?.handleSystemMessage(message)
    }

    /**
     * When the countdown ends every key point is unlocked: the per-index set is emptied and
     * dropped, and unlockAll is set instead.
     */
    override fun onCountdownEnd() {
        val unlocked = ClueSelection.unlockedIndices
        if (unlocked != null) {
            unlocked.clear()
        }
        ClueSelection.unlockedIndices = null
        ClueSelection.unlockAll = true
        if (this.countdownTimer != null) {
            this.countdownTimer!!.close()
        }
    }

    override fun onStatusStart(message: Oao.SStatusStart) {
        RoomManager.status = message.getOaoStatus()
    }

    /**
     * On game end the upgrade notice and the countdown close and the panel collapses. An
     * interrupted game shows the room-closed dialog and any monitor alert. A normal end may open
     * the result screen, then shows an alert if present, or else lets the owner of a common OAO
     * room that allows comments start the countdown for the current script.
     */
    override fun onGameEnd(message: Oao.SGameEnd) {
        val shareDialog = this.forceExitDialog
        if (shareDialog != null && shareDialog.isShowing) {
            shareDialog.dismiss()
        }
        ClueSelection.reset()
        if (this.countdownTimer != null) {
            this.countdownTimer!!.dismiss(true)
        }
        if (this.scriptInfoLayout != null) {
            val layout = this.scriptInfoLayout!!
            layout.updatePanelState(
                1,
                layout.minContentHeight,
                true
            )
        }
        // RoomManager.ready takes the message's deny-comment flag as it stands.
        RoomManager.ready = message.getDenyComment()
        if (message.getInterrupt()) {
            this.showRoomClosedDialog()
            if (message.hasAlert()) {
                // The join and pay buttons' visibility is stored on SystemMonitorHelper before the
                // alert is shown, in both branches.
                SystemMonitorHelper.suppressed = this.isJoinButtonVisible
                val alert = message.getAlert()
                SystemMonitorHelper.showMonitorAlert(
                    RoomManager.roomNo,
                    alert.getOwnerId(),
                    getOwnerAlertDisplayName(alert),
                    RoomManager.isSelfOwner(),
                    RoomManager.gameId
                )
            }
        } else {
            if (this.shouldViewAnswer(message)) {
                this.openGameResult(null, true)
            }
            if (message.hasAlert()) {
                SystemMonitorHelper.suppressed = this.isJoinButtonVisible
                val alert = message.getAlert()
                SystemMonitorHelper.showMonitorAlert(
                    RoomManager.roomNo,
                    alert.getOwnerId(),
                    getOwnerAlertDisplayName(alert),
                    RoomManager.isSelfOwner(),
                    RoomManager.gameId
                )
            } else if (RoomManager.gameType == Defined.GameType.OAO
                && message.getDenyComment()
                    .not() && RoomManager.isSelfOwner()
            ) {
                if (RoomManager.roomInfo?.getOaoType() == Defined.OaoType.OAO_COMMON) {
                    this.callback?.setCountdown(RoomManager.scriptId)
                }
            }
        }
    }

    /**
     * Saves this room as the latest game, then reapplies the stored info with init false, so
     * RoomManager is not reset and the chat is rebuilt from the stored messages.
     */
    override fun onSceneReset() {
        val roomInfo = RoomManager.roomInfo
        if (roomInfo != null) {
            SessionManager.saveLatestGame(
                SimpleRoom(
                    roomInfo.getGameType().getNumber(),
                    roomInfo.getRoomNo()
                )
            )
            this.onRoomInfo(roomInfo, false)
            if (roomInfo.getStatusInfo().getScript()?.getScType() == 1) {
                AnalyticsEvents.sendEventWithExt("jingxuan_viewer_count")
            }
        }
    }

    /**
     * A script change sends the room back to waiting: the new script is applied and bound, and the
     * previous script's text, game id, owner flag, paid result and clue state are cleared.
     * Non-owners are told the owner changed the question.
     */
    override fun onScriptChanged(message: Oao.SChangeScript) {
        EventBus.getDefault().post(StoryChangeSuccessEvent())
        RoomManager.status = Oao.OaoStatus.OAO_STATUS_WAITING
        RoomManager.applyScript(message.getScript())
        RoomManager.hasOwnerFlag = false
        if (this.scriptInfoLayout != null) {
            this.scriptInfoLayout!!.bindScript(this.activity.getSupportFragmentManager(), RoomManager.script)
        }
        RoomManager.scriptText = ""
        RoomManager.gameId = 0L
        if (this.titleText != null) {
            this.titleText!!.setText(message.getScript().getTitle())
        }
        if (!RoomManager.isSelfOwner()) {
            this.activity.showToast("房主已更换题目")
        }
        if (this.confirmDialog != null && this.confirmDialog!!.isShowing && !this.activity.isFinishing()) {
            this.confirmDialog?.dismissExitTip()
        }
        this.payedFlag = null
        ClueSelection.reset()
    }

    override fun onShareStateChanged(message: Oao.SShareStateChanged) {
        RoomManager.loadedFlag = message.getShared()
        // With no script the price counts as 0, so no tip is shown.
        val showSharedTip =
            !message.getShared() && RoomManager.isSelfOwner() && (RoomManager.script?.sharePrice ?: 0) > 0
        if (this.scriptInfoLayout != null) {
            this.scriptInfoLayout!!.updateShareButtons(
                RoomManager.script?.scType,
                showSharedTip,
                message.getShared()
            )
        }
        // Only non-owners see the upgrade notice, and only when the script is shared and upgraded;
        // a notice already showing is not created twice.
        if (message.getShared() && message.getUpgrade() && RoomManager.isSelfOwner().not()) {
            if (this.forceExitDialog == null || !this.forceExitDialog!!.isShowing) {
                this.forceExitDialog = DialogUtils.createSimpleDialog(
                    this.activity,
                    "精选汤已升级",
                    "精选汤已升级众享版，房主请全员免费玩！",
                    "确认",
                    DismissDialogListener(16)
                )
            }
        }
    }

    /**
     * Receives the user-card menu actions over EventBus on the main thread. Id 10 hands the host
     * seat to the user after a confirm, 11 opens the kick dialog, 15 schedules leaving the seat
     * and 16 mutes or unmutes. Ids 10, 11 and 16 need the "user" param as a SimpleUser; 10 also
     * needs that user still seated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSettingEvent(event: ListItemEvent) {
        val params = event.params
        val item = params?.get("user") as? SimpleUser
        when (event.item.id) {
            10 -> {
                if (item == null) {
                    return
                }
                if (!this.isUserOnSeat(item.id)) {
                    this.activity.showToast("该玩家已离开座位，无法执行该操作")
                    return
                }
                DialogUtils.createAlertDialog(
                    this.activity,
                    false,
                    "提示",
                    "确认将主持位转移给" + getDisplayName(item),
                    "确认",
                    "取消",
                    DialogClickListener(7, this, item),
                    DismissDialogListener(14)
                )
            }

            11 -> {
                // While messages are blocked the kick action does nothing; an open user card is
                // closed before the kick dialog opens.
                if (!MessageUtils.isBlocked()) {
                    if (this.userDetailFragment != null && this.userDetailFragment!!.isDialogShowing()) {
                        this.userDetailFragment?.dismissAllowingStateLoss()
                    }
                    if (item != null) {
                        GameSeatController.showKickDialog(item.id, getDisplayName(item))
                    }
                }
            }

            15 -> {
                // A missing or non-Boolean "youOnSite" param counts as false; the task goes to
                // GameTaskScheduler with 100 and 3000L.
                val youOnSite = params?.get("youOnSite") as? Boolean ?: false
                GameTaskScheduler.schedule(
                    this,
                    ConditionalStopAction(youOnSite), FrequentLeaveBlock, 100, 3000L
                )
            }

            16 -> {
                if (MessageUtils.isBlocked()) return
                if (item == null) {
                    return
                }
                // When the seat holds a user, that user's microphone state is flipped: an open
                // microphone passes false to muteUser, a closed one true. With no seat user, true
                // is passed.
                val optPosition = params?.get("scriptPosition") as? GamePosition

                if (optPosition?.user != null) {
                    val enabled = optPosition.user?.microphoneOpen ?: false
                    GameSeatController.muteUser(item.id, !enabled)
                } else {
                    GameSeatController.muteUser(item.id, true)
                }
            }
        }
    }

    override fun onOwnerFinishRead(message: Oao.SOwnerFinishRead) {
    }

    override fun onAskHint(message: Oao.SAskHint) {
    }

    /**
     * A new owner Player is built from the message and set on the stored room info; with no stored
     * info RoomManager.roomInfo stays null. The new host gets a toast.
     */
    override fun onRoomHostChanged(message: Room.SHostChange) {
        val simpleUser = Defined.Player.newBuilder()
            .setAvatar(message.getAvatar())
            .setUid(message.getUid())
            .setMasterLevel(message.getMasterLevel())
            .setNickname(message.getNickname()).build()
        val builder = RoomManager.roomInfo?.toBuilder()
        val roomInfo = if (builder != null) {
            builder.setOwner(simpleUser)
            builder.build()
        } else {
            null
        }
        RoomManager.roomInfo = roomInfo
        if (message.getUid() != null && AppUtils.isCurrentUserId(message.getUid())) {
            this.activity.showToast("你已成为房主")
        }
    }

    override fun onLiveHostChanged(message: Live.SChangeHost) {
        // Uses the top activity so the dialog appears over whatever screen is in front; falls back
        // to this presenter's activity and gives up if that one is finishing.
        var activity: BaseActivity? = ActivityStack.getInstance().getTopBaseActivity()
        if (activity == null) {
            activity = this.activity
        }
        if (activity.isFinishing) {
            return
        }
        // A request opens HostChangeDialog, and only when a callback exists; a refusal shows a
        // notice, and an approval shows a toast.
        if (message.getIsRequest()) {
            if (this.callback != null) {
                HostChangeDialog(activity, 11, this.callback, message).show()
            }
        } else if (!message.getApproval()) {
            DialogUtils.createSimpleDialog(
                activity, "提示", "对方没有接过你的主持麦，请重新选择",
                "好的", DismissDialogListener(15)
            )
        } else {
            activity.showToast("主持位已经移交")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onEnterRoomFinished() {
    }

    override fun onRoomEventReceived(event: StoryClueDotRefreshEvent) {
    }

    /**
     * Levels of 40 and above are passed on to the ChatLayer; lower levels are ignored.
     */
    override fun onTrimMemory(level: Int) {
        if (level >= 40) {
            if (this.countdownTimer != null) {
                this.countdownTimer!!.updateMessageCount(level)
            }
        }
    }

    /**
     * The ChatLayer handles the back press first. When it declines, an expanded script panel
     * (state 2) collapses to state 1, and only otherwise does the exit flow run. While
     * countdownTimer is null the press does nothing here.
     */
    override fun onBackPressed() {
        if (this.countdownTimer != null && !this.countdownTimer!!.handleBack()) {
            if (this.scriptInfoLayout != null && this.scriptInfoLayout!!.currentPanelState == 2) {
                val layout = this.scriptInfoLayout!!
                layout.updatePanelState(
                    1,
                    layout.minContentHeight,
                    true
                )
            } else {
                this.handleBackPressExit()
            }
        }
    }

    /**
     * The owner cannot leave during a game and otherwise confirms leaving. A non-owner who is
     * seated during a game gets GameExitDialog, kept in confirmDialog so later events can close
     * it; any other non-owner goes straight to forceExit.
     */
    open fun handleBackPressExit() {
        if (RoomManager.isSelfOwner()) {
            if (RoomManager.isGaming) {
                ToastUtil.showToastIfReady("游戏过程中房主不可离开房间哦~")
            } else {
                DialogUtils.createAlertDialog(
                    this.activity,
                    false,
                    "关闭提醒",
                    "确定退出房间吗？",
                    "继续狂欢",
                    "退出房间",
                    DismissDialogListener(13), ActionDialogClickListener(this, 0)
                )
            }
        } else {
            if (RoomManager.isGaming) {
                val ownerId = UserSession.getInstance().getUserId()
                if (this.isUserOnSeat(ownerId)) {
                    val exitDialog = GameExitDialog(this.activity)
                    exitDialog.onConfirm = DialogDismissBlock(this)
                    exitDialog.show()
                    this.confirmDialog = exitDialog
                    TrackingReporter.reportType(12)
                    return
                }
            }
            this.forceExit()
        }
    }

    /**
     * Zero and negative counts show as 0; for example -3 shows "0" and 12 shows "12".
     */
    private fun updateViewerCount(count: Int) {
        this.viewerCountText?.setText("" + if (count <= 0) 0 else count)
    }

    /**
     * Stores the status in RoomManager and updates the title bar label and colour; statuses other
     * than the three handled leave the label as it was.
     */
    fun updateStatusText(status: Oao.OaoStatus) {
        RoomManager.status = status
        when (status) {
            Oao.OaoStatus.OAO_STATUS_WAITING -> {
                this.gameStatusText?.setText("准备中")
                this.gameStatusText?.setTextColor(-466603)
            }

            Oao.OaoStatus.OAO_STATUS_GAMING -> {
                this.gameStatusText?.setText(if (RoomManager.gameType == Defined.GameType.HGD) "游戏中" else "推理中")
                this.gameStatusText?.setTextColor(-11021189)
            }

            Oao.OaoStatus.OAO_STATUS_GAME_FINISHED -> {
                this.gameStatusText?.setText("复盘中")
                this.gameStatusText?.setTextColor(-6118750)
            }

            else -> {}
        }
    }

    /**
     * A ban disables the input and shows fixed text; lifting it re-enables the input, clears the
     * text and restores the hint last given to showPlaceholder. Without an input view nothing
     * happens.
     */
    fun setInputBanned(banned: Boolean) {
        val input = this.inputView ?: return
        if (banned) {
            input.setText("禁言状态")
            input.setHint("禁言状态")
            input.setRoundButtonBackgroundColor(-11776948)
            input.setTextColor(-7171438)
            input.setGravity(17)
            input.setEnabled(false)
        } else {
            input.setEnabled(true)
            input.setText("")
            input.setHint(placeholderHint)
            input.setRoundButtonBackgroundColor(-14737633)
            input.setTextColor(-1)
            input.setGravity(8388627)
        }
    }

    /**
     * Acts only when the callback reports the game over and a top activity exists that is not
     * finishing; the processing dialog is kept in alertDialog so dismissPopups can close it.
     */
    fun forceExit() {
        val isGameOver = this.callback != null && this.callback.isGameOver()
        if (isGameOver) {
            val baseActivity = ActivityStack.getInstance().getTopBaseActivity()
            if (baseActivity != null && !baseActivity.isFinishing()) {
                this.alertDialog = DialogUtils.showCancelableProcessingDialog(
                    baseActivity,
                    "正在退出...",
                    "强制退出",
                    3000L,
                    ActivityDialogClickListener(baseActivity, 6)
                )
            }
        }
    }

    /**
     * Recounts seated players through the subclass's getSeatedCount and applies the same
     * invite-tip rule as onRoomInfo.
     */
    open fun updateSeatState() {
        val count = this.getSeatedCount(Defined.PositionType.POSITION_SEAT)
        if (this.scriptInfoLayout != null) {
            this.scriptInfoLayout!!.setInviteTipsVisible(count <= this.maxSeatCount)
        }
    }

    abstract fun getLayoutId(): Int

    /** Shows the server-provided placeholder text as the chat input's hint. */
    fun showPlaceholder(text: String?) {
        // The hint is also kept in placeholderHint for when a ban is lifted.
        placeholderHint = text
        this.inputView?.hint = text
    }

    /** Closes the room popups while the connection is being restored. */
    fun onDisconnected() {
        dismissPopups()
    }

    abstract fun isUserOnSeat(uid: String): Boolean

    abstract fun getSeatedCount(type: Defined.PositionType?): Int

    open fun onUserDetailLoaded(requestType: Int, response: UserResponse.DetailResponse) {
    }

    /**
     * Opens the result screen only for a non-owner when RoomManager.autoStart is off. OAO rooms
     * pick the private or common result screen by OAO type, HGD rooms pick the island one, and any
     * other game type returns. With no script in RoomManager or in the result, nothing opens.
     */
    fun openGameResult(result: Oao.SGameResult?, requestResult: Boolean) {
        var simpleOwner: SimpleUser? = null
        val owner = RoomManager.roomInfo?.getOwner()
        if (owner != null) {
            simpleOwner = owner.toSimpleUser()
        }
        val mediaType = RoomManager.mediaType
        val gameType = RoomManager.gameType

        if (!RoomManager.isSelfOwner() && !RoomManager.autoStart) {
            val intent: Intent
            if (gameType == Defined.GameType.OAO) {
                intent = if (Defined.OaoType.OAO_PRIVATE == RoomManager.roomInfo?.getOaoType()) {
                    Intent(this.activity, PrivateScriptGameResultActivity::class.java)
                } else {
                    Intent(this.activity, ScriptGameResultActivity::class.java)
                }
            } else {
                if (gameType != Defined.GameType.HGD) {
                    return
                }
                intent = Intent(this.activity, IslandGameResultActivity::class.java)
            }

            val simpleScript =
                RoomManager.script ?: result?.getScript()?.toSimpleScript()
                ?: return
            val roomNo = RoomManager.roomNo
            val gameId = RoomManager.gameId
            val customScript = RoomManager.customScript

            // The result, when given, travels as protobuf bytes; the owner is added only when the
            // room info has one.
            result?.let {
                intent.putExtra("EXTRA_RESULT", it.toByteArray())
            }
            simpleOwner?.let {
                intent.putExtra("EXTRA_OWNER", it)
            }
            intent.putExtra("EXTRA_SCRIPT", simpleScript)
            intent.putExtra("EXTRA_GAME_TYPE", mediaType.getNumber())
            intent.putExtra("EXTRA_GAME_ID", gameId)
            intent.putExtra("EXTRA_ROOM_NO", roomNo)
            intent.putExtra("EXTRA_REQUEST_GAME_RST", requestResult)
            intent.putExtra("EXTRA_CUSTOMIZE", customScript)
            this.activity.startActivity(intent)
        }
    }

    /**
     * Non-owners open the answer when the end message allows it; subclasses may widen or narrow
     * this.
     */
    open fun shouldViewAnswer(message: Oao.SGameEnd): Boolean {
        return !RoomManager.isSelfOwner() && message.getViewAnswer()
    }

    /**
     * Opens the user report with a copy of the cached chat history, the room and script context,
     * and whether the reported user owns the room or sits in a seat; a missing media type is sent
     * as 1.
     */
    open fun reportUserDetail(response: UserResponse.DetailResponse) {
        val history = ChatHistoryLoader.historyCache
        ReportLauncher.openUserReport(
            this.activity,
            ReportUser(
                response.user.id,
                response.user.nickname,
                response.user.avatar
            ),
            ArrayList(history),
            RoomManager.script?.title,
            RoomManager.roomNo,
            RoomManager.gameType.getNumber(),
            RoomManager.isRoomOwner(response.user.id),
            RoomManager.roomInfo?.getMediaType()?.getNumber() ?: 1,
            isUserOnSeat(response.user.id)
        )
    }

    /**
     * Clears the loading dialog, then sets payedFlag from the response's played value, or false on
     * failure. With showResult, a played script opens its answer, an unplayed one explains why not
     * by status, and a failure shows errorMsg or a default message.
     */
    fun handleBuyClueResult(showResult: Boolean, success: Boolean, response: AnswerCardStateResult?, errorMsg: String?) {
        this.activity.dismissLoading()
        if (success && response != null) {
            this.payedFlag = response.played
        } else {
            this.payedFlag = false
        }
        if (showResult && success) {
            if (this.payedFlag == true) {
                // Mask 3 has bit 1 set, so showScriptDetailDefault passes showUpScripts false
                // whatever is given.
                showScriptDetailDefault(this, false, 3)
            } else {
                val status = oaoStatus
                if (status == Oao.OaoStatus.OAO_STATUS_WAITING) {
                    this.activity.showToast("游戏未开始~")
                } else if (status == Oao.OaoStatus.OAO_STATUS_GAMING) {
                    this.activity.showToast("还未揭晓，先自己探索谜底吧~")
                }
            }
        } else if (showResult) {
            this.activity.showToast(errorMsg ?: "查看失败，请稍候重试！")
        }
    }

    /**
     * The dialog is kept as waitDialog so a new round's onGameStart can close it.
     */
    open fun showRoomClosedDialog() {
        val myDialog: Dialog = DialogUtils.createAlertDialog(
            this.activity,
            false,
            "提示",
            AppUtils.concatThree("房主已失踪，是否查看", getAnswerLabel(), "？"),
            "退出房间",
            "查看" + getAnswerLabel(),
            DismissDialogListener(17), ActionDialogClickListener(this, 1)
        )
        this.waitDialog = myDialog
    }

    /**
     * Opens the comment dialog only when isCache is true, no response is given and the activity is
     * still running.
     */
    fun showStoryComment(isCache: Boolean, response: StoryCommentResponse?, comment: String?) {
        if (isCache && response == null && !this.activity.isFinishing()) {
            val scriptId = RoomManager.scriptId.toString()
            val dialog = StoryCommentDialog(this.activity, scriptId, null, true, false)
            dialog.submitListener = object : StoryCommentDialog.SubmitListener {
                // A score of 0 or less is refused with a toast; empty text is sent as null, and
                // the praise body goes to the callback only when one exists.
                override fun onSubmit(score: Int, content: String) {
                    if (score <= 0) {
                        activity.showToast("请先评分")
                        return
                    }
                    activity.showLoadingDialog("正在提交", true)
                    dialog.dismiss()
                    KeyboardUtils.hideKeyboard(activity)
                    val text = if (content.isEmpty()) null else content
                    if (this@RoomPresenter.callback != null) {
                        val body = PraiseStoryBody()
                        body.score = score
                        body.content = text
                        body.scriptId = RoomManager.scriptId.toString()
                        this@RoomPresenter.callback.onStoryPraisedResult(body)
                    }
                }
            }
            dialog.reportCallback = object : StoryCommentDialog.ClickListener {
                // Reporting needs a script id; with id 0 the tap does nothing.
                override fun onReport() {
                    if (RoomManager.scriptId != 0L) {
                        ReportLauncher.openSoupReport(
                            this@RoomPresenter.activity,
                            RoomManager.scriptId.toString(),
                            RoomManager.gameType,
                            RoomManager.roomInfo?.getOaoType()?.getNumber() ?: 0
                        )
                    }
                }
            }
            dialog.show()
        }
    }

    /**
     * Shows the answer dialog only when the current script has an answer; otherwise nothing opens.
     */
    open fun showScriptDetail(showUpScripts: Boolean, forceShow: Boolean) {
        val script = RoomManager.script
        if (script != null) {
            val answer = script.answer
            if (answer != null) {
                SoupAnswerDialog(this.activity, answer, showUpScripts, forceShow).show()
            }
        }
    }

    override fun onGameResult(message: Oao.SGameResult) {
        this.openGameResult(message, false)
    }

    /**
     * Applies a loaded background. On an error the fallback runs: text rooms always blank it,
     * other rooms blank it unless a game is running, in which case the bundled image is used. A
     * bitmap fades in over 1500 ms; an SVGA item restarts its animation, then fades in the same
     * way.
     */
    fun onBackgroundLoaded(bitmap: Bitmap?, videoItem: SVGAVideoEntity?, throwable: Throwable?) {
        if (this.backgroundView != null) {
            if (throwable != null) {
                if (this is TextRoomFragment) {
                    this.setRoomBackground(true, null)
                } else {
                    this.setRoomBackground(this.oaoStatus != Oao.OaoStatus.OAO_STATUS_GAMING, null)
                }
            } else if (bitmap != null) {
                this.backgroundView!!.setImageBitmap(bitmap)
                this.backgroundView!!.setAlpha(0.0f)
                this.backgroundView!!.animate().alpha(1.0f).setDuration(1500L).start()
                this.backgroundView!!.setScaleType(ImageView.ScaleType.CENTER_CROP)
            } else if (videoItem != null) {
                this.backgroundView!!.stopAnimation(true)
                this.backgroundView!!.setVideoItem(videoItem)
                this.backgroundView!!.startAnimation()
                this.backgroundView!!.setScaleType(ImageView.ScaleType.FIT_START)
                this.backgroundView!!.setAlpha(0.0f)
                this.backgroundView!!.animate().alpha(1.0f).setDuration(1500L).start()
            }
        }
    }

    /**
     * Clears and hides the view first. A set flag with no background leaves it blank; no
     * background without the flag loads the bundled drawable at screen size and fades it in; a
     * real background goes to the callback's setAdapter. The title bar mode is -1 for the first
     * two cases and -2 for the last.
     */
    fun setRoomBackground(flag: Boolean, roomBg: RoomBg?) {
        if (this.backgroundView != null) {
            this.backgroundView!!.setImageDrawable(null)
            this.backgroundView!!.setAlpha(0.0f)
            if (flag && RoomBgMapper.isNullOrEmpty(roomBg)) {
                this.backgroundView!!.setImageDrawable(null)
                this.applyTitleBarMode(-1)
            } else if (RoomBgMapper.isNullOrEmpty(roomBg)) {
                val bgResId = R.drawable.bg_gangs
                try {
                    // Screen size is refreshed before each read so the bitmap is sized for the
                    // current screen.
                    DisplayUtil.updateScreenSize()
                    val reqWidth = DisplayUtil.screenWidth
                    DisplayUtil.updateScreenSize()
                    val reqHeight = DisplayUtil.screenHeight
                    LogUtils.debugFormat("BackgroundSize", "req width:" + reqWidth + ",height:" + reqHeight)
                    val bitmap = ImageUtils.getBitmap(bgResId, reqWidth, reqHeight)
                    LogUtils.debugFormat(
                        "BackgroundSize",
                        "dst width:" + bitmap.width + ",height:" + bitmap.height
                    )
                    this.backgroundView!!.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    SdkInitializer.reportException(this.activity, e)
                }
                this.backgroundView!!.animate().alpha(1.0f).setDuration(1500L).start()
                this.applyTitleBarMode(-1)
                this.backgroundView!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
            } else {
                if (this.callback != null) {
                    this.callback.setAdapter(roomBg!!)
                }
                this.applyTitleBarMode(-2)
            }
        }
    }

    /**
     * Passes the mode to a TitleBarActivity's updateBloodState and does nothing on other
     * activities. For example, in an HGD room mode -1 becomes 6 while -2 is passed unchanged.
     */
    private fun applyTitleBarMode(mode: Int) {
        val isHgd = RoomManager.gameType == Defined.GameType.HGD
        if (this.activity is TitleBarActivity) {
            // HGD rooms use their own title bar style unless the background is a custom one
            val finalMode = if (isHgd && mode != -2) 6 else mode
            this.activity.updateBloodState(finalMode)
        }
    }

    /**
     * Sends the make-fun item to the given user in the current room.
     */
    open fun reportAmuseUse(uid: String, amuseInfo: AmuseInfo) {
        GiftSender2.sendMakeFun(
            RoomManager.roomNo,
            RoomManager.gameType,
            amuseInfo.id,
            uid
        )
    }

    /**
     * Builds and shows a new user card unless one is still added, so a second tap while a card is
     * up is ignored. make_fun is true only when canCreateScript is true and position is above 0; a
     * position of -1, used for taps outside the seats, always gives false. The fragment is shown
     * with the user id as its tag.
     */
    fun showUserDialog(uid: String, position: Int, showOperate: Boolean) {
        if (this.userDetailFragment == null || !this.userDetailFragment!!.isAdded) {
            val detailFragment = UserBottomInfoFragment()
            var args = detailFragment.arguments
            if (args == null) {
                args = Bundle()
                detailFragment.setArguments(args)
            }
            args.putString("user_id", uid)
            args.putBoolean("show_operate", showOperate)
            args.putInt("position", position)
            args.putBoolean("make_fun", this.canCreateScript() && position > 0)
            args.putInt("gravity", 80)
            detailFragment.setArguments(args)
            args.putString("roomNo", RoomManager.roomNo)
            detailFragment.onGiftCallback = UserDetailHandler(this)
            detailFragment.onDismissCallback = ShowUserCardBlock(this)
            detailFragment.onAmuseClickCallback = AmuseGiftBlock(this)
            detailFragment.onDetailCallback = SendGiftForUserBlock(this)
            this.userDetailFragment = detailFragment
            detailFragment.show(this.fragmentManager, uid)
        }
    }

    /**
     * Closes the processing dialog and the viewer popup if showing, and drops both references
     * either way.
     */
    fun dismissPopups() {
        val dialog = this.alertDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        val popup = this.viewerPopup
        if (popup != null && popup.isShowing) {
            popup.dismiss()
        }
        this.alertDialog = null
        this.viewerPopup = null
    }

    /**
     * Shows the viewer list under the viewer count. It needs that view and returns while a popup
     * is already up; tapping an avatar opens that user's card unless it is the local user.
     */
    fun showViewerPopup(message: Room.SViewerInfo) {
        val anchorView = this.viewerCountText ?: return
        if (this.viewerPopup?.isShowing == true) {
            return
        }
        val popup = AudienceDisplayPopup(anchorView.context, message.getRoomNo())
        PopupWindowCompat.showAsDropDown(popup, anchorView, 0, 0, Gravity.BOTTOM)
        this.viewerPopup = popup
        val avatarAction = { brief: UserBrief ->
            if (!AppUtils.isCurrentUserId(brief.id)) {
                this.showUserDialog(brief.id, -1, false)
            }
        }
        popup.audienceLayout.avatarAction = avatarAction
        val shownPopup = this.viewerPopup
        if (shownPopup != null) {
            // Each player brief is converted for the audience layout, keeping the message's order.
            val list = message.getPlayersList().map { GameUserConverter.fromPlayerBrief(it) }
            shownPopup.audienceLayout.setNewData(list)
        }
    }

    companion object {

        @JvmStatic
        fun scheduleSeatRequest(presenter: RoomPresenter) {
            // Passes 101 and 500L to GameTaskScheduler together with the seat actions.
            GameTaskScheduler.schedule(presenter, LimitedInvokeCleanupAction, SeatGrabRejectAction, 101, 500L)
        }

        @JvmStatic
        fun resetRoomState(presenter: RoomPresenter) {
            if (presenter.countdownTimer != null) {
                presenter.countdownTimer!!.dismiss(false)
            }
            val exitDialog = presenter.confirmDialog
            val act = presenter.activity
            if (exitDialog != null && exitDialog.isShowing && !act.isFinishing()) {
                exitDialog.dismissExitTip()
                exitDialog.dismiss()
            }
            GuideManager.dismissCurrent()
            KeyboardUtils.hideKeyboard(act)
        }

        @JvmStatic
        fun showScriptDetailDefault(presenter: RoomPresenter, showUpScripts: Boolean, mask: Int) {
            var showUp = showUpScripts
            if ((mask and 1) != 0) {
                showUp = false
            }
            presenter.showScriptDetail(showUp, false)
        }

        @JvmStatic
        fun getQuestionLabel(): String {
            return if (RoomManager.gameType == Defined.GameType.HGD) "题" else "汤"
        }

        @JvmStatic
        fun getAnswerLabel(): String {
            return if (RoomManager.gameType == Defined.GameType.HGD) "答案" else "汤底"
        }
    }

    // Message taps from the room's ScriptTextMessageFragment, the same for every room type.
    override fun onMessageTapped(msg: ChatMessageItem?) {
        // A null message is ignored; otherwise the item goes to the callback's onPlayerChanged.
        if (msg != null) {
            presenter?.onPlayerChanged(msg)
        }
    }

    override fun onMessageLongTapped(msg: ChatMessageItem?) {
    }

    /**
     * A tap on the story shows the answer dialog with forceShow set.
     */
    override fun onStoryTapped() {
        showScriptDetail(false, true)
    }

    /** Opens the sender's user card, as a tap on a seated user does; the local user's own is skipped. */
    override fun onAvatarTapped(msg: ChatMessageItem?) {
        val uid = msg?.senderId ?: return
        if (uid.isNotEmpty() && UserSession.getInstance().getUserId() != uid) {
            showUserDialog(uid, -1, false)
        }
    }

    /**
     * A missing gift shows a toast; a null message or user id sends nothing. The gift goes to that
     * one user, with the send scene chosen by game type, and the tap is reported.
     */
    override fun onQuickGiftTapped(msg: ChatMessageItem?, gift: GiftInfo?) {
        if (gift == null) {
            ToastUtil.showToastIfReady("礼物信息不存在")
            return
        }
        val accepted = msg?.userId ?: return
        GiftSender2.sendRoomGift(
            RoomManager.roomNo, gift.id, listOf(accepted),
            ShowGiftScene.HGD_UserInfoCard,
            if (RoomManager.gameType == Defined.GameType.HGD) SendGiftScene.HGD_QUICK else SendGiftScene.ROOM_QUICK
        )
        TrackingReporter.reportType(1)
    }

    /**
     * isFirst routes to onPlayerSeated, isConfirm to onPlayerLeft and anything else to
     * onPlayerMoved. Choice 5 first asks the mark dialog and sends its status (1 or 2); other
     * choices send 0. A confirmed choice 1 asks before ending the game, passing 1 for
     * IslandGameRoom and 2 for other rooms.
     */
    override fun onVoteSelected(isFirst: Boolean, isConfirm: Boolean, position: Int, msg: ChatMessageItem, choice: Int) {
        val presenter = this.presenter
        if (isFirst) {
            if (choice == 5) {
                markAnswerDialog { status -> presenter?.onPlayerSeated(msg, choice, status) }
            } else {
                presenter?.onPlayerSeated(msg, choice, 0)
            }
        } else if (isConfirm) {
            if (choice == 1) {
                DialogUtils.createAlertDialog(
                    activity, false, "",
                    "是否判断该故事为正确答案，结束游戏",
                    "", "",
                    RoomInviteDialogListener(this, position, msg, choice, if (this is IslandGameRoom) 1 else 2),
                    DialogDismissListener(24)
                )
            } else {
                presenter?.onPlayerLeft(msg, choice)
            }
        } else {
            if (choice == 5) {
                markAnswerDialog { status -> presenter?.onPlayerMoved(msg, choice, status) }
            } else {
                presenter?.onPlayerMoved(msg, choice, 0)
            }
        }
    }

    /** The mark-answer dialog: cancel sends status 2, ok sends status 1. */
    private fun markAnswerDialog(send: (Int) -> Unit) {
        // Both buttons use the same colours, and the dialog can be cancelled by a tap outside;
        // such a cancel calls neither listener, so nothing is sent.
        val builder = DialogBuilder()
        builder.setContentLayoutId(R.layout.dialog_alert_common)
        builder.setCanceledOnTouchOutside(true)
        builder.setCancelable(true)
        builder.title = ""
        builder.cancelText = ""
        builder.setCancelBackgroundColor(com.zenmelin.wolf.common.R.color.colorButtonGreen)
        builder.setCancelTextColor(com.zenmelin.wolf.common.R.color.colorTextDarkGreen)
        builder.setOkBackgroundColor(com.zenmelin.wolf.common.R.color.colorButtonGreen)
        builder.okText = ""
        builder.setOkTextColor(com.zenmelin.wolf.common.R.color.colorTextDarkGreen)
        builder.cancelListener = { _: DialogInterface, _: View -> send(2) }
        builder.okListener = { _: DialogInterface, _: View -> send(1) }
        builder.create(activity)
    }

    override fun onCollapseTapped() {
    }

    override fun onExpandTapped() {
    }

    override fun onKeyPointTapped(msg: ChatMessageItem?) {
    }

    /** Hint view by the input bar; null when the room shows none. */
    @JvmField
    var editTipsView: View? = null

    /** Hides the input bar's hint once the user has opened the input dialog. */
    fun clearSeatHint() {
        // Does nothing when the room has no hint view.
        editTipsView?.visibility = View.GONE
    }

    /** The room's chat in chatLayout; null in a layout without one. */
    @JvmField
    var chatFragment: ScriptTextMessageFragment? = null

    /** The room settings, made on the first tap of the settings button. */
    @JvmField
    var settingsDialog: RoomSettingsDialog? = null

    /**
     * Shows one story message in the chat, as the older room StoryMainActivity showed them: chat
     * and questions on their sender's side, a host's answer with the question it answers (which
     * then counts as answered), hints, and stories with the host's verdict.
     */
    fun showOaoMessage(msg: Oao.Message) {
        // Does nothing without a chat fragment. Messages from anyone but the local user go on the
        // left side.
        val chat = this.chatFragment ?: return
        val player = msg.getPlayer()
        val isLeft = !AppUtils.isCurrentUserId(player.getUid())
        // A recalled message is replaced by a plain notice with id 0, worded for a story or an
        // ordinary message, and nothing else is drawn.
        if (msg.getRecalled()) {
            chat.addPlainMessage(0, if (msg.getType() == Oao.OaoMessageType.OAO_MESSAGE_TYPE_WRITE_STORY) "房主撤回了一个故事" else "房主撤回了一条消息", "")
            return
        }
        // A message with a parent updates the parent's row with the parent player, so an answered
        // question shows who answered it; a parent not in the adapter's data is skipped.
        if (msg.getParentId() > 0) {
            val position = chat.adapter?.data?.indexOfFirst { it.msgId == msg.getParentId() } ?: -1
            if (position >= 0) chat.updatePlayer(position, msg.getParentId(), msg.getParentPlayer())
        }
        when (msg.getType()) {
            Oao.OaoMessageType.OAO_MESSAGE_TYPE_COMMON -> chat.addStatusMessage(msg.getMsgId(), player.getUid(), player.getNickname(),
                player.getAvatar(), null, null, 0, isLeft, msg.getContent(), false, 0)
            // Questions use style 70 on the left and 80 on the right, and the row keeps the
            // sender's uid.
            Oao.OaoMessageType.OAO_MESSAGE_TYPE_QUESTION -> chat.addSystemMessage(msg.getMsgId(), player.getUid(), player.getNickname(),
                player.getAvatar(), null, null, 0, if (isLeft) 70 else 80, msg.getContent(), 0, false, 0).uid = player.getUid()
            Oao.OaoMessageType.OAO_MESSAGE_TYPE_ANSWER, Oao.OaoMessageType.OAO_MESSAGE_TYPE_CORRECT -> {
                chat.addTextMessage(msg.getMsgId(), player.getUid(), player.getNickname(), player.getAvatar(), null, null, 0, isLeft,
                    msg.getParentContent(), AppHelper.getAnswerTypeText(msg.getAnswerType()), msg.getMark(), true, false, 0)
                // A marked answer or a "yes" is a new clue.
                if (msg.getMark() || msg.getAnswerType() == Oao.OaoAnswerType.OAO_ANSWER_TYPE_YES) this.onNewClue()
            }
            Oao.OaoMessageType.OAO_MESSAGE_TYPE_HINT -> {
                chat.addNoticeMessage(msg.getMsgId(), player.getUid(), player.getNickname(), player.getAvatar(), null, null, 0, isLeft,
                    msg.getContent(), false, 0)
                this.onNewClue()
            }
            // Stories use row style 12 and keep the author's id on the row.
            Oao.OaoMessageType.OAO_MESSAGE_TYPE_WRITE_STORY -> chat.addSystemMessage(msg.getMsgId(), player.getUid(), player.getNickname(),
                player.getAvatar(), null, null, 0, 12, msg.getContent(), 0, false, 0).userId = player.getUid()
            // A checked story is drawn with the story's author and text, not the checker's, and
            // the verdict number is stored on the row.
            Oao.OaoMessageType.OAO_MESSAGE_TYPE_CHECK_STORY -> {
                val author = msg.getParentPlayer()
                val row = chat.addSystemMessage(msg.getMsgId(), author.getUid(), author.getNickname(), author.getAvatar(), null, null, 0, 13,
                    msg.getParentContent(), 0, false, 0)
                row.user = author.toSimpleUser()
                row.homerResult = msg.getCheckStoryType().getNumber()
            }
            else -> {}
        }
    }

    /** The round's best story, shown as a story row with nothing left to judge. */
    override fun onBestStory(message: Oao.SBestStory) {
        // Uses row style 12 like a written story, with id 0, and marks the row resolved.
        val player = message.getPlayer()
        this.chatFragment?.addSystemMessage(0, player.getUid(), player.getNickname(), player.getAvatar(), null, null, 0, 12,
            message.getContent(), 0, false, 0)?.resolved = true
    }

    /** The clue button, its new-clue mark and the clue list it opens; null in a layout without them. */
    @JvmField
    var clueButton: UIMultiStateImageButton? = null
    @JvmField
    var newClueView: View? = null
    @JvmField
    var clueListDialog: ClueListFragment? = null

    /** Opens the room's clue list from the clue button; each room with one opens its own. */
    open fun showClueList() {
    }

    /** A message brought a new clue or hint; rooms with a clue button mark it. */
    fun onNewClue() {
        // Shows the new-clue mark and the button's badge; views the layout lacks are skipped.
        this.newClueView?.setVisibleIf(true)
        this.clueButton?.badgeHelper?.setVisible(true)
    }

    /** Opens the room settings: music for everyone, the password and the background for the owner. */
    open fun showSettings() {
        // The first call creates the dialog with the current background; later calls reuse it and
        // only refresh password, ownership, room number and game id. show is skipped while the
        // dialog is already up.
        val owner = RoomManager.isSelfOwner()
        val pwd = RoomManager.roomInfo?.getPwd()
        val dialog = this.settingsDialog?.also { it.setRoomInfo(pwd, owner, RoomManager.roomNo, RoomManager.gameId) }
            ?: RoomSettingsDialog.create(this.activity, pwd, owner, this.roomBackground, RoomManager.roomNo, RoomManager.gameId,
                RoomManager.gameType, true)
        this.settingsDialog = dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
