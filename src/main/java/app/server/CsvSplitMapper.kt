/*
 * Splits a comma-separated string into tabs without trimming, and returns defaultTabs when the
 * string is empty.
 */
package app.server

import io.reactivex.rxjava3.functions.Function

object CsvSplitMapper : Function<String, List<String>> {

    override fun apply(v: String) : List<String> {
        return if (v.isEmpty()) {
            ConfigRepository.defaultTabs
        } else {
            v.split(",")
        }
    }
}
