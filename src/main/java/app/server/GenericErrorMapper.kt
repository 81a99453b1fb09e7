/*
 * Maps any error to a ServerNotifications with code -1, ignoring the throwable itself.
 */
package app.server

import io.reactivex.rxjava3.functions.Function

object GenericErrorMapper : Function<Throwable, ServerNotifications> {
    override fun apply(t: Throwable): ServerNotifications {
        return ServerNotifications(-1)
    }
}
