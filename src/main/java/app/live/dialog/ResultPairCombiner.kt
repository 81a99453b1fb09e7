/*
 * Rx zip function that pairs the data payloads of two results; either side may be null.
 */
package app.live.dialog

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.BiFunction

class ResultPairCombiner<A : Any, B : Any> : BiFunction<Result<A>, Result<B>, Pair<A?, B?>> {
    override fun apply(t1: Result<A>, t2: Result<B>): Pair<A?, B?> {
        return Pair(t1.data, t2.data)
    }
}
