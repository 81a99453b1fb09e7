package com.zenmelin.oao.manager

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

object ResultSuccessMapper : Function<Result<*>, Boolean> {
    override fun apply(t: Result<*>): Boolean {
        // Reduces a response to t.isSuccess(); data and message are dropped.
        return t.isSuccess()
    }
}
