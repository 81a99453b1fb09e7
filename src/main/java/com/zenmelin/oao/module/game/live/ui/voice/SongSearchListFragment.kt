/*
 * Shows paged search results for keyWords, taken from either the server's shared songs or the 163
 * source depending on type. BaseListFragment drives paging: it calls createRequest for each page
 * with the cursor from the previous result, then handleResult shows the page and hides the soft
 * keyboard. Tapping a row's add button requests that song through SongManager. The
 * MusicConsoleView callbacks do nothing here.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.live.room.SongManager
import app.live.room.isLiveGame
import app.net.ApiClient
import app.room.manage.MusicConsoleView
import app.util2.DisplayUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.game.live.data.SearchMusicBody
import com.zenmelin.oao.module.game.live.musicconsole.Song
import com.zenmelin.oao.module.game.live.ui.adapter.SongListAdapter
import game.live.presenter.SongSearchPresenter
import io.reactivex.rxjava3.core.Observable

class SongSearchListFragment : BaseListFragment<Song, BaseQuickAdapter<Song, BaseViewHolder>, LifecycleView>(),
    MusicConsoleView {

    companion object {
    }

    /**
     * Set from the arguments in initViews and defaults to 0 when missing.
     */
    private var type = 0
    /**
     * Must be set in initViews before createRequest reads it, or the lateinit access throws; a
     * missing argument becomes an empty string.
     */
    lateinit var keyWords: String

    override fun getPageName(): String = "SongSearchListFragment"

    override fun createPresenter(): LifecycleView {
        val view = this
        return SongSearchPresenter(null, searchView = view)
    }

    override fun initViews(view: View) {
        super.initViews(view)
        type = arguments?.getInt("type") ?: 0
        keyWords = arguments?.getString("keyWords") ?: ""
        recyclerView?.setEmptyText("没有找到相关结果")
        recyclerView?.setUseEmptyViewImm(false)
    }

    override fun setupWidgets() {
        super.setupWidgets()
        (adapter as SongListAdapter?)?.run {
            setChildClickDebounced { adapter, view, position ->
                if (view.id == R.id.btn_add) {
                    // Reads the adapter's data list directly by the tapped position.
                    val song = adapter.data[position] as Song
                    showToast("点歌成功")
                    // Always passes 1, whereas SongListFragment passes null for its shared list.
                    SongManager.addSong(song, 1)
                }
            }
        }
    }

    /**
     * Allows pages after the first to load as the list is scrolled.
     */
    override fun isLoadMoreEnabled(): Boolean = true

    override fun createAdapter(): BaseQuickAdapter<Song, BaseViewHolder> = SongListAdapter()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(activity)

    /**
     * The cursor is passed into SearchMusicBody unchanged, and the next one comes from the
     * returned CursorResult. For a type other than 0 or 1, Observable.empty() is returned, so no
     * request is made.
     */
    override fun createRequest(pageSize: Int, cursor: String?): Observable<Result<CursorResult<Song>>> {
        // 0: search shared songs on the server, 1: search 163 music
        return when (type) {
            0 -> {
                ApiClient.getApiService().searchServerMusic(
                    SearchMusicBody(
                        pageSize,
                        cursor,
                        keyWords,
                        isLiveGame()
                    )
                )
            }
            1 -> {
                ApiClient.getApiService().search163Music(
                    SearchMusicBody(
                        pageSize,
                        cursor,
                        keyWords,
                        isLiveGame()
                    )
                )
            }
            else -> Observable.empty()
        }
    }

    override fun handleResult(result: CursorResult<Song>) {
        super.handleResult(result)
        // Runs after every page result, including later pages, so the keyboard is hidden each
        // time.
        DisplayUtil.hideSoftInput(activity)
    }

    /**
     * Both MusicConsoleView callbacks do nothing here, because results arrive through
     * handleResult.
     */
    override fun showMusicList(musicList: List<Song>?) = Unit

    override fun showMessage2(message: String?) = Unit
}
