package app.server

import li.o_2

object ConnectErrorMapper : o_2<Throwable, ServerNotifications> {
    override fun apply(t: Throwable): ServerNotifications {
        // Every throwable maps to code -2; the exception itself is dropped.
        return ServerNotifications(-2)
    }
}
