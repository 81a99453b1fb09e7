/*
 * Declares the Retrofit endpoints for relationships between users. These cover wedding booking and
 * invitations, marriage proposals and divorce, love-nest and single-nest pages with check-in
 * calendar, missions and rewards, guardian prompts, close-relation items and limitRel relations.
 * Each method returns an Observable of Result, and its request is sent when the Observable is
 * subscribed. Requests carry typed bodies, maps or form fields, and several paths are shared
 * between methods that differ only in HTTP verb.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.SendPresentBody
import com.zenmelin.oao.http.result.ChurchTopLimitRelationRst
import com.zenmelin.oao.http.result.ClosenessItem
import com.zenmelin.oao.http.result.ExpressKeepsakeData
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LimitRelationItem
import com.zenmelin.oao.http.result.LimitRelationPropose
import com.zenmelin.oao.http.result.LimitRelationResult
import com.zenmelin.oao.http.result.LiveRelationInfo
import com.zenmelin.oao.http.result.LoversResp.ExpressData
import com.zenmelin.oao.http.result.LoversResp.ExpressRingData
import com.zenmelin.oao.http.result.LoversResp.MarryList
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.NestInfo
import com.zenmelin.oao.http.result.NestMessageBoard
import com.zenmelin.oao.http.result.NestMessageBoardList
import com.zenmelin.oao.http.result.RelationCanExpressResp
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.module.gifts.result.SendGiftResult
import com.zenmelin.oao.module.relationship.data.ExpressKeepsakeInfoBody
import com.zenmelin.oao.module.relationship.data.NestInfoBody
import com.zenmelin.oao.module.relationship.data.ProposeLimitRelationBody
import com.zenmelin.oao.module.relationship.data.RemoveRelationBody
import com.zenmelin.oao.module.relationship.data.WeddingBookingInfoBody
import com.zenmelin.oao.module.relationship.data.WeddingShareInfoBody
import com.zenmelin.oao.module.usercenter.result.GuardianResponse.User
import com.zenmelin.oao.module.wedding.data.BookingTimeInfo
import com.zenmelin.oao.module.wedding.data.CreateWeddingInviteInfoBody
import com.zenmelin.oao.module.wedding.data.WeddingBookingItemInfo
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.module.wedding.data.WeddingStatusResult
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

interface RelationApi {
    @GET("v1/wedding/canReserve")
    fun getCanWeddingStatus(): Observable<Result<Boolean>>

    @GET("v1/wedding/list")
    fun getWeddingList(): Observable<Result<List<WeddingBookingItemInfo>>>

    /**
     * A null day is dropped from the query string by Retrofit, so the request then carries no day
     * parameter.
     */
    @GET("v1/wedding/reservation")
    fun getWeddingBookingTimes(@Query("day")day: String?):Observable<Result<List<BookingTimeInfo>>>

    /**
     * This shares its path with getWeddingBookingTimes, differing only in the POST verb and the
     * WeddingBookingInfoBody it sends. It answers with a String.
     */
    @POST("v1/wedding/reservation")
    fun reserveWedding(@Body body: WeddingBookingInfoBody): Observable<Result<String>>

    @POST("v1/wedding/invitation")
    fun createWeddingInvitation(@Body body: CreateWeddingInviteInfoBody): Observable<Result<Any>>

    @POST("v1/wedding/shareInvitation")
    fun shareWeddingInvitation(@Body body: WeddingShareInfoBody): Observable<Result<Any>>

    /**
     * 获取婚礼预约情况
     */
    @GET("v1/wedding/reservationSum")
    fun getWeddingReservationSum(@Query("ts") ts:Long):Observable<Result<List<Boolean>>>

    @GET("v1/marriage/cp_info")
    fun getUserCoupleInfo(@Query("id") id:String?):Observable<Result<UserCoupleResult>>

    @GET("v1/marriage/topGuard")
    fun getTopGuard(): Observable<Result<User>>

    @GET("v1/wedding/{weddingId}/invitation")
    fun getWeddingInvitation(@Path("weddingId") weddingId:String?): Observable<Result<WeddingInviteDetailResult>>

    @GET("v1/loveNestCheck/summary/{id}")
    fun getNestCheckSummary(@Path("id")id:String?): Observable<Result<NestCheckInfo>>

    @GET("v1/guardianPrompt/{targetUid}")
    fun getGuardianPrompt(@Path("targetUid") targetUid: String?): Observable<Result<Boolean>>

    @PUT("v1/guardianPrompt")
    fun updateGuardianPrompt(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<Result<Any>>

    @GET("v1/guardian/{targetUid}")
    fun getGuardianTarget(@Path("targetUid") targetUid: String?): Observable<Result<GuardTargetValue>>

    /**
     * The id is a path segment and month is a query value. A null month is omitted, and a null id
     * throws.
     */
    @GET("v1/loveNestCheck/calendar/{id}")
    fun getNestCheckCalendar(@Path("id")id:String?,@Query("month")month:String?): Observable<Result<NestCheckCalendarInfo>>

    /**
     * This shares its path with getNestCheckCalendar: the GET reads a month, and this form POST
     * submits one date and returns a ServerLoot. A null date leaves the field out, so the form is
     * sent empty.
     */
    @FormUrlEncoded
    @POST("v1/loveNestCheck/calendar/{id}")
    fun submitNestCheckDate(@Path("id")id: String?, @Field("date")date:String?):Observable<Result<ServerLoot>>

    @GET("v1/loveNestCheck/mission/{id}")
    fun getNestCheckMission(@Path("id")id: String?):Observable<Result<NestCheckTaskInfo>>
    @POST("v1/loveNestCheck/mission/refresh/{id}")
    fun refreshNestCheckMission(@Path("id")id: String?):Observable<Result<NestCheckTaskRefreshInfo>>

    @FormUrlEncoded
    @POST("v1/loveNestCheck/fetchReward")
    fun fetchNestReward(@Field("nestId")nestId: String?,@Field("rewardId")rewardId: String?):Observable<Result<List<ServerLoot>>>




    /**
     * getSingleNest, getCloseNest and getCloseNestById return the same NestInfo type from their
     * own paths.
     */
    @GET("v1/loveNest/{id}")
    fun getLoveNest(@Path("id")id: String?):Observable<Result<NestInfo>>

    /**
     * Unlike getLoveNest, the update has no id in its path; the request carries only the
     * NestInfoBody.
     */
    @PUT("v1/loveNest")
    fun updateLoveNest(@Body body: NestInfoBody): Observable<Result<Any>>

    /**
     * 礼物
     */
    @POST("v1/loveNest/gift")
    fun sendLoverNestPresent(@Body body: SendPresentBody): Observable<Result<SendGiftResult>>

    /**
     * 留言信息列表
     */
    @GET("v1/nestLeave/{id}")
    fun getNestMessages(@Path("id") id: String?, @Query("lastId") lastId: String?, @Query("pageSize") pageSize: Int): Observable<Result<NestMessageBoardList>>

    /**
     * 发送留言
     */
    @POST("v1/nestLeave")
    fun postNestMessage(@Body body: Map<String, String>): Observable<Result<NestMessageBoard>>

    /**
     * 删除留言
     */
    @DELETE("v1/nestLeave")
    fun deleteNestMessage(@Query("id") id: String?): Observable<Result<Any>>


    /**
     * 置顶留言
     */
    @FormUrlEncoded
    @PUT("v1/nestLeave")
    fun setNestMessageTop(@Field("id") id: String?, @Field("top") top: Boolean): Observable<Result<Boolean>>


    /**
     * 婚状
     */
    @GET("v1/marriage/marry_status")
    fun getMarryStatus(): Observable<Result<WeddingStatusResult>>

    /**
     * This takes the same ExpressKeepsakeInfoBody as proposeClose, but it returns ExpressRingData,
     * while proposeClose returns Any.
     */
    @POST("v1/marriage/propose")
    fun proposeMarriage(@Body data: ExpressKeepsakeInfoBody): Observable<Result<ExpressRingData>>

    /**
     * oper is a non-null Int and is always sent. A null id is dropped from the form.
     */
    @FormUrlEncoded
    @POST("v1/marriage/reply")
    fun replyMarriage(@Field("id")id:String?,@Field("oper")oper:Int):Observable<Result<Any>>

    /**
     * page and pageSize are both non-null Ints, so both are always present in the query.
     */
    @GET("v1/marriage/marry_list_v2")
    fun getMarryList(@Query("page")page:Int, @Query("pageSize") pageSize: Int): Observable<Result<MarryList>>

    @GET("v1/marriage/get_express")
    fun getMarriageExpress(@Query("id") id: String?): Observable<Result<ExpressData>>

    /**
     * The leading slash makes this path absolute from the host root, unlike the relative
     * v1/marriage paths beside it.
     */
    @FormUrlEncoded
    @POST("/v1/marriage/use_ring")
    fun useMarriageRing(@Field("ringId")ringId:String?):Observable<Result<Boolean>>

    /**
     * The payload is a Map from String keys to ServerLoot values rather than the List<ServerLoot>
     * that fetchNestReward returns.
     */
    @FormUrlEncoded
    @POST("v1/marriage/do_divorce")
    fun requestDivorce(@Field("type")type:Int):Observable<Result<Map<String,ServerLoot>>>

    /**
     * This form carries only oper and no id, unlike replyCloseDivorce, which sends both.
     */
    @FormUrlEncoded
    @POST("v1/marriage/reply_divorce")
    fun replyDivorce(@Field("oper")oper:Int):Observable<Result<Any>>

    @GET("v1/close/relationshipV2/{uid}")
    fun getRelationships(@Path("uid") uid: String?): Observable<Result<List<Relationship>>>


    @GET("v1/close/relationBrief/{uid}")
    fun getRelationshipBrief(@Path("uid") uid: String?): Observable<Result<RelationshipBrief>>
    /**
     * 解除关系
     */
    @POST("v1/close/do_divorce")
    fun divorce(@Body body: RemoveRelationBody):Observable<Result<Any>>

    /**
     * count is always sent. lastId is left out of the query when it is null, and a null uid throws
     * because it is a path value.
     */
    @GET("v1/limitRel/lists/{uid}")
    fun getLimitRelationList(@Path("uid") uid: String?,
                             @Query("count") count: Int,
                             @Query("lastId") lastId: String?):Observable<Result<LimitRelationResult>>

    /**
     * This returns the same LimitRelationPropose type that getLimitRelationPropose reads back by
     * id.
     */
    @POST("v1/limitRel/propose")
    fun proposeLimitRelation(@Body data: ProposeLimitRelationBody):Observable<Result<LimitRelationPropose>>

    @GET("v1/limitRel/propose/{id}")
    fun getLimitRelationPropose(@Path("id") id:Int?):Observable<Result<LimitRelationPropose>>

    @GET("v1/limitRel/detail/{id}")
    fun getLimitRelationDetail(@Path("id") id:Int?):Observable<Result<LimitRelationItem>>

    /**
     * Both form fields are Int?, and Retrofit drops either one from the form when it is null.
     */
    @FormUrlEncoded
    @POST("v1/limitRel/replyPropose")
    fun replyLimitRelationPropose(@Field("id") id:Int?, @Field("oper") oper:Int?):Observable<Result<LimitRelationItem>>

    /**
     * The unfinished wedding comes back as a single String rather than a structured result.
     */
    @GET("v1/wedding/unfinished")
    fun getUnFinishWedding():Observable<Result<String>>

    @GET("v1/limitRel/lastDayTop")
    fun getLastDayTopLimitRelation():Observable<Result<ChurchTopLimitRelationRst>>

    @GET("v1/close/closeItems/{id}")
    fun getClosenessItems(@Path("id") id:String?,@Query("type") type:String?):Observable<Result<List<ClosenessItem>>>

    @GET("v1/singleNest/{id}")
    fun getSingleNest(@Path("id") id:String?):Observable<Result<NestInfo>>

    /**
     * This DELETE has no parameters at all; the request is just the fixed path.
     */
    @DELETE("v1/singleNest/ring")
    fun removeSingleRing():Observable<Result<Any>>

    @PUT("v1/singleNest")
    fun updateSingleNest(@Body data:NestInfoBody) :Observable<Result<Any>>

    @POST("v1/singleNest/gift")
    fun sendSingleNestPresent(@Body body: SendPresentBody): Observable<Result<SendGiftResult>>

    /**
     * This path has a leading slash, so Retrofit resolves it from the host root, while the other
     * v1/close paths are relative to the base URL.
     */
    @POST("/v1/close/propose")
    fun proposeClose(@Body data:ExpressKeepsakeInfoBody):Observable<Result<Any>>

    @GET("v1/close/get_express")
    fun getExpressKeepsake(@Query("id")id:String?): Observable<Result<ExpressKeepsakeData>>

    @FormUrlEncoded
    @POST("v1/close/reply")
    fun replyClose(@Field("id") id:String?,@Field("oper") oper:Int):Observable<Result<Any>>

    /**
     * ringId is dropped from the query when it is null. page and pageSize are non-null Ints and
     * always sent.
     */
    @GET("v1/close/close_list")
    fun getCloseList(@Query("ringId") ringId: String?,@Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<Result<RelationCanExpressResp>>


    @GET("v1/close/nest/{id}")
    fun getCloseNest(@Path("id") id:String?):Observable<Result<NestInfo>>

    @PUT("v1/close/nest")
    fun updateCloseNest(@Body data: NestInfoBody):Observable<Result<Any>>

    /**
     * This returns Result<String>, whereas replyDivorce under v1/marriage returns Result<Any>.
     */
    @FormUrlEncoded
    @POST("v1/close/reply_divorce")
    fun replyCloseDivorce(@Field("id") id:String?,@Field("oper") oper:Int):Observable<Result<String>>

    @GET("v1/close/cpLimitInfo/{uid}")
    fun getCpLimitInfo(@Path("uid") uid:String?):Observable<Result<LiveRelationInfo>>

    @POST("v1/close/closeItems")
    fun postCloseItems(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<Result<Boolean>>

    /**
     * This requests the same URL template as getCloseNest; only the path parameter's name differs.
     */
    @GET("v1/close/nest/{nestId}")
    fun getCloseNestById(@Path("nestId") nestId:String?):Observable<Result<NestInfo>>

    /**
     * confirm is a non-null Boolean and is always sent as true or false. The two nullable fields
     * drop out of the form when they are null.
     */
    @FormUrlEncoded
    @POST("v1/close/use_token")
    fun useCloseToken(@Field("toUid")toUid:String?,@Field("itemId")itemId:String?,@Field("confirm")confirm:Boolean):Observable<Result<Boolean>>
}
