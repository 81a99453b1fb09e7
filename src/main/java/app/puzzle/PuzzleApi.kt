/*
 * Declares the Retrofit endpoints for puzzle activities: listing them, fetching one by id, and
 * posting an exchange as a form.
 */
package app.puzzle

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.puzzle.PuzzleData
import com.zenmelin.oao.module.puzzle.PuzzleTabItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Each call suspends and returns the shared Result wrapper; exchangePuzzle sends actId and eid as
 * form fields and yields the granted loot list.
 */
interface PuzzleApi {

    /**
     * 查询所有活动列表
     */
    @GET("v1/fragment/activity")
    suspend fun queryActivities(): Result<List<PuzzleTabItem>>

    /**
     * 查询活动详情
     * @param id 活动id
     */
    @GET("v1/fragment/activity/{id}")
    suspend fun queryActivityDetail(@Path("id") id: String): Result<PuzzleData>

    /**
     * 兑换对应的item
     */
    @FormUrlEncoded
    @POST("v1/fragment/exchange")
    suspend fun exchangePuzzle(
        @Field("actId") actId: String,
        @Field("eid") eid: String
    ): Result<List<ServerLoot>>

}
