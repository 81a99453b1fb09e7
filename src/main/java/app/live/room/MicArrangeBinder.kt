/*
 * Wires the room's sort button to mic-order mode. On a click debounced by 350 ms, a confirm dialog
 * is shown only when isArrange is false and refreshUserStatus() or isLocalUserSeated() is true;
 * its result goes to DialogClickHandler with this binder and 12.
 */
package app.live.room

import app.live.dialog.LiveArrangeDialog
import app.net.DialogClickHandler
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.game.live.LiveMainActivity
import com.zenmelin.oao.module.game.live.widget.VoiceUserLayout
import com.zenmelin.oao.util.DialogUtils

/**
 * 麦序模式
 */
class MicArrangeBinder(
    @JvmField val activity: LiveMainActivity,
    @JvmField val roomView: VoiceLiveRoomView,
    @JvmField val voiceLayout: VoiceUserLayout
) {

    var arrangeHelper: LiveArrangeDialog? = null

    // ---- Click binding -----------------------------------------------------------------

    init {
        // If sortButton is null, nothing is bound and the binder does nothing.
        roomView.sortButton?.let {
            it.setClickDebouncedDelay(350L) {
                if (!LiveRoomManager.isArrange && (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated())) {
                    DialogUtils.createConfirmDialog(
                        activity,
                        "开启麦序模式",
                        "麦序模式下按顺序上麦",
                        DialogClickHandler(this, 12)
                    )
                } else {
                    // This is also reached when arrange mode is already on, so onMicArrange
                    // handles both that state and users who fail the status and seat checks.
                    roomView.roomCallback?.onMicArrange()
                }
            }
        }
    }
}
