package app.server

import li.g_2

object BooleanFlagSaver : g_2<Boolean> {

    override fun accept(value: Boolean) {
        // Caches the member entry flag in the shared relatedConfig.
        ConfigRepository.relatedConfig.memberEntry = value
    }
}
