/*
 * Implements MusicListModel by requesting one page of songs from the API service and subscribing
 * on the IO scheduler, so the network call runs off the calling thread.
 */
package app.lantaren.create

import app.net.ApiClient
import app.room.manage.MusicListModel
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.live.musicconsole.Song
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class MusicListRepository : MusicListModel {

  override fun refreshMusicList(page: Int): Observable<Result<List<Song>>> {
    return ApiClient.getApiService()
        .refreshMusicList(page)
        .subscribeOn(Schedulers.io())
  }
}
