package app.room.manage

import app.base2.BaseView

interface SongPageView : BaseView {
    /**
     * Both calls pass hasNext alongside the songs, so the view can decide whether to page further.
     */
    fun showSongPage(songs: List<*>?, hasNext: Boolean)
    fun showSongResults(songs: List<*>?, hasNext: Boolean)
}
