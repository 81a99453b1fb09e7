package app.dialog5

/**
 * A custom emoji is sent only while the input fragment is still added.
 */
class EmojiSendCheck(private val fragment: ChatInputFragment) : () -> Boolean {
    override fun invoke(): Boolean = fragment.isAdded
}
