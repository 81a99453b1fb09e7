package app.game.story3

import app.view.ViewPadding
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout

class GameLayoutPaddingAction(private val layout: GameScriptInfoLayout) : (Int) -> Unit {
    override fun invoke(type: Int) {
        if (type == 0) {
            // No-op when collapsedContent is null. Type 0 clears the padding; any other type
            // applies the 18dp and 48dp values.
            ViewPadding.setPadding(layout.collapsedContent ?: return, 0, 0, 0, 0, 5)
        } else {
            ViewPadding.setPadding(layout.collapsedContent ?: return, 0, 18.dpToPx, 0, 48.dpToPx, 5)
        }
    }
}
