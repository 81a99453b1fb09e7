/*
 * Shows a blacklist screen by placing a LantaRenBlackListFragment into the title bar activity's
 * contentView container, with the start view of the title bar hidden. The screen also listens for
 * FinishLiveRoomEvent and closes itself when that event is posted.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.os.Bundle
import android.view.View
import app.event2.FinishLiveRoomEvent
import app.util.AppUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LantaRenBlackListActivity : TitleBarActivity() {

    companion object {}

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_voice_room_user_common_refresh_list
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread. The isFinishing check
     * stops a second finish() call when the activity is already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishLiveRoomEvent(event: FinishLiveRoomEvent) {
        if (!isFinishing) {
            finish()
        }
    }

    override fun initView() {

    }

    override fun initData() {
        titleBar?.setTitleViewText("黑名单")
        titleBar?.setStartViewVisibility(View.GONE)

        // The fragment gets an empty Bundle, so it receives no arguments from this screen.
        val bundle = Bundle()
        val fragment = LantaRenBlackListFragment()
        fragment.arguments = bundle
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // replace() clears anything already in contentView, so calling initData again leaves one
        // fragment, tagged "BlackMan", rather than two.
        transaction.replace(R.id.contentView, fragment, "BlackMan")
        transaction.commit()
    }

    override fun initListener() {

    }
}
