/*
 * Declares the Retrofit endpoints for user-written scripts, rooms, mail and feedback, and for a
 * travel activity with ranks, clock-ins, invites and a shop. Two calling styles are mixed: the
 * script, room, mail and feedback calls and joinTravelGroup return RxJava types that send on
 * subscription. The other travel calls are suspend functions that return the Result directly. For
 * those, Retrofit throws HttpException on a non-2xx response and rethrows network errors, so
 * callers need try or runCatching instead of an onError handler.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import com.zenmelin.oao.http.result.NextPageResult
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.acts.turtle.IslandHistoryRankItem
import com.zenmelin.oao.module.acts.turtle.IslandRankItem
import com.zenmelin.oao.module.acts.turtle.IslandRankList
import com.zenmelin.oao.module.acts.turtle.TravelExchangeList
import com.zenmelin.oao.module.acts.turtle.TravelInfo
import com.zenmelin.oao.module.acts.turtle.TravelIsland
import com.zenmelin.oao.module.acts.turtle.TravelResult
import com.zenmelin.oao.module.acts.turtle.TravelTopRank
import com.zenmelin.oao.module.game.story.island.data.PublishRequest
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IslandApi {

    /**
     * A null tagId drops the tag filter from the query string.
     */
    @GET("v1/hgdScript/random")
    fun getRandomScript(@Query("tagId") tagId: String?): Observable<Result<IslandResp.Question>>

    /**
     * path selects the listing endpoint under v1/hgdScript. Each nullable argument passed as null
     * is left out of the URL, so lastId, page, tagId and played are independent optional
     * parameters.
     */
    @GET("v1/hgdScript/{path}")
    fun listScripts(
        @Path("path") path: String,
        @Query("lastId") lastId: String?,
        @Query("page") page: String?,
        @Query("tagId") tagId: String?,
        @Query("pageSize") pageSize: Int,
        @Query("played") played: Int?
    ): Observable<Result<List<IslandResp.Question>>>

    @GET("v1/hgdScript/search")
    fun searchScripts(
        @Query("query") query: String,
        @Query("page") page: String,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<IslandResp.SearchResult>>

    /**
     * Unlike the script listings, the list comes wrapped in NextPageResult. A null tagId, gameType
     * or page is omitted from the query.
     */
    @GET("v1/hgdRoom/listV2")
    fun getRoomList(
        @Query("tagId") tagId: String?,
        @Query("gameType") gameType: Int?,
        @Query("page") page: String?,
        @Query("count") count: Int
    ): Observable<Result<NextPageResult<List<IslandResp.Room>>>>

    @DELETE("v1/hgdScript/{id}")
    fun deleteScript(@Path("id") id: String): Observable<Result<Boolean>>

    @GET("v1/hgdScript/ban")
    fun getScriptBanState(): Observable<Result<Boolean>>

    @GET("v1/hgdScript/{id}")
    fun getScript(@Path("id") id: String): Observable<Result<IslandResp.Question>>

    /**
     * updateScript and publishScript send the same PublishRequest body and return UploadResult;
     * they differ only in HTTP method.
     */
    @PUT("v1/hgdScript")
    fun updateScript(@Body payload: PublishRequest): Observable<Result<IslandResp.UploadResult>>

    /**
     * Returns a Maybe rather than an Observable, so at most one Result is delivered.
     */
    @GET("v1/hgdMail/pull")
    fun pullMails(): Maybe<Result<List<IslandResp.Email>>>

    @GET("v1/hgdTag")
    fun getScriptTags(): Observable<Result<List<IslandResp.Tag>>>

    @POST("v1/hgdScript")
    fun publishScript(@Body payload: PublishRequest): Observable<Result<IslandResp.UploadResult>>

    @POST("v1/hgdFeedback")
    fun submitFeedback(@Body payload: Map<String, @JvmSuppressWildcards Any>): Observable<Result<Any>>

    /**
     * Form-encoded: the parameter uid is sent under the field name toUid, and the leading slash
     * roots the path at the host.
     */
    @POST("/v1/travel/group")
    @FormUrlEncoded
    fun joinTravelGroup(
        @Field("toUid") uid: String
    ): Observable<Result<Int>>

    /**
     * Suspend call: it returns the Result itself and reports failure by throwing.
     */
    @GET("v1/travel/rank/{id}")
    suspend fun getTravelRank(@Path("id") id: String): Result<IslandRankList>

    @GET("v1/travel/clockRecord")
    suspend fun getClockRecord(): Result<List<TravelIsland>>

    @GET("v1/travel/activity")
    suspend fun getTravelActivity(): Result<TravelInfo>

    @GET("v1/travel/history/{id}")
    suspend fun getTravelHistory(@Path("id") id: String): Result<List<IslandHistoryRankItem>>
    @GET("v1/travel/topWeek")
    suspend fun getTopWeekRank(): Result<TravelTopRank>

    @GET("v1/travelShop")
    suspend fun getTravelShop(): Result<TravelExchangeList>

    @POST("v1/travelShop")
    suspend fun buyTravelShop(@Body payload: Map<String, @JvmSuppressWildcards Any?>): Result<List<ServerLoot>>

    /**
     * The Int id is sent as its decimal text in a form field, and the leading slash roots the path
     * at the host.
     */
    @POST("/v1/travel/acceptInvite")
    @FormUrlEncoded
    suspend fun acceptTravelInvite(@Field("id") id: Int): Result<Boolean>

    /**
     * amount is written as a form field, and the server's outcome returns as a TravelResult.
     */
    @FormUrlEncoded
    @POST("v1/travel/clocking")
    suspend fun clockTravel(@Field("amount") amount: Int): Result<TravelResult>

    @GET("v1/travel/topHistory")
    suspend fun getTopHistoryRank(): Result<List<IslandRankItem>>
}
