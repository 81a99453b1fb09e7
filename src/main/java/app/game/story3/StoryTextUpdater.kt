/*
 * Sets both the stored hint and the input view to the same text; null clears both.
 */
package app.game.story3

class StoryTextUpdater(val panel: ScriptLiveRoomView) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        panel.inputHint = text
        panel.inputView?.text = text
    }
}
