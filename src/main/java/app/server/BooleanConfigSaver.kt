package app.server

import li.g_2

object BooleanConfigSaver : g_2<Boolean> {

    override fun accept(value: Boolean) {
        // Stores the flag that isEnjoyEnabled reads, where null counts as true.
        ConfigRepository.relatedConfig.audioVerifyCheck = value
    }
}
