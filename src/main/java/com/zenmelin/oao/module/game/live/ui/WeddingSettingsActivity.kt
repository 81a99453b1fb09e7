/*
 * Edits a wedding live room: its name, the chat and stranger switches, background music, the
 * compere, groom and bride roles, the background, plus a help dialog about special members. Views
 * are bound in restoreState and filled in initView from LiveRoomManager, which also registers the
 * screen for channel responses until releaseResources. Every editing action except the help dialog
 * and the rename goes through runOrWarn. runOrWarn runs the edit when a permission check passes;
 * otherwise it shows a toast and optionally undoes the switch change. Renames and server replies
 * follow the same 1002 editor and 6204 response path. Code 4028 and RoomBg events refresh the
 * background label.
 */
package com.zenmelin.oao.module.game.live.ui

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.view.Gravity
import android.view.View
import app.avatar.MetaDataManager
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.module.game.story.UserStoryUploadEditActivity
import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Resp
import com.torreria.uix.UISimpleItemLayout
import app.dialog5.HelpPromptDialog
import app.room.manage.RoomManagePresenter
import app.room.manage.RoomManageView
import app.room.manage.RoomView
import app.model.RoomBg
import app.base2.LifecycleView
import app.net.ResponseCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.live.room.LiveRoomManager
import app.util2.ToastUtil

/**
 * Acts as the RoomView for RoomManagePresenter and as a ResponseCallback for channel responses.
 */
class WeddingSettingsActivity: TitleBarMVPActivity<LifecycleView>(), RoomView, ResponseCallback {

    companion object {}

    private var nameLayout: UISimpleItemLayout? = null
    private var bgmView: View? = null
    /**
     * These switch rows are set from LiveRoomManager.allowMsg and allowStranger in updateRoomInfo,
     * and they are reset by the refusal path in runOrWarn.
     */
    var chatLayout: UISimpleItemLayout? = null
    var strangerLayout: UISimpleItemLayout? = null

    private var roomBackLayout: UISimpleItemLayout? = null // 背景

    private var compereView: View? = null // 设置司仪
    private var groomView: View? = null   // 设置新郎
    private var brideView: View? = null   // 设置新娘
    private var memberLabelView: View? = null // 设置特殊人员

    /**
     * Binds every row once; all later accesses use ?., so a missing id makes that row's setup and
     * updates no-ops.
     */
    override fun restoreState(bundle: Bundle?) {
        nameLayout = findViewById(R.id.nameView)
        bgmView = findViewById(R.id.bgmView)
        chatLayout = findViewById(R.id.chatView)
        strangerLayout = findViewById(R.id.strangerView)
        compereView = findViewById(R.id.compereView)
        groomView = findViewById(R.id.groomView)
        brideView = findViewById(R.id.brideView)
        memberLabelView = findViewById(R.id.memberLabelView)
        roomBackLayout = findViewById(R.id.room_back_layout)
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun releaseResources() {
        AppController.get().unregisterChannelResponseHandler(this)
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wedding_settings
    }

    /**
     * Code 6204 parses an SChangeRoom payload and throws at !! when the response is null. Code
     * 4028 reads no payload.
     */
    override fun onResponse(code: Int, response: Resp.SResponse?) {
        when (code) {
            6204 -> {
                val change = Live.SChangeRoom.parseFrom(response!!.data)
                // Changes for other room numbers are ignored.
                if (LiveRoomManager.getRoomNo() != change.room.roomNo) return
                ToastUtil.showToastWithDuration(0, "")
                // LiveRoomManager is updated before updateRoomInfo, which reads the name and both
                // switch states back from it.
                LiveRoomManager.updateRoomBase(change.room)
                updateRoomInfo()
            }
            4028 -> {
                updateRoomBackground()
            }
        }
    }

    override fun createPresenter(): LifecycleView = RoomManagePresenter(this)

    // 是否拥有编辑权限，如无则提示
    fun runOrWarn(runnable: Boolean, action: (() -> Unit)?, tag: () -> Unit): Unit? {
        return if (runnable) {
            tag.invoke()
        } else {
            showToast("")
            action?.invoke()
        }
    }

    fun updateRoomBackground() {
        // Once the room has ended, the label is blanked whatever roomId holds.
        if (!LiveRoomManager.isEnded) {
            val roomId = LiveRoomManager.callbackHolder?.roomId

            roomBackLayout?.text = MetaDataManager.getNameById(roomId) ?: ""
        } else {
            roomBackLayout?.text = ""
        }
    }

    fun updateRoomInfo() {
        // A null roomInfo or room sets the name label to null.
        nameLayout?.text = LiveRoomManager.roomInfo?.room?.name
        // Uses setCheckedSilently, the same call the listeners use to roll back a refused change.
        chatLayout?.setCheckedSilently(LiveRoomManager.allowMsg)
        strangerLayout?.setCheckedSilently(LiveRoomManager.allowStranger)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor or a missing Intent does nothing.
        if (Activity.RESULT_OK != resultCode || data == null) return
        if (requestCode == 1002) {
            val content = data.getCharSequenceExtra("content") ?: ""
            val hasAnyChanged = data.getBooleanExtra("hasAnyChanged", false)
            if (!hasAnyChanged) return
            // Copies the stored room with only a new name and sends it as a WEDDING_NAME change.
            // Local state waits for the 6204 response.
            LiveRoomManager.roomInfo?.room?.let {
                val builder = it.toBuilder()
                val info = builder.setName(content.toString()).build()
                val presenter = getPresenter() as RoomManageView?
                presenter?.changeRoom(info, Live.RoomChangeType.WEDDING_NAME)
            }
        }
    }

    // 背景改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomBackgroundChangedEvent(event: RoomBg) {
        updateRoomBackground()
    }

    override fun initView() {
        // Registration here is paired with the unregister in releaseResources.
        AppController.get().registerChannelResponseHandler(this)
        updateRoomInfo()
        updateRoomBackground()
    }

    override fun initListener() {
        nameLayout?.apply {
            this.setClickDebouncedDelay(350) {
                val s = nameLayout?.text?.toString()
                UserStoryUploadEditActivity.start(
                    activity = this@WeddingSettingsActivity,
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
        // refreshUserStatus() always runs first. userStatus is read only when it returns false, so
        // a COMPERE may change the switch too. A refused change flips the switch back to
        // !isChecked.
        chatLayout?.setOnCheckedChangeListener { _, isChecked ->
            runOrWarn(LiveRoomManager.refreshUserStatus() || LiveRoomManager.userStatus == Defined.LiveUserStatus.COMPERE, {
                chatLayout?.setCheckedSilently(!isChecked)
            }, { LiveRoomManager.updateAllowMsg(isChecked) })
        }
        // Uses the same permission rule and rollback as the chat switch, but writes allowStranger.
        strangerLayout?.setOnCheckedChangeListener { _, isChecked ->
            runOrWarn(LiveRoomManager.refreshUserStatus() || LiveRoomManager.userStatus == Defined.LiveUserStatus.COMPERE, {
                strangerLayout?.setCheckedSilently(!isChecked)
            }, { LiveRoomManager.updateAllowStranger(isChecked) })
        }
        bgmView?.let {
            it.setClickDebouncedDelay(350) {
                // Uses the same rule as the switches. With no fallback action, a refused tap only
                // shows the toast.
                runOrWarn(LiveRoomManager.refreshUserStatus() || LiveRoomManager.userStatus == Defined.LiveUserStatus.COMPERE, null) {
                    OpenBgmSettingAction(this).invoke()
                }
            }
        }
        compereView?.let {
            it.setClickDebouncedDelay(350) {
                // The compere, groom and bride screens require refreshUserStatus() itself; COMPERE
                // status alone is not enough.
                runOrWarn(LiveRoomManager.refreshUserStatus(), null) {
                    WeddingRoleSettingsActivity.start(
                        context = this,
                        roleType = WeddingRoleSettingsActivity.ROLE_COMPERE
                    )
                }
            }
        }
        groomView?.let {
            it.setClickDebouncedDelay(350) {
                runOrWarn(LiveRoomManager.refreshUserStatus(), null) {
                    WeddingRoleSettingsActivity.start(
                        context = this,
                        roleType = WeddingRoleSettingsActivity.ROLE_GROOM
                    )
                }
            }
        }
        brideView?.let {
            it.setClickDebouncedDelay(350) {
                runOrWarn(LiveRoomManager.refreshUserStatus(), null) {
                    WeddingRoleSettingsActivity.start(
                        context = this,
                        roleType = WeddingRoleSettingsActivity.ROLE_BRIDE
                    )
                }
            }
        }
        memberLabelView?.let {
            it.setClickDebouncedDelay(350) {
                // The dialog is shown before its text is built, and the action row is hidden. Each
                // SpanUtils setter styles the text appended just before it.
                HelpPromptDialog(this).apply {
                    titleText = ""
                    showDialog()
                    actionLayout?.visibility = View.GONE
                    // Falls back to 22 when the dialog has no textView, so the margins below still
                    // get a size.
                    val lineHeight = this.textView?.lineHeight ?: 22
                    val utils = SpanUtils.with(this.textView)
                    utils.append("婚礼特殊人员")
                    utils.setHorizontalAlign(Layout.Alignment.ALIGN_CENTER)
                    utils.setFontSize(19, true)
                    // The heading's first line is indented by two line heights and its other lines
                    // by 2. With lineHeight 22, that gives 44.
                    utils.setLeadingMargin(lineHeight * 2, 2)
                    utils.appendLine()
                    utils.append("")
                    utils.setFontSize(12, true)
                    utils.setBold()
                    // Body indent is 1.5 line heights truncated to an int; with lineHeight 22,
                    // that gives 33.
                    val margin = (lineHeight * 1.5f).toInt()
                    utils.setLeadingMargin(margin, 2)
                    utils.append("司仪是在婚礼中掌握节奏，活跃气氛的重要人物之一。一位优秀的司仪可以将你们的婚礼变得更加甜蜜幸福，吸引更多的人参与和祝福。牧师退场后，司仪将成为主麦，继续主持你们的狂欢哦！")
                    utils.setFontSize(12, true)
                    utils.setLeadingMargin(margin, 2)
                    utils.append("赶快提前为自己找一位可靠的司仪吧~")
                    utils.setFontSize(12, true)
                    utils.setLeadingMargin(margin, 2)
                    utils.append("")
                    utils.setBold()
                    utils.setFontSize(12, true)
                    utils.setLeadingMargin(margin, 2)
                    utils.append("他们是你婚礼中，最亲近，最重视的亲友团，有他们见证的爱情，一定会收获更多的祝福！")
                    utils.setFontSize(12, true)
                    utils.setLeadingMargin(margin, 2)
                    utils.append("在这设置，他们入座后会得到特殊的标签哦~")
                    utils.setFontSize(12, true)
                    utils.setLeadingMargin(margin, 2)
                    // create() writes the built text into the textView passed to SpanUtils.with.
                    utils.create()
                }
            }
        }
        roomBackLayout?.let {
            it.setClickDebouncedDelay(350) {
                // Like the role screens, opening the decorate screen requires refreshUserStatus()
                // and does not accept COMPERE status alone.
                runOrWarn(LiveRoomManager.refreshUserStatus(), null) {
                    ScriptRoomDecorateActivity.start(
                        this, LiveRoomManager.getRoomNo(),
                        LiveRoomManager.getLiveIdLong(),
                        LiveRoomManager.gameType,
                        LiveRoomManager.callbackHolder?.roomId
                    )
                }
            }
        }
    }
}
