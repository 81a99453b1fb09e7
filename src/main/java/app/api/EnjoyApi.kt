/*
 * Declares the Retrofit endpoints for the enjoy activity: activity and mission info, rewards and
 * their claim state, the shop, the match guide and lock state, and several configuration strings.
 * Every method returns an Observable that sends its request on subscription and emits the server's
 * Result.
 */
package app.api

import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.TalrotoBuyGoodsBody
import com.zenmelin.oao.http.result.EnjoyActivityInfo
import com.zenmelin.oao.http.result.EnjoyAdvanceInfo
import com.zenmelin.oao.http.result.EnjoyAdvanceRewards
import com.zenmelin.oao.http.result.EnjoyMission
import com.zenmelin.oao.http.result.EnjoyReward
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserEnjoyRewardState
import com.zenmelin.oao.http.result.TalrotoGoodsInfo
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface EnjoyApi {

    @GET("v1/enjoy/newActInfo")
    fun getNewActivityInfo(): Observable<Result<EnjoyActivityInfo>>

    @GET("v1/enjoyMission")
    fun getMissions(): Observable<Result<EnjoyMission>>

    /**
     * Takes no body or parameters. getGuideMatchState reads the same path with GET and returns the
     * state as a Boolean.
     */
    @PUT("v1/oaoGuide/guideMatch")
    fun updateGuideMatch(): Observable<Result<String>>

    @GET("v1/enjoyShop")
    fun getShopGoods(): Observable<Result<List<TalrotoGoodsInfo>>>

    @GET("v1/configuration/oaoMatchNotice")
    fun getMatchNotice(): Observable<Result<String>>

    @GET("v1/enjoy/reward")
    fun getRewards(): Observable<Result<List<EnjoyReward>>>

    @GET("v1/enjoy/advancedReward")
    fun getAdvancedRewards(): Observable<Result<EnjoyAdvanceRewards>>

    /**
     * Claims without naming any reward and returns the granted loot. claimReward does the same for
     * a reward chosen by the integers in its payload.
     */
    @POST("v1/enjoy/rewardOneKey")
    fun claimAllRewards(): Observable<Result<List<ServerLoot>>>

    @GET("v1/enjoy/rewardState")
    fun getRewardState(): Observable<Result<UserEnjoyRewardState>>

    @GET("v1/oaoGuide/guideMatch")
    fun getGuideMatchState(): Observable<Result<Boolean>>

    @POST("v1/enjoyMission/signIn")
    fun signInMission(): Observable<Result<Any>>

    /**
     * The platform value is fixed in the relative URL, so it is sent on every call and callers
     * cannot change it.
     */
    @GET("v1/enjoy/currActivity?platform=android")
    fun getCurrentActivity(): Observable<Result<EnjoyAdvanceInfo>>

    @GET("v1/spy/rule")
    fun getSpyRule(): Observable<Result<String>>

    @GET("v1/oaoRoom/matchLockState")
    fun getMatchLockState(): Observable<Result<Int>>

    /**
     * Uses the same path as getRewards but as a POST. The Map is serialized as a JSON object of
     * integer fields.
     */
    @POST("v1/enjoy/reward")
    fun claimReward(@Body payload: Map<String, Int>): Observable<Result<List<ServerLoot>>>

    /**
     * Returns the loot list granted by the purchase, the same type that reward claims return.
     */
    @POST("v1/enjoyShop")
    fun buyShopGoods(@Body body: TalrotoBuyGoodsBody): Observable<Result<List<ServerLoot>>>

    @GET("v1/oaoRoom/matchLockTip")
    fun getMatchLockTip(): Observable<Result<String>>

    @GET("v1/oaoScript/advSample")
    fun getAdvSamples(): Observable<Result<List<CompositeQuestion>>>

    @GET("v1/configuration/oaoPlaceholder")
    fun getPlaceholder(): Observable<Result<String>>
}
