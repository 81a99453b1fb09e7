/*
 * Toggles the script info panel on click and uses dragState as a direction memory, so repeated
 * taps move through the states. From collapsed, a tap opens the panel to min. From min, it goes on
 * to max when dragState is 2, and to collapsed when dragState is 0, or to max instead if
 * allowToZero is false.
 */
package app.game.story3

import android.view.View
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout
import kotlin.jvm.internal.Ref

class GameScriptInfoToggleClick(private val layout: GameScriptInfoLayout, private val dragState: Ref.IntRef) : (View) -> Unit {
    // Panel states: 0 collapsed, 1 min, 2 max
    override fun invoke(view: View) {
        if (layout.currentPanelState == 0) {
            layout.updatePanelState(1, layout.minContentHeight, true)
            dragState.element = 2
        } else if (layout.currentPanelState == 1 && dragState.element == 2) {
            layout.updatePanelState(2, layout.maxPanelHeight, true)
            dragState.element = 1
        } else if (layout.currentPanelState == 1 && dragState.element == 0) {
            if (layout.allowToZero) {
                layout.updatePanelState(0, layout.iconSize, true)
                dragState.element = 1
            } else {
                layout.updatePanelState(2, layout.maxPanelHeight, true)
                dragState.element = 1
            }
        } else {
            // This branch is reached from max, or from min with dragState 1. It returns to min and
            // sets dragState 0, so the next tap shrinks the panel.
            layout.updatePanelState(1, layout.minContentHeight, true)
            dragState.element = 0
        }
    }
}
