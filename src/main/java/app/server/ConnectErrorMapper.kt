/*
 * Maps any connection error to a ServerNotifications with code -2, ignoring the throwable.
 */
package app.server

import io.reactivex.rxjava3.functions.Function

object ConnectErrorMapper : Function<Throwable, ServerNotifications> {
    override fun apply(t: Throwable): ServerNotifications {
        return ServerNotifications(-2)
    }
}
