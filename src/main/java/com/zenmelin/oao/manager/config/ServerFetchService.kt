/*
 * Declares Retrofit GET endpoints whose full address is passed per call through @Url, each
 * emitting the converted response body as an RxJava Observable; only ip wraps its payload in
 * Result.
 */
package com.zenmelin.oao.manager.config

import androidx.annotation.Keep
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Url

@Keep
interface ServerFetchService {

    @GET
    fun maintain(@Url url: String): Observable<MaintainInfo>

    @GET
    fun whiteList(@Url url: String): Observable<String>

    @GET
    fun notice(@Url url: String): Observable<NoticeInfo>

    @GET
    fun version(@Url url: String): Observable<VersionInfo>

    @GET
    fun ip(@Url url: String): Observable<Result<IpResp>>

    @GET
    fun serverConfig(@Url url: String): Observable<ServerConfig>
}
