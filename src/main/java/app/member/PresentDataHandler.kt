/*
 * Fills MemberPresentDialog's views from the fetched card on success, or dismisses the dialog and
 * shows the server message. The action label and enabled state follow result.data.state and
 * whether sendUid is valid text.
 */
package app.member

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.member.PresentMemberData
import io.reactivex.rxjava3.functions.Consumer
import app.util2.ToastUtil

/**
 * T is cast unchecked to Result<PresentMemberData> in accept, so any other emitted type throws
 * ClassCastException there.
 */
class PresentDataHandler<T : Any>(private val dialog: MemberPresentDialog) : Consumer<T> {
    override fun accept(t: T) {
        val result = t as Result<PresentMemberData>
        if (result.isSuccess) {
            with(dialog) {
                titleView?.text = result.data.title
                contentView?.text = result.data.bless
                // A null receiveName gives empty text; a receiveName x gives "TO x:".
                receiveNameView?.text = receiveName?.let { "TO $it:" } ?: ""
                sendNameView?.text = sendName
                // For example, a dayOfExpire of 7 is shown with the auto-return notice after 7
                // days.
                tipsView?.let { it.text = result.data.dayOfExpire.toString() + "天未领取，则将自动退回赠送人" }
                // State 0 gives a disabled waiting label when sendUid is valid text and an enabled
                // claim label otherwise; state 1 disables the button with a sendUid-dependent
                // label; state 2 disables it as expired; any other value leaves the button
                // unchanged.
                if (result.data.state == MemberPresentDialog.PresentStatus.AwaitReceive.value) {
                    if (sendUid.isValidText()) {
                        actionView?.text = "待对方领取"
                        actionView?.isEnabled = false
                    } else {
                        actionView?.text = "领取并使用卡券"
                        actionView?.isEnabled = true
                    }
                } else if (result.data.state == MemberPresentDialog.PresentStatus.Received.value) {
                    actionView?.isEnabled = false
                    if (sendUid.isValidText()) {
                        actionView?.text = "已被领取"
                    } else {
                        actionView?.text = "已领取"
                    }
                } else if (result.data.state == MemberPresentDialog.PresentStatus.Expired.value) {
                    actionView?.isEnabled = false
                    actionView?.text = "已过期"
                }
            }
        } else {
            with(dialog) {
                val msg = result.msg
                // msg is read before dismissing and is then shown for duration 0.
                dialog.dismiss()
                ToastUtil.showToastWithDuration(0, msg)
            }
        }
    }
}
