package app.game.story3

import androidx.fragment.app.FragmentManager
import app.clue.ClueListFragment
import app.dialog5.HintInputDialog
import app.listeners2.ClickDispatcher
import app.story.RoomManager
import app.story.view.GameRoomPresenter
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.module.game.story.widgets.TextRoomSeatLayout
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import app.event2.FirstDismissEvent

/**
 * Room screen for text-only story rooms: a seat list with scores and remaining question counts,
 * clues and room settings on top of RoomPresenter. ScriptMainActivity picks it for MEDIA_TXT rooms.
 */
class TextRoomFragment(
    activity: BaseActivity,
    fragmentManager: FragmentManager,
    callback: GameRoomPresenter?
) : RoomPresenter(activity, fragmentManager, callback) {

    @JvmField
    var seatLayout: TextRoomSeatLayout? = null

    @JvmField
    val mutedUids: MutableList<String> = ArrayList()
    @JvmField
    var selfMuted = false

    /** Questions the local player may still ask in this game. */
    @JvmField
    var remainTimes = 0
    @JvmField
    var elapsedTs: Long = 0
    @JvmField
    var pendingInput: CharSequence? = null

    @JvmField
    var clueFilter: String = ""
    @JvmField
    var clueMinIndex = 0
    @JvmField
    var clueMaxIndex = 0

    /** Status of the current game, as last reported to the room. */
    val status: Oao.OaoStatus?
        get() = oaoStatus

    override fun getLayoutId(): Int = R.layout.scc_story_text_room

    override fun onContentChanged() {
        super.onContentChanged()
        seatLayout = activity.findViewById(R.id.seatLayout)
        inputView?.setOnClickListener(ClickDispatcher(this, 12))
    }

    /** Opens the clue list on the tab last looked at; its tab changes clear the new-clue marks. */
    override fun showClueList() {
        clueListDialog?.takeIf { it.isDialogShowing() }?.dismissAllowingStateLoss()
        val dialog = ClueListFragment.newInstance(clueMinIndex, clueMaxIndex, RoomManager.isSelfOwner(), clueFilter)
        dialog.onTabSelected = BadgeKeyChangeListener(this)
        clueListDialog = dialog
        dialog.show(fragmentManager, "clue_list")
    }

    /** A player asks for a hint: the owner is asked to give one. */
    override fun onAskHint(message: Oao.SAskHint) {
        if (RoomManager.isSelfOwner()) {
            HintInputDialog(activity).apply { submitListener = ScriptHintListener(this@TextRoomFragment) }.show()
        }
    }

    override fun showSettings() {
        super.showSettings()
        settingsDialog?.onConfirm = RoomPasswordSaver(this)
        settingsDialog?.onCheckedChange = PasswordToggleListener(this)
    }

    override fun onRoomInfo(roomInfo: Oao.SRoomInfo, init: Boolean) {
        super.onRoomInfo(roomInfo, init)
        seatLayout?.setupPositions(roomInfo.seatsList)
    }

    override fun isUserOnSeat(uid: String): Boolean = seatLayout?.findUser(uid) != null

    override fun getSeatedCount(type: Defined.PositionType?): Int = seatLayout?.getAllUsers()?.size ?: 0

    /** Input is allowed again once the local user is no longer muted. */
    fun refreshMuteState() {
        inputView?.isEnabled = !selfMuted
    }

    override fun onAuthSuccess() {
    }

    override fun onConnected() {
    }

    override fun getPendingCount(): Int = 0

    /** A new round: the ready marks and the last round's messages are cleared. */
    override fun onGameReset() {
        seatLayout?.setUnselected()
        chatFragment?.clearData()
    }

    override fun onOnlineUpdate(msg: Room.SOnline) {
        seatLayout?.setOffline(msg.uid, !msg.online)
    }

    /** Marks (or unmarks) a seated player as ready. */
    override fun onReadyOne(msg: Room.SReadyOne) {
        val layout = seatLayout ?: return
        val index = layout.listAdapter.indexOfUid(msg.uid)
        if (index < 0) return
        layout.listAdapter.getItem(index)?.ready = msg.action
        layout.listAdapter.notifyItemChanged(index, "ready")
    }

    override fun onProfileUpdate(event: FirstDismissEvent) {
    }

    /** The input dialog opened from the input bar, kept while it is showing. */
    @JvmField
    var wordInputDialog: app.game.story2.QuickAnswerDialog? = null
}
