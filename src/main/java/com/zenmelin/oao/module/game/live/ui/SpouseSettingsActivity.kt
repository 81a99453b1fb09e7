/*
 * Shows the current live room's name and background and lets the user rename the room or open the
 * decorate screen. Views are bound in restoreState, and initView registers this screen for channel
 * responses and fills both labels from LiveRoomManager; releaseResources removes that
 * registration. A rename goes out through the editor's result and the presenter's changeRoom call.
 * The labels only change once a matching 6204 response updates LiveRoomManager. EventBus events
 * close the screen or refresh the background label.
 */
package com.zenmelin.oao.module.game.live.ui

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.avatar.MetaDataManager
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import com.torreria.uix.UISimpleItemLayout
import app.event2.FinishLiveRoomEvent
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView
import app.model.RoomBg
import app.base2.LifecycleView
import app.net.ResponseCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.live.room.LiveRoomManager

/**
 * Acts as the RoomView for RoomManagePresenter and as a ResponseCallback for channel responses.
 */
class SpouseSettingsActivity: TitleBarMVPActivity<LifecycleView>(), RoomView, ResponseCallback {

    companion object {}

    /**
     * Both rows stay null until restoreState binds them, so every later use goes through ?. and
     * does nothing if a row is missing.
     */
    private var nameLayout: UISimpleItemLayout? = null
    private var roomBackLayout: UISimpleItemLayout? = null // 背景

    override fun restoreState(bundle: Bundle?) {
        nameLayout = findViewById(R.id.nameView)
        roomBackLayout = findViewById(R.id.room_back_layout)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    /**
     * Undoes the registration made in initView before the base class releases the rest.
     */
    override fun releaseResources() {
        AppController.get().unregisterChannelResponseHandler(this)
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_spouse_settings
    }

    /**
     * Only code 6204 is handled. Its payload is parsed as SChangeRoom, and a null response throws
     * at the !! here.
     */
    override fun onResponse(code: Int, response: Resp.SResponse?) {
        when (code) {
            6204 -> {
                val change = Live.SChangeRoom.parseFrom(response!!.data)
                // Responses for any other room number are ignored, so changes made elsewhere do
                // not overwrite this screen's state.
                if (LiveRoomManager.getRoomNo() != change.room.roomNo) return
                showToast("")
                // LiveRoomManager is updated first because updateRoomName reads the name back from
                // LiveRoomManager.roomInfo.
                LiveRoomManager.updateRoomBase(change.room)
                updateRoomName()
            }
        }
    }

    /**
     * The presenter is typed as LifecycleView, so onActivityResult casts it to RoomManageView to
     * send changes.
     */
    override fun createPresenter(): LifecycleView = RoomManagePresenter(this)

    /**
     * Looks up a display name for callbackHolder's roomId and shows an empty label when the lookup
     * returns null.
     */
    fun updateRoomBackground() {
        val roomId = LiveRoomManager.callbackHolder?.roomId

        roomBackLayout?.text = MetaDataManager.getNameById(roomId) ?: ""
    }

    /**
     * When roomInfo is null the label keeps whatever text it already had.
     */
    fun updateRoomName() {
        LiveRoomManager.roomInfo?.let {
            nameLayout?.text = it.room.name
        }
    }

    override fun initView() {
        AppController.get().registerChannelResponseHandler(this)
        updateRoomName()
        updateRoomBackground()

    }

    override fun initListener() {
        nameLayout?.apply {
            // The 350 ms debounce keeps a quick double tap from opening two editors.
            this.setClickDebouncedDelay(350) {
                val s = nameLayout?.text?.toString()
                // Opens the editor with the current label text as its content; request code 1002
                // is the one onActivityResult checks.
                UserStoryUploadEditActivity.start(
                    activity = this@SpouseSettingsActivity,
                    requestCode = 1002,
                    style = UserStoryUploadEditActivity.EditStyle(
                        false,
                        10,
                        1,
                        dpToPx(50),
                        "",
                        Gravity.START or Gravity.CENTER_VERTICAL
                    ).apply {
                        filterText = " "
                    },
                    content = s,
                    showHighlightUsers = null,
                    title = null
                )
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor, or one that returns no Intent, leaves the room untouched.
        if (Activity.RESULT_OK != resultCode || data == null) return
        if (requestCode == 1002) {
            val content = data.getCharSequenceExtra("content") ?: ""
            val hasAnyChanged = data.getBooleanExtra("hasAnyChanged", false)
            // When the editor reports no change, no request is sent.
            if (!hasAnyChanged) return
            // Builds a copy of the stored room with only the name replaced. The local copy is not
            // changed here; it is refreshed when the 6204 response arrives.
            LiveRoomManager.roomInfo?.room?.let {
                val builder = it.toBuilder()
                val info = builder.setName(content.toString()).build()
                val presenter = getPresenter() as RoomManageView?
                presenter?.changeRoom(info, Live.RoomChangeType.WEDDING_NAME)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishLiveRoomEvent(event: FinishLiveRoomEvent) {
        // The isFinishing check keeps a repeated event from calling finish twice.
        if (isFinishing) return
        finish()
    }

    // 背景改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomBackgroundChangedEvent(event: RoomBg) {
        updateRoomBackground()
    }

    /**
     * Passes the room number, live id, game type and callbackHolder's room id to the decorate
     * screen without any permission check.
     */
    fun onRoomBackgroundClick(view: View) {
        ScriptRoomDecorateActivity.start(this, LiveRoomManager.getRoomNo(), LiveRoomManager.getLiveIdLong(), LiveRoomManager.gameType, LiveRoomManager.callbackHolder?.roomId)
    }
}
