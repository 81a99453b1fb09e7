/*
 * Drives the create-room form. initView restores the last chosen room type from preferences,
 * installs the tag adapter, applies that type and attaches the shared info cache. Changing the
 * type highlights its button, remembers state that must survive the tag reload, and calls the
 * presenter's setMicrophoneState. showDetailResult fills the tag grid, the name and the push box
 * from the tags and local data it receives. The room name is edited in a separate screen and
 * returned through onActivityResult with request code 100.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import app.base2.LifecycleView
import app.event2.ChangeQuestionEvent
import app.live.room.GameActivity
import app.room.manage.DetailResultView
import app.room.manage.RoomStateView
import app.server.ServerUrls
import app.voice.VoiceThemeAdapter
import app.lantaren.create.CreateRoomInit
import app.lantaren.create.LantaRenStore
import app.lantaren.create.LantaRenStore.LantaRenInfo
import app.lantaren.create.LantaRenStore.LantaRenCache
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView
import game.live.presenter.RoomTagPresenter
import org.greenrobot.eventbus.EventBus

/**
 * Room creation form with type 0, 1 or 2, a tag, a name and a push flag. Start posts
 * ChangeQuestionEvent(8) and caches the input.
 */
class CreateLantaRenActivity : TitleBarMVPActivity<LifecycleView>(), DetailResultView, GameActivity {

    companion object {

    }

    /**
     * Created in initView; its selectedKey holds the chosen tag id.
     */
    var adapter: VoiceThemeAdapter? = null
    var btnNormal: UIRoundTextView? = null
    var btnBlind: UIRoundTextView? = null
    var btnAuction: UIRoundTextView? = null
    var themeGridView: GridView? = null
    var beginStartView: View? = null
    var roomNameView: TextView? = null
    var pushCheckBox: CheckBox? = null
    /**
     * The shared LantaRenStore cache, attached at the end of initView. While it is null, the start
     * click posts the event but saves nothing.
     */
    var dataHolder: LantaRenCache? = null

    /**
     * The tag that was chosen when the user last left type 0. showDetailResult restores it in
     * preference to the cached tag.
     */
    var selectedTag: String? = null
    /**
     * The push checkbox state captured at each type change. It overrides the cached push value
     * when tags are reloaded.
     */
    var pushChecked: Boolean? = null
    /**
     * -1 means no type has been applied yet, so the first selectType call always goes through.
     */
    var selectedType = -1

    override fun getLayoutId() = R.layout.activity_create_voice_room

    /**
     * selectType later casts this presenter to RoomStateView to report type changes.
     */
    override fun createPresenter(): LifecycleView = RoomTagPresenter(tagView = this@CreateLantaRenActivity)

    override fun initData() {
        btnNormal = findViewById(R.id.btn_rt_normal)
        btnBlind = findViewById(R.id.btn_rt_blind)
        btnAuction = findViewById(R.id.btn_rt_auction)
        themeGridView = findViewById(R.id.voice_room_theme_gv)
        beginStartView = findViewById(R.id.begin_start)
        roomNameView = findViewById(R.id.inputView)
        pushCheckBox = findViewById(R.id.push_check_box)
    }

    override fun initListener() {
        val ruleView = findViewById<TextView>(R.id.voice_room_rule)
        ruleView.setDelayClickListener {
            // 进入房间规则
            val roomUrl = ServerUrls.buildAgentUrl("live/role.html")
            SimpleWebActivity.Launcher.start(this, "聊天派对用户使用规范", roomUrl)
        }
        beginStartView?.setDelayClickListener {
            // The trim removes spaces and control characters, so a name made only of whitespace
            // counts as empty.
            val name = roomNameView?.text.toString().trim { it <= ' ' }
            if (name.isEmpty()) {
                showToast("请先输入房间名称")
                return@setDelayClickListener
            }
            // The tag check comes after the name check, so a user missing both sees only the name
            // prompt.
            val tagId = adapter?.selectedKey
            if (tagId.isNullOrEmpty()) {
                showToast("请先选择房间标签")
                return@setDelayClickListener
            }
            val push = pushCheckBox?.isChecked ?: false
            // The "locked" intent extra, which defaults to false, is forwarded as the event's
            // isLocal flag.
            val locked = intent?.getBooleanExtra("locked", false) ?: false
            val event = ChangeQuestionEvent(8)
            event.subType = selectedType
            event.roomName = name
            event.tagId = adapter?.selectedKey ?: ""
            event.push = push
            event.isLocal = locked
            EventBus.getDefault().post(event)
            val cache = dataHolder
            if (cache != null) {
                val info = LantaRenInfo()
                info.name = name
                info.push = push
                // For type 0 the current tag is cached. For types 1 and 2 the previously cached
                // tagId is kept, so the cache only ever takes a new tag from type 0.
                info.tagId = if (selectedType == 0) adapter?.selectedKey else dataHolder?.info?.tagId
                cache.info = info
                cache.saveInfo(this)
            }
            // The stored type is read back in initView on the next launch.
            ProfileStorageUtil.prefs.putInt(selectedType, "user_live_room_type")
        }
        roomNameView?.setDelayClickListener {
            // The editor's hint states the 10-character limit; request code 100 is matched in
            // onActivityResult.
            val editStyle = UserStoryUploadEditActivity.EditStyle(
                false,
                10,
                1,
                dpToPx(44),
                "房间名称最多10个字",
                Gravity.CENTER_VERTICAL or Gravity.START
            ).apply {
                filterText = " "
            }
            UserStoryUploadEditActivity.start(this, 100, editStyle, "房间名称", roomNameView?.text?.toString(), null)
        }
        btnNormal?.setDelayClickListener {
            selectType(0)
        }
        btnBlind?.setDelayClickListener {
            selectType(1)
        }
        btnAuction?.setDelayClickListener {
            selectType(2)
        }
    }

    /**
     * The method does nothing if the type is unchanged. Otherwise it records the push state and,
     * when leaving type 0, saves the chosen tag. It then gives the chosen button a thin green
     * stroke and green text, resets the other two buttons to no stroke and white text, and
     * notifies the presenter.
     */
    fun selectType(type: Int) {
        if (selectedType != type) {
            val previousType = selectedType
            selectedType = type
            pushChecked = pushCheckBox?.isChecked
            when(selectedType) {
                0 -> {
                    btnNormal?.let {
                        it.setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(0xFF40D26D.toInt()))
                        it.setTextColor(0xFF40D26D.toInt())
                    }
                    btnBlind?.let {
                        it.setRoundButtonStroke(0, null)
                        it.setTextColor(Color.WHITE)
                    }
                    btnAuction?.let {
                        it.setRoundButtonStroke(0, null)
                        it.setTextColor(Color.WHITE)
                    }
                }
                1 -> {
                    // This is done only when leaving type 0, so switching between 1 and 2 keeps
                    // the tag remembered from type 0.
                    if (previousType == 0) selectedTag = adapter?.selectedKey
                    btnBlind?.let {
                        it.setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(0xFF40D26D.toInt()))
                        it.setTextColor(0xFF40D26D.toInt())
                    }
                    btnNormal?.let {
                        it.setRoundButtonStroke(0, null)
                        it.setTextColor(Color.WHITE)
                    }
                    btnAuction?.let {
                        it.setRoundButtonStroke(0, null)
                        it.setTextColor(Color.WHITE)
                    }
                }
                2 -> {
                    if (previousType == 0) selectedTag = adapter?.selectedKey
                    btnAuction?.let {
                        it.setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(0xFF40D26D.toInt()))
                        it.setTextColor(0xFF40D26D.toInt())
                    }
                    btnNormal?.let {
                        it.setRoundButtonStroke(0, null)
                        it.setTextColor(Color.WHITE)
                    }
                    btnBlind?.let {
                        it.setRoundButtonStroke(0, null)
                        it.setTextColor(Color.WHITE)
                    }
                }
            }
            (getPresenter() as RoomStateView?)?.setMicrophoneState(selectedType)
        }
    }

    override fun initView() {
        // An unknown stored number makes forNumber return null, which falls back to LIVE_COMMON. A
        // stored 2 therefore restores type 2, and an unrecognised value restores the common type.
        val type = Defined.LiveSubType.forNumber(ProfileStorageUtil.prefs.getInt("user_live_room_type", 0)) ?: Defined.LiveSubType.LIVE_COMMON
        val number = type.number
        // The adapter must exist before selectType runs, because leaving type 0 reads its
        // selectedKey.
        themeGridView?.apply {
            val adapter = VoiceThemeAdapter(this@CreateLantaRenActivity)
            this@CreateLantaRenActivity.adapter = adapter
            setAdapter(adapter)
        }
        selectType(number)
        // The process-wide cache is reused, or a new one is created and published to LantaRenStore
        // for later screens.
        dataHolder = LantaRenStore.cache ?: LantaRenCache().also { LantaRenStore.cache = it }
    }

    override fun showDetailResult(success: Boolean, init: CreateRoomInit?, errorMsg: String?) {
        if (success && init != null) {
            adapter?.apply {
                // Notification is off during the clear and back on before addAll, so only the add
                // refreshes the grid.
                setNotifyOnChange(false)
                clear()
                setNotifyOnChange(true)
                val currentType = selectedType
                val local = init.localData
                val themeType = init.tags
                when(currentType) {
                    // Types 1 and 2 preselect the first received tag and keep no selection if the
                    // list is empty.
                    1 -> {
                        val selectTag = themeType.firstOrNull()
                        if (selectTag != null) {
                            selectedKey = selectTag.id
                        }
                    }
                    2 -> {
                        val selectTag = themeType.firstOrNull()
                        if (selectTag != null) {
                            selectedKey = selectTag.id
                        }
                    }
                    else -> {
                        // Type 0 prefers the tag remembered from the last switch away from type 0.
                        // Failing that, it uses the tag from local data.
                        selectedKey = selectedTag ?: local?.tagId
                    }
                }
                addAll(init.tags)
                // A name the user has already entered is never overwritten by the local one.
                if (roomNameView?.text.isNullOrEmpty()) {
                    roomNameView?.text = local?.name
                }
                // The checkbox state captured at the last type change wins, then the local push
                // value, then false.
                pushCheckBox?.isChecked = pushChecked ?: local?.push ?: false
            }
        } else {
            adapter?.clear()
            showToast(if (errorMsg.isNullOrEmpty()) "标签获取失败，稍后重试" else errorMsg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the name editor launched with code 100 is applied.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val content = data.getCharSequenceExtra("content")
            val hasAnyChanged = data.getBooleanExtra("hasAnyChanged", false)
            if (!hasAnyChanged) {
                return
            }
            // Only spaces are trimmed here, unlike the start check, which also strips control
            // characters.
            roomNameView?.text = content?.trim { it == ' ' }
        }
    }
}
