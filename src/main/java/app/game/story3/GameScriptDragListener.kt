/*
 * Moves the script info panel one state per swipe. A swipe up shrinks it from max to min, and from
 * min to collapsed only when allowToZero is true. A swipe down grows it from collapsed to min, and
 * from min to max. Any other case does nothing. Each move stores in dragState the direction the
 * next toggle from min should take: 2 to grow, 0 to shrink, and 1 after the panel reaches either
 * end.
 */
package app.game.story3

import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout
import com.zenmelin.oao.widget.DragLineView
import kotlin.jvm.internal.Ref

class GameScriptDragListener(private val layout: GameScriptInfoLayout, private val dragState: Ref.IntRef) : DragLineView.DragLineListener {

    // Panel states: 0 collapsed, 1 min, 2 max
    override fun onSwipeUp() {
        if (layout.currentPanelState == 1 && layout.allowToZero) {
            layout.updatePanelState(0, layout.iconSize, true)
            dragState.element = 1
        } else if (layout.currentPanelState == 2) {
            layout.updatePanelState(1, layout.minContentHeight, true)
            dragState.element = 0
        }
    }

    override fun onSwipeDown() {
        if (layout.currentPanelState == 0) {
            layout.updatePanelState(1, layout.minContentHeight, true)
            dragState.element = 2
        } else if (layout.currentPanelState == 1) {
            layout.updatePanelState(2, layout.maxPanelHeight, true)
            dragState.element = 1
        }
    }
}
