package com.zenmelin.oao.manager

import com.zenmelin.oao.http.Result
import li.o_2

object ResultSuccessMapper : o_2<Result<*>, Boolean> {
    override fun apply(t: Result<*>): Boolean {
        // Reduces a response to t.a(); data and message are dropped.
        return t.a()
    }
}
