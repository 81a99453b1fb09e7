package app.live.room

import app.listener.CallbackRouter
import com.zenmelin.oao.module.game.live.musicconsole.Song
import hj.a_2
import ii.r_2
import li.o_2

object SongPathMapper : o_2<Song, r_2<String>> {

    override fun apply(song: Song): r_2<String> {
        // Type 0 paths are used as-is; other types resolve asynchronously through CallbackRouter
        // on a_2.c.
        return if (song.songType != 0) {
            r_2.create<String>(
                CallbackRouter(
                    song.songPath,
                    4
                )
            ).subscribeOn(a_2.c)
        } else {
            r_2.just(song.songPath)
        }
    }

}
