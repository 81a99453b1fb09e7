package app.exit

/**
 * Asks the user before leaving the current room; the implementer decides which prompt fits.
 */
interface ExitPrompt {
    fun showExitDialog()
}
