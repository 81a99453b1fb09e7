/*
 * Declares the Retrofit endpoints for gifts: sending them in direct, social, clan and
 * chat-authority contexts, reading history, bonus stats and quick-gift data, and reading or
 * wearing gift wall entries. The four sending calls share the SendGiftResult response type. Every
 * method returns an Observable that sends its request on subscription.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.SendPresentBody
import com.zenmelin.oao.http.body.UseGiftWallBody
import com.zenmelin.oao.http.result.GiftWall
import com.zenmelin.oao.http.result.GiftWallWearInfo
import com.zenmelin.oao.http.result.QuickGiftResult
import com.zenmelin.oao.http.result.RecentGiftListResponse
import com.zenmelin.oao.module.gifts.body.ChatAuthorityGiftBody
import com.zenmelin.oao.module.gifts.body.DynamicGiftBody
import com.zenmelin.oao.module.gifts.data.StellarStageConfigData
import com.zenmelin.oao.module.gifts.result.GiftBonusStat
import com.zenmelin.oao.module.gifts.result.SendGiftResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GiftApi {
    /**
     * The leading slash resolves this path from the host root, bypassing any base URL path.
     */
    @GET("/v2/giftWall/wear/{uid}")
    fun getWearInfo(@Path("uid") uid: String): Observable<Result<GiftWallWearInfo>>

    /**
     * uid is typed nullable, but Retrofit throws IllegalArgumentException while building the
     * request if a path value is null, so callers must pass one.
     */
    @GET("v2/giftWall/activity/{uid}")
    fun getGiftWallActivity(@Path("uid") uid: String?): Observable<Result<GiftWall>>

    @GET("v1/gift/bonusStat")
    fun getBonusStats(): Observable<Result<List<GiftBonusStat>>>

    @POST("/v2/giftWall/wear")
    fun wearGiftWall(@Body payload: UseGiftWallBody): Observable<Result<Boolean>>

    @GET("v1/stellar/stages/1")
    fun getStellarStages(): Observable<Result<List<StellarStageConfigData>>>

    @POST("v1/gift")
    fun sendGift(@Body body: SendPresentBody): Observable<Result<SendGiftResult>>

    @GET("v1/meta/giftExtra")
    fun getQuickGiftInfo(): Observable<Result<QuickGiftResult>>

    /**
     * The nullable path rule applies to userId as well. count is sent as a query value.
     */
    @GET("v1/gift/his/{userId}")
    fun getGiftHistory(
        @Path("userId") userId: String?,
        @Query("count") count: Int
    ): Observable<Result<List<RecentGiftListResponse.Gift>>>

    @POST("/v1/social/gift")
    fun sendSocialGift(
        @Body payload: DynamicGiftBody
    ): Observable<Result<SendGiftResult>>

    /**
     * clanId goes into the path, while the JSON body uses the same SendPresentBody as sendGift.
     */
    @POST("/v1/clan/{clanId}/gift")
    fun sendClanGift(
        @Path("clanId") clanId: String,
        @Body payload: SendPresentBody
    ): Observable<Result<SendGiftResult>>

    @POST("/v1/chat/authority")
    fun sendChatAuthorityGift(
        @Body payload: ChatAuthorityGiftBody
    ): Observable<Result<SendGiftResult>>
}
