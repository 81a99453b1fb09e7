/*
 * Stores the text as pending input and copies it into the input view when there is one.
 */
package app.game.story3

class SetDescTextLambda(private val fragment: TextRoomFragment) : (CharSequence?) -> Unit {
    override fun invoke(text: CharSequence?) {
        fragment.pendingInput = text
        fragment.inputView?.setText(text)
    }
}
