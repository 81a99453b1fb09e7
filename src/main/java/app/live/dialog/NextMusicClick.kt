/*
 * Click handler that skips to the next song when songs are loaded and the local user may operate.
 */
package app.live.dialog

import android.view.View
import app.common.MessageUtils
import app.live.room.LiveRoomManager
import app.live.room.SongManager
import app.util2.LogUtils
import app.util2.ToastUtil

class NextMusicClick(private val fragment: LiveMusicConsoleDialog) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (!MessageUtils.isFastClick()) {
            // refreshUserStatus runs first, and seating is checked only when it returns false;
            // fast repeat clicks are dropped silently, with no toast.
            if (SongManager.loaded && (LiveRoomManager.refreshUserStatus() || LiveRoomManager.isLocalUserSeated())) {
                LogUtils.debugFormat("LiveMusicConsole", "on next music")
                SongManager.playFirst()
                return
            }
            ToastUtil.showBottomToast("暂未对房员开放")
        }
    }
}
