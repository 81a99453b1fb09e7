/*
 * Callbacks a share screen receives: wedding invite and script brief load results, a message sent
 * for a list index, and a share target result, each with a success flag.
 */
package app.chat.invite

import com.zenmelin.oao.module.share.ShareScriptBrief
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.rong.imlib.model.Message
import app.base2.BaseView

interface ShareMessageView : BaseView {
    fun onWeddingInviteResult(success: Boolean, result: WeddingInviteDetailResult?, scriptId: String?)
    fun onScriptBriefResult(success: Boolean, data: ShareScriptBrief?, errorMessage: String?)
    fun onMessageSent(index: Int, message: Message?, sessionId: String?, success: Boolean)
    fun onShareTargetResult(requestCode: Int, errorMessage: String?, success: Boolean)
}
