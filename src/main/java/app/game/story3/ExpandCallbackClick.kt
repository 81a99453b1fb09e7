/*
 * Forwards a click to the layout's shareClickAction, if one is set, and ignores the clicked view.
 */
package app.game.story3

import android.view.View
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout

class ExpandCallbackClick(private val layout: GameScriptInfoLayout) : (View) -> Unit {
    override fun invoke(view: View) {
        layout.shareClickAction?.invoke()
    }
}
