/*
 * Declares the Retrofit endpoints used in live rooms: tags, voice expressions, exclusive and
 * per-room gift details, banners, stellar fuel items and purchases, and auction info. All calls
 * except getAuctionInfo return Observables that send on subscription. getAuctionInfo is a suspend
 * call that returns the Result directly and throws on failure.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.BannerResponse
import com.zenmelin.oao.http.result.PostGiftDetail
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.game.live.auction.AuctionInfoData
import com.zenmelin.oao.module.game.live.interstellar.FuelPurchaseItem
import com.zenmelin.oao.module.gifts.result.PostGiftResp
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LiveApi {

    @GET("v1/meta/liveTag")
    fun getLiveTags(): Observable<Result<List<String>>>

    @GET("v1/voice/express")
    fun getVoiceExpressions(
        @Query("type") type: String,
        @Query("roomNo") roomNo: String
    ): Observable<Result<List<String>>>

    /**
     * The leading slash resolves this path from the host root. id and gameType are both required
     * query values.
     */
    @GET("/v1/gift/exclusiveGift")
    fun getExclusiveGifts(
        @Query("id") id: String,
        @Query("gameType") gameType: Int
    ): Observable<Result<List<PostGiftResp>>>

    /**
     * The body is a JSON object of integer values, and the response lists the granted loot.
     */
    @POST("v1/stellar/buy")
    fun buyStellarItems(@Body body: Map<String, Int>): Observable<Result<List<ServerLoot>>>

    @GET("v1/stellar/fuel")
    fun getFuelPurchaseItems(): Observable<Result<List<FuelPurchaseItem>>>

    @GET("v1/gift/roomDetail")
    fun getRoomGiftDetails(
        @Query("roomNo") roomNo: String,
        @Query("id") roomId: String
    ): Observable<Result<List<PostGiftDetail>>>

    /**
     * The Kotlin names differ from the wire names: platform is sent as pf and referer as type.
     */
    @GET("v1/banners")
    fun getBanners(
        @Query("roomNo") roomNo: String,
        @Query("pf") platform: String,
        @Query("type") referer: String
    ): Observable<Result<BannerResponse.Result>>

    @GET("v1/auction/info")
    suspend fun getAuctionInfo(@Query("roomNo") roomNo: String): Result<AuctionInfoData>
}
