package app.live.dialog

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Pairs both results' data in argument order; no status is checked.
 */
object ResultPairCombiner : BiFunction<Result<*>, Result<*>, Pair<Any?, Any?>> {
    override fun apply(t1: Result<*>, t2: Result<*>): Pair<Any?, Any?> {
        return Pair(t1.data, t2.data)
    }
}
