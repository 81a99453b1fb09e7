/*
 * A mutable holder for a song with its duration and position; toString labels it "Music".
 */
package app.music

import com.zenmelin.oao.module.game.live.musicconsole.Song

data class MusicInfo(var song: Song?, var duration: Long, var position: Long) {

    override fun toString(): String {
        return "Music(song=$song, duration=$duration, position=$position)"
    }
}
