/*
 * Forwards a view click to the adapter's onItemClick with the bound note; does nothing when that
 * is unset.
 */
package app.clue

import android.view.View
import app.game.story3.ScriptNote

class ClueNoteClickAction(private val holder: ScriptClueListFragment.ScriptClueAdapter, private val note: ScriptNote) :
    (View) -> Unit {
    override fun invoke(v: View) {
        holder.onItemClick?.invoke(note)
    }
}
