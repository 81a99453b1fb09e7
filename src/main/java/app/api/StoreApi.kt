/*
 * Declares the Retrofit endpoints for the bag and shop: fetching bag contents and their version
 * number, using an item, buying shop items and listing gift coupons. Each returns an Observable of
 * Result.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.BuyInfoBody
import com.zenmelin.oao.http.result.BagPackDataResp
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UseGoodsResp
import com.zenmelin.oao.module.gifts.result.GiftCoupon
import com.zenmelin.oao.module.store.data.UseGoodsBody
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StoreApi {
    @GET("/v1/bagpackV2")
    fun getBagPack(): Observable<Result<BagPackDataResp>>

    @GET("/v1/bagpack/verId")
    fun getBagPackVersion(): Observable<Result<Int>>

    @POST("v1/item")
    fun useGoods(@Body body: UseGoodsBody): Observable<Result<UseGoodsResp>>

    @POST("v1/shop")
    fun buyShopItems(@Body body: BuyInfoBody?): Observable<Result<List<ServerLoot>>>

    @GET("/v1/gift/coupon")
    fun queryGiftCoupon(): Observable<Result<List<GiftCoupon>>>
}
