/*
 * Extracts a result's data string. It gives an empty string when the call failed or the data is
 * null or empty.
 */
package app.server

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

object StringDataMapper : Function<Result<String>, String> {

    override fun apply(result: Result<String>) : String {
        return if (result.isSuccess() && !result.data.isNullOrEmpty()) {
            result.data
        } else {
            ""
        }
    }
}
