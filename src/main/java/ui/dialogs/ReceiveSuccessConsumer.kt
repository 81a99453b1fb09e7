/*
 * Handles the response to claiming a red pocket. On success it marks the chat message as received
 * through its expansion, updates balances, opens the detail screen and sends a notice message to
 * the chat user, then closes the dialog. The loading dialog is closed on both paths.
 */
package ui.dialogs

import app.chat.im.ImManager
import app.chat.image.SimpleOperationCallback
import app.util2.ToastUtil
import com.zenmelin.app.chat.model.RedPocketNoticeMessage
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.chat.RedPocketActivity
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.DialogUtils
import io.reactivex.rxjava3.functions.Consumer
import io.rong.imlib.RongIMClient
import java.util.Collections

class ReceiveSuccessConsumer(private val dialog: RedPocketDialog) : Consumer<Result<*>> {

    override fun accept(result: Result<*>) {
        // A failure or a missing payload only shows the server message, and the red pocket dialog
        // stays open.
        if (result.isSuccess().not() || result.data == null) {
            ToastUtil.showToastWithDuration(0, result.msg)
        } else {
            // 标记消息扩展为已领取
            val map =
                Collections.singletonMap("received", true.toString())
            // Rong message expansion values are strings, so true is stored as "true".
            RongIMClient.getInstance().updateMessageExpansion(map, dialog.messageId, SimpleOperationCallback())

            // The payload is cast to ServerLoot and wrapped as a one-item list.
            AppHelper.updateLootBalances(Collections.singletonList(result.data as ServerLoot))
            //打开红包详情
            RedPocketActivity.start(dialog.packetId, dialog.context)
            //发送聊天提示
            val redPocketResult = dialog.redPocketResult
            // Names and ids come from the info result that LoadRedPocketConsumer cached, and any
            // missing field is sent as an empty string.
            ImManager.InstanceHolder.instance.messageHelper.sendToChatUser(
                RedPocketNoticeMessage.obtain(
                    redPocketResult?.fromUser?.nickname ?: "",
                    redPocketResult?.fromUid ?: "",
                    redPocketResult?.toUser?.nickname ?: "",
                    redPocketResult?.toUid ?: ""
                )
            ) { }
            dialog.dismiss()
        }
        // Runs on both branches, so the loading dialog never stays up after a response.
        DialogUtils.dismissDialog(dialog.loadingDialog)
    }
}
