/*
 * Wraps an emoji predicate so that any emoji it accepts first dismisses the chat input fragment,
 * then returns true; other emojis return false.
 */
package app.dialog5

import com.zenmelin.oao.manager.db.pojo.CustomEmoji

class DismissingEmojiFilter(private val predicate: (CustomEmoji)->Boolean, private val fragment: ChatInputFragment) : (CustomEmoji)->Boolean {
    override fun invoke(ce: CustomEmoji): Boolean {
        if (predicate(ce)) {
            fragment.dismissAllowingStateLoss()
            return true
        }
        return false
    }
}
