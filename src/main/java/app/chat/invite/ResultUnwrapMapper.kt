package app.chat.invite

import com.zenmelin.oao.http.Result
import ii.r_2
import li.o_2

/** Unwrap [Result] and return the inner data as an observable. */
object ResultUnwrapMapper : o_2<Any, r_2<Any>> {
    override fun apply(result: Any): r_2<Any> {
        val res = result as Result<Any>
        // Success with null data also becomes an error carrying the code and msg.
        if (res.isSuccess() && res.data != null) {
            return r_2.just(res.data)
        }
        return r_2.error(Throwable("code:${res.code},msg:${res.msg}"))
    }
}
