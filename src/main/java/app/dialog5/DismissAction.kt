package app.dialog5

/**
 * Dismisses and returns true so the caller treats the event as handled.
 */
class DismissAction(private val dialog: DecorFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        dialog.dismiss()
        return true
    }
}
