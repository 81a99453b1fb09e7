/*
 * Turns a comma-separated string result into a list result with the same code and msg, and on
 * success caches the raw string as rankListString.
 */
package app.server

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

object ArraySplitCacheMapper : Function<Result<String>, Result<List<String>>> {
    override fun apply(t: Result<String>): Result<List<String>> {
        val gl = mutableListOf<String>()
        if (t.isSuccess) {
            // For example, "a,b" splits to [a, b].
            gl.addAll(t.data.split(","))
            ConfigRepository.relatedConfig.rankListString = t.data
        }
        return Result<List<String>>().apply {
            this.code = t.code
            this.data  = gl
            this.msg  = t.msg
        }
    }
}
