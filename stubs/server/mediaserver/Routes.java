/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import static mediaserver.Route.OPEN;
import static mediaserver.Route.TOKEN;

import java.util.Arrays;
import java.util.List;

/**
 * The route table: one line per endpoint, its path as NetApi writes it (relative to
 * NetApiFactory.URL_HEAD), whether it needs the token (TOKEN: NetApi passes
 * {@code @Header("Authorization")} and the endpoint is not a login), and its operation: a generic
 * one of Ops on a collection, or one of Account. Each area adds its own lines.
 */
final class Routes {

    private Routes() {
    }

    static List<Route> table() {
        return Arrays.asList(
                // account
                post("uac/auth/code/sms", OPEN, Account::sendSms),
                get("uac/auth/code/sms", OPEN, Account::verificationSms),
                get("uac/auth/phoneRegister", OPEN, Account::register),
                post("uac/auth/form", OPEN, Account::passwordLogin),
                post("uac/auth/mobile", OPEN, Account::phoneLogin),
                post("uac/auth/openid", OPEN, Account::weChatLogin),
                post("uac/auth/forgetUserPwd", OPEN, Account::forgetUserPwd),
                post("uac/user/loginAfter/initUserPwd", TOKEN, Account::initUserPwd),
                post("uac/user/loginAfter/modifyUserPwd", TOKEN, Account::modifyUserPwd),
                get("uac/user/loginAfter/data/updateMobileNo", TOKEN, Account::updateMobileNo),
                get("uac/user/loginAfter/data/getUserDetail", TOKEN, Account::userDetail),
                post("uac/auth/data/uploadImg", OPEN, Ops.upload()),
                // the OSS put of stubs/sdk (utils.OssService), which follows the same setting
                new Route("PUT", "oss/{bucket}/{key}", OPEN, Ops.putObject()),

                // start-up (MainContract)
                get("setting/app/version/data/getVersionControl", OPEN, Account::versionControl),
                get("setting/app/version/data/getLastVersion", OPEN, Account::lastVersion),
                get("uac/auth/openScreenAds", OPEN, Ops.last("advertises")),
                post("uac/im/updateVersion", TOKEN, Account::updateMe),
                get("setting/h5/getH5Info", OPEN, Ops.last("h5Info").shaped(Coins::h5Links)),
                get("uac/im/getImConfig", TOKEN, Ops.last("imConfig")),
                get("uac/im/getUserSig", TOKEN, Account::userSig),
                post("uac/user/loginAfter/updateJPush/{pushId}", TOKEN, Account::updateMe),
                get("task/user/currentTasks", TOKEN, Ops.first("currentTasks").mine()),
                get("task/user/getRegisterReward", TOKEN, Account::registerReward),
                get("uac/app/org/work/data/getWorkStatus", TOKEN, Account::belongsToOrg),

                // coins, coupons, stores and the invoice lottery
                get("task/sign/getSignStatus", TOKEN, Coins::signStatus),
                get("task/sign/signIn", TOKEN, Coins::signIn),
                get("uac/coin/getCoinRecords", TOKEN, Ops.list(Coins.COIN_RECORDS).mine().newestFirst()),
                get("uac/coin/coinDescription", TOKEN, Ops.last("coinExplain")),
                get("ticket/user/getTickets", TOKEN, Coins::tickets),
                get("ticket/user/ticketDetails", TOKEN, Coins::ticket),
                get("ticket/user/ticketQrcode", TOKEN, Coins::ticket),
                get("store/rest/user/store/selectOneStore", TOKEN, Coins::store),
                post("store/rest/user/store/saveStore", TOKEN, Coins::saveStore),
                post("store/rest/user/store/editStore", TOKEN, Coins::editStore),
                get("store/rest/user/store/selectStorePage", TOKEN, Coins::promoted),
                get("ticket/rest/user/ticket/getPerTicketCount", TOKEN, Coins::counts),
                get("ticket/rest/user/ticket/selectPage", TOKEN, Coins::customerTicketPage),
                get("ticket/rest/user/ticket/findTicketById", TOKEN, Coins::customerTicket),
                get("ticket/rest/user/ticket/selectCountPage", TOKEN, Coins::batches),
                get("ticket/rest/user/ticket/selectTicketById", TOKEN, Coins::batchById),
                post("ticket/rest/user/ticket/saveTicket", TOKEN, Coins::saveTicket),
                post("ticket/rest/user/ticket/updateUserTicket", TOKEN, Coins::writeOff),
                get("ticket/app/invoice/data/getInvoiceSetting", TOKEN, Ops.last("invoiceSettings")),
                post("ticket/app/invoice/data/submitInvoice", TOKEN, Coins::submitInvoice),
                get("ticket/app/invoice/data/getInvoices", TOKEN, Ops.list(Coins.INVOICES).mine().newestFirst()),

                // news: details, comments, collects, history, search, activities, reports, shares
                get("news/data/getNewsDetailById", OPEN, News::detail),
                get("news/data/listNewsBySort", OPEN,
                        Ops.list(News.NEWS).contains("keywords", "title").newestFirst().shaped(News::shown)),
                get("news/appraise/data/listAppraiseByNewsId", OPEN, News::comments),
                get("news/appraise/data/listHotAppraiseByNewsId", OPEN, News::hotComments),
                get("news/appraise/data/listAppraiseByParentId", OPEN, News::replies),
                post("news/appraise/data/appraiseNews", TOKEN, News::appraise),
                get("news/appraise/zan/data/saveOrUpdateZan", TOKEN, Ops.toggle(News.ZANS, "newsAppraiseId", "0", "1")),
                get("news/appraise/data/getAppraiseByUserId", TOKEN, News::userComments),
                get("news/appraise/data/batchDelNewsAppraiseByIds", TOKEN, Ops.deleteMine(News.COMMENTS, "newsAppraiseIds")),
                get("news/collect/data/saveOrUpdateCollect", TOKEN, Ops.toggle(News.COLLECTS, "newsId", "0", "1")),
                get("news/collect/data/listCollectBySort", TOKEN, News::collected),
                get("news/history/data/saveOrUpdateHistory", TOKEN, News::visit),
                get("news/history/data/listHistoryBySort", TOKEN, News::history),
                get("news/history/data/batchDelHistoryByIds", TOKEN, Ops.deleteMine(News.HISTORIES, "newsHistoryIds")),
                get("news/history/data/viewTaskTrigger", TOKEN, Ops.reward("view")),
                get("news/appraise/data/appraiseTaskTrigger", TOKEN, Ops.reward("appraise")),
                get("news/collect/data/collectTaskTrigger", TOKEN, Ops.reward("collect")),
                get("news/share/data/shareTaskTrigger", TOKEN, Ops.reward("share")),
                get("news/share/data/doOperateShare", TOKEN, Ops.share("newsId", "news/data/getNewsDetailById?newsId=")),
                post("news/data/signInActivity", TOKEN, News::apply),
                get("accusation/rule/data/listAccusationRulesBySort", TOKEN, Ops.list("accusationRules")),
                post("accusation/data/saveAccusation", TOKEN, Ops.insert("accusations")),
                get("forum/app/dynamic/appraiseList", TOKEN,
                        Ops.list(News.DYNAMIC_APPRAISES).newestFirst().shaped(News::dynamicComment)),
                post("forum/app/dynamic/deleteDynamic/{id}", TOKEN, Ops.deleteMine("dynamics", "id")),
                post("forum/app/dynamic/deleteAppraise/{id}", TOKEN, Ops.deleteMine(News.DYNAMIC_APPRAISES, "id")),
                get("forum/app/share/data/doOperateShare", TOKEN,
                        Ops.share("forumId", "forum/app/forum/data/getForumDetailById?forumId=")),
                post("forum/app/dynamic/share/{dynamicId}", TOKEN, Ops.share("dynamicId", "forum/app/dynamic/detail/")),

                // communities: home, pages, members and roles, dynamics
                get("forum/app/community/data/listBanner", TOKEN, Ops.list(Community.BANNERS).shaped(Community::banner)),
                get("forum/app/community/data/listNewNotice", TOKEN,
                        Ops.list(Community.NOTICES).newestFirst().shaped(Community::notice)),
                get("forum/app/community/data/listAllNotice", TOKEN,
                        Ops.list(Community.NOTICES).newestFirst().shaped(Community::notice)),
                get("forum/app/community/data/listTopCommunity", TOKEN, Community::pinned),
                get("forum/app/community/data/listAllCommunity", TOKEN, Community::all),
                get("forum/app/community/data/getCommunityById/{id}", TOKEN, Community::byId),
                get("forum/app/community/data/getCommunityForEdit/{id}", TOKEN, Community::byId),
                get("forum/app/community/data/listMyCommunity", TOKEN, Community::mine),
                post("forum/app/community/data/joinCommunity", TOKEN, Community::join),
                get("forum/app/community/data/exitCommunity", TOKEN, Community::exit),
                get("forum/app/community/data/topCommunity", TOKEN, Community::top),
                get("forum/app/community/data/dissolveCommunity", TOKEN, Community::dissolve),
                post("forum/app/community/data/saveCommunity", TOKEN, Community::save),
                get("forum/app/community/data/getCost", TOKEN, Ops.last("communityCosts")),
                get("forum/app/community/data/listMembers", TOKEN, Community::members),
                get("forum/app/community/data/listAllMembers", TOKEN, Community::allMembers),
                get("forum/app/community/data/deleteMembers", TOKEN, Community::deleteMembers),
                get("forum/app/community/data/setAdmins", TOKEN, Community::setAdmins),
                get("forum/app/community/data/transferOwner", TOKEN, Community::transferOwner),
                get("forum/app/community/data/getMyRole", TOKEN, Community::myRole),
                post("forum/app/dynamic/publish", TOKEN, Community::publish),
                get("forum/app/dynamic/dynamicList", TOKEN, Community::dynamics),
                get("forum/app/dynamic/detail/{id}", TOKEN, Community::detail),
                post("forum/app/dynamic/appraise", TOKEN, Community::appraise),
                get("forum/app/dynamic/appraises/{appraiseId}", TOKEN, Community::replies),
                post("forum/app/dynamic/zan/{dynamicId}", TOKEN, Community::zan),
                get("forum/app/dynamic/zanList", TOKEN, Community.people(Community.ZANS)),
                get("forum/app/dynamic/shareList", TOKEN, Community.people(Ops.SHARES)),

                // government: organisations, work groups, notices, files, suggestions, services
                get("uac/feedback/listOrg", TOKEN, Government::orgList),
                get("uac/feedback/searchOrg", TOKEN, Government::searchOrg),
                get("uac/im/myImGroup", TOKEN, Government::myGroups),
                get("uac/im/searchGroup", TOKEN, Government::searchGroup),
                post("uac/im/sendGroupSystemNotification/{orgId}", TOKEN, Government::join),
                get("uac/im/getGroupMember/{orgId}", TOKEN, Government::members),
                get("uac/im/msgReadInfo", TOKEN, Government::readInfo),
                post("uac/feedback/addNotice", TOKEN, Government::addNotice),
                get("uac/feedback/getNotice", TOKEN, Government::notice),
                get("uac/feedback/listFiles/{orgId}", TOKEN, Government::files),
                post("uac/feedback/saveFileHistory/{id}", TOKEN, Government::downloaded),
                post("uac/feedback/addFeed", TOKEN, Ops.insert("feedbacks")),
                get("politics/app/gov/affair/data/getGovAffairs", TOKEN, Ops.list("govAffairs")),
                get("politics/app/gov/serv/data/getGovServs", TOKEN, Ops.list("govServs")),
                get("politics/app/gov/serv/data/getGovServDetail", TOKEN, Ops.one("govServs", "id")),
                get("politics/app/gov/serv/appraise/data/listByGovServId", TOKEN, Government::serviceComments),
                post("politics/app/gov/serv/appraise/data/publishAppraise", TOKEN, Government::appraiseService),
                get("politics/app/gov/serv/appraise/data/appraiseZan", TOKEN, Government::likeServiceComment),

                // polls
                get("forum/app/vote/data/list", TOKEN, Ops.list(Polls.VOTES).shaped(Polls::shownVote)),
                get("forum/app/vote/data/detail/{id}", TOKEN, Polls::options),
                get("forum/app/vote/data/option/{id}", TOKEN, Polls::option),
                get("forum/app/vote/data/appCheckVote/{voteId}", TOKEN, Polls::check),
                post("forum/app/vote/data/appVote/{optionId}", TOKEN, Polls::vote),

                // quizzes
                get("video/user/videoExam/listVideoExam", TOKEN, Ops.list(Quiz.EXAMS)),
                get("video/user/videoExam/videoExamDetail", TOKEN, Ops.one(Quiz.EXAMS, "id")),
                get("video/user/videoExam/insertPlayHistory", TOKEN, Quiz::played),
                get("video/user/videoExam/listAnswerHistory", TOKEN, Quiz::joined),
                get("video/user/videoExam/listAnswerSheet", TOKEN, Ops.list(Quiz.SHEETS)),
                post("video/user/videoExam/submitAnswerSheet", TOKEN, Quiz::putSheet),
                get("video/user/videoExam/listSubject", TOKEN, Quiz::subjects),
                post("video/user/videoExam/submitSubject", TOKEN, Quiz::submit),
                get("video/user/videoExam/submitSubjectTask", TOKEN, Ops.reward("videoExam")),
                get("video/app/special/subject/data/listSubjects", TOKEN, Ops.list(Quiz.SPECIALS).shaped(Quiz::special)),
                get("video/app/special/subject/data/listExamRecords", TOKEN, Quiz::mine),
                get("video/app/special/subject/data/triggerSubmitTask", TOKEN, Ops.reward("specialSubject")),

                // me: profile, WeChat binding, addresses, labels, real name, invites, messages, feedback
                post("uac/user/loginAfter/data/updateUser", TOKEN, Account::updateMe),
                get("uac/user/loginAfter/data/bindWx", TOKEN, Personal::bindWeChat),
                get("uac/user/loginAfter/data/unbindWx", TOKEN, Personal::unbindWeChat),
                get("uac/app/user/address/data/listUserAddressBySort", TOKEN, Ops.list(Personal.ADDRESSES).mine()),
                post("uac/app/user/address/data/saveOrUpdateUserAddress", TOKEN, Personal::saveAddress),
                get("uac/app/user/address/data/doOperateDefault", TOKEN, Personal::defaultAddress),
                get("uac/app/user/address/data/delUserAddressById", TOKEN, Ops.deleteMine(Personal.ADDRESSES, "userAddressId")),
                get("forum/app/community/data/listTags", TOKEN, Ops.list(Personal.TAGS).shaped(Personal::tag)),
                get("forum/app/community/data/setTagStatus", TOKEN, Personal::setTagStatus),
                get("uac/user/loginAfter/data/getAuthenticationByUserId", TOKEN, Personal::idCard),
                post("uac/user/loginAfter/data/saveOrUpdateUserIDCard", TOKEN, Personal::saveIdCard),
                get("uac/user/loginAfter/data/shareMyInviteQr", TOKEN, Personal::inviteLink),
                get("uac/user/loginAfter/data/listInviteByUserId", TOKEN, Personal::invitees),
                get("message/msg/data/listMessageByUserId", TOKEN, Personal::messages),
                get("forum/app/community/data/checkUserApply", TOKEN, Personal::checkApply),
                post("setting/feedBack/data/doFeedBack", TOKEN, Ops.insert("appFeedbacks")),
                get("setting/aboutUs/data/getAboutUsDetail", TOKEN, Ops.last("aboutUs")),
                get("video/playbackComment/user/listPlayCommentByUser", TOKEN, Personal::myReplayComments),
                get("video/playbackComment/user/delPlayCommentByIds", TOKEN, Ops.deleteMine(Personal.REPLAY_COMMENTS, "ids")),

                // the shared sheet (LocalShareDialog): each kind of item answers its link to share
                get("politics/app/gov/serv/data/doShareServ", TOKEN, Ops.share("id", "politics/app/gov/serv/data/getGovServDetail?id=")),
                get("mall/app/goods/share/data/doOperateShare", TOKEN, Ops.share("goodsId", "mall/app/goods/data/getGoodsDetailById?goodsId=")),
                get("video/share/shareSynchroDetail", TOKEN, Ops.share("synchroId", "video/tvSynchro/user/listTvSynchro?id=")),
                get("video/share/sharePlayback", TOKEN, Ops.share("id", "video/liveSeeding/user/listPlayback?id=")),
                get("video/share/sharePlaybackVideo", TOKEN, Ops.share("id", "video/liveSeeding/user/listPlayback?videoId=")),
                get("search/search/user/shareSearchDetail", TOKEN, Ops.share("searchId", "search/search/user/searchDetail?id=")),
                get("video/share/shareLs", TOKEN, Personal::liveShareLink),
                post("forum/app/forum/data/shareForumItem/{fourmId}", TOKEN, Ops.share("fourmId", "forum/app/forum/data/getForumDetailById?forumId=")),
                post("forum/app/dynamic/shareUrl/{dynamicId}", TOKEN, Personal.link("dynamicId", "forum/app/dynamic/detail/")),
                post("forum/app/vote/data/shareVote/{id}", TOKEN, Ops.share("id", "forum/app/vote/data/detail/")),

                // store: goods, specs, cart, wishes, orders, payments, reviews, refunds
                get("mall/app/goods/data/listGoodsBySort", TOKEN, Mall::goodsList),
                get("mall/app/goods/data/getGoodsDetailById", TOKEN, Mall::detail),
                get("mall/app/goods/appraise/data/listAppraiseByGoodsId", TOKEN, Mall::comments),
                get("mall/app/goods/wish/data/saveOrUpdateWish", TOKEN, Ops.toggle(Mall.WISHES, "goodsId", "1", "0")),
                get("mall/app/goods/wish/data/listGoodsWishByUserId", TOKEN, Mall::wishes),
                get("mall/app/goods/wish/data/batchDelWishByIds", TOKEN, Ops.deleteMine(Mall.WISHES, "goodsWishIds")),
                post("mall/app/goods/spec/data/getSpecByAttrIds", TOKEN, Mall::spec),
                post("mall/app/cart/item/data/saveOrUpdateCartItem", TOKEN, Mall::addToCart),
                get("mall/app/cart/item/data/listBySort", TOKEN, Mall::cart),
                get("mall/app/cart/item/data/updateQuantity", TOKEN, Mall::cartQuantity),
                get("mall/app/cart/item/data/delBySort", TOKEN, Mall::removeFromCart),
                get("mall/app/goods/shipping/template/data/calculationGoodsShippingPrice", TOKEN, Mall::postage),
                post("mall/app/order/data/createOrder", TOKEN, Mall::createOrder),
                get("mall/app/order/data/listBySort", TOKEN, Mall::orders),
                get("mall/app/order/data/getOrderLittleById", TOKEN, Mall::orderDetail),
                get("mall/app/order/data/cancelOrder", TOKEN, Mall::cancel),
                get("mall/app/order/data/completeOrder", TOKEN, Mall::complete),
                get("mall/app/order/data/unLookOrder", TOKEN, Mall::delete),
                get("mall/app/pay/data/doPayV2", TOKEN, Mall::pay),
                get("mall/app/order/refund/data/logisticsExpress", TOKEN, Mall::logistics),
                post("mall/app/goods/appraise/data/appraiseBatchGoods", TOKEN, Mall::appraise),
                get("mall/app/order/refund/rule/data/listRuleBySort", TOKEN, Ops.list("refundReasons")),
                post("mall/app/order/refund/data/doApplyRefund", TOKEN, Mall::refund),
                get("mall/app/order/refund/data/getRefundDetailByItemId", TOKEN, Mall::refundDetail),
                get("mall/app/shipping/setting/data/listBySort", TOKEN, Ops.list("logisticsCompanies")),
                get("mall/app/order/refund/data/applyOrderShip", TOKEN, Mall::returnShipment),

                // live: lists, rooms and their chat, the anchor, bookings, replays
                get("video/liveSeeding/user/listLiveSeedingBySort", TOKEN, Ops.list(Live.LIVES).shaped(Live::shown)),
                get("video/liveSeeding/user/videoDetail", TOKEN, Live::detail),
                get("video/userLsClick/user/addClick", TOKEN, Live::click),
                post("video/liveSeeding/user/submitMsg", TOKEN, Live::submit),
                post("video/liveSeeding/user/createPushAndPlayUrl", TOKEN, Live::goLive),
                get("video/liveSeeding/user/changeLsToFinish", TOKEN, Live::finish),
                post("video/userLsAppointment/user/addAppointment", TOKEN, Live::book),
                post("video/userLsAppointment/user/cancelAppointment", TOKEN, Live::cancel),
                post("video/userLsAppointment/user/changeRemaind", TOKEN, Live::remind),
                get("video/liveSeeding/user/listNoticeLsByUser", TOKEN, Live::booked),
                get("video/liveSeeding/user/listPlayback", TOKEN, Ops.list(Live.PLAYBACKS).newestFirst()),
                get("video/liveSeeding/user/findMsgs", TOKEN, Live::messages),
                // the replay screens send the episode's id as plackbackVideoId and playbackId, the replay's as playbackVideoId
                get("video/playbackComment/user/listCommentByVideo", TOKEN,
                        Live.comments("playbackComments", "plackbackVideoId", "playbackId", "playbackCommentZans", "commentId")),
                post("video/playbackComment/user/insertPlaybackVideoComment", TOKEN, Live.addComment("playbackComments")),
                get("video/playbackComment/user/playbackCOmmentZan", TOKEN, Live.like("playbackCommentZans", "commentId")),
                post("video/liveSeeding/user/addPlaybackPlayRecord", TOKEN, Live.played(Live.PLAYBACKS, "playbackVideoId", "playNum", 1)),

                // relays (在线转播)
                get("video/tvSynchro/user/listTvSynchro", OPEN, Ops.list("synchros")),
                post("video/tvSynchro/user/addSynchroPlayRecord", TOKEN, Live.played("synchros", "synchroId", "watchNum", 1)),
                post("video/tvSynchro/user/delSynchroPlayRecord", TOKEN, Live.played("synchros", "synchroId", "watchNum", -1)),
                get("video/tvSynchro/user/listCommentBySynchro", TOKEN,
                        Live.comments("synchroComments", "synchroId", "synchroId", "synchroCommentZans", "synchroCommentId")),
                post("video/tvSynchro/user/addSynchroComment", TOKEN, Live.addComment("synchroComments")),
                get("video/tvSynchro/user/zanSynchroComment", TOKEN, Live.like("synchroCommentZans", "synchroCommentId")),

                // non-stop: find-person and find-thing notices, clues, TV videos, tips to the reporters
                get("search/search/user/listlistSearchMess", TOKEN, NonStop::notices),
                get("search/search/user/listlistSearchMessByUser", TOKEN, NonStop::myNotices),
                get("search/search/user/searchDetail", TOKEN, NonStop::notice),
                post("search/search/user/readSearch", TOKEN, NonStop::read),
                post("search/search/user/addSearch", TOKEN, NonStop::publish),
                post("search/search/user/delSearchByIds", TOKEN, Ops.deleteMine(NonStop.SEARCHES, "ids")),
                post("search/search/user/offerClue", TOKEN, NonStop::clue),
                get("search/search/user/listCuleBySearch", TOKEN, NonStop::clues),
                post("search/search/user/addClue", TOKEN, NonStop::sendVideo),
                get("search/shortVideo/user/listShortVideoBySortByUser", TOKEN, request -> NonStop.videos(request, true)),
                get("search/shortVideo/user/listByUsed", TOKEN, request -> NonStop.videos(request, false)),
                post("search/shortVideo/user/delShortVideoByIds", TOKEN, Ops.deleteMine(NonStop.SHORT_VIDEOS, "ids")),
                get("search/shortVideo/user/listRevelations/{shortVideoId}", TOKEN, NonStop::comments),
                post("search/shortVideo/user/addRevelations", TOKEN, NonStop::comment),
                get("search/setting/user/settingDetail", TOKEN, Ops.last("broadcasts")),

                // work attendance: organisations, personal punches under a reviewer, settings, records
                get("uac/app/org/work/data/listWorkOrgs", TOKEN, Work::orgs),
                get("uac/app/org/work/data/getMyDay", TOKEN, Work::orgDay),
                get("uac/app/user/work/data/getMyDay", TOKEN, Work::userDay),
                get("uac/app/org/work/data/saveOrUpdateWork", TOKEN, Work::orgPunch),
                get("uac/app/user/work/data/saveOrUpdateWork", TOKEN, Work::userPunch),
                get("uac/app/org/work/data/getToDay", TOKEN, Work::orgToDay),
                get("uac/app/user/work/data/getToDay", TOKEN, Work::userToDay),
                get("uac/app/org/work/data/getDailyWorkByMonth", TOKEN, Work::orgMonth),
                get("uac/app/user/work/data/getUserDailyWorkByYearMonth", TOKEN, Work::userMonth),
                get("uac/app/org/work/data/listUserDailyByYearMonth", TOKEN, Work::orgMembers),
                get("uac/app/user/work/data/listUserDailyByYearMonth", TOKEN, Work::reviewed),
                get("uac/app/user/work/data/setExaminer", TOKEN, Work::setExaminer),
                get("uac/app/user/work/exam/data/testSupervisor", TOKEN, Work::supervisor),
                get("uac/app/user/work/exam/data/getDetailByExaminerId", TOKEN, Work::settings),
                post("uac/app/user/work/exam/data/saveOrUpdate", TOKEN, Work::saveSettings),
                get("uac/app/org/work/data/getIllustrateUrl", TOKEN, Work::illustrate),

                // local life: the map, its gifts and stores, store items, local posts and the trash
                get("ticket/app/gift/data/listMap", TOKEN, Local::nearbyStores),
                get("ticket/app/gift/data/listCircleData", TOKEN, Local::nearbyGifts),
                get("ticket/app/gift/data/saveUserTicket", TOKEN, Local::claimGift),
                get("ticket/app/rollbar/data/getRollBar", TOKEN, Ops.last("rollBars")),
                get("forum/app/user/data/changeOnline", TOKEN, Local::changeOnline),
                get("forum/app/forum/data/listForumItem", TOKEN, Local::storeItems),
                get("forum/app/forum/data/listForumByStore/{storeId}", TOKEN, Local::storeItems),
                get("store/rest/user/store/{storeId}", TOKEN, Local::storeDetail),
                get("forum/app/forum/data/storeNewVideo/{storeId}", TOKEN, Local::storeNewest),
                get("forum/app/forum/data/getForumItem/{fourmId}", TOKEN, Local::storeItem),
                post("forum/app/forum/data/publishItem", TOKEN, Local::publishItem),
                post("forum/app/forum/data/freshenVideo/{fourmId}", TOKEN, Local::retop),
                post("forum/app/forum/data/deleteVideo/{fourmId}", TOKEN, Local::deleteItem),
                post("forum/app/forum/data/publishVideo", TOKEN, Local::publishPost),
                get("forum/app/forum/data/listForumByMe", TOKEN, Local::myPosts),
                get("forum/app/rubbish/data/listForumRubbishBySort", TOKEN, Local::trashList),
                get("forum/app/rubbish/data/doForumToRubbishById", TOKEN, Local::trash),
                get("forum/app/rubbish/data/applyForumRubbishById", TOKEN, Local::restore),
                get("forum/app/forum/data/delForumById", TOKEN, Local::purge),
                get("forum/app/forum/data/delAllForumRubbishByUserId", TOKEN, Local::purgeAll),
                get("forum/app/appraise/data/listAppraiseByForumId", TOKEN, Local::comments),
                post("forum/app/appraise/data/appraiseForum", TOKEN, Local::comment),
                get("forum/app/appraise/zan/data/saveOrUpdateZan", TOKEN, Local::like)
        );
    }

    static Route get(String path, boolean token, Route.Operation operation) {
        return new Route("GET", path, token, operation);
    }

    static Route post(String path, boolean token, Route.Operation operation) {
        return new Route("POST", path, token, operation);
    }
}
