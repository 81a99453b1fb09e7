/*
 * Declares the Retrofit endpoints for user accounts and social ties: VIP popups and gifting, ban
 * info, following and mutual lists, nicknames, user briefs, mobile binding, guardian deletion,
 * notes, titles and invite lists. Requests use typed bodies, form fields or query values. Every
 * method returns an Observable except getUserCellBriefs, which returns a Flowable.
 */
package app.api

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.FollowInfoBody
import com.zenmelin.oao.http.body.NoteBody
import com.zenmelin.oao.http.result.FollowResp
import com.zenmelin.oao.http.result.FriendResponse.FriendShip
import com.zenmelin.oao.http.result.FriendResponse.Simple
import com.zenmelin.oao.http.result.ModifyNickInfo
import com.zenmelin.oao.http.result.MutualDeleteGuardInfo
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCellResp
import com.zenmelin.oao.http.result.UserForbidInfo
import com.zenmelin.oao.manager.db.pojo.UserCell
import com.zenmelin.oao.module.member.MemberChangeData
import com.zenmelin.oao.module.member.PresentMemberData
import com.zenmelin.oao.module.share.LimitRelationInviteUser
import com.zenmelin.oao.module.usercenter.data.TitleItem
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    @GET("v1/vip/popupMsg")
    fun getVipPopupMessages(): Observable<Result<List<MemberChangeData>>>

    /**
     * This POST has no body, so Retrofit sends an empty one. A null Long id throws, because path
     * values cannot be null.
     */
    @POST("/v1/vipSend/{id}")
    fun postVipSend(@Path("id") id: Long?): Observable<Result<Any>>

    @GET("/v1/vipSend/{id}")
    fun getPresentMember(@Path("id") id: Long?): Observable<Result<PresentMemberData>>

    /**
     * This path has neither a v1 prefix nor a leading slash, so it resolves under the base URL's
     * path.
     */
    @GET("ouser/banInfo")
    fun getBanInfo(@Query("uid") uid: String): Observable<Result<UserForbidInfo>>

    @GET("v1/friendship/followingV2")
    fun getFollowingList(): Observable<Result<List<FollowResp>>>

    @POST("v1/friendship/follow")
    fun follow(@Body body: FollowInfoBody): Observable<Result<FriendShip>>

    /**
     * page is a String while pageSize is an Int; both are non-null and always sent.
     */
    @GET("v1/friendship/mutual")
    fun mutual(@Query("page") page: String, @Query("pageSize") pageSize: Int): Observable<Result<List<Simple>>>

    @PUT("v1/users/nickname")
    fun updateNickname(@Body body: Map<String, String>): Observable<Result<ServerLoot>>

    @GET("v1/users/nickInfo")
    fun getNickInfo(): Observable<Result<ModifyNickInfo>>

    /**
     * This and getUserCellBriefs both POST the same uid list to v1/userBrief. They differ in the
     * element type the response is converted into and in returning an Observable rather than a
     * backpressure-aware Flowable.
     */
    @POST("v1/userBrief")
    fun getUserBriefs(@Body uids: List<String>): Observable<Result<List<UserCellResp>>>

    @POST("v1/userBrief")
    fun getUserCellBriefs(@Body uids: List<String>): Flowable<Result<List<UserCell>>>

    @GET("v1/userInfo/validCode")
    fun sendValidCode(@Query("mobile") mobile: String): Observable<Result<Any>>

    @DELETE("v1/friendship/follow/{uid}")
    fun unfollow(@Path("uid") uid: String): Observable<Result<FriendShip>>

    /**
     * mobile and code are always sent. oldMob is left out of the form when it is null.
     */
    @FormUrlEncoded
    @POST("v1/userInfo/bindMobile")
    fun bindMobile(@Field("mobile") mobile: String, @Field("code") code: String, @Field("oldMob") oldMob: String?): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("v1/userInfo/oldMobile")
    fun verifyOldMobile(@Field("mobile") mobile: String, @Field("code") code: String): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("v1/guardianDelete")
    fun requestGuardianDelete(@Field("toUid") toUid: String): Observable<Result<MutualDeleteGuardInfo>>

    /**
     * The leading slash makes this path absolute, and a null id or oper is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/v1/replyGuardianDel")
    fun replyGuardianDelete(@Field("id") id: Int?, @Field("oper") oper: Int?): Observable<Result<Boolean>>

    /**
     * This reads the same MutualDeleteGuardInfo type that requestGuardianDelete returns. A null id
     * throws, because it fills the path.
     */
    @GET("v1/guardianDelete/{id}")
    fun getGuardianDelete(@Path("id") id: Int?): Observable<Result<MutualDeleteGuardInfo>>

    @POST("v1/friendship/note")
    fun postFriendNote(@Body body: NoteBody): Observable<Result<Any>>

    @GET("/v1/userTitle/{toUid}")
    fun getUserTitles(@Path("toUid") toUid: String):Observable<Result<List<TitleItem>>>

    /**
     * getTitles takes no parameters, while getUserTitles scopes its path to one toUid; both return
     * TitleItem lists.
     */
    @GET("v1/meta/titles")
    fun getTitles():Observable<Result<List<TitleItem>>>

    /**
     * page is a String, and a null pageSize is omitted from the query. The result is wrapped in a
     * CursorResult rather than a plain list.
     */
    @GET("v1/limitRel/inviteList")
    fun getInviteList(@Query("itemId")itemId:String,@Query("page")page:String,@Query("pageSize")pageSize:Int?):Observable<Result<CursorResult<LimitRelationInviteUser>>>
}
