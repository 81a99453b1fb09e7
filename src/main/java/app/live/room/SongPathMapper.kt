/*
 * Turns each Song into an Observable that emits a path string, so a chain can handle an immediate
 * value and an asynchronous one alike.
 */
package app.live.room

import app.listener.CallbackRouter
import com.zenmelin.oao.module.game.live.musicconsole.Song
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object SongPathMapper : Function<Song, Observable<String>> {

    override fun apply(song: Song): Observable<String> {
        // Type 0 paths are used as-is; other types resolve asynchronously through CallbackRouter
        // on Schedulers.io().
        return if (song.songType != 0) {
            // CallbackRouter, built with the song path and code 4, serves as the subscribe source,
            // so what is emitted, and when, depends on it.
            Observable.create<String>(
                CallbackRouter(
                    song.songPath,
                    4
                )
            ).subscribeOn(Schedulers.io())
        } else {
            Observable.just(song.songPath)
        }
    }

}
