/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so no request code is written by
 * hand: Retrofit reads each method's verb annotation, path and parameter annotations at runtime
 * and builds the request from them. Arguments become path segments, query strings, form fields or
 * a JSON-style body made by the configured converter. The return type picks how a call runs: most
 * methods return RxJava Observable or Flowable, which only work when the Retrofit instance has an
 * RxJava call adapter, while a few return a plain Call or a raw ResponseBody. Paths with a leading
 * slash resolve from the host root and the rest resolve against the base URL's path, so the two
 * forms only reach the same place when the base URL has no path. The interface keeps no state;
 * each call builds a new request.
 */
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
import com.zenmelin.oao.http.result.VideoResult;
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

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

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

import okhttp3.ResponseBody;

/**
 * Retrofit reads this interface's annotations and generic return types by reflection, so code
 * shrinking must not strip or rename it; without that, the runtime proxy could not see what each
 * method should send.
 */
@Keep
public interface ApiService {

    /**
     * Returns a Flowable rather than an Observable like the v2 variant below; both need the RxJava
     * adapter, but a Flowable lets the caller apply backpressure operators to the single emitted
     * response.
     */
    @POST("v1/auth/pfLogin")
    Flowable<Result<LoginResponse>> login(@Body LTLoginBody body);

    /**
     * Sends the same body type as the platform login and posts to the same v1/auth prefix, so one
     * LTLoginBody instance can be built once and handed to either method.
     */
    @POST("v1/auth/guestLogin")
    Flowable<Result<LoginResponse>> guestLogin(@Body LTLoginBody body);

    /**
     * Relative path, so it is resolved under the base URL's path; contrast the phone login below,
     * whose leading slash resets to the host root.
     */
    @POST("v2/auth/pfLogin") Observable<Result<LoginResponse>> doThirdPfLogin(@Body LTLoginBody body);

    /**
     * The leading slash makes this absolute: Retrofit keeps only the scheme and host of the base
     * URL and drops any path segment the base URL carries.
     */
    @POST("/v1/auth/phoneLogin") Observable<Result<LoginResponse>> doPhoneLogin(@Body LTLoginBody body);

    /**
     * No parameters and no body: the DELETE is fully described by its path, and the server's
     * Integer answer is unwrapped from the Result envelope.
     */
    @DELETE("v2/users/cancel") Observable<Result<Integer>> deleteAccount();

    /**
     * The body is serialized by the converter; the answer is a single string wrapped in Result
     * rather than a structured object.
     */
    @POST("/v1/auth/validateCode")
    Observable<Result<String>> getAuthCode(@Body GetAuthCodeBody authCodeBody);

    @GET
    Observable<ResponseBody> file(@Url String file);

    //QiNiu
    @POST("v1/qiniu")Observable<Result<QiNiuResponse>> qiniuToken(@Body QiNiuBody body);
    /**
     * Shares the response type with the token call above, so callers can parse both answers the
     * same way even though the bodies differ.
     */
    @POST("v1/qiniu/identify")Observable<Result<QiNiuResponse>> qiniuIdentity(@Body QiNiuIdentityBody body);

    //Mail
    @POST("v1/mail/draw")
    Call<Result<Object>> draw(@Body List<String> lootTypeList);
    /**
     * Posts to the same path with the same list body as the Call-based draw above; only the
     * execution style differs, letting the caller choose between a synchronous or enqueued Call
     * and an RxJava stream.
     */
    @POST("v1/mail/draw")
    Flowable<Result<Object>> rxDraw(@Body List<String> lootTypeList);
    @GET("v1/mail/pull")
    Flowable<Result<EmailResponse.Result>> pullEmail(@Query("mailId") String mailId);

    /**
     * Another full-URL fetch returning raw bytes; the caller supplies the whole address, so this
     * method never touches the API base path.
     */
    @GET
    Flowable<ResponseBody> maintain(@Url String path);

    //location
    @PUT("v1/location") Observable<Result<Object>> uploadLocation(@Body LocationBody body);

    /**
     * A GET that carries data to the server through its query string; the int is always sent,
     * since a primitive can never be null.
     */
    @GET("v1/guide/chooseGame") Observable<Result<Object>> uploadFirstGameType(@Query("game") int game);

    //Video list
    @GET("v1/video") Observable<Result<List<VideoResult.VideoItem>>> getHelpVideoList();

    //Bi
    @FormUrlEncoded
    @POST("v1/bi/pushVer") Observable<Result<Object>>  uploadVer(@Field("ver") String ver);
    /**
     * The path placeholder is filled from the path argument and URL-encoded, and each map entry
     * becomes a form field whose value is turned into a string; Retrofit rejects a null key or
     * value in the map.
     */
    @FormUrlEncoded
    @POST("v1/bi/{path}") Observable<Result<Object>> fieldTrackEvent(@Path("path") String path, @FieldMap Map<String, Object> body);
    /**
     * Same URL pattern as the form-encoded variant, but the whole map is serialized by the
     * converter as one body, so the server gets a structured document instead of flat fields.
     */
    @POST("v1/bi/{path}") Observable<Result<Object>> objectTrackEvent(@Path("path") String path, @Body Map<String, Object> body);
    /**
     * Reuses the login body type for an analytics post, so any field set on that body for login is
     * also sent here.
     */
    @POST("v1/bi")  Observable<Result<Object>> uploadBi(@Body LTLoginBody body);

    /**
     * Unlike the form calls above, the body object is converted whole; the reply is a plain string
     * wrapped in Result.
     */
    @POST("v1/chat") Observable<Result<String>> chattingBi(@Body ChatInfoBody body);

    //玩家充值
    @POST("v1/stat/recharge")
    Flowable<ResponseBody> stat(@Body StatBody statBody);

    //分享统计
    @POST("v1/stat/share")
    Observable<Result<Object>> shareEvent(@Body Map<String, Object> map);

    //分享
    @GET Observable<ResponseBody> obtainShareFile(@Url String fileUrl);

    /**
     * Named update like the two PUT methods below but chosen by argument type: passing a String
     * picks this raw GET on a full URL, while a GuideBody or ProfileBody picks a PUT.
     */
    @GET Flowable<ResponseBody> update(@Url String fileUrl);

    //通知/banner
    @GET Observable<ResponseBody> noticeAndBanner(@Url String fileUrl);
    /**
     * Same mechanics as the notice fetch: the caller's URL overrides the base, and the response
     * bytes come back unconverted.
     */
    @GET Observable<ResponseBody> roomNotice(@Url String fileUrl);

    /**
     * Both parameters are optional on the wire; either one passed as null is simply left out of
     * the query string.
     */
    @GET("v1/banners") Observable<Result<BannerResponse.Result>> banner(@Query("pf") String pf, @Query("type") String type);
    //房间广告
    @GET("v1/banners/roomCD") Observable<Result<BannerResponse.Ad>> roomCD(@Query("pf") String pf);
    //banner点击事件
    @GET("v1/banners/{id}/click") Observable<Result<Object>> bannerEvent(@Path("id") String id);

    //Config
    @GET("/config/{key}") Observable<Result<String>> configByKey(@Path("key") String key);
    /**
     * The leading slash resolves this from the host root, as does the keyed variant above, so the
     * pair stays together even if the base URL gains a path.
     */
    @GET("/config") Observable<Result<RelatedConfig>> relatedConfig();

    /**
     * The caller's string is URL-encoded into the last path segment, so characters such as a slash
     * arrive escaped rather than adding segments.
     */
    @GET("v1/activity/cdkey/{path}") Observable<Result<Object>> cdkey(@Path("path") String path);

    /**
     * The platform fills the path while version and channel go into the query; a null version or
     * channel is omitted rather than sent empty.
     */
    @GET("v1/updates/{platform}")
    Observable<Result<UpdateResponse.Update>> updateApp(@Path("platform") String platform, @Query("versionNo") String versionNo, @Query("channel") String channel);

    //OAO
    @GET("v1/oao/comment_status/{scriptId}") Observable<Result<Boolean>> isScriptCommentEnable(@Path("scriptId") String id);
    /**
     * Overload of update: the compile-time type of the argument decides which method runs, and
     * both PUT send their body to the same path.
     */
    @PUT("v1/users") Observable<Result<Object>> update(@Body GuideBody body);
    /**
     * Same path and verb as the GuideBody overload; only the body's fields differ once converted.
     */
    @PUT("v1/users") Observable<Result<Object>> update(@Body ProfileBody body);
    /**
     * POST with no body: the target uid travels only in the path, and a null uid makes Retrofit
     * throw before sending.
     */
    @POST("v1/friendship/black/{uid}") Observable<Result<Object>> black(@Path("uid") String uid);
    /**
     * Unblocking uses DELETE on a different path segment than blocking, so the two calls are not
     * symmetric URLs of one resource.
     */
    @DELETE("v1/friendship/unBlack/{uid}") Observable<Result<Object>> unblack(@Path("uid") String uid);
    /**
     * A cursor string and a page size drive paging; passing null for the cursor omits it, which
     * lets the first request start without one.
     */
    @GET("v1/friendship/blacks") Observable<Result<CursorResult<BlackResponse.Simple>>> blacks(@Query("next") String next, @Query("count") int count);
    /**
     * Sends the same ProfileBody as update(ProfileBody) but to a different path, so a caller must
     * pick the method that matches the server resource it means to change.
     */
    @PUT("v1/users/oao") Observable<Result<Object>> updateUserInfo(@Body ProfileBody body);
    /**
     * Same path pattern as userDetail(String) further down; either one works for a plain lookup by
     * uid.
     */
    @GET("v1/userOao/{toUid}") Observable<Result<UserResponse.DetailResponse>> getUserInfo(@Path("toUid") String uid);
    /**
     * The list of credit items is unwrapped from the Result envelope by the converter into the
     * generic type shown.
     */
    @GET("v1/credit/{userId}") Observable<Result<List<UserCreditResponse.CreditChangedItem>>> creditList(@Path("userId") String userId);
    @POST("v1/social/comment") Observable<Result<Object>> comment(@Body CommentInfoBody body);
    @POST("v1/social/echo") Observable<Result<Object>> discuss(@Body DiscussInfoBody body);
    /**
     * Placeholders bind by name, not by order, so the parameter order here (type first) does not
     * have to match their order in the URL.
     */
    @DELETE("v1/social/{msgId}/{cType}") Observable<Result<Object>> delete(@Path("cType")int type, @Path("msgId") String msgId);
    @POST("v1/social/like") Observable<Result<Object>> praise(@Body PraiseInfoBody body);
    /**
     * Overloaded with online(int, String) further down, which hits a different path and returns a
     * plain list; the argument list alone decides which request is made.
     */
    @GET("v1/friendship/friends") Observable<Result<CursorResult<FriendResponse.Simple>>> online();

    /**
     * Absolute path with three query parameters; a null script id or index is dropped from the URL
     * while count is always sent.
     */
    @GET("/v1/oao/comment")
    Observable<Result<CursorResult<StoryCommentResponse>>> getDiscussList(@Query("scriptId") String scriptId, @Query("startIndex") String index, @Query("count") int count);

    /**
     * The script id fills the path rather than the query, unlike the list call above that shares
     * the same prefix.
     */
    @GET("/v1/oao/comment/{scriptId}")
    Observable<Result<StoryCommentResponse>> querySoupCommentByYourself(@Path("scriptId") String scriptId);

    /**
     * Posts to the same path the list call above reads from; the verb alone separates writing from
     * reading.
     */
    @POST("/v1/oao/comment") Observable<Result<Object>> praiseStory(@Body PraiseStoryBody body);

    /**
     * Reuses PraiseStoryBody for a different resource, so the same body fields are sent to both
     * paths.
     */
    @POST("/v1/oao/chair_score") Observable<Result<Object>> praiseCompere(@Body PraiseStoryBody body);

    @FormUrlEncoded
    @PUT("/v1/oaoGuide/guide")
    Observable<Result<Object>> uploadGuideStep(@Field("type") String type, @Field("value") int value);

    /**
     * Absolute path with no inputs; the result type carries whatever the server reports.
     */
    @GET("/v1/oaoRoom/threshold") Observable<Result<ThresholdData>> queryThreshold();

    /**
     * Another absolute path with no inputs, resolved from the host root like other leading-slash
     * paths here.
     */
    @GET("/business/officialContact") Observable<Result<List<OfficialContact>>> requestOfficialContact();

    /**
     * The family body is converted whole and sent with PUT.
     */
    @PUT("v1/singer")
    Observable<Result<Object>> updateAlbumCoverInfo(@Body FamilyBaseBody body);

    // room tab list
    @GET("v2/voice/room_list")
    Observable<Result<GetLantaRenListResponse.Result>> getLantaRenList(@Query("tag") String tag, @Query("count") Integer count);

    //User LiveData
    @GET("v1/voice/user_stat")
    Observable<Result<LiveDataResponse>> getUserLiveData(@Query("roomId") String roomId);

    //Room Data
    @GET("v1/voice/room_list")
    Observable<Result<LiveRecommendResp.Result>> queryLiveRecommendList(@Query("count") int count);

    /**
     * A null scenes string omits the parameter; the reward object is unwrapped from Result.
     */
    @GET("/v1/advertise/reward")
    Observable<Result<GetAdRewardResponse>> getAdReward(@Query("scenes") String scenes);

    /**
     * No inputs; the server identifies the user from the request itself, since nothing here names
     * a user.
     */
    @GET("v1/vip/user")
    Observable<Result<VipInfo>> getUserVipInfo();

    /**
     * Companion to the call above: one fetches the user's own state, this one fetches the shared
     * configuration.
     */
    @GET("v1/vip/config")
    Observable<Result<VipConfigResult>> getVipConfigContent();

    /**
     * Sends the older prosecution body to v1/prosecutes, while the report overloads below use the
     * prosecutesnew paths.
     */
    @POST("v1/prosecutes")
    Observable<Result<Object>> prosecute(@Body ProsecuteBody body);

    /**
     * One of four report overloads; the body's static type chooses both the method and the path
     * segment (script, personal, post or clan).
     */
    @POST("/v1/prosecutesnew/script") Observable<Result<Object>> report(@Body ReportSoupBody body);

    /**
     * Shares its path with reportHost below, but takes a different body type, so the two calls can
     * send different fields to one endpoint.
     */
    @POST("/v1/prosecutesnew/personal") Observable<Result<Object>> report(@Body ReportUserBody body);

    /**
     * Picked when a ReportDynamicBody is passed; the path segment differs from the other
     * overloads.
     */
    @POST("/v1/prosecutesnew/post") Observable<Result<Object>> report(@Body ReportDynamicBody body);

    /**
     * Picked for a ReportClanBody; without a distinct body type the overload could not be told
     * apart from the others.
     */
    @POST("/v1/prosecutesnew/clan") Observable<Result<Object>> report(@Body ReportClanBody body);

    /**
     * Named separately instead of overloading report, since it posts to the same personal path as
     * report(ReportUserBody).
     */
    @POST("/v1/prosecutesnew/personal") Observable<Result<Object>> reportHost(@Body ReportHostBody body);

    /**
     * Read and write share one path: GET with the biz query reads, the POST below writes with a
     * map body.
     */
    @GET("v1/currency") Observable<Result<AdvanceGetBiz>> getAdvanceBiz(@Query("biz") String biz);
    /**
     * The map is sent as a converted body, and the answer is a map from string keys to loot
     * entries.
     */
    @POST("v1/currency") Observable<Result<Map<String, ServerLoot>>> useAdvanceBiz(@Body Map<String, Object> body);

    /**
     * The int flag is always present in the query string, since a primitive cannot be null.
     */
    @GET("v1/meta/gift") Observable<Result<List<PostGiftResp>>> giftList(@Query("on") int on);
    /**
     * Absolute path returning the same element type as the gift list above, so both lists can feed
     * one adapter.
     */
    @GET("/v1/gift/metas") Observable<Result<List<PostGiftResp>>> presentGiftList();

    @GET("/v1/giftReward/list") Observable<Result<List<RewardGiftList>>> queryRewardGiftList();

    /**
     * The user id fills the path and count the query; a null user id makes Retrofit throw while
     * building the request.
     */
    @GET("/v1/giftReward/top/{userId}") Observable<Result<RewardUserList>> queryRewardUserList(@Path("userId") String userId, @Query("count") int count);

    /**
     * Booking sends a body; the next-step call below posts with no body at all.
     */
    @POST("v1/oaoRoom/official/book") Observable<Result<Object>> uploadOpenBookedStatus(@Body OfficialOpenBody body);
    /**
     * A POST without parameters; the request has an empty body.
     */
    @POST("v1/oaoRoom/official/next") Observable<Result<OfficialNextResponse>> getOfficialNext();

    /**
     * Coordinates and sex are strings so a caller can omit any of them by passing null, while
     * count is always sent.
     */
    @GET("v1/find/near_v2")
    Observable<Result<DiscoverListResponse<FriendResponse.Simple>>> getNearList(@Query("count") int count, @Query("lat") String lat, @Query("lng") String lng, @Query("sex") String sex);

    //获取广场上同城信息列表
    @GET("v1/find/near_ol")
    Observable<Result<DiscoverListResponse<FriendResponse.Simple>>> getSquareNearList(@Query("count") int count, @Query("lat") String lat, @Query("lng") String lng, @Query("sex") String sex);

    /**
     * Count is mandatory; a null room number drops that parameter.
     */
    @GET("v1/find/friend")
    Observable<Result<FriendResponse.InviteUsers>> friend(@Query("count") int count,  @Query("roomNo") String roomNo);

    /**
     * Paged only by count, with no cursor argument, so each call asks for the same leading slice.
     */
    @GET("v1/find/in_room")
    Observable<Result<CursorResult<FriendResponse.Simple>>> getHomeUserList(@Query("count") int count);

    /**
     * Converted body posted to a fixed path.
     */
    @POST("v1/inviteCode")
    Observable<Result<Object>> sendInviteCode(@Body SendInviteBody body);

    /**
     * A string-to-string map is sent as a converted body rather than as form fields, so entries
     * arrive as one structured document.
     */
    @POST("v1/invite/user")
    Observable<Result<Object>> uploadInviteUserCode(@Body Map<String, String> body);

    /**
     * The path has no version prefix and no leading slash, so it resolves under the base URL's
     * path like other relative paths.
     */
    @GET("oaohtml/inviteUrl")
    Observable<Result<InviteNewFlagResult>> queryNewInviteAct();

    //获取在线用户ID列表
    @GET("v1/friendship/online_users/{count}")
    Observable<Result<FriendResponse.OnlineUsers>> allOnline(@Path("count") int count);

    /**
     * Same query style as the nearby list, minus the coordinates.
     */
    @GET("v1/find/newer_v2")
    Observable<Result<DiscoverListResponse<FriendResponse.Simple>>> getNewerList(@Query("count") int count, @Query("sex") String sex);

    /**
     * Overload of online(): arguments make it hit v1/find/online and return a plain list instead
     * of a cursor result.
     */
    @GET("v1/find/online")
    Observable<Result<List<FriendResponse.Simple>>> online(@Query("count") int count, @Query("scriptId") String scriptId);

    /**
     * The range integer is always sent; what each value selects is decided by the server.
     */
    @GET("v1/oaoRank/scriptLike")
    Observable<Result<StoryRankResponse.Result>> getRankList(@Query("range") int range);

    /**
     * Same path as appealToServer below; GET here reads, and PUT there writes the script id as a
     * form field.
     */
    @GET("v1/oaoScript/dup_script")
    Observable<Result<SimilarStoryDetailResponse>> getSimilarStoryDetail(@Query("scriptId") String scriptId);

    /**
     * Form-encoded PUT: the script id goes in the request body as a field, not in the URL.
     */
    @FormUrlEncoded
    @PUT("v1/oaoScript/dup_script")
    Observable<Result<Object>> appealToServer(@Field("scriptId") String scriptId);

    /**
     * POST and GET on v1/oaoScript/like: this one writes a body, the next reads users by script
     * id.
     */
    @POST("v1/oaoScript/like")
    Observable<Result<Object>> praiseScript(@Body PraiseScriptBody body);

    @GET("v1/oaoScript/like")
    Observable<Result<List<UserPraiseResponse>>> getLikeUserList(@Query("scriptId") String scriptId);

    /**
     * The id is URL-encoded into the path; a null id throws before any request is made.
     */
    @GET("v1/oaoScript/{id}")
    Observable<Result<StoryListResponse>> getStoryDetail(@Path("id") String id);

    /**
     * PUT edits and POST below uploads to the same path, but they answer with different types: the
     * edited object here, a string there.
     */
    @PUT("v1/oaoPrivateScript")
    Observable<Result<StoryListResponse>> editPrivateStoryInfo(@Body StoryInfoBody body);

    @POST("v1/oaoPrivateScript")
    Observable<Result<String>> uploadPrivateStoryInfo(@Body StoryInfoBody body);

    @GET("v1/oaoPrivateScript/{id}")
    Observable<Result<StoryListResponse>> getPrivateStoryDetail(@Path("id") String id);

    /**
     * Delete by path id with no body.
     */
    @DELETE("v1/oaoPrivateScript/{id}")
    Observable<Result<Object>> deletePrivateStory(@Path("id") String id);

    /**
     * Same verb and path pattern as the private edit, differing only in the resource segment.
     */
    @PUT("v1/oaoScript")
    Observable<Result<StoryListResponse>> editStoryInfo(@Body StoryInfoBody body);

    @POST("v1/oaoScript")
    Observable<Result<Object>> uploadStoryInfo(@Body StoryInfoBody body);

    /**
     * Absolute v2 path; the create and update calls differ only by verb and share one result type.
     */
    @POST("/v1/oaoScript/v2")
    Observable<Result<UpdateSoupResult>> uploadStoryInfoV2(@Body StoryInfoBody body);

    @PUT("/v1/oaoScript/v2")
    Observable<Result<UpdateSoupResult>> updateStoryInfoV2(@Body StoryInfoBody body);

    /**
     * Cursor paging: a null lastId omits the cursor, which lets a first page be requested;
     * pageSize is always sent.
     */
    @GET("v1/oaoScript/public")
    Observable<Result<List<StoryListResponse>>> getPublicStoryList(@Query("tags") String tag, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Paged by a page string instead of a last id, so it follows a different paging style than the
     * public list above.
     */
    @GET("v1/oaoScript/played")
    Observable<Result<List<StoryListResponse>>> getHasPlayedStoryList(@Query("tags") String tag, @Query("page") String page, @Query("pageSize") int pageSize);

    @GET("v1/oaoScript/user")
    Observable<Result<List<StoryListResponse>>> getUserStoryList(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @DELETE("v1/oaoScript/{id}")
    Observable<Result<Object>> deleteStory(@Path("id") String id);

    @GET("/v1/oaoScript/userScript")
    Observable<Result<List<StoryListResponse>>> queryUserOwnerScripts(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("/v1/oaoScript/{path}")
    Observable<Result<List<StoryListResponse>>> queryCreateQuestionBankScripts(@Path("path") String queryType, @QueryMap Map<String, Object> params);

    /**
     * Page numbers here are ints and always sent, unlike the string cursors used elsewhere.
     */
    @GET("/v1/oaoScript/search")
    Observable<Result<SoupSearchResult>> querySoupByTitle(@Query("query") String query, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/v1/users/search")
    Observable<Result<UserSearchResult>> searchUserByName(@Query("query") String query, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("v1/oaoScript/sensitive")
    Observable<Result<List<HighlightChrInfo>>> checkSoupKeyPointSensitive(@Query("text") String text);

    @GET("v1/oaoScript/sensitiveList")
    Observable<Result<List<List<HighlightChrInfo>>>> checkSensitiveList(@Query("text") List<String> text);

    @GET("v1/oaoTag/list")
    Observable<Result<List<StoryMenuInfo>>> getStoryMenuList();

    @POST("v1/feedback")
    Observable<Result<Object>> feedback(@Body FeedbackBody body);

    /**
     * Reads a switch by type; the POST below writes it with form fields on the same path.
     */
    @GET("/v1/setting/push")
    Observable<Result<Boolean>> querySettingSwitchStatus(@Query("type") int type);

    /**
     * The boolean and int are form fields and always sent; the same type value must be used here
     * as in the read call to address the same switch.
     */
    @FormUrlEncoded
    @POST("/v1/setting/push")
    Observable<Result<Object>> settingSwitchStatus(@Field("open") boolean open, @Field("type") int type);

    @GET("v1/oaoScript/brief/{scriptId}")
    Observable<Result<ShareScriptBrief>> fetchShareScriptBriefInfo(@Path("scriptId") String scriptId);

    @GET("/v1/configuration/punish")
    Observable<Result<List<PunishData>>> getPunishConfig();

    @GET("v1/configuration/cluePrice")
    Observable<Result<List<HisCluePrice>>> getHisCluePriceConfig();

    /**
     * The script id fills the path; the result is a plain list with no cursor.
     */
    @GET("v1/oaoRoom/userWanted/{scriptId}")
    Observable<Result<List<WantUseRoom>>> fetchRoomListByScriptId(@Path("scriptId") String scriptId);

    /**
     * Three-part paging: target user, last post id and page size; null strings are left out of the
     * query.
     */
    @GET("v1/social/post")
    Observable<Result<List<PersonalDynamicResponse>>> getDynamicList(@Query("targetUid") String targetUid, @Query("lastPostId") String lastPostId, @Query("pageSize") int pageSize);

    @GET("v1/social/post/{postId}") Observable<Result<PersonalDynamicResponse>> getDynamicDetail(@Path("postId") String postId);

    /**
     * A POST that mixes a path id with a converted map body.
     */
    @POST("v1/social/postTop/{postId}") Observable<Result<Boolean>> top(@Path("postId") String postId, @Body Map<String, Object> body);

    /**
     * Following, square and friend feeds all take the same start index and page size, so one pager
     * can drive any of them.
     */
    @GET("v1/social/following") Observable<Result<List<PersonalDynamicResponse>>> getSquareFollowing(@Query("startIndex") String startIndex, @Query("pageSize") int pageSize);

    @GET("v1/social/square") Observable<Result<List<PersonalDynamicResponse>>> getSquareDynamicList(@Query("startIndex") String startIndex, @Query("pageSize") int pageSize);

    @GET("v1/social/friends") Observable<Result<List<PersonalDynamicResponse>>> getFriendDynamicList(@Query("startIndex") String startIndex, @Query("pageSize") int pageSize);

    @GET("v1/social/record") Observable<Result<List<PraiseRecordResponse>>> getRecordList(@Query("lastRecordId") String lastRecordId, @Query("pageSize") int pageSize);

    /**
     * Same query shape as the full record list but a different path; the server decides what
     * differs.
     */
    @GET("v1/social/record/last") Observable<Result<List<PraiseRecordResponse>>> getLatestRecordList(@Query("lastRecordId") String lastRecordId, @Query("pageSize") int pageSize);

    @GET("v1/social/echo/{echoId}") Observable<Result<CommentResponse>> getReplyDetail(@Path("echoId") String echoId);

    /**
     * Replies are paged by the id of the last reply received, like comments below by the last
     * comment id.
     */
    @GET("v1/social/echo") Observable<Result<List<CommentResponse>>> getReplyList(@Query("commentId") String commentId, @Query("lastEchoId") String lastEchoId, @Query("pageSize") int pageSize);

    @GET("v1/social/comment/{commentId}") Observable<Result<CommentResponse>> getCommentDetail(@Path("commentId") String commentId);

    @GET("v1/social/comment") Observable<Result<List<CommentResponse>>> getCommentList(@Query("postId") String postId, @Query("lastCommentId") String lastCommentId, @Query("pageSize") int pageSize);

    /**
     * Returns a publish response; the song and script share calls below post the same body type
     * and get the same response type.
     */
    @POST("v1/social/post") Observable<Result<PublishDynamicResponse>> publishDynamic(@Body DynamicPublishBody body);

    @GET("v1/social/post/count") Observable<Result<Integer>> getDynamicCount(@Query("targetUid") String targetUid);

    @GET("v1/social/post/imgTop") Observable<Result<List<String>>> getDynamicImgTopList(@Query("targetUid") String targetUid, @Query("count") int count);

    /**
     * Follower and following lists share one signature, so a null toUid simply omits that
     * parameter.
     */
    @GET("v1/friendship/follower") Observable<Result<CursorResult<FriendResponse.Simple>>> follower(@Query("next") String next, @Query("count") int count, @Query("toUid") String toUid);

    @GET("v1/friendship/following") Observable<Result<CursorResult<FriendResponse.Simple>>> following(@Query("next") String next, @Query("count") int count, @Query("toUid") String toUid);

    /**
     * Parameter names differ from the query keys: next fills page and count fills pageSize.
     */
    @GET("v1/friendship/mutual") Observable<Result<List<FriendResponse.Simple>>> mutual(@Query("page") String next, @Query("pageSize") int count);

    @GET("v1/friendship/relations/{uid}") Observable<Result<FriendResponse.FriendShip>> relation(@Path("uid") String uid);

    /**
     * Absolute path; the song type integer is always sent.
     */
    @GET("/v1/music/local")
    Observable<Result<List<SongItem>>> getLocalSongs(@Query("songType") int songType);

    /**
     * Path id plus a converted gift body; the currency result is unwrapped from Result.
     */
    @POST("v1/song/{id}/gift") Observable<Result<GetCurrencyListResponse.Result>> sendSongPresent(@Path("id") String id, @Body SendPresentBody body);

    @POST("v1/song/{id}/share") Observable<Result<PublishDynamicResponse>> songGuardShare(@Path("id") String id, @Body DynamicPublishBody body);

    @POST("v1/music/search_local")
    Observable<Result<CursorResult<Song>>> searchServerMusic(@Body SearchMusicBody body);

    /**
     * Same body type as the local search, so one search body can be sent to either path.
     */
    @POST("v1/music/search") Observable<Result<CursorResult<Song>>> search163Music(@Body SearchMusicBody body);

    /**
     * Form-encoded POST whose only field is the song type.
     */
    @FormUrlEncoded
    @POST("v1/music/refresh") Observable<Result<List<Song>>> refreshMusicList(@Field("songType") int songType);


    @POST("v1/song/{id}/like")
    Observable<Result<Object>> praiseSongItem(@Path("id") String id);

    /**
     * Both path segments are URL-encoded separately, so a value containing a slash does not split
     * into more segments.
     */
    @GET("v1/music/lyric/{stype}/{id}")
    Observable<Result<LyricResponse>> getLyricByUrl(@Path("stype") String stype, @Path("id") String id);

    @GET("v1/mission") Observable<Result<TaskListResponse.Result>> getTaskList();

    /**
     * Same path and result type as getHasTaskReward below, so both methods make identical
     * requests.
     */
    @GET("v1/new") Observable<Result<GetHasRewardTaskResponse.Result>> checkHasAnyNewUnReadRecord();

    @GET("v1/new") Observable<Result<GetHasRewardTaskResponse.Result>> getHasTaskReward();

    /**
     * Receiving uses GET with the mission id in the path, not POST.
     */
    @GET("v1/mission/receive/{missionId}") Observable<Result<RewardCurrencyResponseV2.Result>> receiveTask(@Path("missionId") String missionId);

    @GET("v1/mission/refresh") Observable<Result<TaskListResponse.Result>> refreshTask();

    @GET("v1/achieve") Observable<Result<AchievementListResponse.Result>> getAchieveList();

    /**
     * No v1 prefix and no leading slash, so it resolves directly under the base URL's path.
     */
    @GET("medal/levelV2/{type}") Observable<Result<List<MedalInfo>>> getMedalList(@Path("type") String type);

    /**
     * Paged with an int type, a page string and a count; the result is wrapped in NextPageResult
     * rather than CursorResult.
     */
    @GET("v1/oaoRoom/listV2")
    Observable<Result<NextPageResult<List<RoomListResponse.Room>>>> getOaoRoomList(@Query("mType") int mType, @Query("page") String page, @Query("count") int count);

    @GET("v1/oaogame/history")
    Observable<Result<List<HistoryGameRecordData>>> fetchHistoryGameRecord(@Query("page") String page, @Query("pageSize") int pageSize);

    @GET("v1/recharge") Observable<Result<PayRewardResp.Rst>> fetchRechargeRewardList();

    @GET("v1/accConsume") Observable<Result<PayRewardResp.Rst>> fetchConsumeRewardList();

    /**
     * Recharge and consume draws post a string map body and both return a plain list of loot.
     */
    @POST("v1/recharge") Observable<Result<List<ServerLoot>>> drawRechargeRewardById(@Body Map<String, String> body);

    @POST("v1/accConsume") Observable<Result<List<ServerLoot>>> drawConsumeRewardById(@Body Map<String, String> body);

    @GET("v1/firstCharge") Observable<Result<FirstChargeResponse.Result2>> fetchFirstChargeInfo();

    /**
     * Creating posts a map body and returns the created family wrapper.
     */
    @POST("v1/clan") Observable<Result<FamilyResponse>> createFamily(@Body Map<String, Object> body);

    @POST("v1/clan/{clanId}/request") Observable<Result<Object>> sendFamilyRequest(@Path("clanId") String clanId, @Body FamilyApplyBody body);

    /**
     * The request id is a boxed Integer in the path, so passing null throws; approval travels as a
     * form field.
     */
    @FormUrlEncoded
    @PUT("v1/clan/request/{requestId}") Observable<Result<Object>> dealWithFamilyApply(@Path("requestId") Integer requestId, @Field("approval") boolean approval);

    /**
     * Mixes a path id with a converted chat body; the server's answer is a plain string.
     */
    @POST("v1/clan/{clanId}/groupChat") Observable<Result<String>> checkMessage(@Path("clanId") String clanId, @Body ChatMessageBody body);

    @GET("v1/clan/{clanId}/member") Observable<Result<List<FriendResponse.Simple>>> getFamilyMemberList(@Path("clanId") String clanId);

    /**
     * Posts a list of ids as the body to a deletes path rather than using DELETE, since the list
     * must travel in a body.
     */
    @POST("v1/clan/{clanId}/member/deletes") Observable<Result<Object>> exitFamily(@Path("clanId") String clanId,@Body List<String> ids);

    /**
     * DELETE on the family resource with no body.
     */
    @DELETE("v1/clan/{clanId}") Observable<Result<Object>> dissolveFamily(@Path("clanId") String clanId);

    //加密房间
    @GET("v1/rooms") Observable<Result<LockRoomResponse.LockList>> lockRooms();

    /**
     * Boolean answer with no inputs.
     */
    @GET("v1/oaoScript/canUploadAdv") Observable<Result<Boolean>> canUploadAdv();

    /**
     * The summary and detail calls take the same pf parameter and return the same type.
     */
    @GET("v1/pack/limited") Observable<Result<LimitPackResult>> queryLimitTimePack(@Query("pf") String pf);

    @GET("v1/pack/limitedDetail") Observable<Result<LimitPackResult>> queryLimitTimePackDetail(@Query("pf") String pf);

    //商城
    @GET("v1/item") Observable<Result<List<StoreGoods>>> getBagAndStoreItemList(@Query("type") String type);

    @GET("v1/shop") Observable<Result<List<StoreGoods>>> getStoreItemList(@Query("type") String type);

    /**
     * Shares v3/shop with getStoreItemListV2 below but declares a different result type, so the
     * converter parses the same kind of response into different classes depending on which method
     * is called.
     */
    @GET("v3/shop") Observable<Result<DecorationListResponse.Result>> getDecorationItemListV2(@Query("type") String type);

    @GET("v3/shop") Observable<Result<StoreGoods>> getStoreItemListV2(@Query("type") String type);

    /**
     * Single item by path id, returning the same type as the list elements above.
     */
    @GET("v1/shop/{id}") Observable<Result<StoreGoods>> getShopPropInfo(@Path("id") String id);

    @GET("v1/shop/charm") Observable<Result<List<StoreGoods>>> fetchCharmShopPropInfo();

    @GET("v1/shop/hot") Observable<Result<List<StoreGoods>>> fetchHotShopPropInfo();

    // 个人信息
    @GET("v1/users/needComplete") Observable<Result<Boolean>> userInfoNeedComplete();

    /**
     * No inputs; only the returned switch object differs from the call above.
     */
    @GET("v1/users/needAccountSecurity") Observable<Result<AccountSecurity>> getAccountSecuritySwitch();

    /**
     * The v2 lookup takes one id as a query string; the v1 lookup below posts a list of ids as the
     * body.
     */
    @GET("v2/item") Observable<Result<GetGoodsInfoResponse.Result>> getGoodsInfo(@Query("id") String id);

    @POST("v1/item/info") Observable<Result<GetGoodsInfoResponse.ResultV2>> getGoodsInfoV2(@Body List<String> ids);

    /**
     * The parameter name differs from the query key: appId is sent as lrsAppId.
     */
    @GET("v3/shop/diamond")
    Observable<Result<DiamondListResponse.Result>> getDiamondItemList(@Query("lrsAppId") String appId);

    @GET("/v2/activity/newUser/reward") Observable<Result<RewardResponse>> getNewUserReward();

    @GET("/v2/guide/reward") Observable<Result<RewardResponse>> getGuideReward();

    @GET("v1/chatPrice") Observable<Result<UserResponse.ChatPriceInfo>> queryUserPrivateChatCondition();

    /**
     * The same ChatPriceInfo type is sent and returned, so a caller can post back an edited copy
     * of what it read.
     */
    @POST("v1/chatPrice") Observable<Result<UserResponse.ChatPriceInfo>> modifyPrivateChatCondition(@Body UserResponse.ChatPriceInfo chatCondition);

    /**
     * The converted map body goes out with PUT and the answer is a map of string to integer.
     */
    @PUT("/v1/users/zone") Observable<Result<Map<String, Integer>>> updateMatchZone(@Body Map<String, Object> body);

    // 幸运抽奖
    @FormUrlEncoded
    @POST("/v1/gacha") Observable<Result<LuckyDrawResponse>> luckDraw(@Field("type") int type);

    /**
     * Single draw sends a form field, the batch draw a converted body; the result type is the
     * same.
     */
    @POST("/v1/gacha/batch") Observable<Result<LuckyDrawResponse>> luckTenDraw(@Body LuckyDrawBody body);

    /**
     * Info and config reads take the same int type in the query.
     */
    @GET("/v1/gacha/info") Observable<Result<LuckyDrawInfoResult>> luckDrawInfo(@Query("type") int type);

    @GET("/v1/gacha/config") Observable<Result<LuckyDrawConfigResult>> luckDrawConfig(@Query("type") int type);

    /**
     * Buying returns a list of loot rather than a single entry.
     */
    @POST("/v1/gacha/buy") Observable<Result<List<ServerLoot>>> buyLuckyTicket(@Body BuyLuckyTicketBody body);

    @GET("/v1/gacha/shop") Observable<Result<LuckyDrawTicketResponse>> luckDrawTicketShop();

    /**
     * A v2 switch under a v1 path; the result type comes from a config package rather than the
     * HTTP result package.
     */
    @GET("/v1/gacha/switchV2") Observable<Result<LuckySwitch>> luckyConfigSwitch();

    /**
     * Posts a reward body and returns the granted loot list.
     */
    @POST("/v1/gacha/reward") Observable<Result<List<ServerLoot>>> luckyReward(@Body LuckyRewardBody body);

    @GET("v1/gacha/carousel") Observable<Result<List<LuckyCarouselInfo>>> luckyCarousel();



    /**
     * Requirement details companion to canUploadAdv above, which answers only a boolean.
     */
    @GET("v1/oaoScript/advRequirement") Observable<Result<CanAdvRequirement>> fetchCanUploadAdvRequirement();

    /**
     * Share and buy both combine a path script id with a coupon body and return loot lists.
     */
    @POST("/v1/oaoScript/shareAdvV2/{scriptId}") Observable<Result<List<ServerLoot>>> shareAdvScript(@Path("scriptId") String scriptId, @Body ScriptBuyInCouponBody body);

    @POST("/v1/oaoScript/buyV2/{scriptId}") Observable<Result<List<ServerLoot>>> buyOaoScript(@Path("scriptId") String scriptId, @Body ScriptBuyInCouponBody body);

    /**
     * A GET that reports an event through its int query parameter.
     */
    @GET("/v1/oaoGuide/dc") Observable<Result<Object>> uploadNewUserBi(@Query("type") int type);

    @PUT("/v1/oaoGuide/hostTest") Observable<Result<Object>> uploadQuestionTestFinish(@Body QuestionTestResultBody body);

    /**
     * Returns a Flowable like the login calls, unlike its Observable neighbours; the list body is
     * converted whole.
     */
    @PUT("/v1/oaoGuide/tips")
    Flowable<Result<Object>> uploadOaoAnswerTips(@Body List<String> body);

    @GET("/v1/fastQ")
    Observable<Result<List<String>>> getStoryQuickAnswerList();

    /**
     * Map body sent with PUT; the answer is unwrapped into an untyped object.
     */
    @PUT("v1/oaoGuide/watchVideo") Observable<Result<Object>> finishWatchVideo(@Body Map<String, Object> body);

    @GET("/v1/oaoGuide") Observable<Result<NewUserGuideInfoResponse>> getNewUserGuideInfo();

    @GET("/v1/oaoGuide/host") Observable<Result<HostGuideInfoResponse>> getHostGuideInfo();

    @GET("/v1/oaoGuide/hostTest") Observable<Result<QuestionListInfoResponse>> getQuestionListInfo();

    /**
     * Form-encoded POST; the parameter name id is sent under the field key scriptId.
     */
    @FormUrlEncoded
    @POST("/v1/oaoScript/move") Observable<Result<Object>> moveSoupFromNormalToSelfUse(@Field("scriptId") String id);

    @GET("v1/oaoScript/ban") Observable<Result<Boolean>> isAddStoryInSystemBlack();

    /**
     * Three query parameters split across lines; null uid or lastId is omitted.
     */
    @GET("v1/oaoScript/allOfUser") Observable<Result<List<StoryListResponse>>> getAllUserStoryList(
            @Query("toUid") String uid, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/oaoPrivateScript/ban") Observable<Result<Boolean>> getIsInSystemBlack();

    @GET("v1/oaoPrivateScript/user") Observable<Result<List<StoryListResponse>>> getAllUserPrivateStoryList(
            @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Same path pattern and argument style as queryCreateQuestionBankScripts, but parsed into the
     * V2 list type.
     */
    @GET("/v1/oaoScript/{path}") Observable<Result<List<StoryListResponseV2>>>
    queryQuestionBankScripts(@Path("path") String queryType, @QueryMap Map<String, Object> params);

    /**
     * Same URL and query as getPublicStoryList but parsed into the V2 response type.
     */
    @GET("v1/oaoScript/public") Observable<Result<List<StoryListResponseV2>>>
    getPublicStoryListV2(@Query("tags") String tag, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * The recommend path is declared twice, here with the V2 element type and below with the older
     * one; the caller's choice decides the parsing.
     */
    @GET("v1/oaoScript/recommend") Observable<Result<List<StoryListResponseV2>>>
    getRecommendStoryList(@Query("tags") String tags, @Query("page") String page, @Query("pageSize") int pageSize);


    /**
     * Posts a dynamic body to a script share path and returns a publish response.
     */
    @POST("/v1/oaoScript/share/{id}")
    Observable<Result<PublishDynamicResponse>> postScript(@Path("id") String id, @Body DynamicPublishBody publishBody);

    /**
     * Absolute path returning a raw string payload inside Result.
     */
    @GET("/v1/configuration/resource")
    Observable<Result<String>> fetchConfigRs(@Query("id") String id);

    @GET("v1/oaoScript/recommend") Observable<Result<List<StoryListResponse>>>
    getRecommendStoryListV2(@Query("tags") String tags, @Query("page") String page, @Query("pageSize") int pageSize);

    /**
     * Absolute path with no inputs.
     */
    @GET("/v1/configuration/script") Observable<Result<ScriptConfiguration>> scripConfig();

    /**
     * Overloaded with footprint(String): three query arguments select the list call, and the name
     * looked is sent as discovered.
     */
    @GET("v1/footprint") Observable<Result<List<FootPrintResult>>> footprint(
            @Query("discovered") boolean looked, @Query("page") String page, @Query("pageSize") int pageSize);

    /**
     * A single string argument selects this path-based lookup instead of the paged list.
     */
    @GET("v1/footprint/{scriptId}") Observable<Result<AnswerCardStateResult>> footprint(@Path("scriptId") String id);

    @GET("v1/footprint/new") Observable<Result<AnswerNewStateResult>> queryFootprintNews();

    /**
     * The script id fills the path and the game type is sent as a form field in the PUT body.
     */
    @FormUrlEncoded
    @PUT("v1/footprint/{scriptId}") Observable<Result<Object>> uploadScriptLooked(@Path("scriptId") String id, @Field("gameType") int gameType);

    /**
     * Write and read share the path; the POST sends openComment as a form field and both return
     * the setting object.
     */
    @FormUrlEncoded
    @POST("v1/oaoScript/setting")
    Observable<Result<UserScriptSetting>> updateUserScriptSetting(@Field("openComment") boolean openComment);

    @GET("v1/oaoScript/setting")
    Observable<Result<UserScriptSetting>> queryUserScriptSetting();

    /**
     * The static header forces a JSON content type even though no body parameter is declared.
     */
    @Headers("Content-Type:application/json") @PUT("/v1/footprint/{scriptId}/buy")
    Observable<Result<ServerLoot>> buyFootprint(@Path("scriptId") String id);

    /**
     * Same path as querySoupByTitle but filters by uid instead of query text.
     */
    @GET("/v1/oaoScript/search")
    Observable<Result<SoupSearchResult>> fetchAuthorSoup(
            @Query("uid") String uid, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The parameter named lastId is sent under the page key.
     */
    @GET("v1/oaoWanted/all")
    Observable<Result<List<WantUseList>>> fetchWantUseList(@Query("page") String lastId, @Query("pageSize") int pageSize);

    @GET("/v1/oaoWanted")
    Observable<Result<List<WantUserResult>>> listWantUse(@Query("scriptId") String scriptId, @Query("lastId") String lastId, @Query("pageSize") int pageSize);

    /**
     * Paged by page string and size, returning a CursorResult.
     */
    @GET("v1/oaoCollect")
    Observable<Result<CursorResult<StoryListResponseV2>>> fetchUserCollectList(
            @Query("page") String page, @Query("pageSize") int pageSize);

    /**
     * Form-encoded POST with the script id in the path and an int wanted field; the answer is an
     * Integer.
     */
    @FormUrlEncoded
    @POST("/v1/oaoWanted/{scriptId}")
    Observable<Result<Integer>> toggleWantedUse(@Path("scriptId") String id, @Field("wanted") int wanted);

    /**
     * Converted map body; the answer is a boolean.
     */
    @POST("v1/oaoCollect")
    Observable<Result<Boolean>> collectScriptById(@Body Map<String, Object> body);

    @GET("/v1/oaoScript/allOfUserCount")
    Observable<Result<Integer>> getUserAllOfSoupCount(@Query("toUid") String uid);

    /**
     * Without metaId the bubble path returns a list; the overload below adds metaId and returns
     * one entry.
     */
    @GET("v1/meta/chatBubble") Observable<Result<List<PropResListResponse.PropRes>>> getChatBubbleList(@Query("pf") String pf);

    @GET("v1/meta/chatBubble") Observable<Result<PropResListResponse.PropRes>> getChatBubbleInfo(@Query("pf") String pf, @Query("metaId") String metaId);

    /**
     * Same path as the list below; adding metaId changes the declared result from a list to a
     * single item.
     */
    @GET("v1/meta/items") Observable<Result<PropResListResponse.PropRes>> getPropResInfo(@Query("metaId") String id, @Query("type") String type);

    @GET("v1/meta/items") Observable<Result<List<PropResListResponse.PropRes>>> getPropResList(@Query("type") String type);

    @GET("/v1/meta/amuse") Observable<Result<List<MakeFunResp>>> queryMakeFunList();

    @GET("v1/meta/squareGift") Observable<Result<List<SquareGiftItem>>> requestSquareGift();

    /**
     * String cursor under the next key with an int page size.
     */
    @GET("/v1/oao/comment_recommend") Observable<Result<List<HighlyRecommendResp>>> queryHighRcmdData(@Query("next") String next, @Query("pageSize") int pageSize);

    /**
     * POST and GET share the cert path and the same result type.
     */
    @POST("/v1/cert") Observable<Result<CertificationConfig>> certification(@Body CertificationBody body);

    @GET("/v1/cert") Observable<Result<CertificationConfig>> certificationConfig();

    /**
     * Boxed Integer game type: passing null omits the query parameter, giving the same request as
     * the one-argument overload below.
     */
    @GET("v1/userOao/{uid}") Observable<Result<UserResponse.DetailResponse>> userDetail(@Path("uid") String uid, @Query("gameTypeId") Integer gameType);

    @GET("v1/userOao/{uid}") Observable<Result<UserResponse.DetailResponse>> userDetail(@Path("uid") String uid);

    /**
     * Both visitor lists page by last id and size.
     */
    @GET("v1/visitor/myVisit") Observable<Result<List<VisitorItemInfo>>> myVisitorListInfo(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/visitor/his") Observable<Result<List<VisitorItemInfo>>> visitorListInfo(@Query("lastId") String lastId, @Query("pageSize") int pageSize);

    @GET("v1/visitor/info") Observable<Result<VisitorInfo>> visitorInfo();

    /**
     * PUT with a converted body; the matching read below takes a target uid in the query.
     */
    @PUT("v1/visitor/incognito") Observable<Result<Object>> setIncognito(@Body IncognitoBody body);

    @GET("v1/visitor/incognito") Observable<Result<Boolean>> getIncognito(@Query("targetUid") String targetUid);

    /**
     * The int record id fills the path of the DELETE.
     */
    @DELETE("v1/visitor/myVisit/{id}") Observable<Result<Object>> eraseVisitorRecordById(@Path("id") int id);

    @GET("v1/marriage/cp_info") Observable<Result<UserCoupleResult>> getUserCoupleInfo(@Query("id") String id);

    /**
     * POST with no body returning a map of loot.
     */
    @POST("v1/marriage/divorce") Observable<Result<Map<String, ServerLoot>>> cancelCouple();

    @GET("v1/wedding/canReserve") Observable<Result<Object>> getCanWeddingStatus();

    /**
     * The answer is a plain string wrapped in Result.
     */
    @GET("v1/wedding/unfinished") Observable<Result<String>> getUnFinishWedding();

    /**
     * Varargs become repeated uids query parameters, one per element; calling with no ids sends
     * none.
     */
    @GET("v1/find/findByIds") Observable<Result<CursorResult<FriendResponse.Simple>>> getUserListFindByIds(@Query("uids") String... uids);

    /**
     * content is sent as the form field content, and uid as toUid.
     */
    @FormUrlEncoded
    @POST("v1/marriage/express") Observable<Result<Map<String, ServerLoot>>> expressToUserById(@Field("toUid") String uid, @Field("content") String content);

    /**
     * No inputs; the list type is nested inside the response class.
     */
    @GET("v1/marriage/marry_list") Observable<Result<LoversResp.MarryList>> listOfExpressUsers();

    /**
     * Two form fields, the id string and an int operation code.
     */
    @FormUrlEncoded
    @POST("v1/marriage/reply") Observable<Result<Object>> replyExpressById(@Field("id") String id, @Field("oper") int oper);

    /**
     * Single and lover nest gifts post the same body type and return the same currency result.
     */
    @POST("v1/singleNest/gift") Observable<Result<GetCurrencyListResponse.Result>> sendSingleNestPresent(@Body SendPresentBody body);

    @DELETE("v1/singleNest/ring") Observable<Result<Object>> removeSingleRing();

    @POST("v1/loveNest/gift") Observable<Result<GetCurrencyListResponse.Result>> sendLoverNestPresent(@Body SendPresentBody body);

    /**
     * Receiving an achievement mirrors receiveTask: GET with the id in the path.
     */
    @GET("v1/achieve/receive/{achieveId}") Observable<Result<RewardCurrencyResponseV2.Result>> receiveAchieve(@Path("achieveId")String achieveId);

    /**
     * Reads a red pocket by int path id; receiving it below uses POST on the same path.
     */
    @GET("v1/redPocket/{id}") Observable<Result<RedPocketResponse.Result>> redPocketInfo(@Path("id")int id);

    @POST("v1/redPocket/{id}") Observable<Result<ServerLoot>> receiveRedPocket(@Path("id")int id);

    /**
     * Count and id in the query; a null id is omitted.
     */
    @GET("v1/guardian") Observable<Result<GuardianResponse.Result>> getGuardianList(@Query("count") int count, @Query("id") String id);

    /**
     * Form-encoded POST with one id field, answering with an Integer.
     */
    @FormUrlEncoded
    @POST("/v1/guardian/free")
    Observable<Result<Integer>> freeGuardian(@Field("id") String id);

    /**
     * POST with no body returning the receive result.
     */
    @POST("/v1/loginActivity/receiveV2") Observable<Result<SignInRewardReceiveResult>> requestReceiveSignInReward();

    @GET("v1/loginActivity/brief") Observable<Result<Boolean>> requestSignInRewardBrief();

    @GET("/v1/loginActivityV2") Observable<Result<SignInRewardResult>> requestSignInRewardList();

    @GET("v1/oaoScript/subjectsV2") Observable<Result<List<ScriptSubjectResult>>> queryScriptSubjects();

    /**
     * Returns a plain Call so the caller can execute it synchronously; the URL overrides the base
     * and the raw body must be closed after reading.
     */
    @GET
    Call<ResponseBody> syncFile(@Url String url);

    /**
     * Reading the token returns a Flowable, while refreshing below returns an Observable.
     */
    @GET("v1/rongCloud") Flowable<Result<String>> getIMToken();

    @POST("v1/rongCloud/refresh") Observable<Result<String>> refreshIMToken();

    /**
     * Parameter names differ from keys: id is sent as lastId and size as pageSize.
     */
    @GET("/v1/oaoScript/record") Observable<Result<List<ScriptSubscribeResp>>> queryScriptSubscribeList(@Query("lastId")String id, @Query("pageSize") int size);

    /**
     * Absolute path with no inputs, returning a plain list.
     */
    @GET("/v1/shopMaxId")
    Observable<Result<List<ShopMaxIdItem>>> shopMaxId();

}
