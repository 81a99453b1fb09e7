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
import ii.r_2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Several paths here repeat with a different verb: v1/oaoGuide/guideMatch (PUT, GET) and
 * v1/enjoy/reward (GET, POST). Only the HTTP method tells each pair apart.
 */
interface EnjoyApi {

    @GET("v1/enjoy/newActInfo")
    fun getNewActivityInfo(): r_2<Result<EnjoyActivityInfo>>

    @GET("v1/enjoyMission")
    fun getMissions(): r_2<Result<EnjoyMission>>

    @PUT("v1/oaoGuide/guideMatch")
    fun updateGuideMatch(): r_2<Result<String>>

    @GET("v1/enjoyShop")
    fun getShopGoods(): r_2<Result<List<TalrotoGoodsInfo>>>

    @GET("v1/configuration/oaoMatchNotice")
    fun getMatchNotice(): r_2<Result<String>>

    @GET("v1/enjoy/reward")
    fun getRewards(): r_2<Result<List<EnjoyReward>>>

    @GET("v1/enjoy/advancedReward")
    fun getAdvancedRewards(): r_2<Result<EnjoyAdvanceRewards>>

    @POST("v1/enjoy/rewardOneKey")
    fun claimAllRewards(): r_2<Result<List<ServerLoot>>>

    @GET("v1/enjoy/rewardState")
    fun getRewardState(): r_2<Result<UserEnjoyRewardState>>

    @GET("v1/oaoGuide/guideMatch")
    fun getGuideMatchState(): r_2<Result<Boolean>>

    @POST("v1/enjoyMission/signIn")
    fun signInMission(): r_2<Result<Any>>

    @GET("v1/enjoy/currActivity?platform=android")
    fun getCurrentActivity(): r_2<Result<EnjoyAdvanceInfo>>

    @GET("v1/spy/rule")
    fun getSpyRule(): r_2<Result<String>>

    @GET("v1/oaoRoom/matchLockState")
    fun getMatchLockState(): r_2<Result<Int>>

    @POST("v1/enjoy/reward")
    fun claimReward(@Body payload: Map<String, Int>): r_2<Result<List<ServerLoot>>>

    @POST("v1/enjoyShop")
    fun buyShopGoods(@Body body: TalrotoBuyGoodsBody): r_2<Result<List<ServerLoot>>>

    @GET("v1/oaoRoom/matchLockTip")
    fun getMatchLockTip(): r_2<Result<String>>

    @GET("v1/oaoScript/advSample")
    fun getAdvSamples(): r_2<Result<List<CompositeQuestion>>>
}
