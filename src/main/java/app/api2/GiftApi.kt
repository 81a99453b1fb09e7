/*
 * Declares Retrofit endpoints for gift blind boxes, gift-wall ranks, item packs, shop purchases
 * and a wedding heat achievement. Each is a suspend call whose response comes wrapped in Result,
 * and GiftApiHolder supplies the implementation.
 */
package app.api2

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.http.body.TalrotoBuyGoodsBody
import com.zenmelin.oao.http.result.HeartAchieve
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.gifts.mvvm.GiftBlindResult
import com.zenmelin.oao.module.rank.result.RankGiftWallInfoResult
import com.zenmelin.oao.module.store.data.GiftPackDetails
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GiftApi {

    @GET("v1/giftBlind/act/{giftId}")
    suspend fun fetchGiftBlind(@Path("giftId") giftId: String): Result<GiftBlindResult>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path.
     */
    @GET("/v2/giftWall/topRanks")
    suspend fun fetchTopRanks(@Query("actId") actId: Int, @Query("pageSize") pageSize: Int): Result<RankGiftWallInfoResult>

    @POST("v1/giftBlind/fetch")
    suspend fun fetchBlindLoot(@Body bodys: Map<String, @JvmSuppressWildcards Any?>): Result<List<ServerLoot>>

    @GET("v1/item/pack/{id}")
    suspend fun fetchGiftPack(@Path("id") packGiftId: String): Result<GiftPackDetails>

    @POST("v1/shop")
    suspend fun buyShopItem(@Body body: BuyInfoBody): Result<List<ServerLoot>>

    @GET("v1/wedding/heatAchieve")
    suspend fun fetchHeartAchieve(): Result<HeartAchieve>

    @POST("v1/enjoyShop")
    suspend fun buyTalrotoGoods(@Body body: TalrotoBuyGoodsBody): Result<List<ServerLoot>>
}
