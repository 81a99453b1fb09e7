/*
 * Input dialog that shows a room's notice and, when editable, lets the user change it. The
 * editable flag sets the OK and cancel labels, whether the input accepts text and whether back or
 * outside taps close the dialog. On OK a changed notice is sent to the server as an update
 * request, and the dialog closes in every case. For CP_LIVE rooms initData swaps the title and
 * hint, and the hide checkbox stays hidden for every game type.
 */
package app.live.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatCheckBox
import app.live.room.LiveRoomManager
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Live
import app.ui2.InputDialog

class RoomNoticeDialog(context: Context, private val editable: Boolean, private val notice: Live.SNotice) : InputDialog(context) {
    private var hideCheckBox: AppCompatCheckBox? = null

    /**
     * Returns null when read-only; getDefaultOkText follows the same rule.
     */
    override fun getDefaultCancelText(): CharSequence? = if (editable) "取消" else null

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        hideCheckBox = v.findViewById(R.id.checkbox)
    }

    override val defaultMaxLength: Int
        get() = 120

    override fun getDefaultTitle(): CharSequence = "房间公告"

    override fun getDefaultContentLayoutId(): Int = R.layout.dialog_live_notice

    override fun onOkClick(v: View) {
        // The untrimmed input is compared with the original, so identical text sends nothing and
        // only dismisses.
        if (inputView?.text?.toString() != notice.notice) {
            // The update always marks the notice visible and carries the trimmed text, or an empty
            // string if there is no input view.
            val request = Live.CUpdateNotice.newBuilder().setRoomNo(LiveRoomManager.getRoomNo()).setNotice(inputView?.text?.toString()?.trim() ?: "").setGameType(LiveRoomManager.gameType).setVisible(true).build()
            NettyFacade.sendWithoutResult(request)
            // Shown right after the fire-and-forget send, without waiting for a server reply.
            ToastUtil.showShortToast("修改成功")
        }
        dismiss()
    }

    override fun initData() {
        inputView?.isEnabled = editable
        if (hideCheckBox != null) {
            hideCheckBox!!.setVisibleIf(false)
        }
        // Checked means the original notice was not visible.
        hideCheckBox?.isChecked = !notice.visible
        val gameType = LiveRoomManager.gameType
        if (gameType == Defined.GameType.CP_LIVE) {
            titleView?.text = "便利贴"
            inputView?.hint = "添加房间便利贴"
            hideCheckBox?.let { checkbox ->
                checkbox.setVisibleIf(false)
            }
        }
    }

    override fun getDefaultOkText(): CharSequence? = if (editable) "确定" else null

    override fun getDefaultInputText(): CharSequence = notice.notice

    override fun onDialogCreated(dialog: Dialog, window: Window?) {
        super.onDialogCreated(dialog, window)
        // Read-only notices can be dismissed freely; editable ones must be confirmed or cancelled
        if (!editable) {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        } else {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
