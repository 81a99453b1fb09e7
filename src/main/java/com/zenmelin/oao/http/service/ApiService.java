package com.zenmelin.oao.http.service;

import androidx.annotation.Keep;

import com.zenmelin.oao.http.CursorResult;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.ChatInfoBody;
import com.zenmelin.oao.http.body.ChatMessageBody;
import com.zenmelin.oao.http.body.CommentInfoBody;
import com.zenmelin.oao.http.body.DiscussInfoBody;
import com.zenmelin.oao.http.body.DynamicPublishBody;
import com.zenmelin.oao.http.body.FamilyApplyBody;
import com.zenmelin.oao.http.body.FamilyBaseBody;
import com.zenmelin.oao.http.body.FeedbackBody;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.http.body.GuideBody;
import com.zenmelin.oao.http.body.IncognitoBody;
import com.zenmelin.oao.http.body.LTLoginBody;
import com.zenmelin.oao.http.body.LocationBody;
import com.zenmelin.oao.http.body.OfficialOpenBody;
import com.zenmelin.oao.http.body.PraiseInfoBody;
import com.zenmelin.oao.http.body.PraiseScriptBody;
import com.zenmelin.oao.http.body.ProfileBody;
import com.zenmelin.oao.http.body.ProsecuteBody;
import com.zenmelin.oao.http.body.QiNiuBody;
import com.zenmelin.oao.http.body.QiNiuIdentityBody;
import com.zenmelin.oao.http.body.SendInviteBody;
import com.zenmelin.oao.http.body.SendPresentBody;
import com.zenmelin.oao.http.body.StatBody;
import com.zenmelin.oao.http.result.AccountSecurity;
import com.zenmelin.oao.http.result.AchievementListResponse;
import com.zenmelin.oao.http.result.AdvanceGetBiz;
import com.zenmelin.oao.http.result.AnswerCardStateResult;
import com.zenmelin.oao.http.result.AnswerNewStateResult;
import com.zenmelin.oao.http.result.BannerResponse;
import com.zenmelin.oao.http.result.BlackResponse;
import com.zenmelin.oao.http.result.CanAdvRequirement;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.http.result.DecorationListResponse;
import com.zenmelin.oao.http.result.DiamondListResponse;
import com.zenmelin.oao.http.result.DiscoverListResponse;
import com.zenmelin.oao.http.result.EmailResponse;
import com.zenmelin.oao.http.result.FamilyResponse;
import com.zenmelin.oao.http.result.FirstChargeResponse;
import com.zenmelin.oao.http.result.FootPrintResult;
import com.zenmelin.oao.http.result.FriendResponse;
import com.zenmelin.oao.http.result.GetAdRewardResponse;
import com.zenmelin.oao.http.result.GetCurrencyListResponse;
import com.zenmelin.oao.http.result.GetGoodsInfoResponse;
import com.zenmelin.oao.http.result.GetHasRewardTaskResponse;
import com.zenmelin.oao.http.result.GetVideoListResponse;
import com.zenmelin.oao.http.result.HighlyRecommendResp;
import com.zenmelin.oao.http.result.HisCluePrice;
import com.zenmelin.oao.http.result.HistoryGameRecordData;
import com.zenmelin.oao.http.result.InviteNewFlagResult;
import com.zenmelin.oao.http.result.LockRoomResponse;
import com.zenmelin.oao.http.result.LoginResponse;
import com.zenmelin.oao.http.result.LoversResp;
import com.zenmelin.oao.http.result.MakeFunResp;
import com.zenmelin.oao.http.result.MedalInfo;
import com.zenmelin.oao.http.result.NewUserGuideInfoResponse;
import com.zenmelin.oao.http.result.NextPageResult;
import com.zenmelin.oao.http.result.OfficialNextResponse;
import com.zenmelin.oao.http.result.PayRewardResp;
import com.zenmelin.oao.http.result.PersonalDynamicResponse;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.http.result.PropResListResponse;
import com.zenmelin.oao.http.result.PublishDynamicResponse;
import com.zenmelin.oao.http.result.PunishData;
import com.zenmelin.oao.http.result.QiNiuResponse;
import com.zenmelin.oao.http.result.RedPocketResponse;
import com.zenmelin.oao.http.result.RewardCurrencyResponseV2;
import com.zenmelin.oao.http.result.RewardGiftList;
import com.zenmelin.oao.http.result.RewardResponse;
import com.zenmelin.oao.http.result.RewardUserList;
import com.zenmelin.oao.http.result.RoomListResponse;
import com.zenmelin.oao.http.result.ScriptConfiguration;
import com.zenmelin.oao.http.result.ScriptSubjectResult;
import com.zenmelin.oao.http.result.ScriptSubscribeResp;
import com.zenmelin.oao.http.result.ServerLoot;
import com.zenmelin.oao.http.result.ShopMaxIdItem;
import com.zenmelin.oao.http.result.SimilarStoryDetailResponse;
import com.zenmelin.oao.http.result.SoupSearchResult;
import com.zenmelin.oao.http.result.StoreGoods;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.http.result.StoryListResponseV2;
import com.zenmelin.oao.http.result.StoryRankResponse;
import com.zenmelin.oao.http.result.TaskListResponse;
import com.zenmelin.oao.http.result.ThresholdData;
import com.zenmelin.oao.http.result.UpdateResponse;
import com.zenmelin.oao.http.result.UpdateSoupResult;
import com.zenmelin.oao.http.result.UserCoupleResult;
import com.zenmelin.oao.http.result.UserCreditResponse;
import com.zenmelin.oao.http.result.UserPraiseResponse;
import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.http.result.UserScriptSetting;
import com.zenmelin.oao.http.result.UserSearchResult;
import com.zenmelin.oao.http.result.VipConfigResult;
import com.zenmelin.oao.http.result.VipInfo;
import com.zenmelin.oao.http.result.WantUseList;
import com.zenmelin.oao.http.result.WantUseRoom;
import com.zenmelin.oao.http.result.WantUserResult;
import com.zenmelin.oao.manager.config.LuckySwitch;
import com.zenmelin.oao.manager.config.OfficialContact;
import com.zenmelin.oao.manager.config.RelatedConfig;
import com.zenmelin.oao.module.beldedor.body.CertificationBody;
import com.zenmelin.oao.module.beldedor.result.CertificationConfig;
import com.zenmelin.oao.module.game.live.data.GetLantaRenListResponse;
import com.zenmelin.oao.module.game.live.data.LiveDataResponse;
import com.zenmelin.oao.module.game.live.data.LiveRecommendResp;
import com.zenmelin.oao.module.game.live.data.LyricResponse;
import com.zenmelin.oao.module.game.live.data.SearchMusicBody;
import com.zenmelin.oao.module.game.live.data.SongItem;
import com.zenmelin.oao.module.game.live.musicconsole.Song;
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo;
import com.zenmelin.oao.module.game.story.data.HostGuideInfoResponse;
import com.zenmelin.oao.module.game.story.data.PraiseStoryBody;
import com.zenmelin.oao.module.game.story.data.QuestionListInfoResponse;
import com.zenmelin.oao.module.game.story.data.QuestionTestResultBody;
import com.zenmelin.oao.module.game.story.data.StoryCommentResponse;
import com.zenmelin.oao.module.game.story.data.StoryInfoBody;
import com.zenmelin.oao.module.game.story.data.body.ScriptBuyInCouponBody;
import com.zenmelin.oao.module.gifts.result.PostGiftResp;
import com.zenmelin.oao.module.gifts.result.SquareGiftItem;
import com.zenmelin.oao.module.home.model.StoryMenuInfo;
import com.zenmelin.oao.module.lucky.data.BuyLuckyTicketBody;
import com.zenmelin.oao.module.lucky.data.LuckyCarouselInfo;
import com.zenmelin.oao.module.lucky.data.LuckyDrawBody;
import com.zenmelin.oao.module.lucky.data.LuckyDrawConfigResult;
import com.zenmelin.oao.module.lucky.data.LuckyDrawInfoResult;
import com.zenmelin.oao.module.lucky.data.LuckyDrawResponse;
import com.zenmelin.oao.module.lucky.data.LuckyDrawTicketResponse;
import com.zenmelin.oao.module.lucky.data.LuckyRewardBody;
import com.zenmelin.oao.module.payment.limitpack.LimitPackResult;
import com.zenmelin.oao.module.report.ReportClanBody;
import com.zenmelin.oao.module.report.ReportDynamicBody;
import com.zenmelin.oao.module.report.ReportHostBody;
import com.zenmelin.oao.module.report.ReportSoupBody;
import com.zenmelin.oao.module.report.ReportUserBody;
import com.zenmelin.oao.module.share.ShareScriptBrief;
import com.zenmelin.oao.module.signin.result.SignInRewardReceiveResult;
import com.zenmelin.oao.module.signin.result.SignInRewardResult;
import com.zenmelin.oao.module.usercenter.data.VisitorInfo;
import com.zenmelin.oao.module.usercenter.data.VisitorItemInfo;
import com.zenmelin.oao.module.usercenter.result.GuardianResponse;

import ii.g_2;
import ii.r_2;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import uk.j0_2;

@Keep
public interface ApiService {

    /**
     * doThirdPfLogin posts the same LTLoginBody to the v2 form of this pfLogin route.
     */
    @POST("v1/auth/pfLogin")
    g_2<Result<LoginResponse>> login(@Body LTLoginBody body);

    @POST("v1/auth/guestLogin")
    g_2<Result<LoginResponse>> guestLogin(@Body LTLoginBody body);

    @POST("v2/auth/pfLogin") r_2<Result<LoginResponse>> doThirdPfLogin(@Body LTLoginBody body);

    @POST("/v1/auth/phoneLogin") r_2<Result<LoginResponse>> doPhoneLogin(@Body LTLoginBody body);

    @DELETE("v2/users/cancel") r_2<Result<Integer>> deleteAccount();

    @POST("/v1/auth/validateCode")
    r_2<Result<String>> getAuthCode(@Body GetAuthCodeBody authCodeBody);

    @GET
    r_2<j0_2> file(@Url String file);

    //QiNiu
    @POST("v1/qiniu")r_2<Result<QiNiuResponse>> qiniuToken(@Body QiNiuBody body);
    @POST("v1/qiniu/identify")r_2<Result<QiNiuResponse>> qiniuIdentity(@Body QiNiuIdentityBody body);

    //Mail
    @POST("v1/mail/draw")
    Call<Result<Object>> draw(@Body List<String> lootTypeList);
    @POST("v1/mail/draw")
    g_2<Result<Object>> rxDraw(@Body List<String> lootTypeList);
    @GET("v1/mail/pull")
    g_2<Result<EmailResponse.Result>> pullEmail(@Query("mailId") String mailId);

    @GET
    g_2<j0_2> maintain(@Url String path);

    //location
    @PUT("v1/location") r_2<Result<Object>> uploadLocation(@Body LocationBody body);

    @GET("v1/guide/chooseGame") r_2<Result<Object>> uploadFirstGameType(@Query("game") int game);

    //Video list
    @GET("v1/video") r_2<Result<List<GetVideoListResponse.VideoListItem>>> getHelpVideoList();

    //Bi
    @FormUrlEncoded
    @POST("v1/bi/pushVer") r_2<Result<Object>>  uploadVer(@Field("ver") String ver);
    /**
     * Same URL pattern as objectTrackEvent. This one sends the map as form fields, each value
     * converted to a string, and a null value in the map makes Retrofit throw. objectTrackEvent
     * sends the whole map through the body converter.
     */
    @FormUrlEncoded
    @POST("v1/bi/{path}") r_2<Result<Object>> fieldTrackEvent(@Path("path") String path, @FieldMap Map<String, Object> body);
    @POST("v1/bi/{path}") r_2<Result<Object>> objectTrackEvent(@Path("path") String path, @Body Map<String, Object> body);
    @POST("v1/bi")  r_2<Result<Object>> uploadBi(@Body LTLoginBody body);

    @POST("v1/chat") r_2<Result<String>> chattingBi(@Body ChatInfoBody body);

    //玩家充值
    @POST("v1/stat/recharge")
    g_2<j0_2> stat(@Body StatBody statBody);

    //分享统计
    @POST("v1/stat/share")
    r_2<Result<Object>> shareEvent(@Body Map<String, Object> map);

    //分享
    @GET r_2<j0_2> obtainShareFile(@Url String fileUrl);

    /**
     * This is a GET to a URL supplied by the caller; it only shares its name with the v1/users PUT
     * overloads.
     */
    @GET g_2<j0_2> update(@Url String fileUrl);

    //通知/banner
    @GET r_2<j0_2> noticeAndBanner(@Url String fileUrl);
    @GET r_2<j0_2> roomNotice(@Url String fileUrl);

    @GET("v1/banners") r_2<Result<BannerResponse.Result>> banner(@Query("pf") String pf, @Query("type") String type);
    //房间广告
    @GET("v1/banners/roomCD") r_2<Result<BannerResponse.Ad>> roomCD(@Query("pf") String pf);
    //banner点击事件
    @GET("v1/banners/{id}/click") r_2<Result<Object>> bannerEvent(@Path("id") String id);

    //Config
    @GET("/config/{key}") r_2<Result<String>> configByKey(@Path("key") String key);
    /**
     * The leading "/" makes this resolve from the host root, like configByKey above.
     */
    @GET("/config") r_2<Result<RelatedConfig>> relatedConfig();

    @GET("v1/activity/cdkey/{path}") r_2<Result<Object>> cdkey(@Path("path") String path);

    @GET("v1/updates/{platform}")
    r_2<Result<UpdateResponse.Result>> updateApp(@Path("platform") String platform, @Query("versionNo") String versionNo, @Query("channel") String channel);

    //OAO
    @GET("v1/oao/comment_status/{scriptId}") r_2<Result<Boolean>> isScriptCommentEnable(@Path("scriptId") String id);
    @PUT("v1/users") r_2<Result<Object>> update(@Body GuideBody body);
    @PUT("v1/users") r_2<Result<Object>> update(@Body ProfileBody body);
    @POST("v1/friendship/black/{uid}") r_2<Result<Object>> black(@Path("uid") String uid);
    @DELETE("v1/friendship/unBlack/{uid}") r_2<Result<Object>> unblack(@Path("uid") String uid);
    @GET("v1/friendship/blacks") r_2<Result<CursorResult<BlackResponse.Simple>>> blacks(@Query("next") String next, @Query("count") int count);
    @PUT("v1/users/oao") r_2<Result<Object>> updateUserInfo(@Body ProfileBody body);
    @GET("v1/userOao/{toUid}") r_2<Result<UserResponse.DetailResponse>> getUserInfo(@Path("toUid") String uid);
    @GET("v1/credit/{userId}") r_2<Result<List<UserCreditResponse.CreditChangedItem>>> creditList(@Path("userId") String userId);
    @POST("v1/social/comment") r_2<Result<Object>> comment(@Body CommentInfoBody body);
    @POST("v1/social/echo") r_2<Result<Object>> discuss(@Body DiscussInfoBody body);
    @DELETE("v1/social/{msgId}/{cType}") r_2<Result<Object>> delete(@Path("cType")int type, @Path("msgId") String msgId);
    @POST("v1/social/like") r_2<Result<Object>> praise(@Body PraiseInfoBody body);
    @GET("v1/friendship/friends") r_2<Result<CursorResult<FriendResponse.Simple>>> online();

    @GET("/v1/oao/comment")
    r_2<Result<CursorResult<StoryCommentResponse>>> getDiscussList(@Query("scriptId") String scriptId, @Query("startIndex") String index, @Query("count") int count);

    @GET("/v1/oao/comment/{scriptId}")
    r_2<Result<StoryCommentResponse>> querySoupCommentByYourself(@Path("scriptId") String scriptId);

    @POST("/v1/oao/comment") r_2<Result<Object>> praiseStory(@Body PraiseStoryBody body);

    @POST("/v1/oao/chair_score") r_2<Result<Object>> praiseCompere(@Body PraiseStoryBody body);

    /**
     * A form-encoded PUT; value is written as its decimal string.
     */
    @FormUrlEncoded
    @PUT("/v1/oaoGuide/guide")
    r_2<Result<Object>> uploadGuideStep(@Field("type") String type, @Field("value") int value);

    @GET("/v1/oaoRoom/threshold") r_2<Result<ThresholdData>> queryThreshold();

    @GET("/business/officialContact") r_2<Result<List<OfficialContact>>> requestOfficialContact();

    @PUT("v1/singer")
    r_2<Result<Object>> updateAlbumCoverInfo(@Body FamilyBaseBody body);

    // room tab list
    @GET("v2/voice/room_list")
    r_2<Result<GetLantaRenListResponse.Result>> getLantaRenList(@Query("tag") String tag, @Query("count") Integer count);

    //User LiveData
    @GET("v1/voice/user_stat")
    r_2<Result<LiveDataResponse>> getUserLiveData(@Query("roomId") String roomId);

    //Room Data
    @GET("v1/voice/room_list")
    r_2<Result<LiveRecommendResp.Result>> queryLiveRecommendList(@Query("count") int count);

    @GET("/v1/advertise/reward")
    r_2<Result<GetAdRewardResponse>> getAdReward(@Query("scenes") String scenes);

    @GET("v1/vip/user")
    r_2<Result<VipInfo>> getUserVipInfo();

    @GET("v1/vip/config")
    r_2<Result<VipConfigResult>> getVipConfigContent();

    @POST("v1/prosecutes")
    r_2<Result<Object>> prosecute(@Body ProsecuteBody body);

    /**
     * Each report overload posts to a different endpoint, chosen at compile time by the static
     * type of the body argument.
     */
    @POST("/v1/prosecutesnew/script") r_2<Result<Object>> report(@Body ReportSoupBody body);

    @POST("/v1/prosecutesnew/personal") r_2<Result<Object>> report(@Body ReportUserBody body);

    @POST("/v1/prosecutesnew/post") r_2<Result<Object>> report(@Body ReportDynamicBody body);

    @POST("/v1/prosecutesnew/clan") r_2<Result<Object>> report(@Body ReportClanBody body);

    /**
     * Posts to the same personal endpoint as report(ReportUserBody); only the body type differs.
     */
    @POST("/v1/prosecutesnew/personal") r_2<Result<Object>> reportHost(@Body ReportHostBody body);

    @GET("v1/currency") r_2<Result<AdvanceGetBiz>> getAdvanceBiz(@Query("biz") String biz);
    @POST("v1/currency") r_2<Result<Map<String, ServerLoot>>> useAdvanceBiz(@Body Map<String, Object> body);

    @GET("v1/meta/gift") r_2<Result<List<PostGiftResp>>> giftList(@Query("on") int on);
    @GET("/v1/gift/metas") r_2<Result<List<PostGiftResp>>> presentGiftList();

    @GET("/v1/giftReward/list") r_2<Result<List<RewardGiftList>>> queryRewardGiftList();

    @GET("/v1/giftReward/top/{userId}") r_2<Result<RewardUserList>> queryRewardUserList(@Path("userId") String userId, @Query("count") int count);

    @POST("v1/oaoRoom/official/book") r_2<Result<Object>> uploadOpenBookedStatus(@Body OfficialOpenBody body);
    @POST("v1/oaoRoom/official/next") r_2<Result<OfficialNextResponse>> getOfficialNext();

    /**
     * getSquareNearList takes identical parameters and differs only in the path. lat and lng are
     * strings, so their text is sent exactly as given.
     */
    @GET("v1/find/near_v2")
    r_2<Result<DiscoverListResponse<FriendResponse.Simple>>> getNearList(@Query("count") int count, @Query("lat") String lat, @Query("lng") String lng, @Query("sex") String sex);

    //获取广场上同城信息列表
    @GET("v1/find/near_ol")
    r_2<Result<DiscoverListResponse<FriendResponse.Simple>>> getSquareNearList(@Query("count") int count, @Query("lat") String lat, @Query("lng") String lng, @Query("sex") String sex);

    @GET("v1/find/friend")
    r_2<Result<FriendResponse.InviteUsers>> friend(@Query("count") int count,  @Query("roomNo") String roomNo);

    @GET("v1/find/in_room")
    r_2<Result<CursorResult<FriendResponse.Simple>>> getHomeUserList(@Query("count") int count);

    @POST("v1/inviteCode")
    r_2<Result<Object>> sendInviteCode(@Body SendInviteBody body);

    /**
     * The whole map becomes the request body through the converter; Retrofit adds no keys of its
     * own.
     */
    @POST("v1/invite/user")
    r_2<Result<Object>> uploadInviteUserCode(@Body Map<String, String> body);

    @GET("oaohtml/inviteUrl")
    r_2<Result<InviteNewFlagResult>> queryNewInviteAct();

    //获取在线用户ID列表
    @GET("v1/friendship/online_users/{count}")
    r_2<Result<FriendResponse.OnlineUsers>> allOnline(@Path("count") int count);

    @GET("v1/find/newer_v2")
    r_2<Result<DiscoverListResponse<FriendResponse.Simple>>> getNewerList(@Query("count") int count, @Query("sex") String sex);

    /**
     * Shares its name with online(), which takes no arguments and reads friendship/friends; this
     * overload reads find/online instead.
     */
    @GET("v1/find/online")
    r_2<Result<List<FriendResponse.Simple>>> online(@Query("count") int count, @Query("scriptId") String scriptId);

    @GET("v1/oaoRank/scriptLike")
    r_2<Result<StoryRankResponse.Result>> getRankList(@Query("range") int range);

    @GET("v1/oaoScript/dup_script")
    r_2<Result<SimilarStoryDetailResponse>> getSimilarStoryDetail(@Query("scriptId") String scriptId);

    @FormUrlEncoded
    @PUT("v1/oaoScript/dup_script")
    r_2<Result<Object>> appealToServer(@Field("scriptId") String scriptId);

    @POST("v1/oaoScript/like")
    r_2<Result<Object>> praiseScript(@Body PraiseScriptBody body);

    @GET("v1/oaoScript/like")
    r_2<Result<List<UserPraiseResponse>>> getLikeUserList(@Query("scriptId") String scriptId);

    @GET("v1/oaoScript/{id}")
    r_2<Result<StoryListResponse>> getStoryDetail(@Path("id") String id);

    @PUT("v1/oaoPrivateScript")
    r_2<Result<StoryListResponse>> editPrivateStoryInfo(@Body StoryInfoBody body);

    @POST("v1/oaoPrivateScript")
    r_2<Result<String>> uploadPrivateStoryInfo(@Body StoryInfoBody body);

    @GET("v1/oaoPrivateScript/{id}")
    r_2<Result<StoryListResponse>> getPrivateStoryDetail(@Path("id") String id);

    @DELETE("v1/oaoPrivateScript/{id}")
    r_2<Result<Object>> deletePrivateStory(@Path("id") String id);

    @PUT("v1/oaoScript")
    r_2<Result<StoryListResponse>> editStoryInfo(@Body StoryInfoBody body);

    @POST("v1/oaoScript")
    r_2<Result<Object>> uploadStoryInfo(@Body StoryInfoBody body);

    @POST("/v1/oaoScript/v2")
    r_2<Result<UpdateSoupResult>> uploadStoryInfoV2(@Body StoryInfoBody body);

    @PUT("/v1/oaoScript/v2")
    r_2<Result<UpdateSoupResult>> updateStoryInfoV2(@Body StoryInfoBody body);

    /**
     * getPublicStoryListV2 sends the same URL with the same parameters; only the parsed item type
     * differs.
     */
    @GET("v1/oaoScript/public")
    r_2<Result<List<StoryListResponse>>> getPublicStoryList(@Query("tags") String tag, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/oaoScript/played")
    r_2<Result<List<StoryListResponse>>> getHasPlayedStoryList(@Query("tags") String tag, @Query("page") String page, @Query("pageSize") int pageSize);

    @GET("v1/oaoScript/user")
    r_2<Result<List<StoryListResponse>>> getUserStoryList(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @DELETE("v1/oaoScript/{id}")
    r_2<Result<Object>> deleteStory(@Path("id") String id);

    @GET("/v1/oaoScript/userScript")
    r_2<Result<List<StoryListResponse>>> queryUserOwnerScripts(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * queryType fills a single path segment, and Retrofit percent-encodes any "/" inside it. A
     * null key or value in params makes Retrofit throw. The same URL template is also declared as
     * queryQuestionBankScripts, which parses the reply into StoryListResponseV2 instead.
     */
    @GET("/v1/oaoScript/{path}")
    r_2<Result<List<StoryListResponse>>> queryCreateQuestionBankScripts(@Path("path") String queryType, @QueryMap Map<String, Object> params);

    @GET("/v1/oaoScript/search")
    r_2<Result<SoupSearchResult>> querySoupByTitle(@Query("query") String query, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/v1/users/search")
    r_2<Result<UserSearchResult>> searchUserByName(@Query("query") String query, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("v1/oaoScript/sensitive")
    r_2<Result<List<HighlightChrInfo>>> checkSoupKeyPointSensitive(@Query("text") String text);

    /**
     * Each list element is sent as its own text query parameter, and the reply is a list of
     * highlight lists rather than a single list.
     */
    @GET("v1/oaoScript/sensitiveList")
    r_2<Result<List<List<HighlightChrInfo>>>> checkSensitiveList(@Query("text") List<String> text);

    @GET("v1/oaoTag/list")
    r_2<Result<List<StoryMenuInfo>>> getStoryMenuList();

    @POST("v1/feedback")
    r_2<Result<Object>> feedback(@Body FeedbackBody body);

    @GET("/v1/setting/push")
    r_2<Result<Boolean>> querySettingSwitchStatus(@Query("type") int type);

    /**
     * Retrofit writes the boolean form field as "true" or "false".
     */
    @FormUrlEncoded
    @POST("/v1/setting/push")
    r_2<Result<Object>> settingSwitchStatus(@Field("open") boolean open, @Field("type") int type);

    @GET("v1/oaoScript/brief/{scriptId}")
    r_2<Result<ShareScriptBrief>> fetchShareScriptBriefInfo(@Path("scriptId") String scriptId);

    @GET("/v1/configuration/punish")
    r_2<Result<List<PunishData>>> getPunishConfig();

    @GET("v1/configuration/cluePrice")
    r_2<Result<List<HisCluePrice>>> getHisCluePriceConfig();

    @GET("v1/oaoRoom/userWanted/{scriptId}")
    r_2<Result<List<WantUseRoom>>> fetchRoomListByScriptId(@Path("scriptId") String scriptId);

    @GET("v1/social/post")
    r_2<Result<List<PersonalDynamicResponse>>> getDynamicList(@Query("targetUid") String targetUid, @Query("lastPostId") String lastPostId, @Query("pageSize") int pageSize);

    @GET("v1/social/post/{postId}") r_2<Result<PersonalDynamicResponse>> getDynamicDetail(@Path("postId") String postId);

    /**
     * The post id goes in the path, while the map goes through the body converter.
     */
    @POST("v1/social/postTop/{postId}") r_2<Result<Boolean>> top(@Path("postId") String postId, @Body Map<String, Object> body);

    @GET("v1/social/following") r_2<Result<List<PersonalDynamicResponse>>> getSquareFollowing(@Query("startIndex") String startIndex, @Query("pageSize") int pageSize);

    @GET("v1/social/square") r_2<Result<List<PersonalDynamicResponse>>> getSquareDynamicList(@Query("startIndex") String startIndex, @Query("pageSize") int pageSize);

    @GET("v1/social/friends") r_2<Result<List<PersonalDynamicResponse>>> getFriendDynamicList(@Query("startIndex") String startIndex, @Query("pageSize") int pageSize);

    @GET("v1/social/record") r_2<Result<List<PraiseRecordResponse>>> getRecordList(@Query("lastRecordId") String lastRecordId, @Query("pageSize") int pageSize);

    @GET("v1/social/record/last") r_2<Result<List<PraiseRecordResponse>>> getLatestRecordList(@Query("lastRecordId") String lastRecordId, @Query("pageSize") int pageSize);

    @GET("v1/social/echo/{echoId}") r_2<Result<CommentResponse>> getReplyDetail(@Path("echoId") String echoId);

    @GET("v1/social/echo") r_2<Result<List<CommentResponse>>> getReplyList(@Query("commentId") String commentId, @Query("lastEchoId") String lastEchoId, @Query("pageSize") int pageSize);

    @GET("v1/social/comment/{commentId}") r_2<Result<CommentResponse>> getCommentDetail(@Path("commentId") String commentId);

    @GET("v1/social/comment") r_2<Result<List<CommentResponse>>> getCommentList(@Query("postId") String postId, @Query("lastCommentId") String lastCommentId, @Query("pageSize") int pageSize);

    @POST("v1/social/post") r_2<Result<PublishDynamicResponse>> publishDynamic(@Body DynamicPublishBody body);

    @GET("v1/social/post/count") r_2<Result<Integer>> getDynamicCount(@Query("targetUid") String targetUid);

    @GET("v1/social/post/imgTop") r_2<Result<List<String>>> getDynamicImgTopList(@Query("targetUid") String targetUid, @Query("count") int count);

    @GET("v1/friendship/follower") r_2<Result<CursorResult<FriendResponse.Simple>>> follower(@Query("next") String next, @Query("count") int count, @Query("toUid") String toUid);

    @GET("v1/friendship/following") r_2<Result<CursorResult<FriendResponse.Simple>>> following(@Query("next") String next, @Query("count") int count, @Query("toUid") String toUid);

    /**
     * The parameter names do not match the keys sent: next goes out as page and count as pageSize.
     */
    @GET("v1/friendship/mutual") r_2<Result<List<FriendResponse.Simple>>> mutual(@Query("page") String next, @Query("pageSize") int count);

    @GET("v1/friendship/relations/{uid}") r_2<Result<FriendResponse.FriendShip>> relation(@Path("uid") String uid);

    @GET("/v1/music/local")
    r_2<Result<List<SongItem>>> getLocalSongs(@Query("songType") int songType);

    @POST("v1/song/{id}/gift") r_2<Result<GetCurrencyListResponse.Result>> sendSongPresent(@Path("id") String id, @Body SendPresentBody body);

    @POST("v1/song/{id}/share") r_2<Result<PublishDynamicResponse>> songGuardShare(@Path("id") String id, @Body DynamicPublishBody body);

    @POST("v1/music/search_local")
    r_2<Result<CursorResult<Song>>> searchServerMusic(@Body SearchMusicBody body);

    @POST("v1/music/search") r_2<Result<CursorResult<Song>>> search163Music(@Body SearchMusicBody body);

    @FormUrlEncoded
    @POST("v1/music/refresh") r_2<Result<List<Song>>> refreshMusicList(@Field("songType") int songType);


    @POST("v1/song/{id}/like")
    r_2<Result<Object>> praiseSongItem(@Path("id") String id);

    @GET("v1/music/lyric/{stype}/{id}")
    r_2<Result<LyricResponse>> getLyricByUrl(@Path("stype") String stype, @Path("id") String id);

    @GET("v1/mission") r_2<Result<TaskListResponse.Result>> getTaskList();

    /**
     * checkHasAnyNewUnReadRecord and getHasTaskReward send the identical GET v1/new and parse the
     * same type; only the method name differs.
     */
    @GET("v1/new") r_2<Result<GetHasRewardTaskResponse.Result>> checkHasAnyNewUnReadRecord();

    @GET("v1/new") r_2<Result<GetHasRewardTaskResponse.Result>> getHasTaskReward();

    @GET("v1/mission/receive/{missionId}") r_2<Result<RewardCurrencyResponseV2.Result>> receiveTask(@Path("missionId") String missionId);

    @GET("v1/mission/refresh") r_2<Result<TaskListResponse.Result>> refreshTask();

    @GET("v1/achieve") r_2<Result<AchievementListResponse.Result>> getAchieveList();

    @GET("medal/levelV2/{type}") r_2<Result<List<MedalInfo>>> getMedalList(@Path("type") String type);

    @GET("v1/oaoRoom/listV2")
    r_2<Result<NextPageResult<List<RoomListResponse.Room>>>> getOaoRoomList(@Query("mType") int mType, @Query("page") String page, @Query("count") int count);

    @GET("v1/oaogame/history")
    r_2<Result<List<HistoryGameRecordData>>> fetchHistoryGameRecord(@Query("page") String page, @Query("pageSize") int pageSize);

    @GET("v1/recharge") r_2<Result<PayRewardResp.Rst>> fetchRechargeRewardList();

    @GET("v1/accConsume") r_2<Result<PayRewardResp.Rst>> fetchConsumeRewardList();

    @POST("v1/recharge") r_2<Result<List<ServerLoot>>> drawRechargeRewardById(@Body Map<String, String> body);

    @POST("v1/accConsume") r_2<Result<List<ServerLoot>>> drawConsumeRewardById(@Body Map<String, String> body);

    @GET("v1/firstCharge") r_2<Result<FirstChargeResponse.Result2>> fetchFirstChargeInfo();

    @POST("v1/clan") r_2<Result<FamilyResponse>> createFamily(@Body Map<String, Object> body);

    @POST("v1/clan/{clanId}/request") r_2<Result<Object>> sendFamilyRequest(@Path("clanId") String clanId, @Body FamilyApplyBody body);

    @FormUrlEncoded
    @PUT("v1/clan/request/{requestId}") r_2<Result<Object>> dealWithFamilyApply(@Path("requestId") Integer requestId, @Field("approval") boolean approval);

    @POST("v1/clan/{clanId}/groupChat") r_2<Result<String>> checkMessage(@Path("clanId") String clanId, @Body ChatMessageBody body);

    @GET("v1/clan/{clanId}/member") r_2<Result<List<FriendResponse.Simple>>> getFamilyMemberList(@Path("clanId") String clanId);

    /**
     * ids goes in the request body, not as form fields or query parameters.
     */
    @POST("v1/clan/{clanId}/member/deletes") r_2<Result<Object>> exitFamily(@Path("clanId") String clanId,@Body List<String> ids);

    @DELETE("v1/clan/{clanId}") r_2<Result<Object>> dissolveFamily(@Path("clanId") String clanId);

    //加密房间
    @GET("v1/rooms") r_2<Result<LockRoomResponse.LockList>> lockRooms();

    @GET("v1/oaoScript/canUploadAdv") r_2<Result<Boolean>> canUploadAdv();

    @GET("v1/pack/limited") r_2<Result<LimitPackResult>> queryLimitTimePack(@Query("pf") String pf);

    @GET("v1/pack/limitedDetail") r_2<Result<LimitPackResult>> queryLimitTimePackDetail(@Query("pf") String pf);

    //商城
    @GET("v1/item") r_2<Result<List<StoreGoods>>> getBagAndStoreItemList(@Query("type") String type);

    @GET("v1/shop") r_2<Result<List<StoreGoods>>> getStoreItemList(@Query("type") String type);

    /**
     * getStoryItemListV2 reads the same v3/shop URL with the same type key but parses the reply as
     * a single StoreGoods.
     */
    @GET("v3/shop") r_2<Result<DecorationListResponse.Result>> getDecorationItemListV2(@Query("type") String type);

    @GET("v3/shop") r_2<Result<StoreGoods>> getStoreItemListV2(@Query("type") String type);

    @GET("v1/shop/{id}") r_2<Result<StoreGoods>> getShopPropInfo(@Path("id") String id);

    @GET("v1/shop/charm") r_2<Result<List<StoreGoods>>> fetchCharmShopPropInfo();

    @GET("v1/shop/hot") r_2<Result<List<StoreGoods>>> fetchHotShopPropInfo();

    // 个人信息
    @GET("v1/users/needComplete") r_2<Result<Boolean>> userInfoNeedComplete();

    @GET("v1/users/needAccountSecurity") r_2<Result<AccountSecurity>> getAccountSecuritySwitch();

    @GET("v2/item") r_2<Result<GetGoodsInfoResponse.Result>> getGoodsInfo(@Query("id") String id);

    /**
     * ids goes in the body as a list, unlike getGoodsInfo, which sends one id as a query
     * parameter.
     */
    @POST("v1/item/info") r_2<Result<GetGoodsInfoResponse.ResultV2>> getGoodsInfoV2(@Body List<String> ids);

    @GET("v3/shop/diamond")
    r_2<Result<DiamondListResponse.Result>> getDiamondItemList(@Query("lrsAppId") String appId);

    @GET("/v2/activity/newUser/reward") r_2<Result<RewardResponse>> getNewUserReward();

    @GET("/v2/guide/reward") r_2<Result<RewardResponse>> getGuideReward();

    @GET("v1/chatPrice") r_2<Result<UserResponse.PrivateChatCondition>> queryUserPrivateChatCondition();

    @POST("v1/chatPrice") r_2<Result<UserResponse.PrivateChatCondition>> modifyPrivateChatCondition(@Body UserResponse.PrivateChatCondition chatCondition);

    @PUT("/v1/users/zone") r_2<Result<Map<String, Integer>>> updateMatchZone(@Body Map<String, Object> body);

    // 幸运抽奖
    @FormUrlEncoded
    @POST("/v1/gacha") r_2<Result<LuckyDrawResponse>> luckDraw(@Field("type") int type);

    @POST("/v1/gacha/batch") r_2<Result<LuckyDrawResponse>> luckTenDraw(@Body LuckyDrawBody body);

    @GET("/v1/gacha/info") r_2<Result<LuckyDrawInfoResult>> luckDrawInfo(@Query("type") int type);

    @GET("/v1/gacha/config") r_2<Result<LuckyDrawConfigResult>> luckDrawConfig(@Query("type") int type);

    @POST("/v1/gacha/buy") r_2<Result<List<ServerLoot>>> buyLuckyTicket(@Body BuyLuckyTicketBody body);

    @GET("/v1/gacha/shop") r_2<Result<LuckyDrawTicketResponse>> luckDrawTicketShop();

    @GET("/v1/gacha/switchV2") r_2<Result<LuckySwitch>> luckyConfigSwitch();

    @POST("/v1/gacha/reward") r_2<Result<List<ServerLoot>>> luckyReward(@Body LuckyRewardBody body);

    @GET("v1/gacha/carousel") r_2<Result<List<LuckyCarouselInfo>>> luckyCarousel();



    @GET("v1/oaoScript/advRequirement") r_2<Result<CanAdvRequirement>> fetchCanUploadAdvRequirement();

    @POST("/v1/oaoScript/shareAdvV2/{scriptId}") r_2<Result<List<ServerLoot>>> shareAdvScript(@Path("scriptId") String scriptId, @Body ScriptBuyInCouponBody body);

    @POST("/v1/oaoScript/buyV2/{scriptId}") r_2<Result<List<ServerLoot>>> buyOaoScript(@Path("scriptId") String scriptId, @Body ScriptBuyInCouponBody body);

    @GET("/v1/oaoGuide/dc") r_2<Result<Object>> uploadNewUserBi(@Query("type") int type);

    @PUT("/v1/oaoGuide/hostTest") r_2<Result<Object>> uploadQuestionTestFinish(@Body QuestionTestResultBody body);

    @PUT("/v1/oaoGuide/tips")
    g_2<Result<Object>> uploadOaoAnswerTips(@Body List<String> body);

    @GET("/v1/fastQ")
    r_2<Result<List<String>>> getStoryQuickAnswerList();

    @PUT("v1/oaoGuide/watchVideo") r_2<Result<Object>> finishWatchVideo(@Body Map<String, Object> body);

    @GET("/v1/oaoGuide") r_2<Result<NewUserGuideInfoResponse>> getNewUserGuideInfo();

    @GET("/v1/oaoGuide/host") r_2<Result<HostGuideInfoResponse>> getHostGuideInfo();

    @GET("/v1/oaoGuide/hostTest") r_2<Result<QuestionListInfoResponse>> getQuestionListInfo();

    @FormUrlEncoded
    @POST("/v1/oaoScript/move") r_2<Result<Object>> moveSoupFromNormalToSelfUse(@Field("scriptId") String id);

    @GET("v1/oaoScript/ban") r_2<Result<Boolean>> isAddStoryInSystemBlack();

    @GET("v1/oaoScript/allOfUser") r_2<Result<List<StoryListResponse>>> getAllUserStoryList(
            @Query("toUid") String uid, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/oaoPrivateScript/ban") r_2<Result<Boolean>> getIsInSystemBlack();

    @GET("v1/oaoPrivateScript/user") r_2<Result<List<StoryListResponse>>> getAllUserPrivateStoryList(
            @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Same request as queryCreateQuestionBankScripts; only the parsed item type differs.
     */
    @GET("/v1/oaoScript/{path}") r_2<Result<List<StoryListResponseV2>>>
    queryQuestionBankScripts(@Path("path") String queryType, @QueryMap Map<String, Object> params);

    @GET("v1/oaoScript/public") r_2<Result<List<StoryListResponseV2>>>
    getPublicStoryListV2(@Query("tags") String tag, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * getRecommendStoryListV2 sends the same request. Despite the name, it parses into
     * StoryListResponse, while this method uses StoryListResponseV2.
     */
    @GET("v1/oaoScript/recommend") r_2<Result<List<StoryListResponseV2>>>
    getRecommendStoryList(@Query("tags") String tags, @Query("page") String page, @Query("pageSize") int pageSize);


    @POST("/v1/oaoScript/share/{id}")
    r_2<Result<PublishDynamicResponse>> postScript(@Path("id") String id, @Body DynamicPublishBody publishBody);

    @GET("/v1/configuration/resource")
    r_2<Result<String>> fetchConfigRs(@Query("id") String id);

    @GET("v1/oaoScript/recommend") r_2<Result<List<StoryListResponse>>>
    getRecommendStoryListV2(@Query("tags") String tags, @Query("page") String page, @Query("pageSize") int pageSize);

    @GET("/v1/configuration/script") r_2<Result<ScriptConfiguration>> scripConfig();

    /**
     * looked is sent under the key discovered.
     */
    @GET("v1/footprint") r_2<Result<List<FootPrintResult>>> footprint(
            @Query("discovered") boolean looked, @Query("page") String page, @Query("pageSize") int pageSize);

    /**
     * Shares its name with the paged footprint call but reads a single script's state from
     * v1/footprint/{scriptId}.
     */
    @GET("v1/footprint/{scriptId}") r_2<Result<AnswerCardStateResult>> footprint(@Path("scriptId") String id);

    @GET("v1/footprint/new") r_2<Result<AnswerNewStateResult>> queryFootprintNews();

    /**
     * The script id goes in the path, while gameType is sent as a form field.
     */
    @FormUrlEncoded
    @PUT("v1/footprint/{scriptId}") r_2<Result<Object>> uploadScriptLooked(@Path("scriptId") String id, @Field("gameType") int gameType);

    @FormUrlEncoded
    @POST("v1/oaoScript/setting")
    r_2<Result<UserScriptSetting>> updateUserScriptSetting(@Field("openComment") boolean openComment);

    @GET("v1/oaoScript/setting")
    r_2<Result<UserScriptSetting>> queryUserScriptSetting();

    @Headers("Content-Type:application/json") @PUT("/v1/footprint/{scriptId}/buy")
    r_2<Result<ServerLoot>> buyFootprint(@Path("scriptId") String id);

    @GET("/v1/oaoScript/search")
    r_2<Result<SoupSearchResult>> fetchAuthorSoup(
            @Query("uid") String uid, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * lastId is sent under the key page, not lastId.
     */
    @GET("v1/oaoWanted/all")
    r_2<Result<List<WantUseList>>> fetchWantUseList(@Query("page") String lastId, @Query("pageSize") int pageSize);

    @GET("/v1/oaoWanted")
    r_2<Result<List<WantUserResult>>> listWantUse(@Query("scriptId") String scriptId, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/oaoCollect")
    r_2<Result<CursorResult<StoryListResponseV2>>> fetchUserCollectList(
            @Query("page") String page, @Query("pageSize") int pageSize);

    /**
     * wanted is an int form field, and the reply is an Integer.
     */
    @FormUrlEncoded
    @POST("/v1/oaoWanted/{scriptId}")
    r_2<Result<Integer>> toggleWantedUse(@Path("scriptId") String id, @Field("wanted") int wanted);

    @POST("v1/oaoCollect")
    r_2<Result<Boolean>> collectScriptById(@Body Map<String, Object> body);

    @GET("/v1/oaoScript/allOfUserCount")
    r_2<Result<Integer>> getUserAllOfSoupCount(@Query("toUid") String uid);

    /**
     * Same endpoint as getChatBubbleInfo. The list form never sends metaId; the single form does.
     */
    @GET("v1/meta/chatBubble") r_2<Result<List<PropResListResponse.PropRes>>> getChatBubbleList(@Query("pf") String pf);

    @GET("v1/meta/chatBubble") r_2<Result<PropResListResponse.PropRes>> getChatBubbleInfo(@Query("pf") String pf, @Query("metaId") String metaId);

    /**
     * Same endpoint as getPropResList, which leaves metaId out and expects a list back.
     */
    @GET("v1/meta/items") r_2<Result<PropResListResponse.PropRes>> getPropResInfo(@Query("metaId") String id, @Query("type") String type);

    @GET("v1/meta/items") r_2<Result<List<PropResListResponse.PropRes>>> getPropResList(@Query("type") String type);

    @GET("/v1/meta/amuse") r_2<Result<List<MakeFunResp>>> queryMakeFunList();

    @GET("v1/meta/squareGift") r_2<Result<List<SquareGiftItem>>> requestSquareGift();

    @GET("/v1/oao/comment_recommend") r_2<Result<List<HighlyRecommendResp>>> queryHighRcmdData(@Query("next") String next, @Query("pageSize") int pageSize);

    @POST("/v1/cert") r_2<Result<CertificationConfig>> certification(@Body CertificationBody body);

    @GET("/v1/cert") r_2<Result<CertificationConfig>> certificationConfig();

    @GET("v1/userOao/{uid}") r_2<Result<UserResponse.DetailResponse>> userDetail(@Path("uid") String uid, @Query("gameTypeId") Integer gameType);

    @GET("v1/userOao/{uid}") r_2<Result<UserResponse.DetailResponse>> userDetail(@Path("uid") String uid);

    @GET("v1/visitor/myVisit") r_2<Result<List<VisitorItemInfo>>> myVisitorListInfo(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/visitor/his") r_2<Result<List<VisitorItemInfo>>> visitorListInfo(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/visitor/info") r_2<Result<VisitorInfo>> visitorInfo();

    @PUT("v1/visitor/incognito") r_2<Result<Object>> setIncognito(@Body IncognitoBody body);

    @GET("v1/visitor/incognito") r_2<Result<Boolean>> getIncognito(@Query("targetUid") String targetUid);

    @DELETE("v1/visitor/myVisit/{id}") r_2<Result<Object>> eraseVisitorRecordById(@Path("id") int id);

    @GET("v1/marriage/cp_info") r_2<Result<UserCoupleResult>> getUserCoupleInfo(@Query("id") String id);

    @POST("v1/marriage/divorce") r_2<Result<Map<String, ServerLoot>>> cancelCouple();

    @GET("v1/wedding/canReserve") r_2<Result<Object>> getCanWeddingStatus();

    @GET("v1/wedding/unfinished") r_2<Result<String>> getUnFinishWedding();

    @GET("v1/find/findByIds") r_2<Result<CursorResult<FriendResponse.Simple>>> getUserListFindByIds(@Query("uids") String... uids);

    /**
     * str is sent as the form field content, and uid as toUid.
     */
    @FormUrlEncoded
    @POST("v1/marriage/express") r_2<Result<Map<String, ServerLoot>>> expressToUserById(@Field("toUid") String uid, @Field("content") String str);

    @GET("v1/marriage/marry_list") r_2<Result<LoversResp.MarryList>> listOfExpressUsers();

    @FormUrlEncoded
    @POST("v1/marriage/reply") r_2<Result<Object>> replyExpressById(@Field("id") String id, @Field("oper") int oper);

    @POST("v1/singleNest/gift") r_2<Result<GetCurrencyListResponse.Result>> sendSingleNestPresent(@Body SendPresentBody body);

    @DELETE("v1/singleNest/ring") r_2<Result<Object>> removeSingleRing();

    @POST("v1/loveNest/gift") r_2<Result<GetCurrencyListResponse.Result>> sendLoverNestPresent(@Body SendPresentBody body);

    @GET("v1/achieve/receive/{achieveId}") r_2<Result<RewardCurrencyResponseV2.Result>> receiveAchieve(@Path("achieveId")String achieveId);

    @GET("v1/redPocket/{id}") r_2<Result<RedPocketResponse.Result>> redPocketInfo(@Path("id")int id);

    @POST("v1/redPocket/{id}") r_2<Result<ServerLoot>> receiveRedPocket(@Path("id")int id);

    @GET("v1/guardian") r_2<Result<GuardianResponse.Result>> getGuardianList(@Query("count") int count, @Query("id") String id);

    @FormUrlEncoded
    @POST("/v1/guardian/free")
    r_2<Result<Integer>> freeGuardian(@Field("id") String id);

    @POST("/v1/loginActivity/receiveV2") r_2<Result<SignInRewardReceiveResult>> requestReceiveSignInReward();

    @GET("v1/loginActivity/brief") r_2<Result<Boolean>> requestSignInRewardBrief();

    @GET("/v1/loginActivityV2") r_2<Result<SignInRewardResult>> requestSignInRewardList();

    @GET("v1/oaoScript/subjectsV2") r_2<Result<List<ScriptSubjectResult>>> queryScriptSubjects();

    @GET
    Call<j0_2> syncFile(@Url String url);

    @GET("v1/rongCloud") g_2<Result<String>> getIMToken();

    @POST("v1/rongCloud/refresh") r_2<Result<String>> refreshIMToken();

    @GET("/v1/oaoScript/record") r_2<Result<List<ScriptSubscribeResp>>> queryScriptSubscribeList(@Query("lastId")String id, @Query("pageSize") int size);

    @GET("/v1/shopMaxId")
    r_2<Result<List<ShopMaxIdItem>>> shopMaxId();

}
