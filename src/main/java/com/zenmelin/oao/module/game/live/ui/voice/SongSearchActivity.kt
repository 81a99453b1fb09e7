/*
 * Provides song search for a live room's music. The input and cancel button are taken from the
 * title bar, and editor actions on the input go to EditorActionHandler. SongSearchPresenter is
 * created with this activity as its view. showMusicList and showMessage2 are the MusicConsoleView
 * callbacks that receive results and tip text. Results fill serverSongAdapter. Tapping a row's add
 * button in either list queues the song through SongManager. The keyboard opens once the input is
 * laid out and closes after each result.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.live.musicconsole.Song
import com.zenmelin.oao.module.game.live.ui.adapter.SongListAdapter
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UIRecyclerView
import app.handlers.EditorActionHandler
import app.live.room.SongManager
import app.base2.LifecycleView
import game.live.presenter.SongSearchPresenter
import app.room.manage.LoadingView
import app.room.manage.MusicConsoleView
import app.util2.DisplayUtil
import com.blankj.utilcode.util.KeyboardUtils

class SongSearchActivity : TitleBarMVPActivity<LifecycleView>(), MusicConsoleView {

    companion object {

    }

    /**
     * Set only from a non-empty "keywords" intent extra in initView.
     */
    var keywords: String? = null

    private var musicListView: UIRecyclerView? = null
    private var serverMusicListView: UIRecyclerView? = null

    var inputView: EditText? = null
    private var emptyRootView: ConstraintLayout? = null
    private var dividerLine: View? = null
    private var searchResultLayout: LinearLayout? = null
    private var cancelButton: View? = null
    private var updateSongTipsView: TextView? = null
    /**
     * Each list has its own adapter: localSongAdapter feeds musicListView and serverSongAdapter
     * feeds serverMusicListView. showMusicList fills only the server adapter.
     */
    private val localSongAdapter = SongListAdapter()
    private val serverSongAdapter = SongListAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_song_search
    }

    override fun initData() {
        musicListView = findViewById(R.id.music_list_163)
        serverMusicListView = findViewById(R.id.server_music_list)

        // The input and cancel button live inside the title bar's layout, so they are looked up
        // through titleBar and stay null when titleBar is null.
        inputView = titleBar?.findViewById(R.id.inputView)
        inputView?.hint = "输入歌手/歌曲名"
        cancelButton = titleBar?.findViewById(R.id.btn_cancel)
        emptyRootView = findViewById(R.id.empty_root)
        dividerLine = findViewById(R.id.line)
        updateSongTipsView = findViewById(R.id.update_song_tips_view)
        searchResultLayout = findViewById(R.id.search_result_ns)

        // Nested scrolling is turned off on both lists, so scrolling is left to their parent
        // layout.
        musicListView?.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        serverMusicListView?.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        val musicLayoutManager = LinearLayoutManager(this).apply {
            isSmoothScrollbarEnabled = true
            isAutoMeasureEnabled = true
        }
        val serverMusicLayoutManager = LinearLayoutManager(this).apply {
            isSmoothScrollbarEnabled = true
            isAutoMeasureEnabled = true
        }
        musicListView?.layoutManager = musicLayoutManager
        serverMusicListView?.layoutManager = serverMusicLayoutManager
        inputView?.setOnEditorActionListener(EditorActionHandler(this, 2))
    }

    override fun createPresenter(): LifecycleView {
        // The presenter gets two null arguments and this activity as its view.
        return SongSearchPresenter(null, null, this)
    }

    override fun initView() {
        musicListView?.setUseEmptyViewImm(false)
        serverMusicListView?.setUseEmptyViewImm(false)
        musicListView?.layoutManager = LinearLayoutManager(this)
        musicListView?.adapter = localSongAdapter
        serverMusicListView?.layoutManager = LinearLayoutManager(this)
        serverMusicListView?.adapter = serverSongAdapter

        // Only a non-empty "keywords" extra fills the input and keywords. The same keyword is
        // passed to the presenter, cast to LoadingView, through showToast3. A null or empty extra
        // leaves the field blank.
        val saveKeywords = intent?.getStringExtra("keywords")
        if (!saveKeywords.isNullOrEmpty()) {
            inputView?.setText(saveKeywords)
            keywords = saveKeywords
            (getPresenter() as LoadingView?)?.showToast3(saveKeywords)
        }

        (getPresenter() as LoadingView?)?.hideLoading5()
    }

    override fun initListener() {
        cancelButton?.setDelayClickListener {
            finish()
        }
        // Only taps on a row's btn_add view count, and a null item from getItem is ignored. Both
        // lists call addSong with 1 as the second argument.
        serverSongAdapter.setChildClickDebounced { _, view, position ->
            if (view.id == R.id.btn_add) {
                serverSongAdapter.getItem(position)?.let {
                    showToast("点歌成功")
                    SongManager.addSong(it, 1)
                }
            }
        }
        localSongAdapter.setChildClickDebounced { adapter, view, position ->
            if (view.id == R.id.btn_add) {
                localSongAdapter.getItem(position)?.let {
                    showToast("点歌成功")
                    SongManager.addSong(it, 1)
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Posting to the input view delays showing the keyboard until the view has been attached
        // and laid out, which it needs to receive input focus.
        inputView?.post {
            KeyboardUtils.showSoftInput(this)
        }
    }

    override fun showMusicList(list: List<Song>?) {
        // A null or empty list gives false. A non-empty list adds the header only while
        // headerLayout is still null, so repeated searches don't stack headers. The list then
        // replaces the adapter's data.
        val serverSongData = if (list.isNullOrEmpty()) false else {
            if (serverSongAdapter.headerLayout == null) {
                val serverSongTitleView = LayoutInflater.from(this).inflate(R.layout.layout_search_song_head, null)
                serverSongTitleView.findViewById<TextView>(R.id.text).text = "·玩家分享"
                serverSongAdapter.addHeaderView(serverSongTitleView)
            }
            serverSongAdapter.setNewData(list)
            true
        }

        // When there are server results, the local list and the divider are hidden, so only the
        // server list shows. With no results, the empty layout shows instead.
        if (serverSongData) {
            emptyRootView?.visibility = View.GONE
            searchResultLayout?.visibility = View.VISIBLE
            musicListView?.visibility = View.GONE
            serverMusicListView?.visibility = View.VISIBLE
            dividerLine?.visibility = View.GONE
        } else {
            emptyRootView?.visibility = View.VISIBLE
            searchResultLayout?.visibility = View.GONE
        }

        // The keyboard is hidden after every result, whether or not any songs came back.
        DisplayUtil.hideSoftInput(this)
    }

    override fun showMessage2(message: String?) {
        // The tip view is shown only for a non-empty message, and a null message sets empty text.
        updateSongTipsView?.setVisibleIf(!message.isNullOrEmpty())
        updateSongTipsView?.text = message
    }

}
