package app.server

import ii.r_2
import li.o_2

object SortedScriptMapper : o_2<String, r_2<String>> {

    override fun apply(v: String) : r_2<String> {
        // Empty cached text triggers a fetch. A failed fetch then yields empty text.
        return if (v.isEmpty()) {
            ConfigRepository.configByKey2(FeatureKey.SCRIPT_SORTED_LIST)
                .map(StringResultMapper)
        } else {
            r_2.just(v)
        }
    }
}
