package app.game.story3

import androidx.fragment.app.FragmentManager
import app.clue.ClueBoardController
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.story.RoomManager
import app.story.view.GameRoomPresenter
import android.widget.TextView
import com.torreria.uix.UIRoundImageButton
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.module.game.story.widgets.StorySeatLayout
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import app.event2.FirstDismissEvent

/**
 * Room screen for audio story rooms: numbered voice seats, the mic button and the story-end
 * countdown on top of RoomPresenter. ScriptMainActivity picks it for MEDIA_AUDIO rooms.
 */
class ScriptLiveRoomView(
    activity: BaseActivity,
    fragmentManager: FragmentManager,
    callback: GameRoomPresenter?
) : RoomPresenter(activity, fragmentManager, callback) {

    @JvmField
    var seatLayout: StorySeatLayout? = null
    @JvmField
    var micButton: UIRoundImageButton? = null
    @JvmField
    var storyEndView: TextView? = null
    @JvmField
    var isStoryEndEnabled = false
    @JvmField
    var micMuted = false
    @JvmField
    var inputHint: CharSequence? = null

    /** The seats last shown, re-applied by updateSeatList. */
    @JvmField
    var seatList: List<Defined.Position> = emptyList()

    override fun getLayoutId(): Int = R.layout.layout_story_room_live

    override fun onContentChanged() {
        super.onContentChanged()
        seatLayout = activity.findViewById(R.id.seatLayout)
        micButton = activity.findViewById(R.id.btn_mic)
        storyEndView = activity.findViewById(R.id.storyEndView)
        clueBoard = ClueBoardController(activity, callback).also { it.setupViews() }
        clueBoard?.badgeView?.setClickDebouncedDelay(350L) { showClueBoard() }
    }

    /** The clue board (key points, public clues, notes), a bottom sheet opened by its badge button. */
    @JvmField
    var clueBoard: ClueBoardController? = null

    /** Opens the board and asks for the notes; only the owner and seated players may add notes. */
    fun showClueBoard() {
        val board = clueBoard ?: return
        board.spectator = !RoomManager.isSelfOwner() && seatLayout?.hasSelfSeated() != true
        callback?.showResult()
        board.sheetBehavior?.state = 3
    }

    override fun onNoteList(message: Oao.SNoteList) {
        val board = clueBoard ?: return
        board.publicFragment?.adapter?.setNewData(message.publicNotesList.map { it.toNoteItem(Oao.NoteType.OAO_NOTE_PUBLIC) })
        board.privateFragment?.adapter?.setNewData(message.privateNotesList.map { it.toNoteItem(Oao.NoteType.OAO_NOTE_PRIVATE) })
    }

    /** A note added, removed or moved; a tab the board is not showing gets a badge. */
    override fun onNoteChanged(message: Oao.SNoteChanged) {
        val board = clueBoard ?: return
        val note = message.note.toNoteItem(message.noteType)
        val public = message.noteType == Oao.NoteType.OAO_NOTE_PUBLIC
        (if (public) board.publicFragment else board.privateFragment)?.onEntityOpChanged(message.opType, note)
        if (message.opType == Defined.EntityOpType.ENTITY_OP_ADD && !board.isVisible) {
            board.setTabBadge(if (public) "PUBLIC" else "PRIVATE", true)
            board.pendingPublicReset = public
            board.badgeView?.badgeHelper?.setVisible(true)
        }
    }

    override fun showSettings() {
        super.showSettings()
        settingsDialog?.onConfirm = PasswordCheckBlock(this)
    }

    override fun onBackPressed() {
        // An open clue board closes first.
        val board = clueBoard
        if (board != null && board.isVisible && board.viewsReady) board.hide() else super.onBackPressed()
    }

    /** Whether the voice uid is the local user's. */
    fun isSelfUid(uid: Int): Boolean = uid.toString() == UserSession.getInstance().userId

    fun updateSeatList(animate: Boolean, seats: List<Defined.Position>) {
        seatList = seats
        seatLayout?.setPositions(seats, oaoStatus ?: Oao.OaoStatus.OAO_STATUS_UNKNOWN)
    }

    fun updateScriptDetail(showUpScripts: Boolean, forceShow: Boolean) {
        showScriptDetail(showUpScripts, forceShow)
    }

    fun updateStepTip(tip: CharSequence?, animate: Boolean) {
        gameStatusText?.text = tip
    }

    fun updateMicrophoneState(onSeat: Boolean, sdkEnabled: Boolean, micOpen: Boolean) {
        micButton?.visibility = if (onSeat) android.view.View.VISIBLE else android.view.View.GONE
        micMuted = !micOpen
    }

    override fun isUserOnSeat(uid: String): Boolean = seatLayout?.findAvatarByUid(uid) != null

    override fun getSeatedCount(type: Defined.PositionType?): Int =
        seatList.count { it.hasUser() && (type == null || it.type == type) }

    override fun onAuthSuccess() {
    }

    override fun onConnected() {
    }

    override fun getPendingCount(): Int = 0

    /** A new round: the ready marks and the last round's messages are cleared. */
    override fun onGameReset() {
        seatLayout?.getAllPositions()?.forEach { it.refreshState() }
        chatFragment?.clearData()
    }

    override fun onOnlineUpdate(msg: Room.SOnline) {
        val avatar = seatLayout?.findAvatarByUid(msg.uid) ?: return
        val position = avatar.position ?: return
        position.user?.offline = !msg.online
        avatar.setAsPosition(position)
    }

    /** Marks (or unmarks) a seated player as ready. */
    override fun onReadyOne(msg: Room.SReadyOne) {
        val avatar = seatLayout?.findAvatarByUid(msg.uid) ?: return
        val position = avatar.position ?: return
        position.user?.ready = msg.action
        avatar.setAsPosition(position)
    }

    override fun onProfileUpdate(event: FirstDismissEvent) {
    }

    companion object {
        /** State of the audio room shared with gift effects; 0 until a room sets it. */
        @JvmField
        var state: Int = 0
    }
}
