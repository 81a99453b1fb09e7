package app.server

import li.o_2

object GenericErrorMapper : o_2<Throwable, ServerNotifications> {
    override fun apply(t: Throwable): ServerNotifications {
        // Every throwable maps to code -1; the exception itself is dropped.
        return ServerNotifications(-1)
    }
}
