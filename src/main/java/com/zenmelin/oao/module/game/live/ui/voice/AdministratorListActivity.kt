/*
 * Hosts the administrator list. It places an AdministratorListFragment, created with a "type"
 * argument of 2, into the content container. The title bar's primary end button opens the
 * add-administrator screen. When a FinishLiveRoomEvent arrives on the main thread, the screen
 * closes, so it does not outlive a room that has ended.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.event2.FinishLiveRoomEvent
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdministratorListActivity : TitleBarActivity() {

    companion object {

    }

    override fun isChatPage() = true

    override fun getLayoutId(): Int = R.layout.layout_voice_room_user_common_refresh_list

    override fun initView() {
    }

    override fun initData() {
        val bundle = Bundle()
        val fragment: Fragment = AdministratorListFragment()
        // The fragment receives its list type through the "type" bundle key.
        bundle.putInt("type", 2)
        fragment.arguments = bundle
        val manager: FragmentManager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Replace, rather than add, leaves a single fragment in the container under the
        // "AdminList" tag.
        transaction.replace(R.id.contentView, fragment, "AdminList")
        transaction.commit()
    }

    override fun initListener() {
        // The title bar may be absent, in which case no click handler is installed.
        titleBar?.setEndPrimaryViewClickListener {
            val context: Context = this
            context.startActivity(Intent(context, AddAdministratorActivity::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishLiveRoomEvent(event: FinishLiveRoomEvent) {
        // Skipping finish() while the screen is already finishing avoids closing it twice.
        if (!isFinishing) {
            finish()
        }
    }
}
