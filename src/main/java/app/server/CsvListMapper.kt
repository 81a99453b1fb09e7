/*
 * Splits a successful comma-separated result into a list and caches the raw string as
 * backPackItemList. The code and msg are copied across, and a failed result yields an empty list.
 */
package app.server

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

object CsvListMapper : Function<Result<String>, Result<List<String>>> {

    override fun apply(result: Result<String>) : Result<List<String>> {
        val urls = mutableListOf<String>()

        if (result.isSuccess()) {
            urls.addAll(result.data.split(","))
            ConfigRepository.relatedConfig.backPackItemList = result.data
        }

        return Result<List<String>>().apply {
            code = result.code
            data = urls
            msg = result.msg
        }
    }
}
