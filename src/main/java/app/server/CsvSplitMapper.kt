package app.server

import li.o_2

object CsvSplitMapper : o_2<String, List<String>> {

    override fun apply(v: String) : List<String> {
        // Empty text falls back to the default tabs. Otherwise the text is split on commas without
        // filtering.
        return if (v.isEmpty()) {
            ConfigRepository.defaultTabs
        } else {
            v.split(",")
        }
    }
}
