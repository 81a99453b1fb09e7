/*
 * Error handler that ignores the throwable and always returns ConfigRepository.defaultTabs.
 */
package app.server

import io.reactivex.rxjava3.functions.Function

object DefaultListOnError : Function<Throwable, List<String>> {

    override fun apply(t: Throwable) : List<String> {
        return ConfigRepository.defaultTabs
    }
}
