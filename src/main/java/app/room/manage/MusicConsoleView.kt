/*
 * View contract for showing a possibly null song list and messages.
 */
package app.room.manage

import app.base2.BaseView
import com.zenmelin.oao.module.game.live.musicconsole.Song

interface MusicConsoleView : BaseView {
    fun showMusicList(songs: List<Song>?)
    fun showMessage2(msg: String?)
}
