/*
 * Forwards the submitted text to the presenter's showMessage; it does nothing when the presenter
 * is null.
 */
package app.game.story3

import app.dialog5.HintInputDialog

class SubmitListener(private val fragment: IslandGameRoom) : HintInputDialog.OnTextSubmitListener {
    override fun onSubmit(content: String) {
        fragment.presenter?.showMessage(content)
    }
}
