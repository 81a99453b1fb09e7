package app.server

import io.reactivex.rxjava3.functions.Consumer

object ServerNotificationConsumer : Consumer<ServerNotifications> {
    /**
     * The notification value is ignored; every call has the same effect.
     */
    override fun accept(notifications: ServerNotifications) {
        // Only touches the manager, which initializes it on first use.
        ServerConfigManager
    }
}
