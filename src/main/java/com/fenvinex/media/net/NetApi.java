/*
 * Declares the app's Retrofit service, so Retrofit generates the implementation at runtime and
 * each abstract method becomes one HTTP call on a path relative to the base URL. Arguments are
 * placed into the request by their annotations: query parameters, form fields, path segments,
 * multipart parts, raw OkHttp bodies, or an Authorization header that most methods take as their
 * first argument. Each method returns an RxJava Observable of BaseBean. BaseBean's type argument
 * tells the response converter what to decode the payload into, and a raw BaseBean leaves the
 * payload untyped. The interface holds no state. Several methods share one endpoint and differ
 * only in the parameters they send or the type they decode into, so picking an overload also picks
 * the shape of the request.
 */
package com.fenvinex.media.net;

import com.fenvinex.media.contract.BusinessTicketDetailBean;
import com.fenvinex.media.model.AboutUs;
import com.fenvinex.media.model.AddressBean;
import com.fenvinex.media.model.Advertise;
import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.BarrageBean;
import com.fenvinex.media.model.BaseLocal;
import com.fenvinex.media.model.BaseMessage;
import com.fenvinex.media.model.BroadCastBean;
import com.fenvinex.media.model.BusinessCouponBean;
import com.fenvinex.media.model.BusinessCouponDetailBean;
import com.fenvinex.media.model.BusinessTicketCount;
import com.fenvinex.media.model.ClueBean;
import com.fenvinex.media.model.CoinExplainBean;
import com.fenvinex.media.model.CoinRecordsBean;
import com.fenvinex.media.model.CommentBean;
import com.fenvinex.media.model.Communit;
import com.fenvinex.media.model.CommunityBanner;
import com.fenvinex.media.model.CommunityBean;
import com.fenvinex.media.model.CommunityCostBean;
import com.fenvinex.media.model.CommunityDynamic;
import com.fenvinex.media.model.CommunityInfoBean;
import com.fenvinex.media.model.CommunityMember;
import com.fenvinex.media.model.CommunityNoticeBean;
import com.fenvinex.media.model.CouponHistoryBean;
import com.fenvinex.media.model.DynamicDetailBean;
import com.fenvinex.media.model.FileBean;
import com.fenvinex.media.model.GoodsBean;
import com.fenvinex.media.model.GoodsCommentBean;
import com.fenvinex.media.model.GoodsDetailBean;
import com.fenvinex.media.model.GoodsSpecBean;
import com.fenvinex.media.model.GovernBean;
import com.fenvinex.media.model.GovernListBean;
import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.model.InviteBean;
import com.fenvinex.media.model.InvoiceSettingBean;
import com.fenvinex.media.model.LabelTagBean;
import com.fenvinex.media.model.LinkBean;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.LiveCommentBean;
import com.fenvinex.media.model.LiveInfo;
import com.fenvinex.media.model.LiveMain;
import com.fenvinex.media.model.LivePlayBack;
import com.fenvinex.media.model.LocalBean;
import com.fenvinex.media.model.LocalCircleCommentBean;
import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.model.LocalMain;
import com.fenvinex.media.model.LocalStoreVideo;
import com.fenvinex.media.model.LocalVideo;
import com.fenvinex.media.model.LoginBean;
import com.fenvinex.media.model.LogisticsBean;
import com.fenvinex.media.model.LogisticsCompanyBean;
import com.fenvinex.media.model.LotteryBean;
import com.fenvinex.media.model.MessageBean;
import com.fenvinex.media.model.MessageRecipientBean;
import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.NewsTagInfo;
import com.fenvinex.media.model.NonStopBean;
import com.fenvinex.media.model.OpenOrCloseBean;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.model.OrgAnnouncementNoticeBean;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.model.PresentBean;
import com.fenvinex.media.model.ReasonBean;
import com.fenvinex.media.model.RefundDetailBean;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.model.ReplyRecord;
import com.fenvinex.media.model.ReplySubject;
import com.fenvinex.media.model.ReportBean;
import com.fenvinex.media.model.ReturnGoodsReasonBean;
import com.fenvinex.media.model.RoBean;
import com.fenvinex.media.model.ShopDetailBean;
import com.fenvinex.media.model.ShoppingCartBean;
import com.fenvinex.media.model.SignInBean;
import com.fenvinex.media.model.SignStatusBean;
import com.fenvinex.media.model.StatisticsBean;
import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.model.StoreComment;
import com.fenvinex.media.model.SubjectBean;
import com.fenvinex.media.model.SupervisionBean;
import com.fenvinex.media.model.SynCommentBean;
import com.fenvinex.media.model.SysBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.model.TicketDetailsBean;
import com.fenvinex.media.model.TicketQrcodeBean;
import com.fenvinex.media.model.TicketsBean;
import com.fenvinex.media.model.User;
import com.fenvinex.media.model.UserIDCardBean;
import com.fenvinex.media.model.VersionBean;
import com.fenvinex.media.model.VoteBean;
import com.fenvinex.media.model.VoteNumBean;
import com.fenvinex.media.model.VoteOptionBean;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.model.WishOrderBean;
import com.fenvinex.media.model.WorkOrgBean;
import com.fenvinex.media.model.WorkSettingBean;
import com.fenvinex.media.model.WorkStatisticsBean;
import com.fenvinex.media.model.WorkStatusBean;
import com.fenvinex.media.model.WxPayResultBean;
import com.fenvinex.media.model.ZanShareBean;
import com.fenvinex.media.model.currentTasksBean;
import com.daltelor.model.GroupMember;
import com.daltelor.net.BaseBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * None of the paths starts with a slash, so each one is resolved under the base URL's own path.
 * With a base path of /api/, uac/auth/form becomes /api/uac/auth/form. Retrofit rejects a base URL
 * that does not end in "/", which keeps that prefix from being dropped. The Retrofit instance must
 * also have an RxJava 2 call adapter for Observable and a converter that can build BaseBean, or
 * creating this service fails.
 */
public interface NetApi {

    /**
     * Sends username and password as an application/x-www-form-urlencoded POST body. The
     * Authorization header goes out with the credentials exactly as passed. Retrofit skips a null
     * header and skips null fields, so a null password produces a body with only username rather
     * than an exception. The result is decoded into LoginBean.
     */
    @FormUrlEncoded
    @POST("uac/auth/form")
    Observable<BaseBean<LoginBean>> passwordLogin(@Header("Authorization") String token,
                                                  @Field("username") String username,
                                                  @Field("password") String password);

    /**
     * Uses the same form-POST shape as passwordLogin but with the mobile and smsCode fields. The
     * mobile key matches the one that sendSms and verificationSms send, so callers pass one phone
     * number through all three calls.
     */
    @FormUrlEncoded
    @POST("uac/auth/mobile")
    Observable<BaseBean<LoginBean>> phoneLogin(@Header("Authorization") String token,
                                               @Field("mobile") String mobile, @Field("smsCode") String smsCode);

    /**
     * Follows the same login pattern with the openId and providerId fields. Both are plain strings
     * and are not checked here, so an empty openId is still sent as openId=.
     */
    @FormUrlEncoded
    @POST("uac/auth/openid")
    Observable<BaseBean<LoginBean>> weChatLogin(@Header("Authorization") String token,
                                                @Field("openId") String openId, @Field("providerId") String providerId);

    /**
     * Takes no token, so it can be called before any login. With mobile set to null, the only
     * field is dropped and an empty form body is posted.
     */
    @FormUrlEncoded
    @POST("uac/auth/code/sms")
    Observable<BaseBean> sendSms(@Field("mobile") String mobile);

    /**
     * Shares its path with sendSms and is told apart only by the HTTP method, GET instead of POST.
     * Here mobile and smsCode travel in the URL query rather than in a body.
     */
    @GET("uac/auth/code/sms")
    Observable<BaseBean> verificationSms(@Query("mobile") String mobile, @Query("smsCode") String smsCode);

    /**
     * Takes no token, and the caller builds the RequestBody, including its media type. No
     * converter touches it, so a JSON body must already be serialized.
     */
    @POST("uac/auth/forgetUserPwd")
    Observable<BaseBean> forgetUserPwd(@Body RequestBody rb);

    /**
     * Shares its endpoint with the next overload. Passing a null code to that overload gives the
     * same request as this one, because Retrofit leaves out null query values.
     */
    @GET("uac/auth/phoneRegister")
    Observable<BaseBean> register(@Query("mobileNo") String mobile);

    /**
     * Adds code next to mobileNo. Both values are percent-encoded into the URL query, so a code
     * containing "&" cannot split into a second parameter.
     */
    @GET("uac/auth/phoneRegister")
    Observable<BaseBean> register(@Query("mobileNo") String mobile,
                                  @Query("code") String code);

    /**
     * Both this call and modifyUserPwd post a caller-built body under the loginAfter prefix, so
     * they need a token from one of the login calls. A null body throws IllegalArgumentException
     * before anything is sent.
     */
    @POST("uac/user/loginAfter/initUserPwd")
    Observable<BaseBean> initUserPwd(@Header("Authorization") String token, @Body RequestBody rb);

    @POST("uac/user/loginAfter/modifyUserPwd")
    Observable<BaseBean> modifyUserPwd(@Header("Authorization") String token, @Body RequestBody rb);

    /**
     * Carries the new number as a query parameter on a GET. A null mobileNo drops the parameter
     * but still sends the request.
     */
    @GET("uac/user/loginAfter/data/updateMobileNo")
    Observable<BaseBean> updateMobileNo(@Header("Authorization") String token,
                                        @Query("mobileNo") String mobileNo);

    /**
     * Passes code as the only query value besides the token header. unBindWeChat below sends
     * nothing but the header.
     */
    @GET("uac/user/loginAfter/data/bindWx")
    Observable<BaseBean> bindWeChat(@Header("Authorization") String token,
                                    @Query("code") String code);

    @GET("uac/user/loginAfter/data/unbindWx")
    Observable<BaseBean> unBindWeChat(@Header("Authorization") String token);

    /**
     * Decodes the payload into currentTasksBean, a model whose name starts in lower case, unlike
     * the other models.
     */
    @GET("task/user/currentTasks")
    Observable<BaseBean<currentTasksBean>> currentTasks(@Header("Authorization") String token);

    /**
     * Shares its path with gainTaskRewards. The two differ only in which query key they send,
     * userTaskId here and scheduledTime there, and both decode into the nested TaskBean.TasksBean
     * type.
     */
    @GET("task/user/gainTaskReward")
    Observable<BaseBean<TaskBean.TasksBean>> gainTaskReward(@Header("Authorization") String token,
                                                            @Query("userTaskId") String userTaskId);

    /**
     * 积分时间组
     */
    @GET("task/user/gainTaskReward")
    Observable<BaseBean<TaskBean.TasksBean>> gainTaskRewards(@Header("Authorization") String token,
                                                            @Query("scheduledTime") String scheduledTime);

    /**
     * The payload is decoded as a plain String. A null imei is left out of the query instead of
     * being sent as the text "null".
     */
    @GET("task/user/getRegisterReward")
    Observable<BaseBean<String>> getRegisterReward(@Header("Authorization") String token,
                                                   @Query("imei") String imei);

    /**
     * The page and pageSize ints are always sent, even 0 or negative, because primitives cannot be
     * null and nothing here checks their range. A null mtype is dropped.
     */
    @GET("message/msg/data/listMessageByUserId")
    Observable<BaseBean<List<MessageBean>>> getMessageList(@Header("Authorization") String token,
                                                           @Query("mtype") String mtype,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize);

    @GET("uac/im/myImGroup")
    Observable<BaseBean<List<GroupInfo>>> getGroupList(@Header("Authorization") String token);

    /**
     * Fills {orgId} from the argument and percent-encodes it, so an id containing "/" is sent as
     * %2F inside one segment. A null orgId throws IllegalArgumentException while the request is
     * being built. The result type GroupMember comes from the com.daltelor package, not this app's
     * model package.
     */
    @GET("uac/im/getGroupMember/{orgId}")
    Observable<BaseBean<GroupMember>> getGroupMember(@Header("Authorization") String token,
                                                     @Path("orgId") String orgId);

    /**
     * The search text goes out under the query key sort. searchOrg below uses the same pattern.
     */
    @GET("uac/im/searchGroup")
    Observable<BaseBean<List<GroupInfo>>> searchGroup(@Header("Authorization") String token,
                                                      @Query("sort") String sort);

    /**
     * Sends groupId and msgTime as strings. The caller decides how msgTime is formatted, since it
     * is not converted here.
     */
    @GET("uac/im/msgReadInfo")
    Observable<BaseBean<MessageRecipientBean>> getMsgReadInfo(@Header("Authorization") String token,
                                                              @Query("groupId") String groupId,
                                                              @Query("msgTime") String msgTime);

    @POST("uac/im/sendGroupSystemNotification/{orgId}")
    Observable<BaseBean> sendGroupSystemNotification(@Header("Authorization") String token,
                                                     @Path("orgId") String orgId);

    @POST("forum/app/forum/data/saveForum")
    Observable<BaseBean> saveForum(@Header("Authorization") String token, @Body RequestBody rb);

    /**
     * Sends no parameter besides the Authorization header, so the scope of the call is carried by
     * the token alone.
     */
    @GET("forum/app/forum/data/delAllForumRubbishByUserId")
    Observable<BaseBean> deleteAll(@Header("Authorization") String token);

    /**
     * Both this call and getLocalVideoList decode into List<LocalVideo> and page by page and
     * pageSize, but on different paths.
     */
    @GET("forum/app/forum/data/listForumItem")
    Observable<BaseBean<List<LocalVideo>>> getListForumItem(@Header("Authorization") String token,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * Keyed by the forumId query value and decoded into PostBean.
     */
    @GET("forum/app/forum/data/getForumDetailById")
    Observable<BaseBean<PostBean>> getCircleDetail(@Header("Authorization") String token,
                                                   @Query("forumId") String forumId);

    @POST("forum/app/community/data/saveCommunity")
    Observable<BaseBean> saveCommunity(@Header("Authorization") String token, @Body RequestBody rb);

    /**
     * Takes the coordinates as Strings, so the caller controls their formatting. The double-typed
     * methods such as getLocalMainList format them with toString instead.
     */
    @GET("forum/app/user/data/updateForumUser")
    Observable<BaseBean> refreshLocalCircle(@Header("Authorization") String token,
                                            @Query("longitude") String longitude,
                                            @Query("latitude") String latitude);

    @GET("forum/app/forum/data/listForumByVideo")
    Observable<BaseBean<List<LocalVideo>>> getLocalVideoList(@Header("Authorization") String token,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

    /**
     * Each map value is turned into a string with toString. A null map, key or value throws
     * IllegalArgumentException. Because HashMap does not keep insertion order, the order of the
     * query parameters is unspecified.
     */
    @GET("forum/app/user/data/listForumUserBySort")
    Observable<BaseBean<List<LocalBean>>> disPlayLocalUserCircle(@Header("Authorization") String token,
                                                                 @QueryMap HashMap<String, Object> map);

    /**
     * isOnline is a String, so the caller chooses the exact text that is sent.
     */
    @GET("forum/app/user/data/changeOnline")
    Observable<BaseBean> changeStatusCircle(@Header("Authorization") String token,
                                            @Query("isOnline") String isOnline);

    /**
     * The placeholder and annotation both read fourmId and must stay the same or Retrofit rejects
     * the method. The result is decoded into ShopDetailBean.
     */
    @GET("forum/app/forum/data/getForumItem/{fourmId}")
    Observable<BaseBean<ShopDetailBean>> getForumItem(@Header("Authorization") String token,
                                                      @Path("fourmId") String fourmId);

    /**
     * Removes by forumId as a GET query. deleteStoreVideo below is a bodyless POST with the id as
     * a path segment.
     */
    @GET("forum/app/forum/data/delForumById")
    Observable<BaseBean> deleteMust(@Header("Authorization") String token,
                                    @Query("forumId") String forumId);

    @POST("forum/app/forum/data/deleteVideo/{fourmId}")
    Observable<BaseBean> deleteStoreVideo(@Header("Authorization") String token,
                                          @Path("fourmId") String fourmId);

    //收藏
    @GET("news/collect/data/saveOrUpdateCollect")
    Observable<BaseBean<String>> getCollect(@Header("Authorization") String token,
                                            @Query("newsId") String newsId);

    //点赞

    @GET("news/appraise/zan/data/saveOrUpdateZan")
    Observable<BaseBean<String>> getZan(@Header("Authorization") String token,
                                        @Query("newsAppraiseId") String newsAppraiseId);

    /**
     * modifyStore and saveStore differ only in path (editStore and saveStore) and both take a
     * caller-built body.
     */
    @POST("store/rest/user/store/editStore")
    Observable<BaseBean> modifyStore(@Header("Authorization") String token,
                                     @Body RequestBody requestBody);

    @POST("store/rest/user/store/saveStore")
    Observable<BaseBean> saveStore(@Header("Authorization") String token,
                                   @Body RequestBody requestBody);

    /**
     * Shares its endpoint with getStoreInfo2. Calling that overload with a null id produces this
     * exact request.
     */
    @GET("store/rest/user/store/selectOneStore")
    Observable<BaseBean<StoreBean>> getStoreInfo(@Header("Authorization") String token);

    @GET("store/rest/user/store/selectOneStore")
    Observable<BaseBean<StoreBean>> getStoreInfo2(@Header("Authorization") String token,
                                                  @Query("id") String id);

    /**
     * Posts a caller-built body. Its response is raw, so success is read only from BaseBean's own
     * fields.
     */
    @POST("forum/app/forum/data/publishItem")
    Observable<BaseBean> publishItem(@Header("Authorization") String token,
                                     @Body RequestBody requestBody);

    /**
     * The only parameter is the token, and the result is decoded into List<PostBean>.
     */
    @GET("forum/app/rubbish/data/listForumRubbishBySort")
    Observable<BaseBean<List<PostBean>>> obtainRubbishList(@Header("Authorization") String token);

    /**
     * The free-text argument named content is sent under the key delOperateReason. Because it sits
     * in the URL query, long text makes the URL longer.
     */
    @GET("forum/app/rubbish/data/doForumToRubbishById")
    Observable<BaseBean> deletePost(@Header("Authorization") String token,
                                    @Query("forumId") String forumId,
                                    @Query("delOperateReason") String content);

    /**
     * Sends forumRubbishId and applyReason as query strings, and either one is dropped when null.
     */
    @GET("forum/app/rubbish/data/applyForumRubbishById")
    Observable<BaseBean> requestRecover(@Header("Authorization") String token,
                                        @Query("forumRubbishId") String forumRubbishId,
                                        @Query("applyReason") String applyReason);

    /**
     * Posts a caller-built body to search/search/user/addClue, not to a video path, so what the
     * body must hold is set by that endpoint.
     */
    @POST("search/search/user/addClue")
    Observable<BaseBean> publishVideo(@Header("Authorization") String token,
                                      @Body RequestBody requestBody);

    /**
     * Every map entry becomes one form field. A null key or value throws IllegalArgumentException,
     * and an empty map posts an empty form body.
     */
    @FormUrlEncoded
    @POST("forum/app/forum/data/publishVideo")
    Observable<BaseBean> publishLocalVideo(@Header("Authorization") String token,
                                           @FieldMap HashMap<String, String> paramsHashMap);

    /**
     * The storeId path value is percent-encoded. The result is decoded into LocalStoreVideo.
     */
    @GET("forum/app/forum/data/storeNewVideo/{storeId}")
    Observable<BaseBean<LocalStoreVideo>> obtainVideosDetail(@Header("Authorization") String token,
                                                             @Path("storeId") String storeId);

    /**
     * A bodyless POST that carries only the fourmId path segment and the token.
     */
    @POST("forum/app/forum/data/freshenVideo/{fourmId}")
    Observable<BaseBean> againRefreshVideo(@Header("Authorization") String token,
                                           @Path("fourmId") String fourmId);

    /**
     * One of three share endpoints, alongside doOperateShare and doOperateShareGoods. Each sits
     * under a different service, uses a different id key (forumId here) and returns a String
     * payload.
     */
    @GET("forum/app/share/data/doOperateShare")
    Observable<BaseBean<String>> doOperateShares(@Header("Authorization") String token,
                                                 @Query("forumId") String forumId);

    /**
     * Unlike doOperateShares, the id goes in the path and the method is POST, although the String
     * payload is the same.
     */
    @POST("forum/app/forum/data/shareForumItem/{fourmId}")
    Observable<BaseBean<String>> shareForumItem(@Header("Authorization") String token,
                                                @Path("fourmId") String fourmId);

    //附近论坛
    @GET("forum/app/forum/data/listForumByStore/{storeId}")
    Observable<BaseBean<List<LocalVideo>>> listForumByStore(@Header("Authorization") String token,
                                                            @Path("storeId") String fourmId,
                                                            @Query("longitude") double longitude,
                                                            @Query("latitude") double latitude);

    /**
     * Coordinates are doubles and are formatted with Double.toString.
     */
    @GET("store/rest/user/store/{storeId}")
    Observable<BaseBean<BaseLocal>> obtainStoreDetail(@Header("Authorization") String token,
                                                      @Path("storeId") String storeId,
                                                      @Query("longitude") double longitude,
                                                      @Query("latitude") double latitude);

    /**
     * Posts a caller-built body to the politics service. The matching reads are
     * obtainGovernComment and governStarClick.
     */
    @POST("politics/app/gov/serv/appraise/data/publishAppraise")
    Observable<BaseBean> pushGovernComment(@Header("Authorization") String token,
                                           @Body RequestBody body);

    /**
     * Every entry in the map becomes a query parameter, and null keys or values throw before
     * sending.
     */
    @GET("forum/app/appraise/data/getAppraiseByUserId")
    Observable<BaseBean<List<LocalCircleCommentBean>>> getLocalCircleCommentList(@Header("Authorization") String token,
                                                                                 @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * The payload is typed as Integer, unlike the raw or String payloads of the other like-style
     * endpoints such as getZan.
     */
    @GET("forum/app/appraise/zan/data/saveOrUpdateZan")
    Observable<BaseBean<Integer>> clickStar(@Header("Authorization") String token,
                                            @Query("forumAppraiseId") String forumAppraiseId);

    //评论
    @GET("news/appraise/data/getAppraiseByUserId")
    Observable<BaseBean<List<CommentBean>>> getAppraiseByUserId(@Header("Authorization") String token,
                                                                @QueryMap Map<String, String> paramsHashMap);

    /**
     * Several ids travel as one string under forumAppraiseIds, joined however the caller chooses.
     * Separators are percent-encoded, so "1,2" goes out as 1%2C2 and still arrives as one
     * parameter.
     */
    @GET("forum/app/appraise/data/batchDelForumAppraiseByIds")
    Observable<BaseBean> deleteLocalComment(@Header("Authorization") String token,
                                            @Query("forumAppraiseIds") String ids);

    /**
     * All three doubles are formatted with toString. So 120.0 is sent as "120.0", and a distance
     * of 0.0001 is sent as "1.0E-4", not "0.0001".
     */
    @GET("ticket/app/gift/data/listMap")
    Observable<BaseBean<LocalMain>> getLocalMainList(@Header("Authorization") String token,
                                                     @Query("longitude") double longitude,
                                                     @Query("latitude") double latitude,
                                                     @Query("distance") double distance);

    /**
     * Paged by page and pageSize. Both are always present because they are primitives.
     */
    @GET("ticket/app/invoice/data/getInvoices")
    Observable<BaseBean<List<LotteryBean>>> getLotteryList(@Header("Authorization") String token,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize);

    /**
     * Posts a caller-built body under ticket/app/invoice. getLotteryList above reads from the same
     * invoice group.
     */
    @POST("ticket/app/invoice/data/submitInvoice")
    Observable<BaseBean> subLottery(@Header("Authorization") String token,
                                    @Body RequestBody rb);

    /**
     * A GET whose whole query comes from the map. Object values are sent through toString, so an
     * Integer 5 becomes "5".
     */
    @GET("ticket/app/gift/data/saveUserTicket")
    Observable<BaseBean> obtainLocalPresent(@Header("Authorization") String token,
                                            @QueryMap HashMap<String, Object> paramsHashMap);

    /**
     * Decodes into the nested type LocalMain.ScrollBar rather than the whole LocalMain that
     * getLocalMainList returns.
     */
    @GET("ticket/app/rollbar/data/getRollBar")
    Observable<BaseBean<LocalMain.ScrollBar>> obtainScrollSetting(@Header("Authorization") String token);

    /**
     * Takes the coordinates as Strings, unlike getLocalMainList, so the formatting is up to the
     * caller.
     */
    @GET("ticket/app/gift/data/listCircleData")
    Observable<BaseBean<List<PresentBean>>> refreshPresentCircle(@Header("Authorization") String token,
                                                                 @Query("longitude") String longitude,
                                                                 @Query("latitude") String latitude);

    /**
     * Every map entry becomes a query parameter, and the result decodes into List<ReportBean>.
     */
    @GET("search/shortVideo/user/listByUsed")
    Observable<BaseBean<List<ReportBean>>> listByUsed(@Header("Authorization") String token,
                                                      @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * The payload is a bare String. obtainTecent returns the fuller TecentModel from the same
     * uac/im group.
     */
    @GET("uac/im/getUserSig")
    Observable<BaseBean<String>> getUserSign(@Header("Authorization") String token);

    @GET("uac/im/getImConfig")
    Observable<BaseBean<TecentModel>> obtainTecent(@Header("Authorization") String token);

    /**
     * The push id is a path segment. A null pushId throws IllegalArgumentException before the
     * request exists, so callers must have an id first.
     */
    @POST("uac/user/loginAfter/updateJPush/{pushId}")
    Observable<BaseBean> updateJPush(@Header("Authorization") String token,
                                     @Path("pushId") String pushId);

    /**
     * Posts a caller-built body under uac/im. The return type is raw.
     */
    @POST("uac/im/updateVersion")
    Observable<BaseBean> updateVersion(@Header("Authorization") String token,
                                       @Body RequestBody rb);

    /**
     * searchId is an int form field and is always present, so 0 is sent as searchId=0.
     */
    @FormUrlEncoded
    @POST("search/search/user/readSearch")
    Observable<BaseBean> obtainReadNum(@Header("Authorization") String token,
                                       @Field("searchId") int searchId);

    @GET("search/setting/user/settingDetail")
    Observable<BaseBean<BroadCastBean>> obtainBroadCast(@Header("Authorization") String token);

    /**
     * Sends ids and reason as form fields. deleteVideoPost has the same shape on a shortVideo path
     * but decodes into List<ClueBean>.
     */
    @FormUrlEncoded
    @POST("search/search/user/delSearchByIds")
    Observable<BaseBean> deleteFindPost(@Header("Authorization") String token,
                                        @Field("ids") String id,
                                        @Field("reason") String reason);

    /**
     * All query values come from the map and are converted with toString. A null value throws.
     */
    @GET("forum/app/forum/data/listForumBySort")
    Observable<BaseBean<List<PostBean>>> obtainUserList(@Header("Authorization") String token,
                                                        @QueryMap HashMap<String, Object> paramsHashMap);

    /**
     * This call and obtainPeopleWithThing both decode into List<NonStopBean> from a map-built
     * query. They differ only in path, listlistSearchMessByUser versus listlistSearchMess.
     */
    @GET("search/search/user/listlistSearchMessByUser")
    Observable<BaseBean<List<NonStopBean>>> obtainPublishPwt(@Header("Authorization") String token,
                                                             @QueryMap HashMap<String, Object> paramsHashMap);

    @GET("search/search/user/listlistSearchMess")
    Observable<BaseBean<List<NonStopBean>>> obtainPeopleWithThing(@Header("Authorization") String token,
                                                                  @QueryMap HashMap<String, Object> paramsHashMap);

    /**
     * Shares searchDetail with obtainPublishDetail. This version takes an int and so always sends
     * id, while that one takes a String that may be null and then leaves id out.
     */
    @GET("search/search/user/searchDetail")
    Observable<BaseBean<NonStopBean>> obtainNonStopDetail(@Header("Authorization") String token,
                                                          @Query("id") int id);

    /**
     * Keyed by searchId and returns the String payload, as the other share endpoints do.
     */
    @GET("search/search/user/shareSearchDetail")
    Observable<BaseBean<String>> shareSearchDetail(@Header("Authorization") String token,
                                                   @Query("searchId") String searchId);

    /**
     * Posts a caller-built body to addSearch. The result is raw.
     */
    @POST("search/search/user/addSearch")
    Observable<BaseBean> publishPeopleWithThing(@Header("Authorization") String token,
                                                @Body RequestBody body);

    /**
     * pushComment below targets the same appraiseForum endpoint with the same parameters. Both
     * names send identical requests.
     */
    @POST("forum/app/appraise/data/appraiseForum")
    Observable<BaseBean> pushCommentText(@Header("Authorization") String token,
                                         @Body RequestBody body);

    @GET("search/search/user/searchDetail")
    Observable<BaseBean<NonStopBean>> obtainPublishDetail(@Header("Authorization") String token,
                                                          @Query("id") String id);

    /**
     * Takes no paging arguments. The whole list comes back in one call as List<NonStopBean>.
     */
    @GET("search/shortVideo/user/listShortVideoBySortByUser")
    Observable<BaseBean<List<NonStopBean>>> obtainNonStopVideo(@Header("Authorization") String token);

    /**
     * Sends page but no pageSize, so the page size is whatever the server uses when none is given.
     */
    @GET("forum/app/forum/data/listForumByMe")
    Observable<BaseBean<List<PostBean>>> obtainPublishList(@Header("Authorization") String token,
                                                           @Query("page") int page);

    /**
     * Keyed by searchId and paged by the two ints. The payload decodes into List<ClueBean>.
     */
    @GET("search/search/user/listCuleBySearch")
    Observable<BaseBean<List<ClueBean>>> obtainClues(@Header("Authorization") String token,
                                                     @Query("searchId") String searchId,
                                                     @Query("page") int page,
                                                     @Query("pageSize") int pageSize);

    @POST("search/search/user/offerClue")
    Observable<BaseBean> updateClue(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Sends the argument liveid as the form field liveSeedingId, along with roomId. The result
     * decodes into LiveInfo.
     */
    @FormUrlEncoded
    @POST("video/liveSeeding/user/createPushAndPlayUrl")
    Observable<BaseBean<LiveInfo>> updateLiveSet(@Header("Authorization") String token,
                                                 @Field("liveSeedingId") String liveid,
                                                 @Field("roomId") String roomId);

    /**
     * Both ids go in the form body, and a null one is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("video/liveSeeding/user/addPlaybackPlayRecord")
    Observable<BaseBean> updateBackRecord(@Header("Authorization") String token,
                                          @Field("playbackId") String playbackId,
                                          @Field("playbackVideoId") String playbackVideoId);

    /**
     * status is a String, so null drops it. page is always sent.
     */
    @GET("video/liveSeeding/user/listLiveSeedingBySort")
    Observable<BaseBean<List<LiveBean>>> obtainLives(@Header("Authorization") String token,
                                                     @Query("status") String status,
                                                     @Query("page") int page);

    /**
     * Decodes into the single aggregate LiveMain rather than a list.
     */
    @GET("video/liveSeeding/user/listVideoBySort")
    Observable<BaseBean<LiveMain>> obtainMainLives(@Header("Authorization") String token);

    /**
     * Shares videoDetail with the next overload. Passing a null roomId to that one gives the same
     * request.
     */
    @GET("video/liveSeeding/user/videoDetail")
    Observable<BaseBean<LiveBean>> obtainDetail(@Header("Authorization") String token,
                                                @Query("liveSeedingId") String liveSeedingId);

    @GET("video/liveSeeding/user/videoDetail")
    Observable<BaseBean<LiveBean>> obtainDetail(@Header("Authorization") String token,
                                                @Query("liveSeedingId") String liveSeedingId,
                                                @Query("roomId") String roomId);

    /**
     * Uses the same liveSeedingId key as obtainDetail but on the skiptoVideoDetail path.
     */
    @GET("video/liveSeeding/user/skiptoVideoDetail")
    Observable<BaseBean<LiveBean>> getLiveDetailById(@Header("Authorization") String token,
                                                     @Query("liveSeedingId") String liveSeedingId);

    /**
     * watchNum is a primitive int, so it is always sent. No range is checked, so a negative count
     * goes out as given.
     */
    @GET("video/liveSeeding/user/upLsWatchNum")
    Observable<BaseBean> updateLivePeople(@Header("Authorization") String token,
                                          @Query("liveSeedingId") String liveSeedingId,
                                          @Query("watchNum") int watchNum);

    @POST("video/liveSeeding/user/submitMsg")
    Observable<BaseBean> submitMsg(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Keyed by playbackId. The result decodes into List<BarrageBean>.
     */
    @GET("video/liveSeeding/user/findMsgs")
    Observable<BaseBean<List<BarrageBean>>> findMsgs(@Header("Authorization") String token,
                                                     @Query("playbackId") String playbackId);

    /**
     * Adding and cancelling (cancelAdvanceLive) post the same single liveSeedingId form field to
     * addAppointment and cancelAppointment.
     */
    @FormUrlEncoded
    @POST("video/userLsAppointment/user/addAppointment")
    Observable<BaseBean> postAdvanceLive(@Header("Authorization") String token,
                                         @Field("liveSeedingId") String liveSeedingId);

    /**
     * Takes an id and returns a String. shareLs below takes only the token.
     */
    @GET("video/share/sharePlayback")
    Observable<BaseBean<String>> sharePlayback(@Header("Authorization") String token,
                                               @Query("id") String id);

    @GET("video/share/shareLs")
    Observable<BaseBean<String>> shareLs(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("video/userLsAppointment/user/cancelAppointment")
    Observable<BaseBean> cancelAdvanceLive(@Header("Authorization") String token,
                                           @Field("liveSeedingId") String liveSeedingId);

    /**
     * commentNum is a String, so the caller formats the number.
     */
    @GET("video/liveSeeding/user/changeLsToFinish")
    Observable<BaseBean> changeLiveStatusFinish(@Header("Authorization") String token,
                                                @Query("liveSeedingId") String liveSeedingId,
                                                @Query("commentNum") String commentNum);

    /**
     * The flag isSeetingRemaind is a String form field, spelled as the server key expects.
     */
    @FormUrlEncoded
    @POST("video/userLsAppointment/user/changeRemaind")
    Observable<BaseBean> changeRemaind(@Header("Authorization") String token,
                                       @Field("liveSeedingId") String liveSeedingId,
                                       @Field("isSeetingRemaind") String isSeetingRemaind);

    @POST("video/playbackComment/user/insertPlaybackVideoComment")
    Observable<BaseBean> publishBackComment(@Header("Authorization") String token,
                                            @Body RequestBody body);

    /**
     * All query values come from the map. The result decodes into List<LiveCommentBean>.
     */
    @GET("video/playbackComment/user/listPlayCommentByUser")
    Observable<BaseBean<List<LiveCommentBean>>> getLiveCommentList(@Header("Authorization") String token,
                                                                   @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * Sends lsId as a query value. The result is raw.
     */
    @GET("video/userLsClick/user/addClick")
    Observable<BaseBean> addLiveRecode(@Header("Authorization") String token,
                                       @Query("lsId") String lsId);

    /**
     * Sends page only, with no pageSize.
     */
    @GET("video/liveSeeding/user/listPlayback")
    Observable<BaseBean<List<LivePlayBack>>> obtainPlayBacks(@Header("Authorization") String token,
                                                             @Query("page") int page);

    /**
     * The query key is spelled plackbackVideoId, and the argument name matches it.
     */
    @GET("video/playbackComment/user/listCommentByVideo")
    Observable<BaseBean<List<SynCommentBean>>> getBackCommentList(@Header("Authorization") String token,
                                                                  @Query("plackbackVideoId") String plackbackVideoId);

    /**
     * Several ids travel as one string under ids, formatted by the caller.
     */
    @GET("video/playbackComment/user/delPlayCommentByIds")
    Observable<BaseBean> deleteLiveComment(@Header("Authorization") String token,
                                           @Query("ids") String ids);

    /**
     * Sends the comment id under commentId and isSelfZan as an int that is always present.
     */
    @GET("video/playbackComment/user/playbackCOmmentZan")
    Observable<BaseBean> updateBackStar(@Header("Authorization") String token,
                                        @Query("commentId") String id,
                                        @Query("isSelfZan") int isSelfZan);

    @GET("video/share/sharePlaybackVideo")
    Observable<BaseBean<String>> sharePlaybackVideo(@Header("Authorization") String token,
                                                    @Query("id") String id);

    /**
     * Shares listAllCommunity with the paged overload below but decodes into
     * List<CommunityInfoBean>. The overload the caller picks therefore decides both the query and
     * the element type.
     */
    @GET("forum/app/community/data/listAllCommunity")
    Observable<BaseBean<List<CommunityInfoBean>>> listAllCommunity(@Header("Authorization") String token);

    /**
     * With sort, page and pageSize the same endpoint decodes into List<CommunityBean>. A null sort
     * is dropped while the page ints stay.
     */
    @GET("forum/app/community/data/listAllCommunity")
    Observable<BaseBean<List<CommunityBean>>> listAllCommunity(@Header("Authorization") String token,
                                                               @Query("sort") String sort,
                                                               @Query("page") int page,
                                                               @Query("pageSize") int pageSize);

    /**
     * Five methods call dynamicList: this one, the map overload and three obtainMydynamicList
     * variants. This one sends type, page and pageSize as ints, which are always present.
     */
    @GET("forum/app/dynamic/dynamicList")
    Observable<BaseBean<List<CommunityDynamic>>> dynamicList(@Header("Authorization") String token,
                                                             @Query("communityId") String communityId,
                                                             @Query("sort") String sort,
                                                             @Query("type") int type,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

    /**
     * Builds the whole query from the map but decodes into List<CommentBean>, not
     * CommunityDynamic.
     */
    @GET("forum/app/dynamic/dynamicList")
    Observable<BaseBean<List<CommentBean>>> dynamicList(@Header("Authorization") String token,
                                                        @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * The id is a percent-encoded path segment, and a null id throws.
     */
    @GET("forum/app/dynamic/detail/{id}")
    Observable<BaseBean<DynamicDetailBean>> dynamicdetail(@Header("Authorization") String token,
                                                          @Path("id") String id);

    /**
     * Page and pageSize are Strings here, so a null value drops that parameter instead of failing.
     */
    @GET("forum/app/community/data/listMyCommunity")
    Observable<BaseBean<List<CommunityBean>>> obtainMyCommunity(@Header("Authorization") String token,
                                                                @Query("type") String type,
                                                                @Query("page") String page,
                                                                @Query("pageSize") String pageSize);

    /**
     * Uses the same ids and reason form fields as deleteFindPost but on a shortVideo path, and
     * decodes into List<ClueBean>.
     */
    @FormUrlEncoded
    @POST("search/shortVideo/user/delShortVideoByIds")
    Observable<BaseBean<List<ClueBean>>> deleteVideoPost(@Header("Authorization") String token,
                                                         @Field("ids") String id,
                                                         @Field("reason") String reason);

    /**
     * Sends only type and the String paging values. Null arguments are left out.
     */
    @GET("forum/app/dynamic/dynamicList")
    Observable<BaseBean<List<CommunityDynamic>>> obtainMydynamicList(@Header("Authorization") String token,
                                                                     @Query("type") String type,
                                                                     @Query("page") String page,
                                                                     @Query("pageSize") String pageSize);

    /**
     * Adds sort to the previous variant on the same dynamicList path.
     */
    @GET("forum/app/dynamic/dynamicList")
    Observable<BaseBean<List<CommunityDynamic>>> obtainMydynamicList(@Header("Authorization") String token,
                                                                     @Query("sort") String sort,
                                                                     @Query("type") String type,
                                                                     @Query("page") String page,
                                                                     @Query("pageSize") String pageSize);

    /**
     * Adds communityId as well. With communityId null this produces the same request as the
     * variant above.
     */
    @GET("forum/app/dynamic/dynamicList")
    Observable<BaseBean<List<CommunityDynamic>>> obtainMydynamicList(@Header("Authorization") String token,
                                                                     @Query("communityId") String communityId,
                                                                     @Query("sort") String sort,
                                                                     @Query("type") String type,
                                                                     @Query("page") String page,
                                                                     @Query("pageSize") String pageSize);

    /**
     * Takes any Map, not only HashMap, so a LinkedHashMap keeps its query order. shareList below
     * has the same shape.
     */
    @GET("forum/app/dynamic/zanList")
    Observable<BaseBean<List<ZanShareBean>>> zanList(@Header("Authorization") String token,
                                                     @QueryMap Map<String, String> paramsHashMap);

    @GET("forum/app/dynamic/shareList")
    Observable<BaseBean<List<ZanShareBean>>> shareList(@Header("Authorization") String token,
                                                       @QueryMap Map<String, String> paramsHashMap);

    /**
     * A bodyless POST keyed only by the dynamicId segment.
     */
    @POST("forum/app/dynamic/zan/{dynamicId}")
    Observable<BaseBean> zandynamicId(@Header("Authorization") String token,
                                      @Path("dynamicId") String dynamicId);

    /**
     * Both this call and doShares post only the dynamicId, to the share and shareUrl paths, and
     * both return a String.
     */
    @POST("forum/app/dynamic/share/{dynamicId}")
    Observable<BaseBean<String>> doSharesSuss(@Header("Authorization") String token,
                                              @Path("dynamicId") String dynamicId);

    @POST("forum/app/dynamic/shareUrl/{dynamicId}")
    Observable<BaseBean<String>> doShares(@Header("Authorization") String token,
                                          @Path("dynamicId") String dynamicId);

    //删除
    @POST("forum/app/dynamic/deleteDynamic/{id}")
    Observable<BaseBean> deleteDynamic(@Header("Authorization") String token,
                                       @Path("id") String id);

    //删除评论
    @POST("forum/app/dynamic/deleteAppraise/{id}")
    Observable<BaseBean> deleteAppraise(@Header("Authorization") String token,
                                        @Path("id") String id);

    /**
     * Takes only the token and decodes into List<CommunityInfoBean>, the same element type as the
     * no-argument listAllCommunity.
     */
    @GET("forum/app/community/data/listTopCommunity")
    Observable<BaseBean<List<CommunityInfoBean>>> listTopCommunity(@Header("Authorization") String token);

    @GET("forum/app/community/data/listBanner")
    Observable<BaseBean<List<CommunityBanner>>> listBanner(@Header("Authorization") String token);

    /**
     * Sends the id under communityId and returns a String payload.
     */
    @GET("forum/app/community/data/topCommunity")
    Observable<BaseBean<String>> topCommunity(@Header("Authorization") String token,
                                              @Query("communityId") String communityId);

    /**
     * Posts a caller-built body. appraiseGoods below uses the same shape on the mall service.
     */
    @POST("forum/app/dynamic/appraise")
    Observable<BaseBean> appraise(@Header("Authorization") String token, @Body RequestBody body);

    @POST("mall/app/goods/appraise/data/appraiseBatchGoods")
    Observable<BaseBean> appraiseGoods(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Posts the caller-built body to forum/app/dynamic/publish. The result is raw.
     */
    @POST("forum/app/dynamic/publish")
    Observable<BaseBean> publish(@Header("Authorization") String token,
                                 @Body RequestBody body);

    /**
     * Shares the CommunityInfoBean result type with getCommunityForEdit but uses a different path.
     */
    @GET("forum/app/community/data/getCommunityById/{id}")
    Observable<BaseBean<CommunityInfoBean>> getCommunityById(@Header("Authorization") String token,
                                                             @Path("id") String id);

    @GET("forum/app/community/data/getCost")
    Observable<BaseBean<CommunityCostBean>> getCost(@Header("Authorization") String token);

    /**
     * Takes only the token and decodes into List<LabelTagBean>.
     */
    @GET("forum/app/community/data/listTags")
    Observable<BaseBean<List<LabelTagBean>>> listTags(@Header("Authorization") String token);

    @GET("forum/app/community/data/getCommunityForEdit/{id}")
    Observable<BaseBean<CommunityInfoBean>> getCommunityForEdit(@Header("Authorization") String token,
                                                                @Path("id") String id);

    //群公告

    @GET("forum/app/community/data/listAllNotice")
    Observable<BaseBean<List<CommunityNoticeBean>>> listAllNotice(@Header("Authorization") String token,
                                                                  @Query("page") int page,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Takes no paging arguments, unlike listAllNotice.
     */
    @GET("forum/app/community/data/listNewNotice")
    Observable<BaseBean<List<CommunityNoticeBean>>> listNewNotice(@Header("Authorization") String token);

    /**
     * Sits under uac/feedback, not the forum community group, even though it posts a notice body.
     */
    @POST("uac/feedback/addNotice")
    Observable<BaseBean> addNotice(@Header("Authorization") String token,
                                   @Body RequestBody body);

    /**
     * status is a primitive int and is always sent. The request carries no range check.
     */
    @GET("forum/app/community/data/checkUserApply")
    Observable<BaseBean> checkUserApply(@Header("Authorization") String token,
                                        @Query("id") String id,
                                        @Query("status") int status);

    /**
     * Sends id and tagStatus as the only query values.
     */
    @GET("forum/app/community/data/setTagStatus")
    Observable<BaseBean> setTagStatus(@Header("Authorization") String token,
                                      @Query("id") String id,
                                      @Query("tagStatus") int tagStatus);

    /**
     * Paged member list decoded into List<CommunityMember>. obtainAllMembers below returns a
     * single Communit for the same community.
     */
    @GET("forum/app/community/data/listMembers")
    Observable<BaseBean<List<CommunityMember>>> obtainMembers(@Header("Authorization") String token,
                                                              @Query("communityId") String communityId,
                                                              @Query("page") int page,
                                                              @Query("pageSize") int pageSize);

    @GET("forum/app/community/data/listAllMembers")
    Observable<BaseBean<Communit>> obtainAllMembers(@Header("Authorization") String token,
                                                    @Query("communityId") String communityId);

    /**
     * Posts a caller-built body. The other membership calls in this group are GETs with query
     * values.
     */
    @POST("forum/app/community/data/joinCommunity")
    Observable<BaseBean> joinCommunity(@Header("Authorization") String token,
                                       @Body RequestBody body);

    /**
     * transferOwner, setAdmins and deleteMembers all send the same pair of communityId and userId,
     * on different paths.
     */
    @GET("forum/app/community/data/transferOwner")
    Observable<BaseBean> transferOwner(@Header("Authorization") String token,
                                       @Query("communityId") String communityId,
                                       @Query("userId") String userId);

    @GET("forum/app/community/data/setAdmins")
    Observable<BaseBean> setAdmins(@Header("Authorization") String token,
                                   @Query("communityId") String communityId,
                                   @Query("userId") String userId);

    /**
     * Decodes into RoBean for the given communityId.
     */
    @GET("forum/app/community/data/getMyRole")
    Observable<BaseBean<RoBean>> getMyRole(@Header("Authorization") String token,
                                           @Query("communityId") String communityId);

    /**
     * Returns a String payload. exitCommunity below returns a raw one.
     */
    @GET("forum/app/community/data/dissolveCommunity")
    Observable<BaseBean<String>> dissolveCommunity(@Header("Authorization") String token,
                                                   @Query("communityId") String communityId);

    @GET("forum/app/community/data/exitCommunity")
    Observable<BaseBean> exitCommunity(@Header("Authorization") String token,
                                       @Query("communityId") String communityId);

    @GET("forum/app/community/data/deleteMembers")
    Observable<BaseBean> deleteMembers(@Header("Authorization") String token,
                                       @Query("communityId") String communityId,
                                       @Query("userId") String userId);

    /**
     * Posts a caller-built body. The read side is listRevelations in obtainComments.
     */
    @POST("search/shortVideo/user/addRevelations")
    Observable<BaseBean> addRevelations(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Org-scoped banners with the token and an orgId path segment. getBanner below takes no token
     * and sends an area query instead.
     */
    @GET("uac/feedback/listBanners/{orgId}")
    Observable<BaseBean<List<BannerBean>>> listBanners(@Header("Authorization") String token,
                                                       @Path("orgId") String orgId);

    @GET("setting/user/banner/data/banners")
    Observable<BaseBean<List<BannerBean>>> getBanner(@Query("area") String area);

    @GET("setting/aboutUs/data/getAboutUsDetail")
    Observable<BaseBean<AboutUs>> getAboutUs(@Header("Authorization") String token);

    /**
     * getAppSetting takes no parameters at all and sends no token.
     */
    @GET("setting/appsetting/data/getAppSetting")
   Observable<BaseBean<OpenOrCloseBean>> getAppSetting();

    /**
     * Shares getH5Info with the next method but sends no token and decodes into WebPath, not
     * LinkBean.
     */
    @GET("setting/h5/getH5Info")
   Observable<BaseBean<WebPath>> getWebPath();

    @GET("setting/h5/getH5Info")
    Observable<BaseBean<LinkBean>> getH5Info(@Header("Authorization") String token);

   /**
    * Takes no token or parameters, so it can run before any login.
    */
   @GET("uac/auth/openScreenAds")
   Observable<BaseBean<Advertise>> getAdvertise();

    @GET("politics/app/gov/affair/data/getGovAffairs")
    Observable<BaseBean<List<GovernBean>>> obtainGovern(@Header("Authorization") String token);

    /**
     * obtainGovernDetail and obtainGovernList both decode into GovernListBean, one as a single
     * object and one as a list.
     */
    @GET("politics/app/gov/serv/data/getGovServDetail")
    Observable<BaseBean<GovernListBean>> obtainGovernDetail(@Header("Authorization") String token,
                                                            @Query("id") String id);

    @GET("politics/app/gov/serv/data/getGovServs")
    Observable<BaseBean<List<GovernListBean>>> obtainGovernList(@Header("Authorization") String token,
                                                                @Query("govAffairId") String govAffairId);

    /**
     * Sends only page. The payload is the service's comments, as GovernServiceDetailContract reads them.
     */
    @GET("politics/app/gov/serv/appraise/data/listByGovServId")
    Observable<BaseBean<List<StoreComment>>> obtainGovernComment(@Header("Authorization") String token,
                                                             @Query("govServId") String govServId,
                                                             @Query("page") int page);

    /**
     * Sends parentId as a query value, and a null one drops the parameter.
     */
    @GET("uac/feedback/listOrg")
    Observable<BaseBean<List<GovernOrgBean>>> getOrgList(@Header("Authorization") String token,
                                                         @Query("parentId") String parentId);

    /**
     * governStarClick and doGovernShare each send only an id. The share returns a String payload.
     */
    @GET("politics/app/gov/serv/appraise/data/appraiseZan")
    Observable<BaseBean> governStarClick(@Header("Authorization") String token,
                                         @Query("id") String id);

    @GET("politics/app/gov/serv/data/doShareServ")
    Observable<BaseBean<String>> doGovernShare(@Header("Authorization") String token,
                                               @Query("id") String id);
    /**
     * The search text travels under the key sort, as in searchGroup.
     */
    @GET("uac/feedback/searchOrg")
    Observable<BaseBean<List<GovernOrgBean>>> searchOrg(@Header("Authorization") String token,
                                                        @Query("sort") String sort);

    /**
     * Posts a caller-built body. The list of rules comes from listAccusationRulesBySort.
     */
    @POST("accusation/data/saveAccusation")
    Observable<BaseBean> saveAccusation(@Header("Authorization") String token,
                                        @Body RequestBody body);

    @GET("accusation/rule/data/listAccusationRulesBySort")
    Observable<BaseBean<List<ReasonBean>>> listAccusationRulesBySort(@Header("Authorization") String token);


    /**
     * Takes only the token and decodes into List<WorkOrgBean>.
     */
    @GET("uac/app/org/work/data/listWorkOrgs")
    Observable<BaseBean<List<WorkOrgBean>>> getListWorkOrgs(@Header("Authorization") String token);

    /**
     * Returns a raw BaseBean, so any payload is left to BaseBean's untyped field.
     */
    @GET("uac/app/org/work/data/getWorkStatus")
    Observable<BaseBean> getIsBelongOrg(@Header("Authorization") String token);

    /**
     * Decodes into WorkStatusBean for the given orgId.
     */
    @GET("uac/app/org/work/data/getMyDay")
    Observable<BaseBean<WorkStatusBean>> getWorkStatus(@Header("Authorization") String token,
                                                       @Query("orgId") String orgId);

    /**
     * setExaminer and setSupervisor both send mobileNo. Only the supervisor call decodes a
     * SupervisionBean.
     */
    @GET("uac/app/user/work/data/setExaminer")
    Observable<BaseBean> setExaminer(@Header("Authorization") String token,
                                     @Query("mobileNo") String mobileNo);

    @GET("uac/app/user/work/exam/data/testSupervisor")
    Observable<BaseBean<SupervisionBean>> setSupervisor(@Header("Authorization") String token,
                                                        @Query("mobileNo") String mobileNo);

    /**
     * getDetailByExaminerId takes only the token. saveOrUpdateWorkSetting below posts the edited
     * body to the same exam group.
     */
    @GET("uac/app/user/work/exam/data/getDetailByExaminerId")
    Observable<BaseBean<WorkSettingBean>> getDetailByExaminerId(@Header("Authorization") String token);

    @POST("uac/app/user/work/exam/data/saveOrUpdate")
    Observable<BaseBean> saveOrUpdateWorkSetting(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * punchWork and userPunchWork both build the query from an Object map and decode into
     * WorkStatusBean. They differ only in the org and user path prefixes.
     */
    @GET("uac/app/org/work/data/saveOrUpdateWork")
    Observable<BaseBean<WorkStatusBean>> punchWork(@Header("Authorization") String token,
                                                   @QueryMap HashMap<String, Object> paramsHashMap);

    /**
     * createTime is a String, so its date format is set by the caller.
     */
    @GET("uac/app/org/work/data/getToDay")
    Observable<BaseBean<WorkStatusBean>> getToDay(@Header("Authorization") String token,
                                                  @Query("orgId") String orgId,
                                                  @Query("createTime") String createTime);

    @GET("uac/app/user/work/data/saveOrUpdateWork")
    Observable<BaseBean<WorkStatusBean>> userPunchWork(@Header("Authorization") String token,
                                                       @QueryMap HashMap<String, Object> paramsHashMap);

    /**
     * The user-path counterpart of getToDay, which sends userId in place of orgId.
     */
    @GET("uac/app/user/work/data/getToDay")
    Observable<BaseBean<WorkStatusBean>> getToDayById(@Header("Authorization") String token,
                                                      @Query("createTime") String createTime,
                                                      @Query("userId") String userId);

    /**
     * Takes only the token. getWorkStatus above sends an orgId as well.
     */
    @GET("uac/app/user/work/data/getMyDay")
    Observable<BaseBean<WorkStatusBean>> getUserWorkStatus(@Header("Authorization") String token);

    @GET("uac/app/org/work/data/getIllustrateUrl")
    Observable<BaseBean> getIllustrateUrl(@Header("Authorization") String token);

    /**
     * Returns a raw BaseBean.
     */
    @GET("uac/user/loginAfter/data/shareMyInviteQr")
    Observable<BaseBean> getMyInviteQr(@Header("Authorization") String token);

    @GET("uac/user/loginAfter/data/listInviteByUserId")
    Observable<BaseBean<List<InviteBean>>> getInviteList(@Header("Authorization") String token);

    /**
     * Decodes into StatisticsBean.
     */
    @GET("uac/user/loginAfter/data/statistics")
    Observable<BaseBean<StatisticsBean>> getStatisticsNum(@Header("Authorization") String token);

    /**
     * yearMonth is a caller-formatted String. The page ints are always sent.
     */
    @GET("uac/app/user/work/data/listUserDailyByYearMonth")
    Observable<BaseBean<List<WorkStatisticsBean>>> getDetailUserWorkList(@Header("Authorization") String token,
                                                                         @Query("yearMonth") String yearMonth,
                                                                         @Query("page") int page,
                                                                         @Query("pageSize") int pageSize);

    /**
     * Returns one WorkStatisticsBean for a given user and month.
     */
    @GET("uac/app/user/work/data/getUserDailyWorkByYearMonth")
    Observable<BaseBean<WorkStatisticsBean>> getDailyUserWorkByMonth(@Header("Authorization") String token,
                                                                     @Query("yearMonth") String yearMonth,
                                                                     @Query("userId") String userId);

    /**
     * The org-path version of getDetailUserWorkList, with orgId added.
     */
    @GET("uac/app/org/work/data/listUserDailyByYearMonth")
    Observable<BaseBean<List<WorkStatisticsBean>>> getDetailWorkList(@Header("Authorization") String token,
                                                                     @Query("yearMonth") String yearMonth,
                                                                     @Query("orgId") String orgId,
                                                                     @Query("page") int page,
                                                                     @Query("pageSize") int pageSize);

    /**
     * Takes orgId, yearMonth and userId, all as nullable query strings.
     */
    @GET("uac/app/org/work/data/getDailyWorkByMonth")
    Observable<BaseBean<WorkStatisticsBean>> getDailyWorkByMonth(@Header("Authorization") String token,
                                                                 @Query("orgId") String orgId,
                                                                 @Query("yearMonth") String yearMonth,
                                                                 @Query("userId") String userId);

    @GET("uac/feedback/getNotice")
    Observable<BaseBean<String>> getNotice(@Header("Authorization") String token);

    /**
     * Mixes a path segment with map-built query parameters. A null orgId or a null map entry
     * throws before sending.
     */
    @GET("uac/feedback/listFiles/{orgId}")
    Observable<BaseBean<List<FileBean>>> listFiles(@Header("Authorization") String token,
                                                   @Path("orgId") String orgId,
                                                   @QueryMap HashMap<String, String> map);

    /**
     * Keyed by the orgId path segment and decoded into List<OrgAnnouncementNoticeBean>.
     */
    @GET("uac/feedback/listOrgAnnouncements/{orgId}")
    Observable<BaseBean<List<OrgAnnouncementNoticeBean>>> listOrgAnnouncements(@Header("Authorization") String token,
                                                                               @Path("orgId") String orgId);

    /**
     * A bodyless POST carrying only the id segment.
     */
    @POST("uac/feedback/saveFileHistory/{id}")
    Observable<BaseBean> saveFileHistory(@Header("Authorization") String token,
                                         @Path("id") String id);

    /**
     * getVersionControl and getLastVersion send the same version and int type query values with no
     * token, on different paths.
     */
    @GET("setting/app/version/data/getVersionControl")
    Observable<BaseBean<VersionBean>> getVersionControl(@Query("version") String verison,
                                                        @Query("type") int type);

    @GET("setting/app/version/data/getLastVersion")
    Observable<BaseBean<VersionBean>> getLastVersion(@Query("version") String verison,
                                                     @Query("type") int type);

    /**
     * The news reads that follow take no token, and some send userId as a query value instead.
     */
    @GET("news/data/listNewsBySort")
    Observable<BaseBean<List<NewsInfo>>> getNewsList(@QueryMap HashMap<String, String> params);

    @GET("news/data/listOrgNews")
    Observable<BaseBean<List<NewsInfo>>> listOrgNews(@QueryMap HashMap<String, String> params);

    /**
     * Takes no arguments.
     */
    @GET("news/tag/data/listNewsTagBySort")
    Observable<BaseBean<List<NewsTagInfo>>> getNewsTag();

    /**
     * Sends newsId and userId. A null userId is dropped.
     */
    @GET("news/data/getNewsDetailById")
    Observable<BaseBean<NewsInfo>> getNews(@Query("newsId") String newsId,
                                           @Query("userId") String userId);

    /**
     * Keyed only by parentId, with no paging.
     */
    @GET("news/appraise/data/listAppraiseByParentId")
    Observable<BaseBean<List<NewsCommentInfo>>> getSingleCommentList(@Query("parentId") String parentId);

    /**
     * The hot list and the plain list below send the same three query values, newsId, userId and
     * pageSize, on different paths.
     */
    @GET("news/appraise/data/listHotAppraiseByNewsId")
    Observable<BaseBean<List<NewsCommentInfo>>> getNewsCommentHotList(@Query("newsId") String newsId,
                                                                      @Query("userId") String userId,
                                                                      @Query("pageSize") int pageSize);

    @GET("news/appraise/data/listAppraiseByNewsId")
    Observable<BaseBean<List<NewsCommentInfo>>> getNewsCommentList(@Query("newsId") String newsId,
                                                                   @Query("userId") String userId,
                                                                   @Query("pageSize") int pageSize);

    /**
     * Sends both the token header and an explicit userId query value.
     */
    @GET("news/history/data/saveOrUpdateHistory")
    Observable<BaseBean> saveOrUpdateHistory(@Header("Authorization") String token,
                                             @Query("newsId") String newsId,
                                             @Query("userId") String userId);

    /**
     * listHistoryBySort and listCollectBySort both build the query from the map and decode into
     * List<NewsInfo>.
     */
    @GET("news/history/data/listHistoryBySort")
    Observable<BaseBean<List<NewsInfo>>> listHistoryBySort(@Header("Authorization") String token,
                                                           @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * Several ids travel as one string under newsHistoryIds.
     */
    @GET("news/history/data/batchDelHistoryByIds")
    Observable<BaseBean> batchDelHistoryByIds(@Header("Authorization") String token,
                                              @Query("newsHistoryIds") String ids);

    @GET("news/collect/data/listCollectBySort")
    Observable<BaseBean<List<NewsInfo>>> listCollectBySort(@Header("Authorization") String token,
                                                           @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * Posts a caller-built body to news/appraise/data/appraiseNews.
     */
    @POST("news/appraise/data/appraiseNews")
    Observable<BaseBean> getAppraiseNews(@Header("Authorization") String token,
                                         @Body RequestBody body);

    /**
     * The trigger calls take only the token and decode into TaskBean, not the nested TasksBean
     * that gainTaskReward returns.
     */
    @GET("news/appraise/data/appraiseTaskTrigger")
    Observable<BaseBean<TaskBean>> appraiseTaskTrigger(@Header("Authorization") String token);

    @GET("news/share/data/shareTaskTrigger")
    Observable<BaseBean<TaskBean>> shareTaskTrigger(@Header("Authorization") String token);

    @GET("news/collect/data/collectTaskTrigger")
    Observable<BaseBean<TaskBean>> collectTaskTrigger(@Header("Authorization") String token);

    /**
     * The news article itself comes from getNews.
     */
    @GET("news/history/data/viewTaskTrigger")
    Observable<BaseBean<TaskBean>> viewTaskTrigger(@Header("Authorization") String token,
                                                   @Query("newsId") String newsId,
                                                   @Query("userId") String userId);

    /**
     * signIn and getSignStatus take only the token but decode into different types, SignInBean and
     * SignStatusBean.
     */
    @GET("task/sign/signIn")
    Observable<BaseBean<SignInBean>> signIn(@Header("Authorization") String token);

    @GET("task/sign/getSignStatus")
    Observable<BaseBean<SignStatusBean>> getSignStatus(@Header("Authorization") String token);

    /**
     * The news counterpart of doOperateShares. It is keyed by newsId and returns a String.
     */
    @GET("news/share/data/doOperateShare")
    Observable<BaseBean<String>> doOperateShare(@Header("Authorization") String token,
                                                @Query("newsId") String newsId);

    //活动报名
    @POST("news/data/signInActivity")
    Observable<BaseBean> submitApply(@Header("Authorization") String token,
                                     @Body RequestBody body);

    /**
     * Several ids travel as one string under newsAppraiseIds.
     */
    @GET("news/appraise/data/batchDelNewsAppraiseByIds")
    Observable<BaseBean> batchDelNewsAppraiseByIds(@Header("Authorization") String token,
                                                   @Query("newsAppraiseIds") String ids);

    @GET("mall/app/shipping/setting/data/listBySort")
    Observable<BaseBean<List<LogisticsCompanyBean>>> getLogisticsList(@Header("Authorization") String token);

    /**
     * Shares doPayV2 with aliPayOrder and sends the same orderNum and payType. Only this one
     * decodes the payload, into WxPayResultBean, so the payType the caller sends must fit that
     * type.
     */
    @GET("mall/app/pay/data/doPayV2")
    Observable<BaseBean<WxPayResultBean>> wxPayOrder(@Header("Authorization") String token,
                                                     @Query("orderNum") String orderNum,
                                                     @Query("payType") int payType);

    @GET("uac/coin/coinDescription")
    Observable<BaseBean<CoinExplainBean>> getCoinExplain(@Header("Authorization") String token);
    /**
     * Query values come from the map. The result decodes into List<CoinRecordsBean>.
     */
    @GET("uac/coin/getCoinRecords")
    Observable<BaseBean<List<CoinRecordsBean>>> getCoinRecordsList(@Header("Authorization") String token,
                                                                   @QueryMap HashMap<String, String> paramsHashMap);

    @GET("ticket/app/invoice/data/getInvoiceSetting")
    Observable<BaseBean<InvoiceSettingBean>> getInvoiceSetting(@Header("Authorization") String token);

    /**
     * Sends only pageSize, with no page.
     */
    @GET("mall/app/order/refund/rule/data/listRuleBySort")
    Observable<BaseBean<List<ReturnGoodsReasonBean>>> getReturnGoodsReasonList(@Header("Authorization") String token,
                                                                               @Query("pageSize") int pageSize);

    /**
     * A null keywords value is dropped. isRecommend, page and pageSize are ints and so are always
     * present.
     */
    @GET("mall/app/goods/data/listGoodsBySort")
    Observable<BaseBean<List<GoodsBean>>> getGoodsList(@Header("Authorization") String token,
                                                       @Query("keywords") String keywords,
                                                       @Query("isRecommend") int isRecommend,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

    /**
     * The argument userId goes out under the key loginUserId.
     */
    @GET("mall/app/goods/appraise/data/listAppraiseByGoodsId")
    Observable<BaseBean<List<GoodsCommentBean>>> getGoodsCommentList(@Header("Authorization") String token,
                                                                     @Query("goodsId") String goodsId,
                                                                     @Query("loginUserId") String userId,
                                                                     @Query("page") int page,
                                                                     @Query("pageSize") int pageSize);

    @GET("mall/app/goods/wish/data/saveOrUpdateWish")
    Observable<BaseBean> saveOrUpdateWish(@Header("Authorization") String token,
                                          @Query("goodsId") String goodsId);

    /**
     * The whole query comes from the map. The result decodes into GoodsDetailBean.
     */
    @GET("mall/app/goods/data/getGoodsDetailById")
    Observable<BaseBean<GoodsDetailBean>> getGoodsDetail(@Header("Authorization") String token,
                                                         @QueryMap HashMap<String, String> paramsHashMap);

    @GET("mall/app/goods/share/data/doOperateShare")
    Observable<BaseBean<String>> doOperateShareGoods(@Header("Authorization") String token,
                                                     @Query("goodsId") String goodsId);

    /**
     * Builds the query from the map and decodes into LogisticsBean.
     */
    @GET("mall/app/order/refund/data/logisticsExpress")
    Observable<BaseBean<LogisticsBean>> getOrderLogistics(@Header("Authorization") String token,
                                                          @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * getWishOrderList, getShoppingCartList and getAddressList each send only pageSize.
     */
    @GET("mall/app/goods/wish/data/listGoodsWishByUserId")
    Observable<BaseBean<List<WishOrderBean>>> getWishOrderList(@Header("Authorization") String token,
                                                               @Query("pageSize") int pageSize);

    /**
     * Several ids travel as one string under goodsWishIds.
     */
    @GET("mall/app/goods/wish/data/batchDelWishByIds")
    Observable<BaseBean> deleteWishOrder(@Header("Authorization") String token,
                                         @Query("goodsWishIds") String ids);

    @GET("mall/app/cart/item/data/listBySort")
    Observable<BaseBean<List<ShoppingCartBean>>> getShoppingCartList(@Header("Authorization") String token,
                                                                     @Query("pageSize") int pageSize);

    /**
     * quantity is an int that is sent unchecked, so 0 or a negative value reaches the server as
     * given.
     */
    @GET("mall/app/cart/item/data/updateQuantity")
    Observable<BaseBean> updateShoppingCartList(@Header("Authorization") String token,
                                                @Query("goodsSpecId") String goodsSpecId,
                                                @Query("quantity") int quantity);

    /**
     * Both the province and the attrs string are caller-formatted. The result is raw.
     */
    @GET("mall/app/goods/shipping/template/data/calculationGoodsShippingPrice")
    Observable<BaseBean> getPostage(@Header("Authorization") String token,
                                    @Query("province") String province,
                                    @Query("attrs") String attrs);


    @GET("uac/app/user/address/data/listUserAddressBySort")
    Observable<BaseBean<List<AddressBean>>> getAddressList(@Header("Authorization") String token,
                                                           @Query("pageSize") int pageSize);

    /**
     * Posts the caller-built body to one endpoint, saveOrUpdateUserAddress, which serves both save
     * and update.
     */
    @POST("uac/app/user/address/data/saveOrUpdateUserAddress")
    Observable<BaseBean> updateUserAddress(@Header("Authorization") String token,
                                           @Body RequestBody body);

    /**
     * defaultAddress and deleteAddress send the same userAddressId key on different paths.
     */
    @GET("uac/app/user/address/data/doOperateDefault")
    Observable<BaseBean> defaultAddress(@Header("Authorization") String token,
                                        @Query("userAddressId") String addressId);

    @GET("uac/app/user/address/data/delUserAddressById")
    Observable<BaseBean> deleteAddress(@Header("Authorization") String token,
                                       @Query("userAddressId") String addressId);

    /**
     * A POST whose body carries the attribute ids. The result decodes into GoodsSpecBean.
     */
    @POST("mall/app/goods/spec/data/getSpecByAttrIds")
    Observable<BaseBean<GoodsSpecBean>> getSpecByAttrIds(@Header("Authorization") String token,
                                                         @Body RequestBody body);

    @POST("mall/app/cart/item/data/saveOrUpdateCartItem")
    Observable<BaseBean> addShoppingCart(@Header("Authorization") String token,
                                         @Body RequestBody body);

    /**
     * Several spec ids travel as one string under goodsSpecIds.
     */
    @GET("mall/app/cart/item/data/delBySort")
    Observable<BaseBean> deleteShoppingCart(@Header("Authorization") String token,
                                            @Query("goodsSpecIds") String ids);

    /**
     * Shares listBySort with getOrderList. Here status and isAppraise are ints and always sent.
     */
    @GET("mall/app/order/data/listBySort")
    Observable<BaseBean<List<OrderDetailBean>>> getOrderList2(@Header("Authorization") String token,
                                                              @Query("status") int status,
                                                              @Query("isAppraise") int isAppraise,
                                                              @Query("page") int page,
                                                              @Query("pageSize") int pageSize);

    /**
     * status is a String, so a null status leaves the parameter out entirely, which the int
     * overload cannot do.
     */
    @GET("mall/app/order/data/listBySort")
    Observable<BaseBean<List<OrderDetailBean>>> getOrderList(@Header("Authorization") String token,
                                                             @Query("status") String status,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize);

    @GET("mall/app/order/data/getOrderLittleById")
    Observable<BaseBean<OrderDetailBean>> getOrderDetail(@Header("Authorization") String token,
                                                         @Query("orderId") String orderId);

    /**
     * Posts the caller-built body. The result decodes into OrderDetailBean.
     */
    @POST("mall/app/order/data/createOrder")
    Observable<BaseBean<OrderDetailBean>> createOrder(@Header("Authorization") String token,
                                                      @Body RequestBody jsonObject);

    /**
     * cancelOrder, deleteOrder and completeOrder each send only orderId. deleteOrder calls
     * unLookOrder.
     */
    @GET("mall/app/order/data/cancelOrder")
    Observable<BaseBean> cancelOrder(@Header("Authorization") String token,
                                     @Query("orderId") String orderId);

    @GET("mall/app/order/data/unLookOrder")
    Observable<BaseBean> deleteOrder(@Header("Authorization") String token,
                                     @Query("orderId") String orderId);

    @GET("mall/app/order/data/completeOrder")
    Observable<BaseBean> completeOrder(@Header("Authorization") String token,
                                       @Query("orderId") String orderId);

    /**
     * A GET whose query comes from the map. The result is raw.
     */
    @GET("mall/app/order/refund/data/applyOrderShip")
    Observable<BaseBean> applyOrderShip(@Header("Authorization") String token,
                                        @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * The same request shape as wxPayOrder, but with a raw BaseBean, so its payload is not decoded
     * into any model.
     */
    @GET("mall/app/pay/data/doPayV2")
    Observable<BaseBean> aliPayOrder(@Header("Authorization") String token,
                                     @Query("orderNum") String orderNum,
                                     @Query("payType") int payType);

    /**
     * A bodyless POST keyed by the optionId segment.
     */
    @POST("forum/app/vote/data/appVote/{optionId}")
    Observable<BaseBean> appVote(@Header("Authorization") String token,
                                 @Path("optionId") String optionId);

    /**
     * Paged by page and pageSize and decoded into List<VoteBean>.
     */
    @GET("forum/app/vote/data/list")
    Observable<BaseBean<List<VoteBean>>> getVoteList(@Header("Authorization") String token,
                                                     @Query("page") int page,
                                                     @Query("pageSize") int pageSize);

    /**
     * Keyed by the voteId segment and decoded into VoteNumBean.
     */
    @GET("forum/app/vote/data/appCheckVote/{voteId}")
    Observable<BaseBean<VoteNumBean>> getVoteNum(@Header("Authorization") String token,
                                                 @Path("voteId") String voteId);

    @GET("forum/app/vote/data/option/{id}")
    Observable<BaseBean<VoteOptionBean>> getVoteOptionDetail(@Header("Authorization") String token,
                                                             @Path("id") String id);

    /**
     * Combines the id path segment with map-built query parameters.
     */
    @GET("forum/app/vote/data/detail/{id}")
    Observable<BaseBean<List<VoteOptionBean>>> getVoteOptionList(@Header("Authorization") String token,
                                                                 @Path("id") String id,
                                                                 @QueryMap HashMap<String, String> map);

    /**
     * A bodyless POST that returns a String payload.
     */
    @POST("forum/app/vote/data/shareVote/{id}")
    Observable<BaseBean<String>> shareVote(@Header("Authorization") String token,
                                           @Path("id") String id);

    /**
     * Posts a caller-built body. getRefundDetailByItemId below reads the result by orderItemId.
     */
    @POST("mall/app/order/refund/data/doApplyRefund")
    Observable<BaseBean> doApplyRefund(@Header("Authorization") String token,
                                       @Body RequestBody rb);

    @GET("mall/app/order/refund/data/getRefundDetailByItemId")
    Observable<BaseBean<RefundDetailBean>> getRefundDetailByItemId(@Header("Authorization") String token,
                                                                   @Query("orderItemId") String orderItemId);

    /**
     * The argument pagesize is sent under the camel-case key pageSize.
     */
    @GET("store/rest/user/store/selectStorePage")
    Observable<BaseBean<List<StoreBean>>> getStoreList(@Header("Authorization") String token,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pagesize);

    @GET("ticket/rest/user/ticket/getPerTicketCount")
    Observable<BaseBean<BusinessTicketCount>> getPerTicketCount(@Header("Authorization") String token);

    /**
     * Sends page, pageSize and status as ints, all always present.
     */
    @GET("ticket/rest/user/ticket/selectPage")
    Observable<BaseBean<List<BusinessCouponBean>>> getBusinessCouponList(@Header("Authorization") String token,
                                                                         @Query("page") int page,
                                                                         @Query("pageSize") int pagesize,
                                                                         @Query("status") int status);

    /**
     * Decodes into BusinessTicketDetailBean, which is imported from the contract package rather
     * than the model package.
     */
    @GET("ticket/rest/user/ticket/findTicketById")
    Observable<BaseBean<BusinessTicketDetailBean>> getBusinessTicketDetail(@Header("Authorization") String token,
                                                                           @Query("utId") String utId);

    //已使用优惠券
    @GET("ticket/rest/user/ticket/selectCountPage")
    Observable<BaseBean<List<CouponHistoryBean>>> getCouponHistoryList(@Header("Authorization") String token,
                                                                       @Query("page") int page,
                                                                       @Query("pageSize") int pagesize);

    /**
     * Keyed by ticketId and decoded into BusinessCouponDetailBean.
     */
    @GET("ticket/rest/user/ticket/selectTicketById")
    Observable<BaseBean<BusinessCouponDetailBean>> getCouponHistoryDetail(@Header("Authorization") String token,
                                                                          @Query("ticketId") String ticketId);

    /**
     * saveTicket and writeOffTicket both post caller-built bodies to the same ticket group.
     */
    @POST("ticket/rest/user/ticket/saveTicket")
    Observable<BaseBean> saveTicket(@Header("Authorization") String token,
                                    @Body RequestBody body);

    @POST("ticket/rest/user/ticket/updateUserTicket")
    Observable<BaseBean> writeOffTicket(@Header("Authorization") String token,
                                        @Body RequestBody body);

    /**
     * Shares listRevelations with obtainCommunityList. Here pageSize is a String and may be
     * dropped, and the result decodes into List<CommentBean>.
     */
    @GET("search/shortVideo/user/listRevelations/{shortVideoId}")
    Observable<BaseBean<List<CommentBean>>> obtainComments(@Header("Authorization") String token,
                                                           @Path("shortVideoId") String shortVideoId,
                                                           @Query("page") int page,
                                                           @Query("pageSize") String pageSize);

    /**
     * The argument named type fills the shortVideoId segment. pageSize is an int here, and the
     * result decodes into List<CommunityBean>.
     */
    @GET("search/shortVideo/user/listRevelations/{shortVideoId}")
    Observable<BaseBean<List<CommunityBean>>> obtainCommunityList(@Header("Authorization") String token,
                                                                  @Path("shortVideoId") String type,
                                                                  @Query("page") int page,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Sends no token. Each part in the list is added as given, so names and media types come from
     * the caller. If the list adds no parts, OkHttp refuses to build an empty multipart body.
     */
    @Multipart
    @POST("uac/auth/data/uploadImg")
    Observable<BaseBean<List<String>>> upload(@Part List<MultipartBody.Part> parts);

    /**
     * Posts the caller-built body to updateUser under the loginAfter prefix.
     */
    @POST("uac/user/loginAfter/data/updateUser")
    Observable<BaseBean> updateUserInfo(@Header("Authorization") String token,
                                        @Body RequestBody body);

    /**
     * Sends the token plus an explicit userId, which is dropped when null.
     */
    @GET("uac/user/loginAfter/data/getUserDetail")
    Observable<BaseBean<User>> getUserInfo(@Header("Authorization") String token,
                                           @Query("userId") String userId);

    /**
     * isUpShelf is an int and is always sent.
     */
    @GET("video/user/videoExam/listVideoExam")
    Observable<BaseBean<List<ReplyBean>>> obtainVideos(@Header("Authorization") String token,
                                                       @Query("isUpShelf") int isUpShelf);

    /**
     * Keyed by id and decoded into ReplyBean.
     */
    @GET("video/user/videoExam/videoExamDetail")
    Observable<BaseBean<ReplyBean>> getReplyDetail(@Header("Authorization") String token,
                                                   @Query("id") String id);

    /**
     * The argument id goes out under the key videoExamId.
     */
    @GET("video/user/videoExam/insertPlayHistory")
    Observable<BaseBean> updateRecode(@Header("Authorization") String token,
                                      @Query("videoExamId") String id);

    /**
     * obtainRecords and newObtainRecords both decode into List<ReplyRecord>, from the videoExam
     * and special subject groups.
     */
    @GET("video/user/videoExam/listAnswerRecord")
    Observable<BaseBean<List<ReplyRecord>>> obtainRecords(@Header("Authorization") String token);

    @GET("video/app/special/subject/data/listExamRecords")
    Observable<BaseBean<List<ReplyRecord>>> newObtainRecords(@Header("Authorization") String token);

    /**
     * Also decodes into ReplyRecord, keyed by videoExamId.
     */
    @GET("video/user/videoExam/listAnswerHistory")
    Observable<BaseBean<List<ReplyRecord>>> obtainJoinRecords(@Header("Authorization") String token,
                                                              @Query("videoExamId") String id);

    /**
     * type is an int and is always sent.
     */
    @GET("uac/user/loginAfter/data/getAuthenticationByUserId")
    Observable<BaseBean<UserIDCardBean>> getUserIDCard(@Header("Authorization") String token,
                                                       @Query("type") int type);

    /**
     * Posts the caller-built body to saveOrUpdateUserIDCard.
     */
    @POST("uac/user/loginAfter/data/saveOrUpdateUserIDCard")
    Observable<BaseBean> sendUserIDCard(@Header("Authorization") String token,
                                        @Body RequestBody body);

    /**
     * Posts the caller-built body to submitSubject.
     */
    @POST("video/user/videoExam/submitSubject")
    Observable<BaseBean> submitSubject(@Header("Authorization") String token,
                                       @Body RequestBody body);

    /**
     * pageSize is a String and is dropped when null.
     */
    @GET("video/user/videoExam/listSubject")
    Observable<BaseBean<SubjectBean>> obtainSubject(@Header("Authorization") String token,
                                                    @Query("videoExamId") String videoExamId,
                                                    @Query("pageSize") String pageSize);

    /**
     * Sends page only and decodes into List<ReplySubject>.
     */
    @GET("video/app/special/subject/data/listSubjects")
    Observable<BaseBean<List<ReplySubject>>> obtainSubjects(@Header("Authorization") String token,
                                                            @Query("page") int page);

    /**
     * Sends videoExamId and a String pageSize, and decodes into List<BaseMessage>.
     */
    @GET("video/user/videoExam/listAnswerSheet")
    Observable<BaseBean<List<BaseMessage>>> obtainBaseMessage(@Header("Authorization") String token,
                                                              @Query("videoExamId") String videoExamId,
                                                              @Query("pageSize") String pageSize);

    /**
     * Posts the caller-built answer-sheet body.
     */
    @POST("video/user/videoExam/submitAnswerSheet")
    Observable<BaseBean> putBaseMessage(@Header("Authorization") String token,
                                        @Body RequestBody body);

    /**
     * getReplyTask and submitSubjectTask both decode into TaskBean but come from different groups
     * and send different keys.
     */
    @GET("video/app/special/subject/data/triggerSubmitTask")
    Observable<BaseBean<TaskBean>> getReplyTask(@Header("Authorization") String token,
                                                @Query("id") String id);

    @GET("video/user/videoExam/submitSubjectTask")
    Observable<BaseBean<TaskBean>> submitSubjectTask(@Header("Authorization") String token,
                                                     @Query("videoExamId") String videoExamId);

    /**
     * Takes no token or parameters.
     */
    @GET("video/tvSynchro/user/listTvSynchro")
    Observable<BaseBean<List<SysBean>>> obtainSysMessages();

    /**
     * watchTv and quitTv post the same synchroId form field to the add and delete paths.
     */
    @FormUrlEncoded
    @POST("video/tvSynchro/user/addSynchroPlayRecord")
    Observable<BaseBean> watchTv(@Header("Authorization") String token,
                                 @Field("synchroId") String synchroId);

    @FormUrlEncoded
    @POST("video/tvSynchro/user/delSynchroPlayRecord")
    Observable<BaseBean> quitTv(@Header("Authorization") String token,
                                @Field("synchroId") String synchroId);

    /**
     * Keyed by synchroId and returns a String payload.
     */
    @GET("video/share/shareSynchroDetail")
    Observable<BaseBean<String>> shareSynchroDetail(@Header("Authorization") String token,
                                                    @Query("synchroId") String synchroId);

    /**
     * Builds the query from the map and decodes into List<SynCommentBean>.
     */
    @GET("video/tvSynchro/user/listCommentBySynchro")
    Observable<BaseBean<List<SynCommentBean>>> getSynCommentList(@Header("Authorization") String token,
                                                                 @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * isSelfZan is an int and is always sent alongside synchroCommentId.
     */
    @GET("video/tvSynchro/user/zanSynchroComment")
    Observable<BaseBean> sysStar(@Header("Authorization") String token,
                                 @Query("isSelfZan") int isSelfZan,
                                 @Query("synchroCommentId") String synchroCommentId);

    /**
     * Posts the caller-built comment body to addSynchroComment.
     */
    @POST("video/tvSynchro/user/addSynchroComment")
    Observable<BaseBean> addSynchroComment(@Header("Authorization") String token, @Body RequestBody body);

    /**
     * Takes only the token and decodes into List<LiveBean>.
     */
    @GET("video/liveSeeding/user/listNoticeLsByUser")
    Observable<BaseBean<List<LiveBean>>> obtainAdvances(@Header("Authorization") String token);

    /**
     * sendFeedBack posts to the setting service, while addFeed below posts to uac/feedback. Both
     * take a caller-built body.
     */
    @POST("setting/feedBack/data/doFeedBack")
    Observable<BaseBean> sendFeedBack(@Header("Authorization") String token,
                                      @Body RequestBody body);

    @POST("uac/feedback/addFeed")
    Observable<BaseBean> addFeed(@Header("Authorization") String token,
                                 @Body RequestBody body);

    /**
     * Decodes into TicketsBean.
     */
    @GET("ticket/user/getTickets")
    Observable<BaseBean<TicketsBean>> getTickets(@Header("Authorization") String token);

    /**
     * The argument ticketId goes out under the query key id. ticketQrcode below does the same.
     */
    @GET("ticket/user/ticketDetails")
    Observable<BaseBean<TicketDetailsBean>> getTicketDetails(@Header("Authorization") String token,
                                                             @Query("id") String ticketId);

    @GET("ticket/user/ticketQrcode")
    Observable<BaseBean<TicketQrcodeBean>> ticketQrcode(@Header("Authorization") String token,
                                                        @Query("id") String ticketId);

    /**
     * Shares listAppraiseByForumId with the next overload. This one builds the whole query from a
     * map and decodes into List<StoreComment>.
     */
    @GET("forum/app/appraise/data/listAppraiseByForumId")
    Observable<BaseBean<List<StoreComment>>> obtainCommentList(@Header("Authorization") String token,
                                                               @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * Sends the fixed keys forumId and loginUserId and decodes into List<LocalComment>, so the
     * overload picked sets the element type.
     */
    @GET("forum/app/appraise/data/listAppraiseByForumId")
    Observable<BaseBean<List<LocalComment>>> obtainComments(@Header("Authorization") String token,
                                                            @Query("forumId") String fourmId,
                                                            @Query("loginUserId") String loginUserId);

    /**
     * Sends the same request as pushCommentText.
     */
    @POST("forum/app/appraise/data/appraiseForum")
    Observable<BaseBean> pushComment(@Header("Authorization") String token,
                                     @Body RequestBody requestBody);

    /**
     * Keyed by the appraiseId segment and paged by the two ints.
     */
    @GET("forum/app/dynamic/appraises/{appraiseId}")
    Observable<BaseBean<List<LocalComment>>> appraises(@Header("Authorization") String token,
                                                       @Path("appraiseId") String appraiseId,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

    /**
     * Builds the query from the map and decodes into List<LocalComment>.
     */
    @GET("forum/app/dynamic/appraiseList")
    Observable<BaseBean<List<LocalComment>>> appraiseList(@Header("Authorization") String token,
                                                          @QueryMap HashMap<String, String> paramsHashMap);

    /**
     * Sends the uuid as a query value with the token. The result is raw.
     */
    @GET("uac/user/data/qrcode/afterScanQrcode")
    Observable<BaseBean> loginWeb(@Header("Authorization") String token,
                                  @Query("uuid") String uuid);

}
