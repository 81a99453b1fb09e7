/*
 * Click handler that passes panel clicks to the console fragment's helper after the same load and
 * permission gate as the music buttons.
 */
package app.live.dialog

import android.view.View
import app.common.MessageUtils
import app.live.room.LiveRoomManager
import app.live.room.SongManager
import app.util2.ToastUtil

class PanelClick(private val fragment: LiveMusicConsoleDialog) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (!MessageUtils.isFastClick()) {
            if (SongManager.loaded && (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated())) {
                val l = fragment.helper
                // With no helper attached, a permitted click does nothing.
                l?.onPanelClick(v)
                return
            }
            ToastUtil.showBottomToast("暂未对房员开放")
        }
    }
}
