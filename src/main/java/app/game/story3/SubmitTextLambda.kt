/*
 * Submits the trimmed text through the fragment callback, then clears the pending input and the
 * input view and returns true. Whitespace-only text, such as three spaces, shows a toast and
 * returns false.
 */
package app.game.story3


class SubmitTextLambda(private val fragment: TextRoomFragment) : (CharSequence?) -> Boolean {
    override fun invoke(text: CharSequence?): Boolean {
        val replaced = text.toString().trim()
        if (replaced.toString().isEmpty()) {
            fragment.activity.showToast("请输入文字内容")
            return false
        }
        fragment.callback?.hideMessage(text.toString().trim().toString())
        fragment.pendingInput = null
        fragment.inputView?.text = null
        return true
    }
}
