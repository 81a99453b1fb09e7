package app.live.dialog

import com.zenmelin.oao.http.Result
import li.c_2

/**
 * Pairs both results' data in argument order; no status is checked.
 */
object ResultPairCombiner : c_2<Result<*>, Result<*>, Pair<Any?, Any?>> {
    override fun a(t1: Result<*>, t2: Result<*>): Pair<Any?, Any?> {
        return Pair(t1.data, t2.data)
    }
}
