/*
 * Asks the owner to show the edit dialog for a non-system item, but only when the user has
 * permission.
 */
package app.mirario

import android.view.View

class ItemEditClick(
    val entry: GameItem,
    val owner: TruthOrDarePanel,
    val index: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (entry.sys || TruthOrDarePanel.hasPermission().not()) return
        owner.showEditDialog(index, entry, false)
    }
}
