/*
 * Declares the chat events a BaseView receives: a chat opening with official and risk flags, a
 * mute operation changing, and a message arriving.
 */
package app.callback

import app.base2.BaseView
import app.setting.SettingSwitchType

interface ChatCallback : BaseView {
    fun onChatOpened(isOfficial: Boolean, isRisk: Boolean, type: SettingSwitchType)
    fun onChatMuted(operation: String, enabled: Boolean)
    fun onChatMessage(isUser: Boolean, type: SettingSwitchType, userId: String)
}
