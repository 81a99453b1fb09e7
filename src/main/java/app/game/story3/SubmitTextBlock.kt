/*
 * Checks and sends typed text as a title.
 */
package app.game.story3


class SubmitTextBlock(private val panel: ScriptLiveRoomView) : (CharSequence?) -> Boolean {
    override fun invoke(text: CharSequence?): Boolean {
        // Whitespace-only text fails and shows a toast. Text such as "  hi " is sent as "hi", then
        // the hint and the input are cleared and true is returned.
        return if (text.toString().trim().toString().isEmpty()) {
            panel.activity.showToast("请输入文字内容")
            false
        } else {
            panel.presenter?.showTitle(text.toString().trim().toString())
            panel.inputHint = null
            panel.inputView?.text = null
            true
        }
    }
}
