/*
 * Declares one BaseView callback that reports a reply's position, its text and whether it is an
 * emoji.
 */
package app.callback

import app.base2.BaseView

interface ReplyCallback : BaseView {
    fun onReply(position: Int, text: String, isEmoji: Boolean)
}
