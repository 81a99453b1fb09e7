/*
 * Shows a song search screen. The title bar input and cancel button drive a SongSearchListFragment
 * that is created with the type and keyWords from the launching intent. initData reads the extras
 * and finds the views, initView fills the input and commits the fragment into contentView1, and
 * initListener wires the cancel button and the keyboard search action. Back and cancel both leave
 * the screen; back hides the soft keyboard first.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import app.base2.LifecycleView
import app.handlers.EditorActionHandler
import app.room.manage.PlaceholderView
import app.util.AppUtils
import app.util2.DisplayUtil
import com.zenmelin.oao.ktx.setClickDebounced
import game.live.presenter.SongSearchPresenter

class SongSearchMoreActivity : TitleBarMVPActivity<LifecycleView>(), PlaceholderView {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    private var type = 0
    var searchFragment: SongSearchListFragment? = null
    var keyWords: String? = null
    var inputView: EditText? = null
    private var cancelView: View? = null

    override fun initData() {
        val bundle = intent.extras
        // When the extras are missing, type falls back to DEFAULT_TYPE and keyWords to an empty
        // string. When extras exist but have no "type", getInt returns 0, which is the same value.
        type = bundle?.getInt("type") ?: DEFAULT_TYPE
        keyWords = bundle?.getString("keyWords") ?: ""
        inputView = titleBar?.findViewById(R.id.inputView)
        cancelView = titleBar?.findViewById(R.id.btn_cancel)

        inputView?.setHint("输入歌手/歌曲名")

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_song_search_more
    }

    override fun createPresenter(): LifecycleView {
        return SongSearchPresenter(this)
    }

    override fun onBackPressed() {
        // Hides the keyboard before the activity closes so it does not stay open over the previous
        // screen.
        DisplayUtil.hideSoftInput(this)
        super.onBackPressed()
    }

    override fun initView() {
        inputView?.setText(keyWords)
        // Places the cursor after the prefilled text. For example, the keyWords "abc" puts it at
        // 3, and null puts it at 0.
        inputView?.setSelection(keyWords?.length ?: 0)
        searchFragment = SongSearchListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putString("keyWords", this@SongSearchMoreActivity.keyWords ?: "")
            }
        }
        val fm = supportFragmentManager
        fm.beginTransaction().run {
            // The fragment built here is the one committed and kept in searchFragment. It gets the
            // same type and keyWords as the input shows.
            searchFragment = SongSearchListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("keyWords", this@SongSearchMoreActivity.keyWords ?: "")
                }
            }
            replace(R.id.contentView1, searchFragment!!, "search")
            commit()
        }
    }

    override fun initListener() {
        // The click is debounced with a 100 ms delay before finish runs. The keyboard is not
        // hidden on this path.
        cancelView?.setClickDebouncedDelay(100) {
            finish()
        }
        inputView?.setOnEditorActionListener(EditorActionHandler(this, 3))
    }
}
