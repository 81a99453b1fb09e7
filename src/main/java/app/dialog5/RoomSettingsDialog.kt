/*
 * Room settings dialog that edits the room password, toggles background music and opens the room
 * decoration screen. onViewCreated binds the views, initData fills them from the constructor
 * fields and stored preferences, and bindListeners attaches handlers. setRoomInfo rewrites the
 * fields and runs initData again. On OK the BGM choice is saved. A switched-on password must fill
 * the input's maximum length. onConfirm then receives mode, the password when the switch is on,
 * and the BGM flag.
 */
package app.dialog5

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.avatar.MetaDataManager
import app.live.room.LiveRoomManager
import app.model.RoomBg
import app.util2.DisplayUtil
import app.util2.ToastUtil
import app.widget.CheckedChangeHandler
import com.zenmelin.oao.R
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.module.game.story.game.ScriptRoomDecorateActivity
import com.zenmelin.oao.widget.PasswordCodeInputView
import com.zenmelin.wolf.common.protocol.Defined
import app.ui2.AlertDialog2

class RoomSettingsDialog(
    context: Context,
    var password: String?,
    var pwdEnabled: Boolean,
    var mode: Int,
    roomBg: RoomBg?,
    var roomNo: String?,
    var roomId: Long,
    val gameType: Defined.GameType = Defined.GameType.OAO,
    val showBgmOption: Boolean
) : AlertDialog2(context) {

    var onConfirm: ((Int, String, Boolean) -> Unit)? = null

    var onCheckedChange: ((CompoundButton) -> Boolean)? = null

    var pwdEnableSwitch: SwitchCompat? = null

    var passwordInput: PasswordCodeInputView? = null

    var bgmSwitch: SwitchCompat? = null

    var pwdContent: RelativeLayout? = null

    var roomBackLayout: RelativeLayout? = null

    var roomBackName: TextView? = null

    var replaceRoomBackView: TextView? = null

    companion object {
        fun create(
            host: BaseActivity,
            password: String?,
            pwdEnabled: Boolean,
            roomBg: RoomBg?,
            roomNo: String?,
            roomId: Long,
            gameType: Defined.GameType,
            showBgmOption: Boolean
        ): RoomSettingsDialog {
            // Always builds the dialog with mode 0.
            return RoomSettingsDialog(host, password, pwdEnabled, 0, roomBg, roomNo, roomId, gameType, showBgmOption)
        }
    }

    override fun onOkClick(v: View) {
        // The BGM choice is stored under user_game_bgm_enable only when the option is shown;
        // initData reads it back, defaulting to true.
        if (showBgmOption) {
            val bgmEnable = bgmSwitch?.isChecked ?: false
            ProfileStorageUtil.putBoolean("user_game_bgm_enable", bgmEnable)
        }
        if (pwdEnabled) {
            // The password must be exactly textMaxLength long, e.g. 3 of 4 characters shows a
            // toast and keeps the dialog open. If passwordInput is null both lengths are null and
            // equal, so the check passes.
            if (pwdEnableSwitch?.isChecked == true) {
                val inputCodeLength = passwordInput?.length()
                val configCodeLength = passwordInput?.textMaxLength
                if (inputCodeLength != configCodeLength) {
                    ToastUtil.showToastWithDuration(0, "请输入正确的房间密码")
                    return
                }
            }
        }
        onConfirm?.let {
            val roomPassword = passwordInput?.text.toString()
            it.invoke(mode, if (pwdEnableSwitch?.isChecked == true) roomPassword else "", bgmSwitch?.isChecked == true)
        }
        passwordInput?.let {
            DisplayUtil.hideSoftInputFor(it.context, it)
        }
        dismiss()
    }

    /**
     * Hides the keyboard for the password input and closes without calling onConfirm.
     */
    override fun onCancelClick(v: View) {
        dismiss()
        passwordInput?.let { DisplayUtil.hideSoftInputFor(context, it) }
        dismiss()
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_room_settings
    }

    /**
     * Also run by setRoomInfo on already bound views. The password area and background row both
     * follow pwdEnabled. A non-empty password checks the switch and shows the input with the
     * cursor at its end; otherwise the input is cleared and hidden.
     */
    override fun initData() {
        passwordInput?.isEnabled = pwdEnabled
        pwdContent?.let { it.setVisibleIf(pwdEnabled) }
        roomBackLayout?.let { it.setVisibleIf(pwdEnabled) }
        if (!password.isNullOrEmpty()) {
            passwordInput?.setText(password)
            passwordInput?.setSelection(password?.length ?: 0)
            pwdEnableSwitch?.isChecked = true
            passwordInput?.visibility = View.VISIBLE
        } else {
            passwordInput?.setText(null as CharSequence?)
            pwdEnableSwitch?.isChecked = false
            passwordInput?.visibility = View.GONE
        }
        // The name is looked up by the room id held in LiveRoomManager's callbackHolder, not by
        // the roomId field; a fixed fallback label is shown when none is found.
        val getNameText = MetaDataManager.getNameById(LiveRoomManager.callbackHolder?.roomId) ?: "默认"
        roomBackName?.text = getNameText
        bgmSwitch?.isChecked = ProfileStorageUtil.getBoolean("user_game_bgm_enable", true)
    }

    override fun bindListeners() {
        pwdEnableSwitch?.setOnCheckedChangeListener(CheckedChangeHandler(this, 5))
        // Debounced by 350 ms; reports the event, opens the decoration screen for this room and
        // closes the dialog.
        replaceRoomBackView?.setClickDebouncedDelay(350) {
            TrackingReporter.reportType(40)
            ScriptRoomDecorateActivity.start(context, roomNo, roomId, gameType, null)
            this.dismiss()
        }
        // Tapping the input reopens the keyboard only while the password switch is checked.
        passwordInput?.setClickDebouncedDelay(350) {
            if (pwdEnableSwitch?.isChecked == true) {
                passwordInput?.let {
                    DisplayUtil.showSoftInput2(context, it)
                }
            }
        }
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        pwdEnableSwitch = findViewById(R.id.sc_pwd_enable)
        passwordInput = findViewById(R.id.passwordInputPanel)
        bgmSwitch = findViewById(R.id.sc_bgm_enable)
        pwdContent = findViewById(R.id.pwd_content)
        roomBackLayout = findViewById(R.id.room_back_layout)
        roomBackName = findViewById(R.id.roomBackName)
        replaceRoomBackView = findViewById(R.id.replaceRoomBackView)
        findViewById<View>(R.id.mixView)?.visibility = if (showBgmOption) View.VISIBLE else View.GONE
        // The password input starts hidden with the keyboard closed.
        setPasswordVisible(false)
    }

    override fun getDefaultTitle(): CharSequence {
        return "设置"
    }

    /**
     * The keyboard is requested after the input becomes visible and hidden before it is set gone.
     */
    fun setPasswordVisible(visible: Boolean) {
        if (visible) {
            passwordInput?.visibility = View.VISIBLE
            passwordInput?.let {
                DisplayUtil.showSoftInput2(context, it)
            }
        } else {
            passwordInput?.let {
                DisplayUtil.hideSoftInputFor(context, it)
            }
            passwordInput?.visibility = View.GONE
        }
    }

    /**
     * Resets mode to 0 and refreshes the views through initData; roomBg and gameType stay
     * unchanged.
     */
    fun setRoomInfo(password: String?, pwdEnabled: Boolean, roomNo: String?, roomId: Long) {
        this.password = password
        this.mode = 0
        this.pwdEnabled = pwdEnabled
        this.roomNo = roomNo
        this.roomId = roomId
        initData()
    }
}
