/*
 * Stores each emitted flag in relatedConfig.audioVerifyCheck, replacing the previous value.
 */
package app.server

import io.reactivex.rxjava3.functions.Consumer

object BooleanConfigSaver : Consumer<Boolean> {

    override fun accept(value: Boolean) {
        ConfigRepository.relatedConfig.audioVerifyCheck = value
    }
}
