/*
 * Shows a page of songs or of search results, each with a flag telling whether more pages follow.
 */
package app.room.manage

import app.base2.BaseView
import com.zenmelin.oao.module.game.live.musicconsole.Song

interface SongPageView : BaseView {
    fun showSongPage(songs: List<Song>?, hasNext: Boolean)
    fun showSongResults(songs: List<Song>?, hasNext: Boolean)
}
