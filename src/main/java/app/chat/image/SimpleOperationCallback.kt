/*
 * IM operation callback that posts a chat list update on success and takes no action on error.
 */
package app.chat.image

import io.rong.imlib.RongIMClient

class SimpleOperationCallback : RongIMClient.OperationCallback() {
    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        errorCode?.message
    }

    override fun onSuccess() {
        ChatMessageHelper.notifyChatListUpdate()
    }

}
