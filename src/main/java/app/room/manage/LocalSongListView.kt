/*
 * Receives the local song list result, with message first and success flag second.
 */
package app.room.manage

import app.base2.BaseView

interface LocalSongListView : BaseView {
    fun onLocalSongsResult(msg: String?, success: Boolean, songList: List<*>?)
}
