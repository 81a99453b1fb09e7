/*
 * Lets the user edit the current live room's name, notice, type (three kinds), theme tag, password
 * and, for type 0 only, the love-value and boss switches, then sends the change over the socket.
 * initView fills the form from LiveRoomManager.roomInfo, creates the theme grid adapter and starts
 * a background MultiSourceSubscriber on the shared LantaRenStore cache, while tag lists arrive
 * through showSearchResults. initListener registers the activity for channel replies, which
 * releaseResources undoes, and wires every click. Saving goes through submitRoomInfo, which
 * validates and sends a CChangeRoom. The reply, command 6204, arrives in onResponse, which writes
 * the draft cache and closes the page; roomType and password are the state shared by the UI, the
 * dialogs and the companion helpers.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Layout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import app.net.DialogDismissListener
import app.net.ResponseCallback
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.MultiSourceSubscriber
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.util.DialogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import com.torreria.uix.UIRoundTextView
import com.torreria.uix.UISimpleItemLayout
import app.room.manage.RoomStateView
import app.room.manage.SearchResultView
import app.event2.FinishLiveRoomEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import app.live.room.LiveRoomManager
import org.greenrobot.eventbus.Subscribe
import app.base2.LifecycleView
import org.greenrobot.eventbus.ThreadMode
import app.live.dialog.VoicePasswordDialog
import game.live.presenter.RoomTagPresenter
import app.dialog5.HelpPromptDialog
import app.voice.VoiceThemeAdapter
import app.lantaren.create.RoomTag
import app.lantaren.create.LantaRenStore
import app.live.PasswordConfirmAction
import app.live.RoomPasswordClearAction
import app.live.LantaRenInfoDialogListener

/**
 * Acts as the presenter's SearchResultView, receiving the tag list, and as a ResponseCallback,
 * receiving socket replies once initListener has registered it.
 */
class LantaRenInfoSettingActivity : TitleBarMVPActivity<LifecycleView>(), SearchResultView, ResponseCallback {

    private var roomNameView: TextView? = null
    private var normalButton: UIRoundTextView? = null
    private var blindButton: UIRoundTextView? = null
    private var auctionButton: UIRoundTextView? = null
    private var noticeView: TextView? = null
    private var noticeLabel: TextView? = null
    private var saveButton: TextView? = null
    /**
     * Same instance as LantaRenStore.cache, set in initView; onResponse replaces its info and
     * saves it.
     */
    private var draft: LantaRenStore.LantaRenCache? = null
    private var themeAdapter: VoiceThemeAdapter? = null
    private var themeGrid: GridView? = null
    var loveSwitch: UISimpleItemLayout? = null
    private var bossSwitch: UISimpleItemLayout? = null
    var passwordSwitch: UISimpleItemLayout? = null
    private var passwordBoxes: ViewGroup? = null
    private var passwordLayout: View? = null
    /**
     * Starts at -1 so that the first setRoomType call always differs and applies the styling; 0, 1
     * and 2 match the normal, blind and auction buttons, and submitRoomInfo refuses any other
     * value.
     */
    private var roomType: Int = -1
    /**
     * Written only by fillPasswordDigits and handed to each VoicePasswordDialog as its starting
     * value.
     */
    private var password: String? = null

    override fun isChatPage(): Boolean {
        return true
    }

    override fun releaseResources() {
        // Matches the registerChannelResponseHandler call in initListener, so onResponse stops
        // firing once the page is released.
        AppController.get().unregisterChannelResponseHandler(this)
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_voice_room_info
    }

    override fun initData() {
        roomNameView = findViewById(R.id.inputView)
        normalButton = findViewById(R.id.btn_rt_normal)
        blindButton = findViewById(R.id.btn_rt_blind)
        auctionButton = findViewById(R.id.btn_rt_auction)
        themeGrid = findViewById(R.id.voice_room_theme_gv)
        passwordSwitch = findViewById(R.id.openPasswordView)
        bossSwitch = findViewById(R.id.openBossView)
        loveSwitch = findViewById(R.id.openLoveView)
        passwordBoxes = findViewById(R.id.passwordView)
        passwordLayout = findViewById(R.id.passwordLayout)
        noticeView = findViewById(R.id.notice_content_view)
        noticeLabel = findViewById(R.id.notice_text_label)
        saveButton = findViewById(R.id.btn_save)
    }

    override fun onResponse(cmdId: Int, response: Resp.SResponse) {
        // Only the change-room reply is handled; every other command id is ignored.
        if (cmdId == 6204) {
            val sChanged = Live.SChangeRoom.parseFrom(response.data)
            val newRoomNo = sChanged.room.roomNo
            // Replies for a room other than the one LiveRoomManager tracks are dropped without
            // saving or closing.
            if (LiveRoomManager.isRoomNoMismatch(newRoomNo)) {
                return
            }
            // Read before the assignment below, because that assignment replaces draft.info and
            // its tagId and push would otherwise be lost.
            val oldInfo = draft?.info
            draft?.let { draft ->
                draft.info = LantaRenStore.LantaRenInfo().apply {
                    // Builds a fresh info object, so only name, tagId and push carry over and any
                    // other field takes its default; only type 0 takes the grid's selected tag, so
                    // with type 1 and an old tagId "a", "a" is kept whatever the grid shows.
                    name = roomNameView?.text?.trim()?.toString()
                    if (roomType == 0) {
                        tagId = themeAdapter?.selectedKey ?: ""
                    } else {
                        tagId = oldInfo?.tagId
                    }
                    push = oldInfo?.push ?: false
                }
            }
            // Remembers the submitted type under "user_live_room_type" before the draft is saved
            // and the page finishes.
            ProfileStorageUtil.putInt(roomType, "user_live_room_type")
            draft?.saveInfo(this)
            showToast("")
            this.finish()
        }
    }

    override fun createPresenter(): LifecycleView? {
        return RoomTagPresenter(roomTagView = this)
    }

    /**
     * Does nothing when the type is unchanged. Otherwise it stores the type, gives the chosen
     * button green text and a 0.67dp green stroke, and clears the other two buttons. For type 0 it
     * shows the love and boss switches, and it hides them for types 1 and 2. Finally it passes the
     * new type to the presenter. A value outside 0 to 2 changes no styling but is still stored and
     * passed on.
     */
    fun setRoomType(type: Int) {
        if (roomType != type) {
            roomType = type
            when(type) {
                0 -> {
                    blindButton?.run {
                        setTextColor(Color.WHITE)
                        setRoundButtonStroke(0, null)
                    }
                    auctionButton?.run {
                        setTextColor(Color.WHITE)
                        setRoundButtonStroke(0, null)
                    }
                    normalButton?.run {
                        setTextColor(0xFF40D26D.toInt())
                        setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(0xFF40D26D.toInt()))
                    }
                    loveSwitch?.run {
                        setVisibleIf(true)
                    }
                    bossSwitch?.run {
                        setVisibleIf(true)
                    }
                    // The switch states are reset from the live room's current flags each time
                    // type 0 is picked, so toggles made before switching away and back are
                    // discarded.
                    val room = LiveRoomManager.roomInfo?.room
                    loveSwitch?.setCheckedSilently(room?.loveDegreeSwitch == true)
                    bossSwitch?.setCheckedSilently(room?.bossPosition == true)
                }
                1 -> {
                    normalButton?.run {
                        setTextColor(Color.WHITE)
                        setRoundButtonStroke(0, null)
                    }
                    auctionButton?.run {
                        setTextColor(Color.WHITE)
                        setRoundButtonStroke(0, null)
                    }
                    blindButton?.run {
                        setTextColor(0xFF40D26D.toInt())
                        setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(0xFF40D26D.toInt()))
                    }
                    loveSwitch?.run {
                        setVisibleIf(false)
                    }
                    bossSwitch?.run {
                        setVisibleIf(false)
                    }
                }
                2 -> {
                    normalButton?.run {
                        setTextColor(Color.WHITE)
                        setRoundButtonStroke(0, null)
                    }
                    blindButton?.run {
                        setTextColor(Color.WHITE)
                        setRoundButtonStroke(0, null)
                    }
                    auctionButton?.run {
                        setTextColor(0xFF40D26D.toInt())
                        setRoundButtonStroke(dpToPxFloat(0.67f).toInt(), ColorStateList.valueOf(0xFF40D26D.toInt()))
                    }
                    loveSwitch?.run {
                        setVisibleIf(false)
                    }
                    bossSwitch?.run {
                        setVisibleIf(false)
                    }
                }
            }
            // A null presenter skips the status update.
            val presenter = presenter as RoomStateView?
            presenter?.setRoomStatus(roomType)
        }
    }

    @SuppressLint("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && intent != null) {
            when(requestCode) {
                100 -> {
                    val content = intent.getCharSequenceExtra("content")
                    val hasAnyChanged = intent.getBooleanExtra("hasAnyChanged", false)
                    if (hasAnyChanged) {
                        // Trims only space characters here; submitRoomInfo later trims every
                        // character with code 32 or less.
                        roomNameView?.text = content?.trim { it == ' ' }
                    }
                }
                101 -> {
                    val content = intent.getCharSequenceExtra("content")
                    val hasAnyChanged = intent.getBooleanExtra("hasAnyChanged", false)
                    if (hasAnyChanged) {
                        noticeView?.run {
                            text = content?.trim { it == ' ' }
                        }
                        noticeLabel?.run {
                            // Shows the notice length against its limit, e.g. a 35-character
                            // notice gives "35/120".
                            text = "${noticeView?.length() ?: 0}/120"
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishLiveRoomEvent(event: FinishLiveRoomEvent) {
        // Closes the page when the live room ends; the isFinishing check avoids a second finish
        // call.
        if (!isFinishing) {
            finish()
        }
    }

    override fun showSearchResults(tag: String?, success: Boolean, songs: List<*>?) {
        // Unchecked cast: the presenter is expected to deliver RoomTag items in this generic list.
        val datas = songs as List<RoomTag>?
        if (success && datas?.isNotEmpty() == true) {
            var selectedTagId: String? = null
            // Type 0 keeps the draft's saved tag if it has one and otherwise falls back to the
            // first tag; types 1 and 2 always take the first tag.
            when(roomType) {
                0 -> {
                    if (this.draft?.info?.tagId.isNullOrEmpty()) {
                        val tagRoom = datas?.getOrNull(0)
                        selectedTagId = tagRoom?.id
                    } else {
                        selectedTagId = this.draft?.info?.tagId
                    }
                }
                1 -> {
                    val tagRoom = datas?.getOrNull(0)
                    selectedTagId = tagRoom?.id
                }
                2 -> {
                    val tagRoom = datas?.getOrNull(0)
                    selectedTagId = tagRoom?.id
                }
            }

            themeAdapter?.run {
                // Notifications are off while clearing and setting selectedKey, and addAll after
                // re-enabling them triggers one refresh that already uses the new selection.
                setNotifyOnChange(false)
                clear()
                this.selectedKey = selectedTagId
                setNotifyOnChange(true)
                addAll(datas)
            }
        } else {
            // A failed or empty result empties the grid and shows the returned message;
            // submitRoomInfo will then refuse to save, because no tag is selected.
            themeAdapter?.clear()
            showToast(if (tag.isNullOrEmpty()) "" else tag)
        }
        // Repeats the switch visibility rule from setRoomType, so the switches match the type even
        // after the tag list reloads.
        if (roomType == 0) {
            loveSwitch?.run {
                setVisibleIf(true)
            }
            bossSwitch?.run {
                setVisibleIf(true)
            }
        } else {
            loveSwitch?.run {
                setVisibleIf(false)
            }
            bossSwitch?.run {
                setVisibleIf(false)
            }
        }
    }

    override fun initView() {
        // The adapter is created before anything else, so showSearchResults and submitRoomInfo
        // find it in place.
        themeGrid?.run {
            themeAdapter = VoiceThemeAdapter(this@LantaRenInfoSettingActivity)
            adapter = themeAdapter
        }
        val roomInfo = LiveRoomManager.roomInfo
        roomInfo?.room?.let { room ->
            roomNameView?.text = room.name
            // Selects the type from the room's live subtype number, which also restyles the
            // buttons and informs the presenter.
            setRoomType(room.liveSubType.number)
            noticeView?.text = room.notice
            // A non-empty room password turns the switch on, shows the digit boxes and fills them,
            // which also stores the password for the dialogs.
            if (!room.pwd.isNullOrEmpty()) {
                passwordSwitch?.checked = true
                passwordLayout?.run {
                    setVisibleIf(true)
                }
                val password = room.pwd
                fillPasswordDigits(this@LantaRenInfoSettingActivity, password)
            } else {
                passwordSwitch?.checked = false
                passwordLayout?.run {
                    setVisibleIf(false)
                }
            }
        }
        // Reuses the shared cache or creates one and stores it back, so later openings of this
        // page see the same draft.
        val cache = LantaRenStore.cache ?: LantaRenStore.LantaRenCache().also {
            LantaRenStore.cache = it
        }
        draft = cache
        val subscriber = MultiSourceSubscriber(4, cache, this)
        // Runs the subscriber on the io scheduler; nothing here observes its result.
        Observable.create(subscriber)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun initListener() {
        // Needed for onResponse to receive the change-room reply; releaseResources removes it.
        AppController.get().registerChannelResponseHandler(this)
        passwordSwitch?.run {
            // Turning the switch on opens the password dialog seeded with the current password,
            // while turning it off only hides the boxes. The stored password stays, but
            // submitRoomInfo sends an empty password whenever the switch is off.
            setOnCheckedChangeListener { _, isChecked ->
                passwordLayout?.run {
                    setVisibleIf(isChecked)
                }
                if (isChecked) {
                    val dialog = VoicePasswordDialog(this@LantaRenInfoSettingActivity, password)
                    dialog.setCancelListener(RoomPasswordClearAction(this@LantaRenInfoSettingActivity))
                    dialog.setOkListener(PasswordConfirmAction(
                        dialog,
                        this@LantaRenInfoSettingActivity
                    ))
                    dialog.showDialog()
                }
            }
        }
        passwordBoxes?.run {
            // Tapping the digit boxes reopens the same dialog, debounced to 350 ms like every
            // click on this page.
            setClickDebouncedDelay(350) {
                val dialog = VoicePasswordDialog(this@LantaRenInfoSettingActivity, password)
                dialog.setCancelListener(RoomPasswordClearAction(this@LantaRenInfoSettingActivity))
                dialog.setOkListener(PasswordConfirmAction(
                    dialog,
                    this@LantaRenInfoSettingActivity
                ))
                dialog.showDialog()
            }
        }
        loveSwitch?.run {
            setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    val dialog = DialogUtils.createAlertDialog(
                        currentActivity,
                        false, "",
                        "确定关闭爱意值功能？房间内本次用户累计爱意值将会清空",
                        "", "",
                        DialogDismissListener(18),
                        LantaRenInfoDialogListener(
                            this@LantaRenInfoSettingActivity,
                            0
                        ))
                    // Left-aligns the two-clause warning in the dialog's description view.
                    dialog.findViewById<TextView?>(R.id.desc)?.gravity = Gravity.START
                }
            }
        }
        saveButton?.run {
            setClickDebouncedDelay(350) {
                val info = LiveRoomManager.roomInfo
                // True when the selected type equals the live room's current subtype. For example,
                // current 0 and selected 2 gives false, so the warning dialog (listener code 1)
                // appears instead of a direct submit. A missing roomInfo also gives false.
                val roomShouldChange = info?.room?.liveSubType?.number == roomType
                if (!roomShouldChange) {
                    // 切换房间类型 提示麦上玩家会被剔除
                    DialogUtils.createAlertDialog(
                        currentActivity, false, "",
                        "切换房间类型后将会抱起麦上所有玩家，\n确定要切换吗？",
                        "", "",
                        LantaRenInfoDialogListener(
                            this@LantaRenInfoSettingActivity,
                            1
                        ),
                        DialogDismissListener(19)
                    )
                } else {
                    // Same type as the live room, so the values are sent at once.
                    submitRoomInfo(this@LantaRenInfoSettingActivity)
                }
            }
        }
        roomNameView?.run {
            setClickDebouncedDelay(350) {
                // Name editor: single line, at most 10 characters, with filterText set to a space;
                // the edited text returns through onActivityResult with request 100.
                val inputStyle = UserStoryUploadEditActivity.EditStyle(
                    showLabel = false,
                    maxCount = 10,
                    maxLines = 1,
                    height = dpToPx(44),
                    hint = "房间名称最多10个字",
                    contentGravity = Gravity.CENTER_VERTICAL or Gravity.START
                ).apply {
                    filterText = " "
                }
                UserStoryUploadEditActivity.start(this@LantaRenInfoSettingActivity, 100, inputStyle, "", text?.toString(), null)
            }
        }
        noticeView?.run {
            setClickDebouncedDelay(350) {
                // Notice editor: any number of lines, up to 120 characters, with a counter label;
                // the result returns with request 101.
                val inputStyle = UserStoryUploadEditActivity.EditStyle(
                    showLabel = true,
                    maxCount = 120,
                    maxLines = -1,
                    height = dpToPx(200),
                    hint = "房间公告最多120个字",
                    contentGravity = Gravity.START or Gravity.TOP
                )
                UserStoryUploadEditActivity.start(this@LantaRenInfoSettingActivity, 101, inputStyle, "", text?.toString(), null)
            }
        }
        loveSwitch?.run {
            // Builds the love-value help text. Each SpanUtils font size or line height call
            // applies to the segment appended just before it.
            setTitleIconClick {
                val dialog = HelpPromptDialog(this@LantaRenInfoSettingActivity)
                dialog.titleText = ""
                dialog.showDialog()
                dialog.divider?.visibility = View.GONE
                // default line height when the dialog has no text view
                val lineHeight = dialog.textView?.lineHeight ?: 33
                // 1.5 times the line height, e.g. the fallback 33 gives 49; the title line uses
                // twice the height, 66, at size 22, and each rule line uses size 16.
                val lineSpacing = (lineHeight * 1.5f).toInt()
                val builder = SpanUtils.with(dialog.textView)
                builder.append("")
                builder.setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                builder.setFontSize(22, true)
                builder.setLineHeight(lineHeight * 2, SpanUtils.ALIGN_CENTER)
                builder.appendLine()
                builder.appendLine("1、爱意值是用户在聊天派对收到的礼物价值，1爱意值=1海龟币礼物。")
                builder.setFontSize(16, true)
                builder.setLineHeight(lineSpacing, SpanUtils.ALIGN_CENTER)
                builder.appendLine("2、用户在不同房间的爱意值不累计。")
                builder.setFontSize(16, true)
                builder.setLineHeight(lineSpacing, SpanUtils.ALIGN_CENTER)
                builder.appendLine("3、爱意值开启时收到礼物，爱意值才会增加。")
                builder.setFontSize(16, true)
                builder.setLineHeight(lineSpacing, SpanUtils.ALIGN_CENTER)
                builder.appendLine("")
                builder.setFontSize(16, true)
                builder.setLineHeight(lineSpacing, SpanUtils.ALIGN_CENTER)
                builder.create()
            }
        }
        // The three type buttons map to types 0, 1 and 2 in setRoomType.
        normalButton?.run {
            setClickDebouncedDelay(350) {
                setRoomType(0)
            }
        }
        blindButton?.run {
            setClickDebouncedDelay(350) {
                setRoomType(1)
            }
        }
        auctionButton?.run {
            setClickDebouncedDelay(350) {
                setRoomType(2)
            }
        }
    }

    companion object {
        /**
         * Trims password, notice and name of every character with code 32 or less. It then checks,
         * in order, for a non-empty name, a selected tag and, when the password switch is on, a
         * password of exactly 4 characters, and returns after the first failure. Only type 0 sends
         * the love and boss switch flags. The request is sent without waiting, and the outcome
         * arrives later in onResponse.
         */
        fun submitRoomInfo(setting: LantaRenInfoSettingActivity) {
            val password = (setting.password ?: "").trim { it.code <= 32 }
            val notice = setting.noticeView?.text.toString().trim { it.code <= 32 }
            val name = setting.roomNameView?.text.toString().trim { it.code <= 32 }
            if (name.isEmpty()) {
                setting.showToast("")
                return
            }
            if (setting.themeAdapter?.selectedKey.isNullOrEmpty()) {
                setting.showToast("")
                return
            }
            // E.g. the switch is on and the password is "12 ": trimming leaves "12", length 2, so
            // the method shows a toast and sends nothing.
            val roomPassword = if (setting.passwordSwitch?.checked == true) {
                if (password.length != 4) {
                    setting.showToast("")
                    return
                } else {
                    password
                }
            } else {
                ""
            }
            val roomInfo = when(setting.roomType) {
                0 -> Live.RoomBase.newBuilder()
                    .setPwd(roomPassword)
                    .setRoomNo(LiveRoomManager.getRoomNo())
                    .setNotice(notice)
                    .setName(name)
                    .setLiveSubType(Defined.LiveSubType.forNumber(setting.roomType))
                    .setLoveDegreeSwitch(setting.loveSwitch?.checked == true)
                    .setBossPosition(setting.bossSwitch?.checked == true)
                    .setTag(setting.themeAdapter?.selectedKey ?: "")
                    .build()
                1 -> Live.RoomBase.newBuilder()
                    .setPwd(roomPassword)
                    .setRoomNo(LiveRoomManager.getRoomNo())
                    .setNotice(notice)
                    .setName(name)
                    .setLiveSubType(Defined.LiveSubType.forNumber(setting.roomType))
                    .setTag(setting.themeAdapter?.selectedKey)
                    .build()
                2 -> Live.RoomBase.newBuilder()
                    .setPwd(roomPassword)
                    .setRoomNo(LiveRoomManager.getRoomNo())
                    .setNotice(notice)
                    .setName(name)
                    .setLiveSubType(Defined.LiveSubType.forNumber(setting.roomType))
                    .setTag(setting.themeAdapter?.selectedKey)
                    .build()
                else -> {
                    setting.showToast("类型不存在，请检查！")
                    return
                }
            }
            // Sends the whole room base with change type ALL, so each field it sets goes with the
            // request, not only the edited one.
            NettyFacade.sendWithoutResult(Live.CChangeRoom.newBuilder().apply {
                this.gameType = Defined.GameType.LIVE
                this.room = roomInfo
                type = Live.RoomChangeType.ALL
            }.build())
        }

        /**
         * Stores the password, then writes each character into the child TextView with the same
         * index. Children beyond the password's length keep their old text, characters with no
         * child slot are skipped, and children that are not TextViews are ignored.
         */
        fun fillPasswordDigits(setting: LantaRenInfoSettingActivity, password: String) {
            setting.password = password
            for ((i, c) in password.withIndex()) {
                val charAt = setting.passwordBoxes?.getChildAt(i) as? TextView
                charAt?.text = c.toString()
            }
        }
    }
}
