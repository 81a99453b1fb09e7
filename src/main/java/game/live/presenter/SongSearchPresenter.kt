/*
 * Loads song data for two optional views. The refreshed music list and the songs recorded in the
 * local database go to musicView, while the song-upload feature flag and server search results go
 * to searchView. Each method builds an RxJava pipeline that works on the io scheduler, delivers on
 * the main thread and is registered with addDisposable. Failures reach the views as null data,
 * with false where the view method takes a flag.
 */
package game.live.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.live.room.isLiveGame
import app.net.ApiClient
import app.request.ApiSubscriber
import app.room.manage.LoadingView
import app.room.manage.MusicConsoleView
import app.room.manage.MusicListModel
import app.room.manage.PlaceholderView
import app.room.manage.SongPageView
import app.server.ConfigRepository
import app.server.FeatureKey
import app.lantaren.create.MusicListRepository
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.module.game.live.data.SearchMusicBody
import com.zenmelin.oao.module.game.live.musicconsole.Song
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SongSearchPresenter(
    view: PlaceholderView?,
    private val musicView: SongPageView? = null,
    private val searchView: MusicConsoleView? = null
) : BasePresenter<PlaceholderView, BaseModel>(view), LoadingView {

    override fun createModel(): BaseModel {
        return MusicListRepository()
    }

    override fun showLoading5() {
        // The model from createModel, a MusicListRepository, is cast to MusicListModel, and
        // refreshMusicList is given isLiveGame(). An unsuccessful result is shown the same way as
        // an error.
        addDisposable((getModel() as MusicListModel).refreshMusicList(isLiveGame())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<Result<List<Song>>>() {
                override fun handleError(e: Throwable) {
                    musicView?.showSongResults(null, false)
                }

                override fun handleResult(result: Result<List<Song>>) {
                    if (result.isSuccess()) {
                        musicView?.showSongResults(result.data, true)
                    } else {
                        musicView?.showSongResults(null, false)
                    }
                }
            }))
    }

    override fun hideLoading5() {
        // The flag's data is passed on only when the config lookup succeeds; on failure or error,
        // showMessage2 gets null.
        addDisposable(
            ConfigRepository
                .configByKey2(FeatureKey.OPEN_SONG_UPLOAD)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    searchView?.showMessage2(if (result.isSuccess()) result.data else null)
                }, { error ->
                    searchView?.showMessage2(null)
                    error.printStackTrace()
                })
        )
    }

    override fun showToast3(keyWords: String) {
        // The request body carries the search keywords and the live-game state alongside fixed
        // values.
        val body = SearchMusicBody(10, "0", keyWords, isLiveGame())
        addDisposable(
            ApiClient.getApiService()
                .searchServerMusic(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess()) {
                        // Only the items of the paged result are shown.
                        searchView?.showMusicList(result.data.items)
                    } else {
                        searchView?.showMusicList(null)
                    }
                }, { error ->
                    searchView?.showMusicList(null)
                    error.printStackTrace()
                })
        )
    }

    override fun onRefreshComplete() {
        // Every value emitted by observeAll is passed to showSongPage, not only the first one.
        val songs = DBCenter.getInstance().getRecordDao().observeAll().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = songs.subscribe({
            musicView?.showSongPage(it, true)
        }, {
            musicView?.showSongPage(null, false)
        })
        addDisposable(observer)
    }

    override fun onAttach() {

    }
}
