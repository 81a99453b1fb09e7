/*
 * Checks typed chat text and, if it is not blank, sends it through the listener as a common-chat
 * spy action, then clears the pending text and the input view.
 */
package app.config

import com.zenmelin.wolf.common.protocol.Spy

class ChatInputSubmitter(private val page: SpyRoomPresenter) : Function1<CharSequence, Boolean> {
    override fun invoke(v: CharSequence): Boolean {
        val surplusText = v.toString().trim().toString()
        // Whitespace-only input counts as empty: a toast is shown and false tells the caller
        // nothing was sent.
        if (surplusText.isEmpty()) {
            page.activity.showToast("请输入文字内容")
            return false
        } else {
            page.listener?.onSpyAction(v.toString().trim().toString(), Spy.SpyActionType.SPY_ACTION_COMMON_CHAT)
            page.pendingText = null
            page.inputView?.setText(null)
            return true
        }
    }

}
