/*
 * Fetches a config value by id and turns the server's wrapped result into a stream that either
 * emits the data string once or fails.
 */
package com.zenmelin.oao.manager

import app.net.ApiClient
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable

object ConfigManager {

    internal object ConfigResultMapper : Function<Result<String>, Observable<String>> {
        @Throws(Exception::class)
        override fun apply(result: Result<String>): Observable<String> {
            val data = result.data
            // A success flag with null or empty data still counts as failure and errors with the
            // server message.
            if (result.isSuccess() && !data.isNullOrEmpty()) {
                return Observable.just(data)
            }
            return Observable.error(IllegalArgumentException(result.msg))
        }
    }

    fun fetchConfig(id: String): Observable<String> {
        return ApiClient.getApiService().fetchConfigRs(id)
            .flatMap(ConfigResultMapper)
    }

}
