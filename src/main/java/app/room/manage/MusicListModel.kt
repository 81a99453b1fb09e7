/*
 * Declares a model call that returns an Observable of a song-list result for one page.
 */
package app.room.manage

import app.base2.BaseModel
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.live.musicconsole.Song
import io.reactivex.rxjava3.core.Observable

interface MusicListModel : BaseModel {

    fun refreshMusicList(page: Int): Observable<Result<List<Song>>>

}
