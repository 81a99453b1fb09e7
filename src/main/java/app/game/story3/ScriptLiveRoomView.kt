package app.game.story3

import androidx.fragment.app.FragmentManager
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

    override fun getLayoutId(): Int = R.layout.scc_story_live_room

    override fun onContentChanged() {
        super.onContentChanged()
        seatLayout = activity.findViewById(R.id.seatLayout)
        micButton = activity.findViewById(R.id.btn_mic)
        storyEndView = activity.findViewById(R.id.storyEndView)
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

    override fun onGameReset() {
    }

    override fun onBestStory(msg: Oao.SBestStory) {
    }

    override fun onOnlineUpdate(msg: Room.SOnline) {
    }

    override fun onReadyOne(msg: Room.SReadyOne) {
    }

    override fun onProfileUpdate(event: FirstDismissEvent) {
    }

    companion object {
        /** State of the audio room shared with gift effects; 0 until a room sets it. */
        @JvmField
        var state: Int = 0
    }
}
