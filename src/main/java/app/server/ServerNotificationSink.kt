package app.server

import li.g_2

object ServerNotificationSink : g_2<ServerNotifications> {
    /**
     * The notification value is ignored; every call has the same effect.
     */
    override fun accept(notifications: ServerNotifications) {
        // Only touches the manager, which initializes it on first use.
        ServerConfigManager
    }
}
