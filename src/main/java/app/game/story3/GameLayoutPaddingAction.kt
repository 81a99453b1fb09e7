package app.game.story3

import androidx.core.view.updatePadding
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout

class GameLayoutPaddingAction(private val layout: GameScriptInfoLayout) : (Int) -> Unit {
    override fun invoke(type: Int) {
        if (type == 0) {
            // No-op when collapsedContent is null. Type 0 clears the top and bottom padding; any
            // other type sets them to 18dp and 48dp.
            (layout.collapsedContent ?: return).updatePadding(top = 0, bottom = 0)
        } else {
            (layout.collapsedContent ?: return).updatePadding(top = 18.dpToPx, bottom = 48.dpToPx)
        }
    }
}
