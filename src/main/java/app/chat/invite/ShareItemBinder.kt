/*
 * Binds a searched friend's share state onto a button that may be null.
 */
package app.chat.invite

import com.torreria.uix.UIRoundTextView
import app.data.SearchFriendInfo

interface ShareItemBinder {
    fun bindShareState(data: SearchFriendInfo, button: UIRoundTextView?)
}
