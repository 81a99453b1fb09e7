package com.zenmelin.oao.manager

import app.net.ApiClient
import com.zenmelin.oao.http.Result

object ConfigManager {

    /**
     * Succeeds only when the result is successful and its data is non-empty. Otherwise it becomes
     * an IllegalArgumentException carrying result.msg.
     */
    internal object ConfigResultMapper : li.o_2<Result<String>, ii.r_2<String>> {
        @Throws(Exception::class)
        override fun apply(result: Result<String>): ii.r_2<String> {
            val data = result.data
            if (result.isSuccess() && !data.isNullOrEmpty()) {
                return ii.r_2.just(data)
            }
            return ii.r_2.error(IllegalArgumentException(result.msg))
        }
    }

    fun fetchConfig(id: String): ii.r_2<String> {
        return ApiClient.getApiService().fetchConfigRs(id)
            .flatMap(ConfigResultMapper)
    }

}
