package app.live.room

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.live.auction.AuctionMainPresenter
import app.live.dialog.LiveArrangeDialog
import app.live.dialog.MicInviteDialog
import app.model3.GameUserConverter
import app.net.DialogDismissListener
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.auction.AuctionMainLayout
import com.zenmelin.oao.module.game.live.widget.BlindMainLayout
import com.zenmelin.oao.module.game.live.widget.QuickMessageLayout
import com.zenmelin.oao.module.game.live.widget.VoiceUserLayout
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Room

/**
 * Voice live room: common seats or blind date seats by the room's sub type, with the auction,
 * KTV and mic queue parts.
 */
class VoiceLiveRoomView(activity: LiveMainActivity) : BaseLiveRoomPresenter(activity) {

    var voiceLayout: VoiceUserLayout? = null
    var blindLayout: BlindMainLayout? = null
    var auctionLayout: AuctionMainLayout? = null
    var blindController: BlindDateController? = null
    var auctionController: AuctionMainPresenter? = null
    internal var ktvController: KtvController? = null
    var micArrangeBinder: MicArrangeBinder? = null
    var quickMessageLayout: QuickMessageLayout? = null
    var specialSeatTip: View? = null
    var sortButton: View? = null
    var menuLayout: ViewGroup? = null
    var scrollView: com.zenmelin.oao.module.game.live.VerticalChildScrollableView? = null
    /** The room's banner list, replaced by LiveMainActivity.onSeatListUpdated. */
    val listController = BannerSection()

    override fun getPageCount(): Int {
        return R.layout.layout_live_voice_main
    }

    override fun getBackgroundWidth(): Int {
        return R.drawable.bg_live_voice_room
    }

    override fun attach() {
        // The room owner ends the live; everyone else only leaves.
        if (LiveRoomManager.refreshUserStatus()) {
            DialogUtils.createAlertDialog(
                activity, false, "关闭提醒", "是否结束当前直播？", "手滑了", "结束直播",
                DialogDismissListener(9), ForceEndDialogListener(this, 1)
            )
        } else {
            DialogUtils.createAlertDialog(
                activity, false, "关闭提醒", "确定退出房间吗？", "手滑了", "退出房间",
                DialogDismissListener(12), ForceEndDialogListener(this, 0)
            )
        }
    }

    override fun hide() {
        super.hide()
        voiceLayout = activity.findViewById(R.id.seatLayout)
        blindLayout = activity.findViewById(R.id.blindLayout)
        auctionLayout = activity.findViewById(R.id.auctionLayout)
        quickMessageLayout = activity.findViewById(R.id.quickMessageLayout)
        specialSeatTip = activity.findViewById(R.id.specialSeatTip)
        sortButton = activity.findViewById(R.id.btn_sort)
        menuLayout = activity.findViewById(R.id.menuLayout)
        scrollView = activity.findViewById(R.id.rootView)
        voiceLayout?.setOnAvatarViewClickListener(this)
        blindLayout?.setOnAvatarViewClickListener(this)
        auctionLayout?.setOnAvatarViewClickListener(this)
        blindLayout?.setAvatarChooseClickAction(SeatPartnerChooser(this))
        blindLayout?.let { blindController = BlindDateController(activity, this, it) }
        auctionLayout?.let {
            auctionController = AuctionMainPresenter(activity, this, it, activity.findViewById<FrameLayout>(R.id.flAuctionBottomContainer))
        }
        voiceLayout?.let { micArrangeBinder = MicArrangeBinder(activity, this, it) }
        ktvController = KtvController(activity)
        setLiveSubType(LiveRoomManager.liveSubType)
    }

    /** Shows the seats of the sub type; seatLayout follows the shown layout. */
    fun setLiveSubType(subType: Defined.LiveSubType?) {
        val blind = subType == Defined.LiveSubType.LIVE_BLIND_DATE
        val auction = subType == Defined.LiveSubType.LIVE_AUCTION
        blindLayout?.visibility = if (blind) View.VISIBLE else View.GONE
        auctionLayout?.visibility = if (auction) View.VISIBLE else View.GONE
        voiceLayout?.visibility = if (blind || auction) View.GONE else View.VISIBLE
        seatLayout = if (blind) blindLayout else if (auction) auctionLayout else voiceLayout
    }

    /** Room info carries the seats taken when the room is entered. */
    override fun onRoomInfo(msg: Live.SRoomInfo) {
        super.onRoomInfo(msg)
        seatLayout?.setupPositions(
            Defined.PositionType.POSITION_ANCHOR to msg.anchorsList.map { GameUserConverter.fromPosition(it) },
            Defined.PositionType.POSITION_SEAT to msg.seatsList.map { GameUserConverter.fromPosition(it) }
        )
        // A blind date with no stage heard yet stands in the waiting stage its layout starts in: the host may start it.
        if (LiveRoomManager.liveSubType == Defined.LiveSubType.LIVE_BLIND_DATE && blindController?.currentStatus == null) {
            blindController?.updateBlindDateStatus(Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT, 0L, false)
        }
    }

    /** The arrange flag and the open mic-queue dialog follow a seat answer (6212) too. */
    override fun onMicrophoneManage(msg: Room.SMicrophoneManage) {
        if (msg.op == Defined.MicrophoneOp.START_ARRANGE || msg.op == Defined.MicrophoneOp.END_ARRANGE) {
            LiveRoomManager.isArrange = msg.op == Defined.MicrophoneOp.START_ARRANGE
        }
        micArrangeBinder?.arrangeHelper?.takeIf { it.isShowing }?.onMicrophoneManage(msg)
        super.onMicrophoneManage(msg)
    }

    /** The mic queue the queue button asked for (TYPE_ARRANGE) opens in its dialog. */
    override fun onUserList(msg: Live.SUserList) {
        if (msg.type != Live.ListType.TYPE_ARRANGE) return
        micArrangeBinder?.arrangeHelper?.dismiss()
        micArrangeBinder?.arrangeHelper = LiveArrangeDialog(activity, msg.entriesList, roomCallback, seatLayout).also { it.show() }
    }

    /** The room's new guest-seat count (6210); a user whose seat goes away asks to leave it. */
    override fun onSeatSetting(msg: Live.SSeatSetting) {
        LiveRoomManager.seatsCount = msg.num
        if (seatLayout === voiceLayout && voiceLayout?.setVisibleGuestCount(msg.num) == true) leaveSeat(true)
    }

    /** A host's invitation to the mic (4047) asks this user, who answers in MicInviteDialog. */
    override fun onInviteMicrophone(msg: Room.SInviteMicrophone) {
        if (msg.op == Defined.MicrophoneOp.INVITE_MICROPHONE) MicInviteDialog(activity, msg.fromUser).show()
    }

    /** Boss seat (seat 8) on or off: the tip under the seats shows only while it is on. */
    fun updateSpecialSeat(index: Int, enabled: Boolean) {
        specialSeatTip?.setVisibleIf(enabled)
    }

    /** Asks to leave the local user's seat for the audience. */
    fun leaveSeat(sendRequest: Boolean) {
        titleView?.setShowVoiceInputView(false)
        if (sendRequest) {
            NettyFacade.sendWithoutResult(
                Room.CMicrophoneManage.newBuilder()
                    .setRoomNo(LiveRoomManager.getRoomNo())
                    .setGameType(LiveRoomManager.gameType)
                    .setOp(Defined.MicrophoneOp.REQUEST_FOR_AUDIENCE)
                    .setTargetUserId(UserSession.getInstance().userId)
                    .build()
            )
        }
    }

    override fun clear() {
        super.clear()
        auctionController?.release()
        blindController = null
        auctionController = null
        ktvController = null
    }
}
