/*
 * Declares the Retrofit endpoints for the leaderboards: star, room, voice, user, CP, gift, VIP,
 * gacha, match, enjoy, limit and social-post gift ranks. Most of them return an Observable of
 * Result, but getLimitRank is a suspend function that returns the Result directly. The ti and typ
 * values are passed through unchanged as path segments or query values.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.rank.result.BaseRankTopInfo
import com.zenmelin.oao.module.rank.result.EnjoyHisResult
import com.zenmelin.oao.module.rank.result.IntegralRankTopInfo
import com.zenmelin.oao.module.rank.result.LuckyRankTopInfo
import com.zenmelin.oao.module.rank.result.RankDynamicGiftResult
import com.zenmelin.oao.module.rank.result.RankLovesResult
import com.zenmelin.oao.module.rank.result.RankRelationResult
import com.zenmelin.oao.module.rank.result.RankRoomResult
import com.zenmelin.oao.module.rank.result.RankUserInfo
import com.zenmelin.oao.module.rank.result.RankUserResult
import com.zenmelin.oao.module.rank.result.RankTalrotoResult
import com.zenmelin.oao.module.rank.result.WeeklyStarRankResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RankApi {
    /**
     * Retrofit URL-encodes typ into its path segment, so a slash inside the value is sent as %2F
     * instead of splitting the path.
     */
    @GET("/v1/top/star/{typ}")
    fun getStarRank(@Path("typ") typ: String): Observable<Result<WeeklyStarRankResult>>

    @GET("/v1/top_room/room/{ti}")
    fun getRoomRank(@Path("ti") ti: String, @Query("roomId") roomId: String): Observable<Result<RankRoomResult>>

    /**
     * Parameters bind by name rather than by position. Here ti is declared first but fills the
     * last URL segment, so callers must follow the declared order (ti, typ, roomId).
     */
    @GET("/v1/top_room/voice/{typ}/{ti}")
    fun getLantaRenRank(@Path("ti") ti: String, @Path("typ") typ: String, @Query("roomId") roomId: String): Observable<Result<RankUserResult>>

    /**
     * 用户各种维度的榜单
     */
    @GET("/v1/top_room/user/{typ}/{ti}")
    fun getRoomUserRank(@Path("ti") ti: String, @Path("typ") typ: String): Observable<Result<RankUserResult>>

    /**
     * CP榜
     */
    @GET("v1/top/cp_top/{typ}")
    fun getCpRank(@Path("typ") typ: String, @Query("ti") ti: String): Observable<Result<RankLovesResult>>

    /**
     * 周礼物榜详情
     */
    @GET("v1/top/gift_top_week/{typ}")
    fun getWeeklyGiftRank(@Path("typ") typ: String): Observable<Result<List<BaseRankTopInfo>>>

    @GET("v1/top/vip_top/{ti}")
    fun getVipRank(@Path("ti") ti: String): Observable<Result<RankUserResult>>

    /**
     * 礼物榜
     */
    @GET("v1/top/gift_top/{typ}/{ti}")
    fun getGiftRank(@Path("typ") typ: String, @Path("ti") ti: String): Observable<Result<RankUserResult>>

    /**
     * 卡池玩法排行榜
     */
    @GET("v1/topGacha/rank/{ti}")
    fun getGachaRank(@Path("ti") ti: String): Observable<Result<RankUserResult>>

    /**
     * 卡池玩法代言人
     */
    @GET("v1/topGacha/spokesperson")
    fun getGachaSpokesperson(): Observable<Result<RankUserInfo>>

    @GET("v1/topGacha/topOne")
    fun getGachaTopOne(): Observable<Result<List<LuckyRankTopInfo>>>

    @GET("v1/enjoy/topRanks")
    fun getEnjoyTopRanks(): Observable<Result<RankTalrotoResult>>

    /**
     * actId is nullable. When it is null, Retrofit leaves the actId query parameter out entirely
     * rather than sending an empty value.
     */
    @GET("v1/enjoy/topLeaders")
    fun getEnjoyHistory(@Query("actId")actId:Int?): Observable<Result<EnjoyHisResult>>

    @GET("v1/topMatch/rank")
    fun getMatchRank(): Observable<Result<RankUserResult>>

    /**
     * As a suspend function with a plain Result return type, this throws HttpException on a
     * non-2xx response instead of signalling onError. Callers therefore need a try/catch or a
     * coroutine exception handler.
     */
    @GET("/v1/top/limit_top")
    suspend fun getLimitRank(): Result<RankRelationResult>

    @GET("v1/topMatch/topOne")
    fun getMatchTopOne(): Observable<Result<List<IntegralRankTopInfo>>>

    @GET("v1/topMatch/friend")
    fun getMatchFriendRank(): Observable<Result<RankUserResult>>

    /**
     * postId goes into the path and count into the query. Both are required, and count is always
     * sent because it is a non-null Int.
     */
    @GET("/v1/social/gift/{postId}")
    fun getSocialGiftRank(@Path("postId") postId: String, @Query("count") count: Int): Observable<Result<RankDynamicGiftResult>>

}
