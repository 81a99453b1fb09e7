/*
 * Caches each emitted list, comma-joined, in scriptSortedList, so an empty list is stored as an
 * empty string.
 */
package app.server

import io.reactivex.rxjava3.functions.Consumer

object ListSaver : Consumer<List<String>> {

    override fun accept(v: List<String>) {
        ConfigRepository.relatedConfig.scriptSortedList = v.joinToString(",")
    }
}
