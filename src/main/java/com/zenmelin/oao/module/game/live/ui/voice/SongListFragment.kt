/*
 * Shows one of two song lists, chosen by the "type" argument: 0 for shared songs with a refresh
 * button, 1 for requested songs. Loading starts in three ways: the first lazy load, the refresh
 * button, or a RefreshSongListEvent for the same type. Each one calls requestSongs, which drives
 * the presenter through LoadingView. Results come back through showSongPage or showSongResults,
 * which replace the adapter data and set the load-more state. Tapping a row's add button requests
 * that song through SongManager.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MvpLazyFragment
import app.base2.LifecycleView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.live.room.SongManager
import app.music.RefreshSongListEvent
import app.room.manage.LoadingView
import app.room.manage.SongPageView
import app.util.MessageUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.module.game.live.musicconsole.Song
import com.zenmelin.oao.module.game.live.ui.adapter.SongListAdapter
import com.zenmelin.oao.widget.UIRecyclerView
import game.live.presenter.SongSearchPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SongListFragment : MvpLazyFragment<LifecycleView>(), SongPageView {

    companion object {
    }

    // 0: shared songs, 1: requested songs
    internal var type = 0
    internal var recyclerView: UIRecyclerView? = null
    internal var refreshButton: View? = null

    /**
     * One adapter per fragment instance, so loaded data persists and tryLazyLoad can skip
     * reloading.
     */
    private val listAdapter: SongListAdapter = SongListAdapter()

    override fun isChatPage(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_song_list

    override fun getPageName(): String = "SongListFragment"

    override fun bindData() {}

    override fun createPresenter(): LifecycleView = SongSearchPresenter(null, this)

    override fun initViews(view: View) {
        arguments?.run {
            type = getInt("type")
        }
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshButton = view.findViewById(R.id.btn_refresh)
        // Only the shared list (type 0) gets a refresh button.
        refreshButton?.visibility = if (type == 0) View.VISIBLE else View.GONE
        recyclerView?.setEmptyText(if (type == 0) "暂时没有共享歌曲" else "还没有点过歌呢")
        // The empty view stays off until the first result arrives, when showSongPage or
        // showSongResults turn it on, so the empty text is not shown before loading.
        recyclerView?.setUseEmptyViewImm(false)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.adapter = listAdapter
        listAdapter.setEnableLoadMore(true)
    }

    override fun setupWidgets() {
        refreshButton?.setClickDebouncedDelay(100L) {
            if (MessageUtils.isLimited()) return@setClickDebouncedDelay
            requestSongs()
        }
        listAdapter.setChildClickDebounced { _, view, position ->
            if (MessageUtils.isLimited()) {
                return@setChildClickDebounced
            }
            if (view.id == R.id.btn_add) {
                val song = listAdapter.getItem(position) as Song?
                if (song != null) {
                    showToast("点歌成功")
                    // The second argument is 1 for the requested list and null for the shared
                    // list.
                    SongManager.addSong(song, if (type == 1) type else null)
                }
            }
        }
    }

    override fun tryLazyLoad() {
        // Returns only when the page is neither visible nor created, so either condition is enough
        // to continue.
        if (!userVisible2 && !viewCreated) return
        // Once data is present, later lazy-load calls do nothing; reloading then needs the refresh
        // button or an event.
        if (listAdapter.data.isNotEmpty()) return
        requestSongs()
    }

    private fun requestSongs() {
        // Type values other than 0 and 1 request nothing.
        when (type) {
            0 -> {
                (presenter as LoadingView).showLoading5()
            }
            1 -> {
                (presenter as LoadingView).onRefreshComplete()
            }
        }
    }

    override fun showSongPage(list: List<Song>?, more: Boolean) {
        recyclerView?.setUseEmptyViewImm(true)
        // more controls both load-more and replacement: when true the list is replaced with the
        // new data, and when false the existing rows stay and load-more is marked failed.
        listAdapter.setEnableLoadMore(more)
        if (more) {
            listAdapter.loadMoreEnd()
            listAdapter.setNewData(list?.toMutableList())
        } else {
            listAdapter.loadMoreFail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThreadMainSongListRefreshEvent(event: RefreshSongListEvent) {
        // An event for the other list type is ignored, so only the matching list reloads.
        if (type == event.type) {
            requestSongs()
        }
    }

    /**
     * Same as showSongPage, except load-more enablement is left unchanged and a failure shows a
     * toast.
     */
    override fun showSongResults(list: List<Song>?, more: Boolean) {
        recyclerView?.setUseEmptyViewImm(true)
        if (more) {
            listAdapter.loadMoreEnd()
            listAdapter.setNewData(list?.toMutableList())
        } else {
            listAdapter.loadMoreFail()
            showToast("刷新失败")
        }
    }
}
