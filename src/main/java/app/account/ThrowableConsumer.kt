package app.account

import li.g_2

object ThrowableConsumer : g_2<Throwable> {
    override fun accept(t: Throwable) {
        // Errors are only printed; nothing is rethrown or shown to the user.
        t.printStackTrace()
    }

}
