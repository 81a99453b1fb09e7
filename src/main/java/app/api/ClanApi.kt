/*
 * Declares the Retrofit endpoints for clan and group features: finding and listing groups, reading
 * clan detail, brief, notice and members, editing fields and roles, inviting and joining, sharing
 * posts and checking chat authority. Each method returns a cold RxJava Observable, so a request is
 * sent only when something subscribes, and each subscription sends its own request. Responses
 * arrive wrapped in the shared Result type.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.DynamicPublishBody
import com.zenmelin.oao.http.result.FamilyDetailResponse
import com.zenmelin.oao.http.result.GroupNoticeResult
import com.zenmelin.oao.http.result.PublishDynamicResponse
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.family.data.GroupFindData
import com.zenmelin.oao.module.family.data.GroupUserBrief
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ClanApi {

    /**
     * The path argument becomes the last URL segment, so a path of "x" requests v1/group/x.
     * Retrofit URL-encodes it, so a slash inside the value does not add a segment.
     */
    @GET("v1/group/{path}")
    fun searchGroups(
        @Path("path") path: String,
        @Query("location") location: String,
        @Query("count") count: Int
    ): Observable<Result<List<GroupFindData>>>

    /**
     * Both arguments are non-null, so page (sent as text) and pageSize are always in the query
     * string.
     */
    @GET("v1/clan/containsGroup")
    fun getClanGroups(
        @Query("page") page: String,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<List<GroupBrief>>>

    @GET("v1/clan/{clanId}/notice")
    fun getClanNotice(
        @Path("clanId") clanId: String,
        @Query("ver") version: Int
    ): Observable<Result<GroupNoticeResult>>

    @PUT("v1/clan/{clanId}/{clanField}")
    fun updateClanField(
        @Path("clanId") clanId: String,
        @Path("clanField") clanField: String,
        @Body payload: Map<String, @JvmSuppressWildcards Any>
    ): Observable<Result<Any>>

    @PUT("v1/clan/{clanId}/invite/{targetUid}")
    fun inviteMember(
        @Path("clanId") clanId: String,
        @Path("targetUid") targetUid: String
    ): Observable<Result<Any>>

    @GET("v1/clan/{clanId}")
    fun getClanDetail(@Path("clanId") clanId: String): Observable<Result<FamilyDetailResponse.Result>>

    @GET("v1/clan/mute")
    fun getMutedMembers(): Observable<Result<List<String>>>

    @POST("v1/clan/{clanId}/join")
    fun joinClan(@Path("clanId") clanId: String): Observable<Result<Any>>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segments of
     * the base URL.
     */
    @POST("/v1/clan/share/{id}")
    fun shareDynamic(
        @Path("id") id: String,
        @Body payload: DynamicPublishBody
    ): Observable<Result<PublishDynamicResponse>>

    @PUT("v1/clan/{clanId}/member/{targetUid}")
    fun updateMemberRole(
        @Path("clanId") clanId: String,
        @Path("targetUid") targetUid: String,
        @Body payload: Map<String, Int>
    ): Observable<Result<Any>>

    /**
     * Form-encoded, so both flags travel as form fields written as true or false, not as JSON.
     */
    @FormUrlEncoded
    @POST("v1/clan/{clanId}/inviteAll")
    fun inviteAllMembers(
        @Path("clanId") clanId: String,
        @Field("fans") fans: Boolean,
        @Field("interAct") interAct: Boolean
    ): Observable<Result<Any>>

    @GET("v1/clan/{clanId}/brief")
    fun getClanBrief(
        @Path("clanId") clanId: String,
        @Query("targetUid") targetUid: String
    ): Observable<Result<GroupBrief>>

    @GET("v1/clan/{groupId}/latestMem")
    fun getLatestMembers(
        @Path("groupId") groupId: String
    ): Observable<Result<List<GroupUserBrief>>>

    @GET("v1/clan/createGroup/{targetUid}")
    fun getCreatableGroups(
        @Path("targetUid") targetUid: String,
        @Query("page") page: String,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<List<GroupBrief>>>

    /**
     * Also rooted at the host by its leading slash. A null uid leaves the uid parameter out of the
     * URL.
     */
    @GET("/v1/chat/authority")
    fun getChatAuthority(@Query("uid") uid: String?): Observable<Result<ChatAuthorityResult>>

    /** The groups a user has joined (the profile page shows the first few). */
    @GET("v1/clan/user/{uid}")
    fun getUserGroups(
        @Path("uid") uid: String,
        @Query("page") page: String?,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<List<GroupBrief>>>
}
