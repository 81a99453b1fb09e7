/*
 * An event value that carries one integer type for refreshing a song list.
 */
package app.music

data class RefreshSongListEvent(val type: Int) {

    override fun toString(): String {
        return "RefreshSongListEvent(type=$type)"
    }
}
