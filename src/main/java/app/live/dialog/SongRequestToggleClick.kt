/*
 * Click handler that flips the room's song-request permission flag and reports the new state and
 * current song to the console helper, or shows a toast when songs aren't loaded.
 */
package app.live.dialog

import android.view.View
import app.live.room.LiveRoomManager
import app.live.room.SongManager
import app.util2.ToastUtil

class SongRequestToggleClick(private val fragment: LiveMusicConsoleDialog) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (SongManager.loaded) {
            LiveRoomManager.canOperate = !LiveRoomManager.canOperate
            val canOperate = LiveRoomManager.canOperate
            val l = fragment.helper
            l?.onSongModeToggled(v, canOperate, SongManager.currentSong)
        } else {
            ToastUtil.showBottomToast("点歌模式未打开")
        }
        // Runs in both branches, so the lyrics icon refreshes even when nothing changed.
        fragment.updateLyricsIcon()
    }
}
