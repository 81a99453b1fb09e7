package app.server

import li.g_2

object ListSaver : g_2<List<String>> {

    override fun accept(v: List<String>) {
        // Joined with commas so that CsvSplitMapper can split it back later.
        ConfigRepository.relatedConfig.scriptSortedList = v.joinToString(",")
    }
}
