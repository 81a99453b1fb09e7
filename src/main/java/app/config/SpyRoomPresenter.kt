/*
 * Runs the screen side of a spy word-guessing game room. initViews looks up and wires the
 * activity's views; after that, server messages (room info, stage changes, mutes, password, spy
 * chat) and voice-channel callbacks (volume, mute, offline) arrive through the public handlers and
 * update seat avatars, bottom controls, the chat fragment and stage dialogs. Every view field
 * starts null and every use is null-checked, so a handler called before initViews changes nothing
 * on screen. onRoomInfoUpdate lays out the seats and replays the stage through onStatusChanged,
 * which records the stage in spyStatus and SpyGameState; refreshInputState and
 * updateControlVisibility then recompute the controls from that stage and the muted and
 * micRequested flags. User choices go out through the SpyRoomView listener, GameSeatController and
 * the voice manager, and release undoes the EventBus registration made at construction.
 */
package app.config

import app.ui2.DialogBuilder
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentManager
import app.model.RoomBg
import app.model.RoomBgMapper
import com.blankj.utilcode.util.ImageUtils
import app.model4.ChatMessageItem
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserReportChecker
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.basic.bean.UserBrief
import com.zenmelin.oao.module.game.spy.SpyMainActivity
import com.zenmelin.oao.module.game.spy.widgets.SpyRoomAvatarView
import com.zenmelin.oao.module.game.spy.widgets.SpyRoomSeatLayout
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout
import com.zenmelin.oao.module.game.story.island.data.UploadConfig
import com.zenmelin.oao.module.game.story.island.dialog.VoteSeatNumView
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.SendTargetType
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ResourceUtil
import com.zenmelin.oao.util.SdkInitializer
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.playAnimation
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Spy
import com.zenmelin.wolf.common.util.HSON
import com.torreria.uix.UIRoundImageButton
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.UITitleBarView
import com.opensource.svgaplayer.SVGAImageView
import app.util.AppUtils
import app.server.ConfigRepository
import app.chat.ui.DialogClickListener
import app.net.ActivityDialogClickListener
import app.net.DialogClickHandler
import app.net.DialogDismissListener
import app.dispatch.DispatchRunnable
import extensions.MessageUtils
import app.format.getDisplayName
import app.game.story3.AudienceDisplayPopup
import app.game.story3.ScriptPurchaseHelper
import app.gift.GiftSender2
import app.listeners2.ClickDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.live.dialog.PositionDialogs
import app.message.ChatHistoryLoader
import app.message.ReportChatMsg
import app.message.ReportUser
import app.dialog5.RoomSettingsDialog
import app.dialog5.UserBottomInfoFragment
import app.rtc.AudioProfileType
import app.rtc.AudioVolumeInfo
import app.rtc.EventDispatcher
import app.rtc.RoomEventListener
import app.model3.GamePosition
import app.model3.GameSeatController
import app.model3.GameUser
import app.model3.GameUserConverter
import app.game.ui.QuickAnswerDialog
import app.game.ui.SpyVoteResultDialog
import app.game.ui.SpyVoteTicketDialog
import app.game.story2.ListItemEvent
import app.game.story2.SpyVocabularyDialog
import app.game.story2.VocabularyInputDialog
import app.story.RoomManager
import app.story.ScriptTextMessageFragment
import app.live.auction.ViewActionTask
import app.task.GameTaskScheduler
import app.callback.BlacklistCallback
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.ui3.ServerTime
import transition.EndingTransition
import transition.PkTransition
import transition.PlayerCardTransition
import transition.TextTransition
import app.util2.DisplayUtil
import app.util2.LogUtils
import app.util2.ToastUtil
import app.chat.room.ChatLayer
import app.island.VoteData

/**
 * 谁是卧底房间的界面逻辑。
 */
class SpyRoomPresenter(
        val activity: BaseActivity,
        val fragmentManager: FragmentManager,
        val listener: SpyRoomView?
) :
    ScriptTextMessageFragment.MessageActionListener, RoomEventListener {

    private var titleBar: UITitleBarView? = null
    var backgroundView: SVGAImageView? = null
    private var titleText: TextView? = null  //标题
    private var gameStatusText: TextView? = null  //游戏状态
    private var viewerCountText: TextView? = null  //围观数量
    private var roomIdText: TextView? = null  //房间ID
    private var chatButton: View? = null//消息按钮
    private var helpButton: View? = null//帮助按钮
    var settingsButton: View? = null//设置按钮
    private var joinButton: View? = null //我要加入按钮
    private var payScriptButton: TextView? = null //购买剧本按钮
    var inputView: UIRoundTextView? = null
    private var wantToPlayView //我要玩按钮
            : SVGAImageView? = null
    private var presentButton //礼物按钮
            : UIRoundImageButton? = null
    var micButton //麦克风按钮
            : UIRoundImageButton? = null
    private var operateButton //操作按钮
            : UIRoundTextView? = null
    var seatLayout: SpyRoomSeatLayout? = null
    var chatFragment: ScriptTextMessageFragment? = null
    var inputDialog: QuickAnswerDialog? = null
    var countdownDialog: VocabularyInputDialog? = null
    private var scriptDialog: RoomSettingsDialog? = null
    var seatSelectDialog: SpyVoteTicketDialog? = null
    private var voteResultDialog: SpyVoteResultDialog? = null
    var userInfoDialog: UserBottomInfoFragment? = null
    var scriptInfoLayout: GameScriptInfoLayout? = null
    private var alertDialog: AlertDialog? = null
    var loadingHelper: ChatLayer? = null

    //观众弹窗
    private var audiencePopup: AudienceDisplayPopup? = null
    /**
     * Replaced wholesale by onRoomInfoUpdate, then edited one uid at a time by onMuteChanged; add
     * does not check for duplicates, and remove drops only the first match.
     */
    val mutedUids = ArrayList<String>()
    /**
     * True when the current user's id is in mutedUids. It is recomputed from room info, set
     * directly from SMute events for the current user, and read by refreshInputState and the mic
     * button logic.
     */
    var muted = false
    /**
     * Forced to false on a mute and on release. It is passed as the micInUse argument of
     * updateMicrophone and, together with muted, decides whether the mic icon is the crossed-out
     * one.
     */
    var micAllowed = false
    /**
     * Reset to false whenever a vote stage begins.
     */
    var voteOpened = false
    /**
     * Set true when the want-to-play view is tapped, and cleared by a cancel or when the game
     * finishes. During the waiting stage it decides whether the operate button shows.
     */
    var micRequested = false
    /**
     * Counts cancels made with the operate button; once it reaches 2, further cancels only show a
     * toast.
     */
    private var cancelCount = 0
    /**
     * Invite tips appear while the seated count is at most this value: with 2 seated they show,
     * with 3 they hide.
     */
    private val seatThreshold = 2
    /**
     * Taken from room info and password-change messages, and handed to the settings dialog.
     */
    private var roomPassword: String? = null
    /**
     * The last stage passed to onStatusChanged. Input and control logic reads it, so it must be
     * set before they run.
     */
    var spyStatus: Spy.SpyStatus? = null
    var roomBackground: RoomBg? = null //房间背景
    /**
     * uptimeMillis of the last accepted seat tap, used for a 1000 ms throttle.
     */
    private var lastSeatClickTime: Long = 0
    /**
     * uptimeMillis of the last accepted mic tap, used for a 500 ms throttle on top of the click
     * debounce.
     */
    private var lastMicClickTime: Long = 0
    var pendingText: CharSequence? = null

    /**
     * EventBus throws if the same subscriber is registered twice, so the call is guarded.
     * onBottomSettingEvent is the subscriber method, and release unregisters.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Shows nothing when seats is null or empty, when flag is zero or negative, or when no game is
     * running.
     */
    fun showSeatSelect(seats: List<String>?, flag: Int) {
        if (seats == null || seats.isEmpty() || flag <= 0 || !SpyGameState.isGameInProgress()) {
            return
        }
        val positions = seatLayout?.positions
        if (positions != null) {
            var list: List<GamePosition>
            // When the server sends one uid per seat, the whole seat list is offered. Otherwise
            // only occupied seats whose uid is listed remain. Example: 6 seats and 3 uids give a
            // dialog with just those 3 seats, with empty seats dropped.
            if (positions.size == seats.size) list = positions else list =
                positions.filterNot { e -> e.isEmpty() || !seats.contains(e.user?.uid) }
            // A ticket dialog still on screen is closed first, so only one is open at a time and
            // the field holds the one being shown.
            val current = seatSelectDialog
            if (current != null && current.isShowing) {
                current.dismiss()
            }
            val dialog = SpyVoteTicketDialog(activity, this.listener, list, null, flag)
            seatSelectDialog = dialog
            dialog.confirmCallback = BooleanFlagSetter(this)
            dialog.show()
        }
    }

    /**
     * Deferred through GameTaskScheduler with id 101 and a 500 ms delay. The join button calls
     * this after its own 100 ms debounce.
     */
    fun delayedMicRequest() {
        GameTaskScheduler.schedule(
            this,
            ClearRoomAction,
            CrowdedSeatAction,
            101,
            500L
        )
    }

    override fun onExpandTapped() {}

    /**
     * Moves onto the UI thread before touching views. Only uid and the code 5 go into the
     * runnable; name and flag are not used.
     */
    override fun onRemoteUserInfo(uid: Int, name: String, flag: Boolean) {
        activity.runOnUiThread(
            DispatchRunnable(uid, 5, this))
    }

    fun handleMakefun(msg: Item.SMakefun) {
        TODO("Not yet implemented")
    }

    override fun onConnectionLost() {}

    fun onUserOnlineChanged(msg: Room.SOnline) {
        seatLayout?.setSpeaking(msg.uid, !msg.online)
    }

    /**
     * RTC uid 0, or the local RTC uid, is replaced by the session user id so that the seat lookup,
     * which is keyed by string ids, finds the local avatar. Other uids are simply turned into
     * strings, so 1234 becomes "1234".
     */
    override fun onUserOffline(uid: Int) {
        val localUid = if (isSelf(uid)) UserSession.getInstance().userId else uid.toString()
        val seat = seatLayout?.findAvatarView(localUid)
        seat?.startWave()
        val position = seat?.position
        // The inactive look is applied only when the seat's mic flag is closed; the wave starts in
        // every case.
        if (seat != null && position != null && !position.microphoneOpen) {
            seat.showInactive()
        }
        LogUtils.debugFormat("IslandGameRoomImpl", "received uid:$uid user audio")
    }

    fun setViewerCount(viewers: Int) {
        // Negative counts show as 0, so -3 displays "0".
        viewerCountText?.text = (if (viewers <= 0) 0 else viewers).toString()
    }

    /**
     * While a game runs, the invite tips are always hidden.
     */
    fun refreshSeatCount() {
        if (SpyGameState.isGameInProgress()) {
            scriptInfoLayout?.setInviteTipsVisible(false)
        } else {
            val layout = seatLayout
            // One is subtracted from the container's child count before the check. 4 children give
            // 3 and hide the tips, and 3 children give 2 and show them. With no seat layout the
            // count becomes -1, so the tips show.
            var seats = if (layout != null) layout.seatContainer.childCount else 0
            seats -= 1
            scriptInfoLayout?.setInviteTipsVisible(seats <= seatThreshold)
        }
    }

    override fun onKeyPointTapped(item: ChatMessageItem?) {}

    /**
     * Does nothing while the previous info sheet is still attached to the fragment manager, so
     * repeated taps do not stack sheets. Arguments go into one lazily created Bundle, and the user
     * id also serves as the fragment tag.
     */
    fun showUserInfo(userId: String, seatNum: Int, showSupported: Boolean) {
        if (userInfoDialog?.isAdded != true) {
            val dialog = UserBottomInfoFragment()
            (dialog.arguments ?: Bundle().also { dialog.arguments = it }).putString("user_id", userId)
            (dialog.arguments ?: Bundle().also { dialog.arguments = it }).putBoolean("show_operate", showSupported)
            (dialog.arguments ?: Bundle().also { dialog.arguments = it }).putInt("position", seatNum)
            (dialog.arguments ?: Bundle().also { dialog.arguments = it }).putBoolean("", false)
            // The earlier puts have already created the Bundle, so this reuses it and gravity sits
            // beside the other arguments.
            val gravityArgs = dialog.arguments ?: Bundle()
            gravityArgs.putInt("gravity", Gravity.BOTTOM)
            dialog.arguments = gravityArgs
            val roomNo = SpyGameState.roomNo
            (dialog.arguments ?: Bundle().also { dialog.arguments = it }).putString("roomNo", roomNo)
            // Four callbacks are wired to helper objects that hold this presenter, so they can
            // call back into it after the sheet acts.
            dialog.onGiftCallback = SeatAvatarClickHandler(this)
            dialog.onDismissCallback = ReportSubmitter(this)
            dialog.onAmuseClickCallback = AmuseGiftSender(this)
            dialog.onDetailCallback = UserCardGiftSender(this)
            userInfoDialog = dialog
            dialog.show(fragmentManager, userId)
        }
    }

    /**
     * Only the host gets this dialog. It is shown on the top activity from the stack, skipped when
     * that activity is finishing, and given 3000L along with a click listener tied to that
     * activity.
     */
    fun showExitTip() {
        if (listener?.isHost() == true) {
            val topActivity = ActivityStack.getInstance().topBaseActivity
            if (topActivity != null && !topActivity.isFinishing) {
                alertDialog = DialogUtils.showCancelableProcessingDialog(
                    topActivity, "", "", 3000L,
                    ActivityDialogClickListener(topActivity, 5)
                )
            }
        }
    }

    /**
     * Always clears the image and sets alpha to 0 first, then handles three cases. With enable set
     * and no background, the view stays blank and the title state becomes -1. With enable off and
     * no background, the built-in drawable is loaded and faded in. A real background is handed to
     * the listener and the title state becomes -2. onRoomInfoUpdate passes true, so that path
     * never loads the built-in drawable.
     */
    fun setBackground(enable: Boolean, bg: RoomBg?) {
        val view = backgroundView ?: return
        view.setImageDrawable(null)
        view.alpha = 0f
        if (enable && RoomBgMapper.isNullOrEmpty(bg)) {
            view.setImageDrawable(null)
            setTitleBarStatus(-1)
        } else if (RoomBgMapper.isNullOrEmpty(bg)) {
            val resId: Int = R.drawable.bg_gangs
            try {
                // The screen size is refreshed before each read, so the bitmap is requested at the
                // current width and height.
                DisplayUtil.updateScreenSize()
                val maxWidth = DisplayUtil.screenWidth
                DisplayUtil.updateScreenSize()
                val maxHeight = DisplayUtil.screenHeight
                LogUtils.debugFormat(
                    "BackgroundSize",
                    "req width:" + maxWidth + ",height:" + maxHeight
                )
                // ImageUtils decodes with a sample size chosen from the requested bounds, so the
                // bitmap comes out near screen size rather than at full resolution.
                val resped = ImageUtils.getBitmap(resId, maxWidth, maxHeight)
                LogUtils.debugFormat(
                    "BackgroundSize",
                    "dst width:" + resped.getWidth() + ",height:" + resped.getHeight()
                )
                view.setImageBitmap(resped)
            } catch (e: Exception) {
                e.printStackTrace()
                SdkInitializer.reportException(activity, e)
            }
            // Fades over 1500 ms from the alpha of 0 set at the top.
            view.animate().alpha(1f).setDuration(1500).start()
            setTitleBarStatus(-1)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            listener?.showVoteResult(bg!!)
            setTitleBarStatus(-2)
        }
    }

    /**
     * In HGD games every type except -2 becomes 6: -1 turns into 6, while -2 stays -2. Activities
     * that are not a TitleBarActivity are left untouched.
     */
    fun setTitleBarStatus(type: Int) {
        val isHgd = SpyGameState.gameType == Defined.GameType.HGD
        if (activity is TitleBarActivity) {
            var currentType = type
            if (isHgd && type != -2) {
                currentType = 6
            }
            activity.updateBloodState(currentType)
        }
    }

    /**
     * Uses the same uid mapping as onUserOffline. Muting stops the avatar wave and, when the
     * user's mic flag is closed, shows the active look. Unmuting shows the inactive look and
     * restarts the wave under the same condition.
     */
    override fun onUserMuteChanged(uid: Int, mute: Boolean) {
        val result = if (isSelf(uid)) UserSession.getInstance().userId else uid.toString()
        val seat = seatLayout?.findAvatarView(result)
        if (mute) {
            LogUtils.debugFormat(
                "IslandGameRoomImpl",
                "uid:$uid is muted local audio input"
            )
            seat?.stopWave()
            val user = seat?.user
            if (seat != null && user != null && !user.microphoneOpen) {
                seat.showActive()
            }
        } else {
            LogUtils.debugFormat(
                "IslandGameRoomImpl", "uid:$uid is unmuted local audio input"
            )
            val user = seat?.user
            if (seat != null && user != null && !user.microphoneOpen) {
                seat.showInactive()
                seat.startWave()
            }
        }
    }

    override fun onRoomLeft() {}

    /**
     * All three flags default to false, so a call with no arguments hides want-to-play, join and
     * operate. Every call ends in refreshInputState.
     */
    fun updateControlVisibility(
            wantToPlay: Boolean = false,
            join: Boolean = false,
            operate: Boolean = false
    ) {
        val want = wantToPlayView
        if (want != null) {
            want.setVisibleIf(wantToPlay)
        }
        // Join is suppressed while a game is running unless the stage is GAME_FINISHED. Example:
        // join=true hides it during VOTE and shows it during GAME_FINISHED.
        val gameIn =
            SpyGameState.isGameInProgress() && (spyStatus != Spy.SpyStatus.SPY_STATUS_GAME_FINISHED)
        val show = join && !gameIn
        val joinView = joinButton
        if (joinView != null) {
            joinView.setVisibleIf(show)
        }
        if (wantToPlay) {
            // Animation errors are only printed, so the operate button and the input refresh below
            // still run.
            try {
                val playView = wantToPlayView
                if (playView != null) {
                    playView.playAnimation("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            wantToPlayView?.stopAnimation(true)
        }
        val operateView = operateButton
        if (operateView != null) {
            operateView.setVisibleIf(operate)
        }
        refreshInputState()
    }

    /**
     * Any open quick-answer dialog is closed and its reference dropped before the input box state
     * is recomputed.
     */
    fun refreshInputState() {
        inputDialog?.inputView?.text = null
        val dialog = inputDialog
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissAllowingStateLoss()
        }
        inputDialog = null
        // The input stays off while the join button is visible or the seat layout reports the user
        // as not seated. With no seat layout the comparison with false fails, so only the join
        // button's visibility counts.
        val disable: Boolean =
            joinButton?.visibility == View.VISIBLE || seatLayout?.isSelfSeated() == false
        if (disable) {
            setInputEnabled(false)
            inputView?.hint = ""
            inputView?.gravity = Gravity.CENTER
        } else {
            // During word description the box is disabled and shows a notice; outside that stage,
            // the muted flag decides the rest.
            if (spyStatus == Spy.SpyStatus.SPY_STATUS_DESC_WORD) {
                setInputEnabled(false)
                inputView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                inputView?.hint = "当前无法发送文字"
            } else {
                if (muted) {
                    setInputEnabled(true)
                } else {
                    setInputEnabled(false)
                    inputView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    inputView?.hint = ""
                }
            }
        }
    }

    /**
     * The incoming flag is combined with RoomManager.isGaming, so the button never shows while
     * that is true. Text and colors are reset on every call.
     */
    fun updateOperateButton(show: Boolean) {
        val show = show && !RoomManager.isGaming
        val button = operateButton
        if (button != null) {
            button.setVisibleIf(show)
        }
        operateButton?.text = ""
        operateButton?.setRoundButtonBackgroundColor(-13816531)
        operateButton?.setTextColor(-1)
    }

    /**
     * Central stage handler. The new status is stored here and in SpyGameState before the branch
     * runs, even when the branch then returns early. start is null when the stage is replayed from
     * onRoomInfoUpdate, and in that case every branch except WAITING and GAME_FINISHED returns at
     * once.
     */
    fun onStatusChanged(start: Spy.SStatusStart?, status: Spy.SpyStatus) {
        // Logs the server-time offset to the stage end; with a null start the offset is computed
        // from 0.
        LogUtils.debugMessage("SPY--距离下一阶段时间-" + ServerTime.getTimeOffset(if ((start != null)) start.endTs else 0L) + "-当前状态信息:" + HSON.toJson(start))
        if (SpyGameState.gameTitle.isEmpty()) {
            listener?.showSpeakingState()
        }
        spyStatus = status
        SpyGameState.status = status
        gameStatusText?.text = ""
        // The waiting stage gets one text color and all other stages get another.
        gameStatusText?.setTextColor(
            if ((status == Spy.SpyStatus.SPY_STATUS_WAITING)
            ) -466603 else -11021189
        )
        when (status) {
            Spy.SpyStatus.SPY_STATUS_WAITING -> {
                // Example: a seated user with micRequested true gets want-to-play shown, join
                // hidden and operate shown. An unseated user gets only join shown. The
                // updateControlVisibility call overrides the operate visibility set just before
                // it.
                updateOperateButton(micRequested)
                val selfSeated = seatLayout?.isSelfSeated() == true
                updateControlVisibility(selfSeated, !selfSeated, micRequested && selfSeated)
                refreshInputState()
                // Seats and PK marks from the last round are cleared, then every avatar's identity
                // card is removed.
                seatLayout?.resetAllSeats()
                seatLayout?.clearPkState()

                //清掉上局数据
                val layout = seatLayout
                if (layout != null) {
                    val container = layout.seatContainer
                    if (container.childCount != 0) {
                        for (view in MessageUtils.getChildViews(container).filterIsInstance<SpyRoomAvatarView>()) {
                            view.setUid2Card(null)
                        }
                    }
                }
                chatFragment?.addPlainMessage(
                    0L,
                    "请尽快准备，否则将会被抱起",
                    ""
                )
            }
            Spy.SpyStatus.SPY_STATUS_GAME_START -> {
                if (start == null) {
                    return
                }
                val leftSeconds = ServerTime.getTimeOffset(start.endTs)
                // The info panel collapses to its minimum content height, and the chat is wiped
                // for the new game.
                val infoLayout = scriptInfoLayout
                if (infoLayout != null) {
                    infoLayout.updatePanelState(1, infoLayout.minContentHeight, true)
                }
                chatFragment?.clearData()
                chatFragment?.addPlainMessage(0L, "", "")

                seatLayout?.resetAllSeats()
                updateOperateButton(false)
                refreshInputState()
                refreshSeatCount()
                wantToPlayView?.visibility = View.GONE
                wantToPlayView?.stopAnimation(true)
                val selfSeated = seatLayout?.isSelfSeated() == true
                // operate becomes true only for a seated non-owner whose seat is marked played,
                // and only when no custom script is in use. The button then shows when
                // RoomManager.isSelfOwner() is true, or for a seated user with operate false; a
                // seated non-owner with played true gets no button.
                var operate = false
                val layout = seatLayout
                if (layout != null && !RoomManager.customScript) {
                    val seat =
                        layout.findUser(UserSession.getInstance().userId ?: "")
                    if (seat != null) {
                        if (seat.userStatus != Defined.LiveUserStatus.OWNER) {
                            if (seat.played) {
                                operate = true
                            }
                        }
                    }
                }
                updateControlVisibility(
                    join = !selfSeated, operate = RoomManager.isSelfOwner() ||
                            (selfSeated && !operate)
                )
                seatLayout?.resetAllSeats()
                // leftSeconds is the ServerTime offset, which other branches divide by 1000 to get
                // seconds.
                TextTransition(activity, "", leftSeconds).show()
            }
            Spy.SpyStatus.SPY_STATUS_SHOW_WORD -> {
                if (start == null) return
                updateOperateButton(false)
                val seconds = ServerTime.getTimeOffset(start.endTs)
                // Only seated players see the word. It is kept in SpyGameState.roomPassword, which
                // later seeds the description dialog.
                if (seatLayout?.isSelfSeated() == true) {
                    SpyVocabularyDialog(activity, start.word).show()
                    SpyGameState.roomPassword = start.word
                }
            }
            Spy.SpyStatus.SPY_STATUS_DESC_WORD -> {
                if (start == null) return
                updateOperateButton(false)
                refreshInputState()
                // Seats in canDescUids are marked for PK when pk is set.
                seatLayout?.setPkByUids(start.canDescUidsList, start.pk)
                // In a PK round, only players listed in canDescUids get the description dialog. A
                // normal round shows a 3500 ms round banner whose end handler starts the vote
                // countdown.
                if (start.pk) {
                    val canDescUids = start.canDescUidsList
                    if (canDescUids != null && canDescUids.contains(UserSession.getInstance().userId)) {
                        val secs = ServerTime.getTimeOffset(start.endTs)
                        // The countdown is the offset divided by 1000 plus one, so 14500 ms gives
                        // 15 and a partial second counts as a whole one. The dialog is kept so
                        // that onSpyMessage can close it when the player's own description
                        // arrives.
                        val dialog = VocabularyInputDialog(
                            activity,
                            SpyGameState.roomPassword ?: "", (secs / 1000).toInt() + 1
                        )
                        dialog.onSubmit = DescriptionSender(this)
                        this.countdownDialog = dialog
                        dialog.show()
                    }
                } else {
                    val transition = "" + start.round + ""
                    val transition2 = TextTransition(activity, transition, 3500L)
                    transition2.onEnd = VoteCountdownStarter(start, this)
                    transition2.show()
                }
            }
            Spy.SpyStatus.SPY_STATUS_VOTE -> {
                if (start == null) {
                    return
                }
                updateOperateButton(false)
                seatLayout?.setPkByUids(
                    start.toUidsList,
                    start.pk
                )
                // The banner's end handler opens the vote. A PK vote shows no round number.
                voteOpened = false
                val transition: String = if (start.pk) "" else "" + start.round + ""
                val transition2 = TextTransition(activity, transition, 3500L)
                transition2.onEnd = VoteStartHandler(this, start)
                transition2.show()
                val gameLink = VoteLinkSpan(start, this)
                val span = SpanUtils()
                span.append("投票开始，请点击")
                span.append("")
                span.append("")
                val msg = span.create()
                // The chat line is sent with a link object built from this stage and this
                // presenter.
                chatFragment?.let { ScriptTextMessageFragment.sendRichMessage(it, msg, "", gameLink, 0) }
            }
            Spy.SpyStatus.SPY_STATUS_VOTE_INFO -> {
                if (start == null) return
                updateOperateButton(false)
                // The ticket dialog and any earlier result dialog are closed before new results
                // appear.
                val selectDialog = seatSelectDialog
                if (selectDialog != null && selectDialog.isShowing) {
                    selectDialog.dismiss()
                }
                val resultDialog = voteResultDialog
                if (resultDialog != null && resultDialog.isShowing) resultDialog.dismiss()
                //没有人投票
                if (start.voteEntriesCount == 0) {
                    activity.showToast("没有人投票哦~")
                    return
                }
                val positions = seatLayout?.positions ?: return
                val items = positions.toMutableList()

                //每个座位的得票情况
                val votes = ArrayList<VoteData>(items.size)
                // Builds one VoteData per seat, in seat order. A seat's entry is the one whose
                // target uid matches that seat's user; the entry's voter uids are mapped back to
                // seats, and uids with no seat are skipped. Example: seat 3 voted for by seats 1
                // and 5, while the viewer sits in seat 5, gives items "1" and "5" in two different
                // colors. Seats without an entry get a null list.
                for (position in items) {
                    val entry = start.voteEntriesList.firstOrNull { entry -> entry.toUid == position.user?.uid }
                    var numItems: ArrayList<VoteSeatNumView.SeatNumItem>? = null
                    if (entry != null) {
                        val uids = entry.fromUidsList
                        if (uids != null) {
                            val votePositions = ArrayList<GamePosition>()
                            for (uid in uids) {
                                val p =
                                    items.firstOrNull { item -> item.user?.uid == uid }
                                if (p != null) {
                                    votePositions.add(p)
                                }
                            }
                            numItems = ArrayList(votePositions.size)
                            for (p in votePositions) {
                                val user = p.user
                                // A voter who is someone else gets -1. The viewer's own seat, or a
                                // seat with no user, gets the same color used for the
                                // waiting-stage status text.
                                val color = if (user != null && !user.isSelf) -1 else -466603
                                numItems.add(VoteSeatNumView.SeatNumItem(p.seatNum.toString(), color))
                            }
                        }
                    }
                    val data = VoteData(position.seatNum, position.user, numItems)
                    votes.add(data)
                }

                //添加消息
                val span = SpanUtils()
                span.append("")
                span.appendLine()
                // Writes one chat line per entry: the target seat number, then the voters' seat
                // numbers. A line break follows each entry except the one at index
                // voteEntriesCount - 1.
                start.voteEntriesList?.forEachIndexed { i, entry ->
                    val first = seatLayout?.findPosition(entry.toUid)
                    val uid = entry.toUid
                    //被投人
                    val target = if (uid.isNullOrEmpty()) "" else ("" + first?.seatNum + "")
                    span.append(target)
                    //投票人
                    entry.fromUidsList?.forEach { id ->
                        val from = seatLayout?.findPosition(id)?.seatNum
                        span.append("" + from + "")
                    }
                    if (i != start.voteEntriesCount - 1) {
                        span.appendLine()
                    }
                }
                chatFragment?.let { ScriptTextMessageFragment.sendRichMessage(it, span.create(), null) }

                //显示投票结果弹窗
                val leftSeconds = ServerTime.getTimeOffset(start.endTs)
                val dialog = SpyVoteResultDialog(
                    activity,
                    votes,
                    (leftSeconds / 1000) + 1L
                )
                voteResultDialog = dialog
                dialog.show()
                val chat = chatFragment
                if (chat != null) {
                    val span1 = SpanUtils()
                    span1.append("")
                    ScriptTextMessageFragment.sendRichMessage(chat, span1.create(), null)
                }
            }
            Spy.SpyStatus.SPY_STATUS_VOTE_RESULT -> {
                if (start == null) {
                    return
                }
                updateOperateButton(false)
                val leftSeconds = ServerTime.getTimeOffset(start.endTs)
                seatLayout?.clearPkState()
                // Branches on the eliminated count. Zero shows a no-elimination banner and chat
                // line. One reveals that player's card. More than one runs a PK banner with
                // whichever seats can be found.
                val size = start.outUidsCount
                if (size == 0) {
                    TextTransition(activity, "无人淘汰，进入下一轮", leftSeconds).show()
                    val chat = chatFragment
                    if (chat != null) {
                        val span = SpanUtils()
                        span.append("本轮无人淘汰，进入下一轮")
                        ScriptTextMessageFragment.sendRichMessage(chat, span.create(), null)
                    }
                } else if (size == 1) {
                    val uid2Card = start.outUidsList[0]
                    // The card is stored on the avatar, so it stays shown after the banner ends.
                    seatLayout?.findAvatarView(uid2Card.uid)?.setUid2Card(uid2Card)
                    val position = seatLayout?.findPosition(uid2Card.uid)
                    PlayerCardTransition(
                        activity,
                        position,
                        uid2Card,
                        leftSeconds
                    ).show()
                    val span = SpanUtils()
                    span.append("" + position?.seatNum + "")
                    // SpanUtils styles the segment just appended, so only the seat number is
                    // colored.
                    span.setForegroundColor(ResourceUtil.getColor(R.color.yellow_155))
                    span.append("号玩家被投出局 TA是")
                    // An identity value of 2 selects one label, and any other value selects the
                    // other.
                    span.append(if (uid2Card.identity == 2) "" else "")
                    chatFragment?.let { ScriptTextMessageFragment.sendRichMessage(it, span.create(), null) }
                } else {
                    val positions: MutableList<GamePosition> = ArrayList()
                    for (card in start.outUidsList) {
                        val position =
                            seatLayout?.findPosition(card.uid)
                        if (position != null) {
                            positions.add(position)
                        }
                    }
                    PkTransition(activity, positions, leftSeconds).show()
                }
            }
            Spy.SpyStatus.SPY_STATUS_GAME_FINISHED -> {
                val leftSeconds =
                    ServerTime.getTimeOffset((if ((start == null)) 0L else start.endTs))
                // With a null start this block is skipped, and only the resets after it run.
                if (start != null) {
                    EndingTransition(activity, start, 2500L).show()
                    val chat = chatFragment
                    if (chat != null) {
                        val contentSpan = SpanUtils()
                        // The summary text depends on whether the result is SPY_BAD_WIN, followed
                        // by the two words, each colored through the same append-then-style
                        // pattern.
                        contentSpan.append("" + (if (start.gameResult == Spy.GameResult.SPY_BAD_WIN) "" else "") + "")
                        contentSpan.appendLine()

                        //卧底
                        contentSpan.append("")
                        contentSpan.append(start.badWord.toString())
                        contentSpan.setForegroundColor(ResourceUtil.getColor(R.color.yellow_155))
                        contentSpan.appendLine()
                        //平民
                        contentSpan.append("")
                        contentSpan.append(start.goodWord.toString())
                        contentSpan.setForegroundColor(ResourceUtil.getColor(R.color.yellow_155))
                        contentSpan.appendLine()
                        ScriptTextMessageFragment.sendRichMessage(chat, contentSpan.create(), null)
                    }
                    val span = SpanUtils()
                    // Seconds until the next waiting stage, again ms/1000 + 1, so 9200 ms shows
                    // 10.
                    span.append(((leftSeconds / 1000).toInt() + 1).toString() + "")
                    span.append("后将自动进入下一轮准备阶段")
                    chatFragment?.let { ScriptTextMessageFragment.sendRichMessage(it, span.create(), null) }
                }
                // The ready request is cleared, so the next waiting stage starts with the operate
                // button hidden.
                micRequested = false
                updateOperateButton(false)
                refreshInputState()
                seatLayout?.clearPkState()
            }
            else -> {}
        }
    }

    /**
     * On a seat, the role flag is set to true, audio and stream are opened, and the local mic is
     * unmuted only when micInUse and micOn are both true; (true, true, false) stays muted. Off a
     * seat, the order is mute, close the stream, then set the role flag to false.
     */
    fun updateMicrophone(onSite: Boolean, micInUse: Boolean, micOn: Boolean) {
        val rtcManager = AgoraLiveManager.holder.get()
        if (onSite) {
            rtcManager.setUserRole(true)
            rtcManager.openAudioAndStream(true)
            if (micInUse && micOn) {
                rtcManager.muteLocalAudio(false)
            } else {
                rtcManager.muteLocalAudio(true)
            }
        } else {
            rtcManager.muteLocalAudio(true)
            rtcManager.openAudioAndStream(false)
            rtcManager.setUserRole(false)
        }
        LogUtils.debugFormat(
            "IslandGameRoomImpl",
            "user show and open microphone onSite=" + onSite
                    + " localOpened=" + micInUse + "" + micOn
        )
    }

    override fun onStoryTapped() {}

    /**
     * Takes one of three paths. cancel goes to updateSeat, changed goes to a confirmation or
     * showSeatStatus, and anything else goes to refreshSeat. For action 5 in the cancel and
     * default paths, a two-button dialog is built whose cancel and OK buttons pass 2 and 1; other
     * actions pass 0 without a dialog.
     */
    override fun onVoteSelected(
            cancel: Boolean,
            changed: Boolean,
            position: Int,
            item: ChatMessageItem,
            action: Int
    ) {
        // Copied to a local so the button lambdas use the listener present when the dialog was
        // built.
        val listener = this.listener
        if (cancel) {
            if (action == 5) {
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
                builder.cancelListener = { _: DialogInterface, _: View ->
                    listener?.updateSeat(
                        item,
                        action,
                        2
                    )
                }
                builder.okListener = { _: DialogInterface, _: View ->
                    listener?.updateSeat(
                        item,
                        action,
                        1
                    )
                }
                builder.contentInitializer = ReportDescBinder.instance
                builder.create(activity)
            } else {
                listener?.updateSeat(item, action, 0)
            }
        } else if (changed) {
            // Action 1 on a changed vote asks whether to accept this story as the correct answer
            // and end the game. The confirming listener receives position, item and action.
            if (action == 1) {
                DialogUtils.createAlertDialog(
                    activity, false, "",
                    "是否判断该故事为正确答案，结束游戏",
                    "", "",
                    RoomInviteDialogListener(
                        this, position, item, action,
                        0
                    ),
                    DialogDismissListener(24)
                )
            } else {
                listener?.showSeatStatus(item, action)
            }
        } else {
            if (action == 5) {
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
                builder.cancelListener = { _: DialogInterface, _: View ->
                    listener?.refreshSeat(
                        item,
                        action,
                        2
                    )
                }
                builder.okListener = { _: DialogInterface, _: View ->
                    listener?.refreshSeat(
                        item,
                        action,
                        1
                    )
                }
                builder.contentInitializer = ReportDescBinder.instance
                builder.create(activity)
            } else {
                listener?.refreshSeat(item, action, 0)
            }
        }
    }

    fun setInputEnabled(enabled: Boolean) {
        val view = inputView ?: return
        if (enabled) {
            view.text = ""
            view.hint = ""
            view.setRoundButtonBackgroundColor(-11776948)
            view.setTextColor(-7171438)
            view.gravity = Gravity.CENTER
            view.isEnabled = false
        } else {
            view.isEnabled = true
            view.text = ""
            view.setRoundButtonBackgroundColor(-14737633)
            view.setTextColor(-1)
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Treats uid 0 and the voice manager's own uid as the local user; callers substitute the
     * session's string id for those.
     */
    fun isSelf(uid: Int): Boolean {
        return uid == 0 || uid == AgoraLiveManager.holder.get().uid
    }

    /**
     * True when the current user holds seat index 0. It gates the settings button, the settings
     * dialog's seat argument and the operate option in the user sheet.
     */
    val isMeOnSeat: Boolean get() = isOnFirstSeat(UserSession.getInstance().userId)

    fun isOnFirstSeat(userId: String): Boolean {
        // With no seat layout, or an empty first seat, the id being compared is null.
        val firstUserId = seatLayout?.positions?.getOrNull(0)?.user?.uid
        return firstUserId == userId
    }

    /**
     * Does nothing until SpyGameState.roomInfo is set. Audio is configured before joining, and the
     * room number is passed as both the first and third argument, with the channel key between
     * them.
     */
    fun joinRtcChannel() {
        val roomInfo = SpyGameState.roomInfo ?: return
        val rtcManager = AgoraLiveManager.holder
        rtcManager.get().configureAudio(AudioProfileType.MUSIC)
        rtcManager.get().enableAudioMode(true)
        rtcManager.get().joinChannel(
            roomInfo.roomNo, roomInfo.channelKey,
            roomInfo.roomNo
        )
        val channel = rtcManager.get().channelInfo
        if (channel != null) {
            // After joining, the channel info, if present, drops its script name and takes the
            // room's game type.
            channel.scriptName = null
            channel.gameType = roomInfo.gameType
            isMeOnSeat
        }
    }

    /**
     * Clears the speaking mark that onReconnecting set on the user's own seat.
     */
    fun onReconnected() {
        chatFragment?.addPlainMessage(0L, "重连成功，已经重新加入游戏", "")
        seatLayout?.setSpeaking(UserSession.getInstance().userId, false)
    }

    override fun onMessageTapped(item: ChatMessageItem?) {
        if (item != null) {
            listener?.showPlayerInfo(item)
        }
    }

    /**
     * Only speakers with volume above zero start their avatar wave; uids are mapped as in isSelf.
     */
    override fun onAudioVolumeIndication(volumes: Array<AudioVolumeInfo>) {
        val infos = ArrayList<AudioVolumeInfo>()
        for (volume in volumes) {
            if (volume.volume > 0) {
                infos.add(volume)
            }
        }
        for (volume in infos) {
            val uid = if (isSelf(volume.uid)) UserSession.getInstance().userId else volume.uid.toString()
            val position = seatLayout?.findAvatarView(uid)
            position?.startWave()
        }
        // When the config flag is on and the user's own seat holds the owner status, the full,
        // unfiltered volume array goes to UserReportChecker along with a seat lookup helper.
        if (ConfigRepository.isEnjoyEnabled()) {
            val current = seatLayout?.findAvatarView(UserSession.getInstance().userId)
            if (current != null && current.position?.user?.userStatus == Defined.LiveUserStatus.OWNER) {
                UserReportChecker.reportUnresolvedUsers(volumes, SeatPositionLookup(this))
            }
        }
    }

    /**
     * Must run once, after the activity's layout is in place and before any other method is
     * expected to show anything. It fills every view field and attaches click handlers, most with
     * a 100 ms debounce and the back button with 1000 ms.
     */
    fun initViews() {
        val current = activity
        // ImmersionBar pads the title bar so it sits below the status bar.
        ImmersionBar.with(current).titleBar(R.id.titleBarView).init()
        val bar = current.findViewById<UITitleBarView>(R.id.titleBarView)
        titleBar = bar
        chatButton = bar?.endView?.findViewById(R.id.btn_chat)
        val help = bar?.endView?.findViewById<View>(R.id.btn_help)
        helpButton = help
        if (help != null) {
            help.setVisibleIf(false)
        }
        settingsButton = bar?.endView?.findViewById<View>(R.id.btn_settings)
        scriptInfoLayout = current.findViewById<GameScriptInfoLayout>(R.id.ll)
        joinButton = current.findViewById<View>(R.id.btn_join)
        payScriptButton = current.findViewById<TextView>(R.id.btn_pay_script)
        scriptInfoLayout?.setAllowToZero(true)
        viewerCountText = bar?.startView?.findViewById<TextView>(R.id.viewer_count)
        roomIdText = bar?.startView?.findViewById<TextView>(R.id.room_id)
        titleText = bar?.titleView?.findViewById<TextView>(R.id.titleView)
        gameStatusText =
            bar?.titleView?.findViewById<TextView>(R.id.game_status_text)
        backgroundView = current.findViewById<SVGAImageView>(R.id.backgroundView)
        inputView = current.findViewById<UIRoundTextView>(R.id.inputView)
        val join = joinButton
        if (join != null) {
            join.setClickDebouncedDelay(100L) { delayedMicRequest() }
        }
        scriptInfoLayout?.setShareClickAction(
            ShareGameStartAction(this)::invoke
        )
        scriptInfoLayout?.setUserClickAction { userId: String ->
            if (userId.isNotEmpty() && UserSession.getInstance().userId != userId) {
                showUserInfo(userId, -1, false)
            }
        }
        val viewerCount = viewerCountText
        if (viewerCount != null) {
            viewerCount.setClickDebouncedDelay(100L) { listener?.onGameStart() }
        }
        val payScript = payScriptButton
        if (payScript != null) {
            payScript.setClickDebouncedDelay(100L) {
                TrackingReporter.reportType(69)
                ScriptPurchaseHelper.loadPurchaseDetail(
                    null,
                    ScriptPurchaseHelper.PurchaseType.BUY,
                    RoomStartConsumer(this, 1) as BlacklistCallback<Boolean>
                )
            }
        }

        val creator = ChatLayer(current)
        loadingHelper = creator
        // The ChatLayer is created, opened at once and kept in loadingHelper.
        creator.open()
        val rootView = current.findViewById<ViewGroup>(R.id.rootView)
        val chatLayout = current.findViewById<FrameLayout>(R.id.chatLayout)
        wantToPlayView =
            current.findViewById<SVGAImageView>(R.id.want_to_play)
        presentButton = current.findViewById<UIRoundImageButton>(R.id.btn_present)
        operateButton = current.findViewById<UIRoundTextView>(R.id.btn_operate)
        micButton =
            current.findViewById<UIRoundImageButton>(R.id.btn_maikefeng)
        seatLayout = current.findViewById<SpyRoomSeatLayout>(R.id.seatLayout)
        // After the activity is recreated, the fragment manager still holds the chat fragment
        // under the tag "chat", so it is reused rather than added a second time. The listener is
        // set in both cases.
        val fragment = fragmentManager.findFragmentByTag("chat")
        if (fragment == null) {
            val chat = ScriptTextMessageFragment()
            this.chatFragment = chat
            fragmentManager.beginTransaction().add(
                R.id.chatLayout,
                chat, "chat"
            ).commit()
        } else if (fragment is ScriptTextMessageFragment) {
            this.chatFragment = fragment
        }
        this.chatFragment?.listener = this
        // Back taps go through onExitClick with a one-second debounce.
        val backButton = titleBar?.findViewById<View>(R.id.btn_back)
        if (backButton != null) {
            backButton.setClickDebouncedDelay(1000L) { onExitClick() }
        }

        inputView?.setOnClickListener(
            ClickDispatcher(
                this, 9
            )
        )
        val settings = settingsButton
        if (settings != null) {
            settings.setClickDebouncedDelay(100L) {
                // The settings dialog is built on the first tap and afterwards only refreshed with
                // the current password and seat state. It is shown only when not already on
                // screen.
                val dialog = scriptDialog
                if (dialog == null) {
                    val created = RoomSettingsDialog.create(
                        activity,
                        roomPassword,
                        isMeOnSeat,
                        roomBackground,
                        SpyGameState.roomNo, SpyGameState.gameId, SpyGameState.gameType, false
                    )
                    scriptDialog = created
                    created.onConfirm = RoomPasswordAction(this)
                } else {
                    dialog.setRoomInfo(
                        roomPassword, isMeOnSeat,
                        SpyGameState.roomNo, SpyGameState.gameId
                    )
                }
                val shown = scriptDialog
                if (shown != null && !shown.isShowing) {
                    shown.show()
                }
            }
        }

        val present = presentButton
        if (present != null) {
            present.setClickDebouncedDelay(100L) {
                // Opens the gift panel for sending to the whole room, without combo or gift box.
                // It uses the HGD scene for HGD games and the room scene otherwise, and the panel
                // tag includes the room number.
                val session = GiftSender2.createSession(ShowGiftScene.HGD)
                session.setSendTargetType(SendTargetType.ROOM_ALL)
                val config = session.postConfig
                config.needCombo = false
                config.isShowGiftBox = false
                session.setSendGiftScene(
                    if ((SpyGameState.gameType == Defined.GameType.HGD)
                    ) SendGiftScene.HGD else SendGiftScene.ROOM
                )
                config.ownerId = SpyGameState.roomInfo?.owner?.uid
                config.isShowToUser = false
                config.roomNo = SpyGameState.roomNo
                session.showGiftPanel(
                    activity.supportFragmentManager,
                    "post_gift_" + SpyGameState.roomNo
                )
            }
        }

        val operate = operateButton
        if (operate != null) {
            operate.setClickDebouncedDelay(100L) {
                // Cancelling readiness works only in WAITING or GAME_FINISHED; other stages get a
                // toast. The busy check comes first, and after two accepted cancels the next tap
                // is refused: counts 0 and 1 pass, and 2 shows the limit toast.
                val status = spyStatus
                if ((Spy.SpyStatus.SPY_STATUS_WAITING != status
                            && Spy.SpyStatus.SPY_STATUS_GAME_FINISHED != status)
                ) {
                    activity.showToast("")
                } else if (!MessageUtils.isBusy()) {
                    if (cancelCount >= 2) {
                        activity.showToast("最多取消两次")
                    } else {
                        // Cancel order: clear the request flag, hide operate, show want-to-play,
                        // count the cancel, tell the listener, then post the reminder.
                        micRequested = false
                        updateOperateButton(false)
                        updateControlVisibility(wantToPlay = true)
                        cancelCount = cancelCount + 1
                        listener?.setReady(false)
                        chatFragment?.addPlainMessage(0L, "请尽快准备，否则将会被抱起", "")
                    }
                }
            }
        }

        val want = wantToPlayView
        if (want != null) {
            want.setClickDebouncedDelay(100L) {
                // Sets micRequested before notifying the listener, so a later waiting-stage
                // refresh shows the operate button.
                if (!MessageUtils.isBusy()) {
                    micRequested = true
                    listener?.setReady(true)
                }
            }
        }

        val mic = micButton
        if (mic != null) {
            mic.setClickDebouncedDelay(100L) {
                // A second throttle on top of the debounce: taps within 500 ms of the last
                // accepted one only show a toast, and an accepted tap records its time first.
                val elapsed = SystemClock.uptimeMillis() - this.lastMicClickTime
                if (elapsed < 500L) {
                    activity.showToast("操作过于频繁")
                } else {
                    lastMicClickTime = SystemClock.uptimeMillis()
                    val seat = seatLayout?.findAvatarView(UserSession.getInstance().userId)
                    // A muted user who is not on the first seat cannot toggle the mic. Otherwise,
                    // and only inside SpyMainActivity, the record-audio permission is requested,
                    // and the toggle runs through a wrapped action holding the user's avatar,
                    // which may be null.
                    if (!isMeOnSeat && muted) {
                        activity.showToast("麦克风已被封禁")
                    } else if (activity is SpyMainActivity) {
                        val boolProvider = MicToggleAction(this, seat)
                        activity.permissionCallback = MessageUtils.requestPermissions(
                            activity,
                            arrayOf("android.permission.RECORD_AUDIO"),
                            "语音模式功能正常使用必须获取麦克风权限，请务必同意，否则将无法正常使用该功能",
                            MicPermissionToast(activity),
                            ErrorHandler(boolProvider)
                        )
                    }
                }
            }
        }

        // Panel size 2 hides the seat grid, and any other size brings it back with a 200 ms
        // fade-in. Calls where the before and after sizes are equal are ignored.
        scriptInfoLayout?.setChangeSizeAction { before: Int, after: Int ->
            if (before != after) {
                if (after == 2) {
                    val layout = seatLayout
                    if (layout != null && layout.visibility == View.VISIBLE) {
                        layout.setVisibleIf(false)
                    }
                } else {
                    val layout = seatLayout
                    if (layout != null && layout.visibility == View.GONE) {
                        layout.setVisibleIf(true)

                        //渐显
                        layout.alpha = 0f
                        layout.animate()?.alpha(1f)?.setDuration(200L)?.start()
                    }
                }
            }
        }

        // Seat taps within 1000 ms of the last accepted one only show a toast.
        seatLayout?.setOnPositionClickAction { item: GamePosition ->
            if (SystemClock.uptimeMillis() - lastSeatClickTime < 1000L) {
                ToastUtil.showToastIfReady("操作过于频繁")
            } else {
                lastSeatClickTime = SystemClock.uptimeMillis()
                val user = item.user
                // Tapping one's own seat during a game only logs. Outside a game it opens the
                // spectator menu for a copy of the seat with seat number -1. Other seats open the
                // user sheet, with the operate option when the viewer holds the first seat.
                if (user != null && user.isSelf) {
                    if (SpyGameState.isGameInProgress()) {
                        LogUtils.debugFormat(
                            "IslandGameRoomImpl",
                            "这个类型游戏游戏中无法中途离座"
                        )
                    } else {
                        val fm = activity.supportFragmentManager
                        val seat = GamePosition()
                        seat.user = item.user
                        seat.seatNum = -1
                        PositionDialogs.showSpectatorMenu(fm, seat)
                    }
                } else {
                    val userId = item.user?.uid
                    if (userId != null) {
                        showUserInfo(userId, item.seatNum, isMeOnSeat)
                    }
                }
            }
        }

        // Local builds only: tapping the title's start area starts the wave on the first child of
        // the seat container.
        val isLocal = AppController.get().isLocalEnv
        if (isLocal) {
            val startView = titleBar?.startView
            if (startView != null) {
                startView.setClickDebouncedDelay(100L) {
                    val child = seatLayout?.seatContainer?.getChildAt(0)
                    if (child is SpyRoomAvatarView) {
                        child.startWave()
                    }
                }
            }
        }
        // Only the first-seat user sees the settings button.
        val settingsView = settingsButton
        if (settingsView != null) {
            settingsView.setVisibleIf(isMeOnSeat)
        }
        listener?.showSpeakingState()
    }

    override fun onMessageLongTapped(item: ChatMessageItem?) {}

    /**
     * Passes true to setSpeaking for the user's own seat until onReconnected passes false.
     */
    fun onReconnecting() {
        chatFragment?.addPlainMessage(0L, "", "")
        chatFragment?.addPlainMessage(0L, "正在为你重连...", "")
        seatLayout?.setSpeaking(UserSession.getInstance().userId, true)
    }

    /**
     * During a game, a seated player whose card is marked dead gets a quit confirmation, and a
     * player still in the game gets only a toast. Everyone else, including unseated viewers, goes
     * to showExitTip, which acts for the host only.
     */
    fun onExitClick() {
        val mine = seatLayout?.findPosition(UserSession.getInstance().userId)
        if (SpyGameState.isGameInProgress() && mine != null) {
            val dead = mine.user?.uid2Card?.dead == true
            if (dead) {
                DialogUtils.createAlertDialog(
                    activity, false, "",
                    "确定退出房间吗？",
                    "", "",
                    DialogDismissListener(23),
                    DialogClickHandler(
                        this, 13
                    )
                )
            } else ToastUtil.showToastIfReady("游戏过程中不可离开房间哦~")
        } else {
            showExitTip()
        }
    }

    /**
     * An admin with a non-empty title binds a placeholder script holding that title. Otherwise
     * replace is stored, and a null replace becomes the text "null".
     */
    fun updateScriptInfo(title: String?, replace: String?, admin: Boolean) {
        if (admin && !title.isNullOrEmpty()) {
            SpyGameState.gameTitle = title
            scriptInfoLayout?.bindScript(
                activity.supportFragmentManager,
                SimpleScript("null", null, title, null, null, 0, null, null, null)
            )
        } else {
            SpyGameState.gameTitle = replace.toString()
        }
    }

    fun onRoomInfoUpdate(info: Spy.SRoomInfo, selfJoin: Boolean) {
        // On the user's own join, game type, game id and room info are reset before the new info
        // is applied.
        if (selfJoin) {
            SpyGameState.gameType = Defined.GameType.UNKNOWN_GAME_TYPE
            SpyGameState.gameId = 0L
            UploadConfig()
            SpyGameState.roomInfo = null
            SpyGameState.updateRoomInfo(info)
        }
        GameSeatController.roomNo = info.roomNo
        GameSeatController.gameType = info.gameType
        roomIdText?.text = SpyGameState.roomNo + ""
        val roomInfo = SpyGameState.roomInfo
        if (roomInfo != null) {
            // Counts seats that hold a user; for example, 2 occupied seats out of 6 keep the
            // invite tips visible.
            val seats = roomInfo.seatsList.count { e -> e.hasUser() }
            val empty = seats <= seatThreshold
            scriptInfoLayout?.setInviteTipsVisible(empty)
            setViewerCount(info.viewerNum)
        }
        titleText?.text = ""
        seatLayout?.setupPositions(info.seatsList)
        // The mute list is replaced and the user's own mute flag recomputed; a muted user also
        // loses micAllowed.
        mutedUids.clear()
        mutedUids.addAll(info.muteUidsList)
        muted = mutedUids.contains(UserSession.getInstance().userId)
        if (muted) {
            micAllowed = false
        }
        // Only avatars of muted uids are updated here.
        for (uid in mutedUids) {
            seatLayout?.findAvatarView(uid)?.setMute(true)
        }
        val selfSeat = seatLayout?.findAvatarView(UserSession.getInstance().userId)
        // The mic button appears only when the user has an avatar. Its icon is crossed out when
        // the user is muted or micAllowed is false.
        if (selfSeat != null) {
            micButton?.setImageResource(if (muted || !micAllowed) R.drawable.btn_island_mai_no else R.drawable.btn_island_mai)
            val mic = micButton
            if (mic != null) {
                mic.setVisibleIf(true)
            }
        } else {
            val mic = micButton
            if (mic != null) {
                mic.setVisibleIf(false)
            }
        }
        // Identity cards are restored onto avatars from the room snapshot. The user's own card
        // name is kept in SpyGameState.roomPassword, the same slot the word-reveal stage writes.
        for (card in info.statusInfo.uidCardsList) {
            seatLayout?.findAvatarView(card.uid)?.setUid2Card(card)
            if (AppUtils.isCurrentUserId(card.uid)) {
                SpyGameState.roomPassword = card.idName
            }
        }
        // Posts a task to the main looper to run 300 ms later, after this update has finished.
        Handler(Looper.getMainLooper()).postDelayed(ViewActionTask(this, 7), 300L)
        roomPassword = info.pwd
        if (!TextUtils.isEmpty(roomPassword)) {
            chatFragment?.addPlainMessage(0L, "" + roomPassword, roomPassword)
        }
        // Replays the current stage with a null start, so only the WAITING and GAME_FINISHED
        // branches do more than record it.
        val status = info.statusInfo.statusType
        onStatusChanged(null, status)
        val bg = info.roomBg
        roomBackground = RoomBgMapper.toRoomBg(bg)
        setBackground(true, roomBackground)
        val onSite = seatLayout?.isSelfSeated() == true
        // During a game all three controls are hidden. Otherwise want-to-play shows for a seated
        // user in WAITING, join for an unseated user, and operate for a seated user who has
        // already asked to play.
        if (SpyGameState.isGameInProgress()) {
            updateControlVisibility()
        } else {
            updateControlVisibility(
                onSite && spyStatus == Spy.SpyStatus.SPY_STATUS_WAITING,
                !onSite, micRequested && onSite
            )
        }
        val settingsView = settingsButton
        if (settingsView != null) {
            settingsView.setVisibleIf(isMeOnSeat)
        }
        refreshSeatCount()
    }

    /**
     * Delivered on the main thread. Item 10 needs the user to still be seated and then asks for
     * confirmation; 11 closes the info sheet and opens the kick dialog; 15 schedules two actions
     * with id 100 and a 3000 ms delay; 16 mutes or unmutes the target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSettingEvent(event: ListItemEvent) {
        val params = event.params
        // params may lack a user; items 10 and 16 then return without acting.
        val user = params?.get("user") as? SimpleUser
        when (event.item.id) {
            10 -> {
                if (user == null) {
                    return
                }
                val seat = seatLayout?.findUser(user.id)
                if (seat == null) {
                    activity.showToast("该玩家已离开座位，无法执行该操作")
                    return
                }
                DialogUtils.createAlertDialog(
                    activity, false, "",
                    "" + getDisplayName(user),
                    "", "",
                    DialogClickListener(
                        4, this,
                        user
                    ),
                    DialogDismissListener(25)
                )
            }
            11 -> {
                if (!MessageUtils.isBusy()) {
                    val dialog = userInfoDialog
                    if (dialog != null && dialog.isDialogShowing()) {
                        userInfoDialog?.dismissAllowingStateLoss()
                    }
                    if (user != null) {
                        GameSeatController.showKickDialog(user.id, getDisplayName(user))
                    }
                }
            }
            15 -> {
                // A missing or non-boolean youOnSite value counts as false.
                val youOnSite = params?.get("youOnSite") as? Boolean ?: false
                GameTaskScheduler.schedule(
                    this,
                    SoundModeAction(youOnSite),
                    LeaveSeatAction,
                    100, 3000L
                )
            }
            16 -> {
                if (!MessageUtils.isBusy()) {
                    if (user == null) {
                        return
                    }
                    val position = params?.get("scriptPosition") as? GamePosition
                    // When the seat has a user, the mute flag is the inverse of its mic state:
                    // open passes false and closed passes true. A missing seat, or a seat without
                    // a user, always passes true.
                    if (position?.user != null) {
                        val micOpen = position.user?.microphoneOpen == true
                        GameSeatController.muteUser(user.id, !micOpen)
                    } else {
                        GameSeatController.muteUser(user.id, true)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The avatar and mutedUids follow every SMute. For the current user it also updates muted, the
     * input box, the mic icon and the voice state. The toasts appear only for users not on the
     * first seat.
     */
    fun onMuteChanged(mute: Room.SMute) {
        seatLayout?.findAvatarView(mute.targetUid)?.setMute(mute.mute)
        if (mute.mute) {
            mutedUids.add(mute.targetUid)
        } else {
            mutedUids.remove(mute.targetUid)
        }
        if (AppUtils.isCurrentUserId(mute.targetUid)) {
            muted = mute.mute
            refreshInputState()
            if (mute.mute) {
                if (!isMeOnSeat) {
                    activity.showToast("你已被房主禁言")
                }
                micButton?.setImageResource(R.drawable.btn_island_mai_no)
                // A mute always closes the local mic, whether or not the user is seated.
                updateMicrophone(seatLayout?.isSelfSeated() == true, micAllowed, false)
            } else {
                if (!isMeOnSeat) {
                    activity.showToast("禁言状态已解除")
                }
                // When unmuted and seated, the icon follows micAllowed, and updateMicrophone with
                // micOn true still keeps the mic closed unless micAllowed is true. An unseated
                // user stays in the off-seat voice state.
                if (seatLayout?.isSelfSeated() == true) {
                    if (micAllowed) {
                        micButton?.setImageResource(R.drawable.btn_island_mai)
                    } else {
                        micButton?.setImageResource(R.drawable.btn_island_mai_no)
                    }
                    updateMicrophone(true, micAllowed, true)
                } else {
                    updateMicrophone(false, micAllowed, false)
                }
            }
        }
    }

    /**
     * Must be called when the screen goes away. EventBus holds a strong reference to registered
     * subscribers, so skipping this keeps the presenter and its activity reachable. The voice
     * listener is removed only when a channel exists, and the voice manager is reset last.
     */
    fun release() {
        this.scriptDialog = null
        this.chatFragment = null
        this.micAllowed = false
        val want = wantToPlayView
        if (want != null && want.isAnimating) {
            want.stopAnimation(true)
        }
        if (AgoraLiveManager.holder.get().rtcChannel != null) {
            EventDispatcher.unregister(this)
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        backgroundView?.stopAnimation(true)
        AgoraLiveManager.holder.get().reset(true)
    }

    //关闭弹窗
    fun dismissDialogs() {
        // Closes the exit dialog and the viewer popup if they are showing, then forgets both so
        // that new ones are built next time.
        val dialog = alertDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        val popup = audiencePopup
        if (popup != null && popup.isShowing) {
            popup.dismiss()
        }
        alertDialog = null
        audiencePopup = null
    }

    fun onRoomMessage(msg: Room.SRoomMessage) {
        when (msg.type) {
            Room.RoomMessageType.PLAIN -> {}
            else -> {}
        }
    }

    /**
     * pwdChange is compared against the old room info before the copy carrying the new password
     * replaces it, so this order must be kept.
     */
    fun onRoomPwdChanged(msg: Room.SRoomPwd) {
        roomPassword = msg.pwd
        val pwd = msg.pwd
        val pwdChange = pwd != SpyGameState.roomInfo?.pwd
        val info = SpyGameState.roomInfo
        if (info != null) {
            SpyGameState.roomInfo = info.toBuilder().setPwd(pwd).build()
        }
        // The success toast goes only to the user in the first seat of the stored room info, and
        // only when the password actually changed. Any non-empty password is echoed to the chat.
        val currentUserId = SpyGameState.roomInfo?.seatsList?.getOrNull(0)?.user?.userId
        if (AppUtils.isCurrentUserId(currentUserId) && pwdChange) {
            activity.showToast("密码修改成功")
        }
        if (!TextUtils.isEmpty(pwd)) {
            chatFragment?.addPlainMessage(
                AppController.get().getSystemCurrentTime(),
                "已将房间设置为密码房,房间密码为 " + msg.pwd, msg.pwd
            )
        }
    }

    override fun onCollapseTapped() {}

    /**
     * Needs the viewer count view as its anchor and shows at most one popup. A call while the
     * popup is already open does nothing, so its list is not refreshed either.
     */
    fun showViewerPopup(msg: Room.SViewerInfo) {
        val anchorView = viewerCountText ?: return
        val current = audiencePopup
        if (current != null && current.isShowing) return
        val context = anchorView.context
        val popup = AudienceDisplayPopup(
            context,
            msg.roomNo
        )
        PopupWindowCompat.showAsDropDown(popup, anchorView, 0, 0, Gravity.BOTTOM)
        audiencePopup = popup
        // Tapping any avatar except one's own opens the user sheet.
        popup.audienceLayout?.avatarAction = { user: UserBrief ->
            if (!AppUtils.isCurrentUserId(user.id)) {
                showUserInfo(user.id, -1, false)
            }
        }
        val shown = audiencePopup
        if (shown != null) {
            val list = ArrayList<UserBrief>(msg.playersList.size)
            for (b in msg.playersList) {
                list.add(GameUserConverter.fromPlayerBrief(b))
            }
            shown.audienceLayout?.setNewData(list)
        }
    }

    /**
     * Only COMMON and DESC messages are shown. Each type goes through its own mapper, and both are
     * cached with ChatHistoryLoader, marked 1 when sent by others and 0 when sent by the user.
     */
    fun onSpyMessage(msg: Spy.SSpyMessage) {
        val message = msg.msg
        if ((message.type == Spy.SpyMessageType.SPY_MESSAGE_TYPE_DESC)
        ) {
            // The player's own description closes the countdown dialog opened in the DESC_WORD
            // stage.
            if (AppUtils.isCurrentUserId(message.player.uid)) {
                countdownDialog?.dismiss()
            }
        }
        if ((message.type == Spy.SpyMessageType.SPY_MESSAGE_TYPE_COMMON)
                || (message.type == Spy.SpyMessageType.SPY_MESSAGE_TYPE_DESC)
        ) {
            val otherUser = !AppUtils.isCurrentUserId(message.player.uid)
            if ((message.type ==
                        Spy.SpyMessageType.SPY_MESSAGE_TYPE_DESC)
            ) {
                val chat = chatFragment
                if (chat != null) {
                    val item = ChatMessageItem()
                    SpyMessageMapper(message, otherUser, 0, this).invoke(item)
                    chat.addMessage(-1, item)
                }
            } else {
                val chat = chatFragment
                if (chat != null) {
                    val item = ChatMessageItem()
                    SpyMessageMapper2(message, otherUser, 0, this).invoke(item)
                    chat.addMessage(-1, item)
                }
            }
            val reportUser = ReportUser(
                message.player.uid,
                message.player.nickname,
                message.player.avatar,
                0
            )
            ChatHistoryLoader.cacheMessage(
                ReportChatMsg(
                    reportUser,
                    !otherUser,
                    message.content,
                    message.createTs,
                    if (otherUser) 1 else 0
                )
            )
        }
    }

    fun onSystemMessage(msg: Room.SSystemMessageCommon) {
        chatFragment?.handleSystemMessage(msg)
    }

    /**
     * Ignores null items and taps on one's own avatar.
     */
    override fun onAvatarTapped(user: ChatMessageItem?) {
        val userId = user?.userId ?: return
        if (UserSession.getInstance().userId == userId) {
            return
        }
        showUserInfo(userId, -1, isMeOnSeat)
    }

    /**
     * A missing gift shows a toast, and a missing recipient returns silently. The gift goes to
     * that single user, with a quick-send scene chosen by game type, and tracking type 1 is
     * reported after the send call.
     */
    override fun onQuickGiftTapped(item: ChatMessageItem?, giftInfo: GiftInfo?) {
        if (giftInfo == null) {
            ToastUtil.showToastIfReady("礼物信息不存在")
            return
        }
        val accepted = item?.userId ?: return
        GiftSender2.sendRoomGift(
            SpyGameState.roomNo, giftInfo.id, listOf(accepted),
            ShowGiftScene.HGD_UserInfoCard,
            if ((SpyGameState.gameType == Defined.GameType.HGD)
            ) SendGiftScene.HGD_QUICK else SendGiftScene.ROOM_QUICK
        )
        TrackingReporter.reportType(1)
    }

    companion object
}
