package com.zenmelin.oao.manager.config

import androidx.annotation.Keep
import com.zenmelin.oao.http.Result
import ii.r_2
import retrofit2.http.GET
import retrofit2.http.Url

@Keep
interface ServerFetchService {

    @GET
    fun maintain(@Url url: String): r_2<MaintainInfo>

    @GET
    fun whiteList(@Url url: String): r_2<String>

    @GET
    fun notice(@Url url: String): r_2<NoticeInfo>

    @GET
    fun version(@Url url: String): r_2<VersionInfo>

    @GET
    fun ip(@Url url: String): r_2<Result<IpResp>>

    @GET
    fun serverConfig(@Url url: String): r_2<ServerConfig>
}
