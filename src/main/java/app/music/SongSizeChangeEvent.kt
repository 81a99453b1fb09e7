/*
 * An event value that carries a single add flag for a change in song count.
 */
package app.music

data class SongSizeChangeEvent(val add: Boolean) {

    override fun toString(): String {
        return "SongSizeChangeEvent(add=$add)"
    }
}
