/*
 * Dismisses the given dialog and returns true, reporting the action as handled.
 */
package app.dialog5

import androidx.fragment.app.DialogFragment

class DismissAction(private val dialog: DialogFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        dialog.dismiss()
        return true
    }
}
