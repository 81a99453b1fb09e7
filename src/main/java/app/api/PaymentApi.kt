/*
 * Declares the Retrofit endpoints that create pre-orders on the wx and ali paths from form fields,
 * and that list product catalogues for red pockets, VIP items, diamonds and enjoy items. Every
 * call returns an Observable of the shared Result wrapper, and the request is sent on
 * subscription.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.Products
import com.zenmelin.oao.module.member.MemberPaymentItem
import com.zenmelin.payment.wxpay.WXResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {
    /**
     * 拉起支付
     */
    @POST("v1/order/pre_order/wx")
    @FormUrlEncoded
    fun createWxPreOrder(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Result<WXResponse>>

    /**
     * 拉起支付
     */
    @POST("v1/order/pre_order/ali")
    @FormUrlEncoded
    fun createAliPreOrder(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Result<String>>

    /**
     * 红包
     */
    @GET("v1/redPocket/{appId}/{pf}/")
    fun getRedPocketProducts(@Path("appId") appId: String, @Path("pf") pf: String): Observable<Result<List<Products>>>

    /**
     * 会员订单
     */
    @GET("/v1/shop/vip?platform=android&appId=103")
    fun getVipPaymentItems(): Observable<Result<List<MemberPaymentItem>>>

    /**
     * 钻石充值
     */
    @GET("v1/shop/diamond")
    fun getDiamondProducts(@Query("appId") appId: String, @Query("platform") platform: String): Observable<Result<List<Products>>>

    /**
     * Like the VIP listing, this fixes its platform query inside the annotation, so callers cannot
     * change it per call.
     */
    @GET("v1/shop/enjoy?platform=android")
    fun getEnjoyProducts(): Observable<Result<List<Products>>>
}
