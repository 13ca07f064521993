/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The local-life area's operations. Stores ("stores" {userId: the merchant, storeName, icon,
 * storePic, description, address, hotline, latitude, longitude}); posts ("forums" {userId,
 * storeId: the merchant's store for a store item, none for a local post, itemType, itemName,
 * content, itemPicList [{pic, video}], pic, video, street, created and modifyTime in ms, trashed
 * "1"});
 * gifts on the map ("gifts": PresentBean's fields) and their claims ("userTickets" {userId,
 * ticketId}); who shows on the map ("forumUsers" {userId, isOnline}); post comments
 * ("forumAppraises" {forumId, content, parentId: the top-level comment a reply belongs to,
 * grandparentId: the reply it answers, userId}) and their likes ("forumAppraiseZans").
 */
public final class Local {

    public static final String STORES = "stores";

    public static final String FORUMS = "forums";

    public static final String GIFTS = "gifts";

    public static final String TICKETS = "userTickets";

    public static final String COMMENTS = "forumAppraises";

    public static final String ZANS = "forumAppraiseZans";

    /** How near (km) a gift must be to show on the map and to be claimed. */
    static final double GIFT_RADIUS_KM = 5;

    private Local() {
    }

    /** listMap(longitude, latitude, distance in km): the stores within the distance, and isShop. */
    public static Answer nearbyStores(Request request) {
        double longitude = number(request.field("longitude"));
        double latitude = number(request.field("latitude"));
        double within = number(request.field("distance"));
        JsonArray list = new JsonArray();
        for (JsonObject store : request.store().all(STORES)) {
            if (km(store, longitude, latitude) <= within) {
                JsonObject shown = store.deepCopy();
                shown.add("storeId", store.get("id"));
                list.add(shown);
            }
        }
        JsonObject main = new JsonObject();
        main.add("list", list);
        main.addProperty("isShop", storeOf(request) != null ? 1 : 0);
        return Answer.ok(main);
    }

    /** listCircleData(longitude, latitude): the gifts within GIFT_RADIUS_KM the user has not claimed. */
    public static Answer nearbyGifts(Request request) {
        double longitude = number(request.field("longitude"));
        double latitude = number(request.field("latitude"));
        JsonArray gifts = new JsonArray();
        for (JsonObject gift : request.store().all(GIFTS)) {
            if (km(gift, longitude, latitude) <= GIFT_RADIUS_KM && claim(request, Store.text(gift.get("id"))) == null) {
                gifts.add(gift);
            }
        }
        return Answer.ok(gifts);
    }

    /** saveUserTicket(longitude, latitude, ticketId): claims a near gift, once per user. */
    public static Answer claimGift(Request request) {
        String ticketId = request.field("ticketId");
        JsonObject gift = request.store().byId(GIFTS, ticketId);
        if (gift == null) {
            return Answer.fail("礼包不存在");
        }
        if (claim(request, ticketId) != null) {
            return Answer.fail("已领取过该礼包");
        }
        if (km(gift, number(request.field("longitude")), number(request.field("latitude"))) > GIFT_RADIUS_KM) {
            return Answer.fail("不在领取范围内");
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty(Ops.OWNER, request.userId());
        ticket.addProperty("ticketId", ticketId);
        request.store().insert(TICKETS, ticket);
        return Answer.okMessage("领取成功");
    }

    /** changeOnline(isOnline): shows ("1") or hides ("0") the user on the map. */
    public static Answer changeOnline(Request request) {
        JsonObject user = request.store().first("forumUsers", Ops.OWNER, request.userId());
        if (user == null) {
            user = new JsonObject();
            user.addProperty(Ops.OWNER, request.userId());
            request.store().insert("forumUsers", user);
        }
        user.addProperty("isOnline", request.field("isOnline"));
        return Answer.okMessage("操作成功");
    }

    /** listForumItem (all stores) and listForumByStore/{storeId}: store items, last re-topped first. */
    public static Answer storeItems(Request request) {
        String storeId = request.field("storeId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : sorted(request.store())) {
            if (item.has("storeId") && (storeId == null || Store.matches(item, "storeId", storeId))) {
                rows.add(item(request.store(), item));
            }
        }
        return Ops.page(request, rows);
    }

    /** store/{storeId}(longitude, latitude): the store and its distance in metres. */
    public static Answer storeDetail(Request request) {
        JsonObject store = request.store().byId(STORES, request.field("storeId"));
        if (store == null) {
            return Answer.fail("门店不存在");
        }
        JsonObject data = new JsonObject();
        data.add("store", store);
        data.addProperty("distance", String.valueOf(Math.round(1000 * km(store,
                number(request.field("longitude")), number(request.field("latitude"))))));
        return Answer.ok(data);
    }

    /** storeNewVideo/{storeId}: the store's item re-topped last, as LocalStoreVideo. */
    public static Answer storeNewest(Request request) {
        for (JsonObject item : sorted(request.store())) {
            if (Store.matches(item, "storeId", request.field("storeId"))) {
                return Answer.ok(item(request.store(), item));
            }
        }
        return Answer.ok((JsonElement) null);
    }

    /** getForumItem/{fourmId}: one store item. */
    public static Answer storeItem(Request request) {
        JsonObject item = request.store().byId(FORUMS, request.field("fourmId"));
        return item == null ? Answer.fail("动态不存在") : Answer.ok(item(request.store(), item));
    }

    /** publishItem, JSON body: a new item of the merchant's store, or (with id) an edit of one. */
    public static Answer publishItem(Request request) {
        JsonObject store = storeOf(request);
        if (store == null) {
            return Answer.fail("您还不是商家");
        }
        JsonObject fields = request.fields();
        String id = request.field("id");
        JsonObject item;
        if (id != null) {
            item = request.store().byId(FORUMS, id);
            if (item == null || !Store.matches(item, Ops.OWNER, request.userId())) {
                return Answer.fail("动态不存在");
            }
        } else {
            item = new JsonObject();
            item.addProperty(Ops.OWNER, request.userId());
            item.add("storeId", store.get("id"));
            item.addProperty("created", System.currentTimeMillis());
            request.store().insert(FORUMS, item);
        }
        Ops.merge(item, fields, "storeId");
        item.addProperty("modifyTime", System.currentTimeMillis());
        return Answer.okMessage("发布成功");
    }

    /** freshenVideo/{fourmId}: puts the merchant's own item at the top again. */
    public static Answer retop(Request request) {
        JsonObject item = mine(request, request.field("fourmId"));
        if (item == null) {
            return Answer.fail("动态不存在");
        }
        item.addProperty("modifyTime", System.currentTimeMillis());
        return Answer.okMessage("刷新成功");
    }

    /** deleteVideo/{fourmId}: deletes the merchant's own item. */
    public static Answer deleteItem(Request request) {
        JsonObject item = mine(request, request.field("fourmId"));
        if (item == null) {
            return Answer.fail("动态不存在");
        }
        request.store().remove(FORUMS, item);
        return Answer.okMessage("删除成功");
    }

    /**
     * publishVideo, form {content, video, pic, street?, latitude?, longitude?}: a local post of
     * the user, with the street sent, or else that of the place nearest to the point sent, or
     * to the phone's fix ("media.location", as the location stand-in reads it).
     */
    public static Answer publishPost(Request request) {
        if (empty(request.field("video"))) {
            return Answer.fail("请先上传视频");
        }
        JsonObject post = new JsonObject();
        post.addProperty(Ops.OWNER, request.userId());
        post.addProperty("content", request.field("content"));
        post.addProperty("video", request.field("video"));
        post.addProperty("pic", request.field("pic"));
        post.addProperty("street", street(request));
        post.addProperty("created", System.currentTimeMillis());
        post.addProperty("modifyTime", System.currentTimeMillis());
        request.store().insert(FORUMS, post);
        return Answer.okMessage("操作成功");
    }

    /** listForumByMe(page): the user's posts outside the trash, newest first, as PostBean. */
    public static Answer myPosts(Request request) {
        return Ops.page(request, posts(request, false));
    }

    /** listForumRubbishBySort: the user's posts in the trash. */
    public static Answer trashList(Request request) {
        return Ops.page(request, posts(request, true));
    }

    /**
     * doForumToRubbishById(forumId, delOperateReason): moves the user's post to the trash, deleted
     * by the user (delOperateId) and open to a recovery request (applyStatus -1).
     */
    public static Answer trash(Request request) {
        JsonObject post = mine(request, request.field("forumId"));
        if (post == null) {
            return Answer.fail("动态不存在");
        }
        post.addProperty("trashed", "1");
        post.addProperty("applyStatus", -1);
        post.addProperty("delOperateId", request.userId());
        return Answer.okMessage("操作成功");
    }

    /**
     * applyForumRubbishById(forumRubbishId, applyReason): asks for the post back. The review is
     * the operators' and not the app's; this server grants it at once.
     */
    public static Answer restore(Request request) {
        JsonObject post = mine(request, request.field("forumRubbishId"));
        if (post == null || !Store.matches(post, "trashed", "1")) {
            return Answer.fail("动态不存在");
        }
        post.addProperty("trashed", "0");
        post.remove("applyStatus");
        return Answer.okMessage("操作成功");
    }

    /** delForumById(forumId): deletes a post of the trash for good. */
    public static Answer purge(Request request) {
        JsonObject post = mine(request, request.field("forumId"));
        if (post == null || !Store.matches(post, "trashed", "1")) {
            return Answer.fail("动态不存在");
        }
        request.store().remove(FORUMS, post);
        return Answer.ok(new JsonPrimitive(1));
    }

    /** delAllForumRubbishByUserId: empties the user's trash. */
    public static Answer purgeAll(Request request) {
        for (JsonObject post : request.store().where(FORUMS, Ops.OWNER, request.userId())) {
            if (Store.matches(post, "trashed", "1")) {
                request.store().remove(FORUMS, post);
            }
        }
        return Answer.okMessage("操作成功");
    }

    /** listAppraiseByForumId(forumId): top-level comments, newest first, each with its replies. */
    public static Answer comments(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : request.store().where(COMMENTS, "forumId", request.field("forumId"))) {
            if (empty(Store.text(record.get("parentId")))) {
                JsonObject shown = comment(request, record);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : request.store().where(COMMENTS, "parentId", Store.text(record.get("id")))) {
                    replies.add(comment(request, reply));
                }
                shown.add("appraises", replies);
                shown.addProperty("replyNum", replies.size());
                rows.add(shown);
            }
        }
        Collections.reverse(rows);
        return Answer.ok(array(rows));
    }

    /** appraiseForum, JSON body {forumId, content, parentId?, grandparentId?}: a comment or a reply. */
    public static Answer comment(Request request) {
        Store store = request.store();
        JsonObject post = store.byId(FORUMS, request.field("forumId"));
        if (post == null) {
            return Answer.fail("动态不存在");
        }
        if (empty(request.field("content"))) {
            return Answer.fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.add("forumId", post.get("id"));
        comment.addProperty("content", request.field("content"));
        for (String link : new String[]{"parentId", "grandparentId"}) {
            if (!empty(request.field(link))) {
                if (store.byId(COMMENTS, request.field(link)) == null) {
                    return Answer.fail("评论不存在");
                }
                comment.addProperty(link, request.field(link));
            }
        }
        comment.addProperty(Ops.OWNER, request.userId());
        comment.addProperty("createTime", Store.now());
        store.insert(COMMENTS, comment);
        return Answer.okMessage("操作成功");
    }

    /**
     * saveOrUpdateZan(forumAppraiseId): likes or unlikes a comment; answers 0 liked now, 1 taken
     * back, as the message list reads it (the news like answers the same way).
     */
    public static Answer like(Request request) {
        return Answer.ok(new JsonPrimitive(Ops.flip(request, ZANS, "forumAppraiseId") ? 0 : 1));
    }

    private static JsonObject comment(Request request, JsonObject record) {
        JsonObject shown = withAuthor(request.store(), record);
        String id = Store.text(record.get("id"));
        int likes = request.store().where(ZANS, "forumAppraiseId", id).size();
        shown.addProperty("zanNum", likes);
        shown.addProperty("forumAppraiseZanNum", String.valueOf(likes));
        boolean liked = false;
        for (JsonObject zan : request.store().where(ZANS, "forumAppraiseId", id)) {
            liked |= Store.matches(zan, Ops.OWNER, request.userId());
        }
        shown.addProperty("isSelfZan", liked ? 1 : 0);
        JsonObject answered = request.store().byId(COMMENTS, Store.text(record.get("grandparentId")));
        if (answered != null) {
            shown.add("appraiseNickName", withAuthor(request.store(), answered).get("nickName"));
        }
        return shown;
    }

    /** A post or store item as LocalVideo, LocalStoreVideo and ShopDetailBean read it. */
    private static JsonObject item(Store store, JsonObject record) {
        JsonObject shown = withAuthor(store, record);
        shown.add("fourmId", record.get("id"));
        JsonObject owner = store.byId(STORES, Store.text(record.get("storeId")));
        if (owner != null) {
            shown.add("storeName", owner.get("storeName"));
            shown.add("storeIcon", owner.get("icon"));
        }
        String pic = Store.text(record.get("pic"));
        String video = Store.text(record.get("video"));
        JsonElement pics = record.get("itemPicList");
        if (pics != null && pics.isJsonArray() && pics.getAsJsonArray().size() > 0) {
            JsonObject first = pics.getAsJsonArray().get(0).getAsJsonObject();
            pic = Store.text(first.get("pic"));
            video = Store.text(first.get("video"));
        }
        shown.addProperty("pic", pic);
        shown.addProperty("videoUrl", video);
        shown.add("createTime", record.get("created"));
        shown.addProperty("appraiseNum", String.valueOf(store.where(COMMENTS, "forumId", Store.text(record.get("id"))).size()));
        return shown;
    }

    private static List<JsonObject> posts(Request request, boolean trashed) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : request.store().where(FORUMS, Ops.OWNER, request.userId())) {
            if (!post.has("storeId") && Store.matches(post, "trashed", "1") == trashed) {
                JsonObject shown = withAuthor(request.store(), post);
                shown.addProperty("forumPics", Store.text(post.get("pic")));
                shown.addProperty("videoUrl", Store.text(post.get("video")));
                shown.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(post.get("created").getAsLong())));
                rows.add(shown);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    private static String street(Request request) {
        if (!empty(request.field("street"))) {
            return request.field("street");
        }
        String[] at = empty(request.field("latitude"))
                ? System.getProperty("media.location", "").split(",")
                : new String[]{request.field("latitude"), request.field("longitude")};
        if (at.length < 2) {
            return null;
        }
        PoiItem place = Places.nearest(new LatLonPoint(number(at[0].trim()), number(at[1].trim())));
        return place == null ? null : place.getSnippet();
    }

    /** The store items, the one re-topped (or published) last first. */
    private static List<JsonObject> sorted(Store store) {
        List<JsonObject> items = new ArrayList<>(store.all(FORUMS));
        Collections.sort(items, (a, b) -> Long.compare(b.get("modifyTime").getAsLong(), a.get("modifyTime").getAsLong()));
        return items;
    }

    private static JsonObject mine(Request request, String id) {
        JsonObject record = request.store().byId(FORUMS, id);
        return record != null && Store.matches(record, Ops.OWNER, request.userId()) ? record : null;
    }

    private static JsonObject storeOf(Request request) {
        return request.userId() == null ? null : request.store().first(STORES, Ops.OWNER, request.userId());
    }

    private static JsonObject claim(Request request, String ticketId) {
        for (JsonObject ticket : request.store().where(TICKETS, "ticketId", ticketId)) {
            if (Store.matches(ticket, Ops.OWNER, request.userId())) {
                return ticket;
            }
        }
        return null;
    }

    private static JsonObject withAuthor(Store store, JsonObject record) {
        JsonObject shown = record.deepCopy();
        JsonObject author = store.byId(Account.USERS, Store.text(record.get(Ops.OWNER)));
        if (author != null) {
            shown.add("nickName", author.get("nickName"));
            shown.add("headPortrait", author.get("headPortrait"));
            shown.add("userHead", author.get("headPortrait"));
        }
        return shown;
    }

    /** Great-circle distance in km between the record's latitude/longitude and the point. */
    static double km(JsonObject record, double longitude, double latitude) {
        double lat1 = Math.toRadians(number(Store.text(record.get("latitude"))));
        double lat2 = Math.toRadians(latitude);
        double dLng = Math.toRadians(longitude - number(Store.text(record.get("longitude"))));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
