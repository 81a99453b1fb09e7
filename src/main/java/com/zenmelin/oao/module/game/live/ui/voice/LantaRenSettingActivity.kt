/*
 * Acts as the settings hub for the current live room. It shows the name of the room background,
 * and its click handlers open the room info, blacklist, background decoration and administrator
 * screens. EventBus subscribers on the main thread refresh the background name when a RoomBg event
 * arrives. They close the page when a FinishLiveRoomEvent arrives.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Intent
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity
import com.torreria.uix.UISimpleItemLayout
import org.greenrobot.eventbus.Subscribe
import app.event2.FinishLiveRoomEvent
import app.live.room.LiveRoomManager
import app.avatar.MetaDataManager
import app.model.RoomBg
import org.greenrobot.eventbus.ThreadMode

class LantaRenSettingActivity : TitleBarActivity(){

    companion object {
    }

    private var roomBackgroundItem: UISimpleItemLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_voice_room_setting
    }

    override fun initData() {
        roomBackgroundItem = findViewById(R.id.room_back_layout)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun initView() {
        refreshBackgroundName()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomBackgroundChangedEvent(event: RoomBg) {
        refreshBackgroundName()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishLiveRoomEvent(event: FinishLiveRoomEvent){
        // The isFinishing check keeps finish from being called again on a page that is already
        // closing.
        if (!isFinishing){
            finish()
        }
    }

    override fun initListener() {

    }

    /**
     * While the room is live, the label shows the name MetaDataManager returns for
     * callbackHolder's roomId. When no name is found, or the holder is null, the default label is
     * shown. Once the room has ended, the label is cleared.
     */
    fun refreshBackgroundName() {
        if (!LiveRoomManager.isEnded) {
            val callbackHolder = LiveRoomManager.callbackHolder
            val backgroundId = callbackHolder?.roomId
            val content = MetaDataManager.getNameById(backgroundId) ?: "默认"
            roomBackgroundItem?.text = content
        } else {
            roomBackgroundItem?.text = ""
        }
    }

    /**
     * Each click handler takes a View parameter, which is the signature android:onClick handlers
     * in layout XML need.
     */
    fun onRoomSettingClick(view: View) {
        startActivity(Intent(this, LantaRenInfoSettingActivity::class.java))
    }

    fun onBlackListClick(view: View) {
        startActivity(Intent(this, LantaRenBlackListActivity::class.java))
    }

    fun onRoomBackgroundClick(view: View) {
        // Passes the room number, live id and game type from LiveRoomManager, and null as the last
        // argument.
        ScriptRoomDecorateActivity.start(
            this,
            LiveRoomManager.getRoomNo(),
            LiveRoomManager.getLiveIdLong(),
            LiveRoomManager.gameType,
            null
        )
    }

    fun onRoomManagerClick(view: View) {
        startActivity(Intent(this, AdministratorListActivity::class.java))
    }

}
