/*
 * Callbacks the music console fires for song-mode toggles and panel clicks.
 */
package app.live.dialog

import android.view.View
import app.music.PlaylistItem

interface ConsoleActionListener {
    fun onSongModeToggled(view: View, enabled: Boolean, currentSong: PlaylistItem?)

    fun onPanelClick(view: View)
}
