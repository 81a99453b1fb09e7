/*
 * Turns a string config result into a flag. Failure, null or empty data all give true, and
 * otherwise only the exact string "1" gives true.
 */
package app.server

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

object AuditFlagMapper : Function<Result<String>, Boolean> {

    override fun apply(result: Result<String>) : Boolean {
        return if (result.isSuccess()) {
            if (result.data.isNullOrEmpty()) {
                true
            } else {
                result.data == "1"
            }
        } else {
            true
        }
    }
}
