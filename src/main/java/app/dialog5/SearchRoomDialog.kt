/*
 * Input dialog with two modes: mode 0 asks for a room number, any other mode for a room password.
 * Submission runs through submitInput from the OK button. On valid input the dialog dismisses
 * before calling onRoomSubmit or onPasswordSubmit with requestType. All three callbacks are
 * cleared in onDismiss, so they must be set again before each new showing.
 */
package app.dialog5

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.handlers.EditorActionHandler
import app.util2.DisplayUtil
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ProfileStorageUtil
import app.ui2.InputDialog

class SearchRoomDialog(
    context: Context,
    var inputText: String? = null,
    gameNo: String? = null,
    val mode: Int = 0,
    val requestType: Int = 0
) : InputDialog(context) {

    var onRoomSubmit: ((Int, String) -> Unit)? = null

    var onPasswordSubmit: ((Int, String, String) -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    var latestGameNo: String? = null

    /**
     * In mode 0 an empty entry falls back to the last stored room number, and the result needs at
     * least 4 characters, e.g. "123" gets a toast and "1234" is submitted. In password mode the
     * typed password needs at least 4 characters and is passed along with inputText, the room
     * number given at construction.
     */
    fun submitInput() {
        if (mode == 0) {
            inputText = inputView?.text.toString()
            if (inputText.isNullOrEmpty()) {
                inputText = latestGameNo
            }
            val gameNo = inputText
            if (gameNo.isNullOrEmpty()) {
                ToastUtil.showToastWithDuration(0, "请输入正确的房间号")
                return
            }
            if (gameNo.length < 4) {
                ToastUtil.showToastWithDuration(0, "请输入正确的房间号")
                return
            }
            dismiss()
            onRoomSubmit?.invoke(requestType, gameNo)
        } else {
            if ((inputView?.length() ?: 0) < 4) {
                ToastUtil.showToastIfReady("请输入正确的房间密码")
                return
            }
            dismiss()
            onPasswordSubmit?.invoke(requestType, inputText.toString(), inputView?.text.toString())
        }
        inputView?.let {
            DisplayUtil.hideSoftInputFor(context, it)
        }
    }

    override fun onOkClick(v: View) {
        submitInput()
    }

    /**
     * onCancel fires only in mode 1.
     */
    override fun onCancelClick(v: View) {
        dismiss()
        if (mode == 1) {
            onCancel?.invoke()
        }
    }

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.fragment_search_room
    }

    /**
     * Only when no room number was passed in, the last stored one is loaded and shown as the hint,
     * which submitInput uses for an empty entry.
     */
    override fun initData() {
        if (inputText == null) {
            latestGameNo = ProfileStorageUtil.getString("user_latest_game_no", null)
            inputView?.hint = latestGameNo
        }
    }

    override fun bindListeners() {
        inputView?.setOnEditorActionListener(EditorActionHandler(this, 10))
    }

    override fun getDefaultTitle(): CharSequence {
        return if (mode == 0) "查找房间" else "输入密码"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onCancel = null
        onRoomSubmit = null
        onPasswordSubmit = null
    }
}
