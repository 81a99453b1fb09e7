/*
 * Toggles one emoji in the adapter's selection on click, then refreshes its row, or the whole list
 * when the emoji is no longer in data, and finally reports the new selection.
 */
package app.emoji

import android.view.View
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import com.zenmelin.oao.module.chat.adapter.CustomEmojiAdapter

class EmojiClickHandler(private val adapter: CustomEmojiAdapter,
                        private val emoji: CustomEmoji): (View) -> Unit {
    override fun invoke(view: View) {
        val selected = adapter.selectedEmojis
        // Membership relies on CustomEmoji equality.
        if (selected.contains(emoji)) {
            selected.remove(emoji)
        } else {
            selected.add(emoji)
        }
        val index = adapter.data.indexOf(emoji)
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        } else {
            adapter.notifyDataSetChanged()
        }
        adapter.onSelectionChanged?.invoke(selected)
    }
}
