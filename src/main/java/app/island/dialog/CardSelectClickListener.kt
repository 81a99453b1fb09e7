/*
 * Handles a click on one player row of a vote adapter. It edits the adapter's shared
 * selectedPlayers set by user uid and then redraws the whole list.
 */
package app.island.dialog

import android.view.View
import app.model3.GamePosition

class CardSelectClickListener(val adapterState: IslandVoteDialog.VoteAdapter, val item: GamePosition) : (View) -> Unit {
    override fun invoke(view: View) {
        // When singleSelect is true, each click toggles this uid, so several can be held;
        // otherwise the set is cleared and holds only this uid. Rows with no user or uid are
        // ignored.
        if (adapterState.singleSelect) {
            item.user?.uid?.let {
                if (adapterState.selectedPlayers.contains(it)) {
                    adapterState.selectedPlayers.remove(it)
                    adapterState.notifyDataSetChanged()
                } else {
                    adapterState.selectedPlayers.add(it)
                    adapterState.notifyDataSetChanged()
                }
            }
        } else {
            item.user?.uid?.let {
                adapterState.selectedPlayers.clear()
                adapterState.selectedPlayers.add(it)
                adapterState.notifyDataSetChanged()
            }
        }
    }
}
