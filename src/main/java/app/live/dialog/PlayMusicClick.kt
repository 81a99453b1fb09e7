/*
 * Click handler that toggles song playback, gated by the fast-click check, loaded songs and the
 * user's status or seat.
 */
package app.live.dialog

import android.view.View
import app.common.MessageUtils
import app.live.room.LiveRoomManager
import app.live.room.SongManager
import app.util2.LogUtils
import app.util2.ToastUtil

class PlayMusicClick(private val fragment: LiveMusicConsoleDialog) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (!MessageUtils.isFastClick()) {
            if (SongManager.loaded && (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated())) {
                LogUtils.debugFormat("LiveMusicConsole", "on play music")
                SongManager.togglePlayback()
                return
            }
            // Reached when songs aren't loaded or both status checks fail; debounced clicks never
            // get here.
            ToastUtil.showBottomToast("暂未对房员开放")
        }
    }
}
