package app.server

import com.zenmelin.oao.http.Result
import ii.r_2
import li.o_2

object ConfigStringMapper : o_2<String, r_2<Result<String>>> {

    override fun apply(value: String) : r_2<Result<String>> {
        // Empty text triggers a fetch by key. Otherwise the text is wrapped as a code 0 result.
        return if (value.isEmpty()) {
            ConfigRepository.configByKey2(FeatureKey.BACK_PACK_ITEM_LIST)
        } else {
            r_2.just(Result<String>().apply {
                code = 0
                data = value
            })
        }
    }
}
