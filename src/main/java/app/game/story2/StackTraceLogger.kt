package app.game.story2

import li.g_2

object StackTraceLogger : g_2<Throwable> {

    /**
     * Errors are only printed and never shown to the user.
     */
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
