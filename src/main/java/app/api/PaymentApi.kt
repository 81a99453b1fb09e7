package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.Products
import com.zenmelin.oao.module.member.MemberPaymentItem
import com.zenmelin.payment.wxpay.WXResponse
import ii.r_2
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
    fun createWxPreOrder(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): r_2<Result<WXResponse>>

    /**
     * 拉起支付
     */
    @POST("v1/order/pre_order/ali")
    @FormUrlEncoded
    fun createAliPreOrder(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): r_2<Result<String>>

    /**
     * 红包
     */
    @GET("v1/redPocket/{appId}/{pf}/")
    fun getRedPocketProducts(@Path("appId") appId: String, @Path("pf") pf: String): r_2<Result<List<Products>>>

    /**
     * 会员订单
     */
    @GET("/v1/shop/vip?platform=android&appId=103")
    fun getVipPaymentItems(): r_2<Result<List<MemberPaymentItem>>>

    /**
     * 钻石充值
     */
    @GET("v1/shop/diamond")
    fun getDiamondProducts(@Query("appId") appId: String, @Query("platform") platform: String): r_2<Result<List<Products>>>

    /**
     * The platform query is fixed in the path string, so it is sent on every call and callers
     * cannot change it.
     */
    @GET("v1/shop/enjoy?platform=android")
    fun getEnjoyProducts(): r_2<Result<List<Products>>>
}
