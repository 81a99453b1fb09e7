/*
 * Retrofit endpoints that each POST one RoomRequestData subtype as a JSON body. Each returns an
 * Observable of Result wrapping a RoomServer, which RoomRequestManager subscribes to on the io
 * scheduler.
 */
package com.zenmelin.oao.manager.roomrequest

import io.reactivex.rxjava3.core.Observable
import com.zenmelin.oao.http.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface RoomService {

    @POST("v1/rooms/matchScriptRoom")
    fun matchScriptRoom(@Body request: RoomRequestData.MatchRequest): Observable<Result<RoomServer>>

    @POST("v1/rooms/matchRoom")
    fun matchRoom(@Body request: RoomRequestData.MatchRequest): Observable<Result<RoomServer>>

    @POST("v1/rooms/searchRoom")
    fun searchRoom(@Body request: RoomRequestData.SearchRequest): Observable<Result<RoomServer>>

    /**
     * Unlike the other paths, this one has a leading slash, so Retrofit resolves it from the host
     * root and ignores any path segment in the base URL.
     */
    @POST("/v1/rooms/quickstart")
    fun quickStartRoom(@Body request: RoomRequestData.QuestStartRequest): Observable<Result<RoomServer>>

    @POST("v1/rooms/createLive")
    fun createLiveRoom(@Body request: RoomRequestData.LiveRequest): Observable<Result<RoomServer>>

    @POST("v1/rooms/createOao")
    fun createOaoRoom(@Body request: RoomRequestData.HGTRequest): Observable<Result<RoomServer>>

    @POST("v1/rooms/createHgd")
    fun createHgdRoom(@Body request: RoomRequestData.HGDRequest): Observable<Result<RoomServer>>

}
