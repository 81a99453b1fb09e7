/*
 * Click handler that forwards the layout's current eid to its onSelected callback, if one is set.
 */
package app.puzzle

import android.view.View
import com.zenmelin.oao.module.puzzle.PuzzleExchangeLayout

class PuzzleExchangeAction(private val layout: PuzzleExchangeLayout) : (View) -> Unit {
    override fun invoke(v: View) {
        layout.onSelected?.invoke(layout.currentEid)
    }
}
