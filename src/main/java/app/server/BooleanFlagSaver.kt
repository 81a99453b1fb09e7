/*
 * Stores each emitted flag in relatedConfig.memberEntry, replacing the previous value.
 */
package app.server

import io.reactivex.rxjava3.functions.Consumer

object BooleanFlagSaver : Consumer<Boolean> {

    override fun accept(value: Boolean) {
        ConfigRepository.relatedConfig.memberEntry = value
    }
}
