/*
 * For flatMap chains: a successful Result with non-null data becomes an observable of that data.
 * Any other Result becomes an error whose message holds its code and msg.
 */
package app.chat.invite

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Unwrap [Result] and return the inner data as an observable. */
object ResultUnwrapMapper : Function<Any, Observable<Any>> {
    override fun apply(result: Any): Observable<Any> {
        val res = result as Result<Any>
        if (res.isSuccess() && res.data != null) {
            return Observable.just(res.data)
        }
        return Observable.error(Throwable("code:${res.code},msg:${res.msg}"))
    }
}
