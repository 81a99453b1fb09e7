/*
 * A room lookup dialog. initData puts the last stored room number into the input hint.
 * submitRoomNo validates the typed text, or that stored number when the box is empty, before
 * passing it to onSearch. The OK button calls submitRoomNo, and the editor action listener is an
 * EditorActionHandler built from this dialog. onDismiss clears onSearch.
 */
package app.dialog5

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.handlers.EditorActionHandler
import app.ui2.InputDialog
import app.util2.DisplayUtil
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ProfileStorageUtil

class RoomSearchDialog(context: Context) : InputDialog(context) {

    var onSearch: ((String) -> Unit)? = null

    var lastRoomNo: String? = null

    override fun getDefaultContentLayoutId(): Int {
        return R.layout.dialog_island_search_room
    }

    override fun getDefaultTitle(): CharSequence = "查找房间"

    override fun initData() {
        // lastRoomNo is more than the hint: submitRoomNo also uses it as the fallback value.
        lastRoomNo = ProfileStorageUtil.getString("user_latest_island_game_no", null)
        if (!lastRoomNo.isNullOrEmpty()) {
            inputView?.hint = "上次房间:$lastRoomNo"
        }
    }

    override fun bindListeners() {
        inputView?.setOnEditorActionListener(EditorActionHandler(this, 9))
    }

    override fun onOkClick(view: View) {
        submitRoomNo()
    }

    fun submitRoomNo() {
        var text = inputView?.text?.toString()
        // Empty input falls back to lastRoomNo, so tapping OK on an empty box searches the
        // previous room.
        if (text.isNullOrEmpty()) {
            text = lastRoomNo
        }
        // Accepts 4 to 10 characters inclusive. "1234" passes, while "123" or an 11-character
        // string shows the toast and leaves the dialog open.
        if (!text.isNullOrEmpty() && text.length <= 10 && text.length >= 4) {
            dismiss()
            onSearch?.invoke(text)
            inputView?.let {
                DisplayUtil.hideSoftInputFor(context, it)
            }
            return
        }
        ToastUtil.showToastIfReady("请输入正确的房间号")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the callback drops the dialog's reference to the caller's lambda once it is
        // closed.
        onSearch = null
    }
}
