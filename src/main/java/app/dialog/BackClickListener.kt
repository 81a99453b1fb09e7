/*
 * Click handler that dismisses the owning rank dialog's bottom sheet.
 */
package app.dialog

import android.view.View

internal class BackClickListener(
    private val owner: StellarRankDialog
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        owner.dialog.dismiss()
    }
}
