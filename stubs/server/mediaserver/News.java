/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The news area's operations. News records ("news", the fields NewsInfo reads) are answered with
 * what follows from other records: the comment count, the sign-ups of an activity and the
 * viewer's own collect and sign-up state. Comments ("newsComments" {newsId, content, parentId: the
 * top-level comment a reply belongs to, grandparentId: the reply it answers, userId}) are answered
 * as NewsCommentInfo threads, with their authors and likes ("newsCommentZans" {userId,
 * newsAppraiseId}). Also the user's collected news ("collects" {userId, newsId}), browsing history
 * ("histories" {userId, newsId}), activity sign-ups ("applies": ApplyModel's fields and userId)
 * and the comments of a community dynamic ("dynamicAppraises", CommentListContract's third mode).
 * The app's flags run backwards for collects and likes: 0 is collected/liked, 1 is not.
 */
public final class News {

    public static final String NEWS = "news";

    /** The news tags {tagName}, which a news record names by newsTagId. */
    public static final String TAGS = "newsTags";

    public static final String COMMENTS = "newsComments";

    public static final String ZANS = "newsCommentZans";

    public static final String COLLECTS = "collects";

    public static final String HISTORIES = "histories";

    public static final String APPLIES = "applies";

    /** {dynamicId, content, replyId: the comment it answers, none for a top-level one, userId} */
    public static final String DYNAMIC_APPRAISES = "dynamicAppraises";

    private News() {
    }

    /** A news record as the app reads it, for the viewer (userId, or the token's user). A Shaper. */
    public static JsonObject shown(Request request, JsonObject news) {
        Store store = request.store();
        String id = Store.text(news.get("id"));
        String viewer = viewer(request);
        JsonObject shown = news.deepCopy();
        shown.addProperty("appraiseNum", String.valueOf(store.where(COMMENTS, "newsId", id).size()));
        shown.addProperty("signedPerson", store.where(APPLIES, "newsId", id).size());
        shown.addProperty("isSelfCollect", owned(store, COLLECTS, "newsId", id, viewer) != null ? 0 : 1);
        shown.addProperty("isSign", owned(store, APPLIES, "newsId", id, viewer) != null ? 1 : 0);
        // The payment endpoints answer unpaid.
        shown.addProperty("isPay", 0);
        // Every item carries its tag's name, as the real server sends it: "" when it names none.
        if (!shown.has("tagName")) {
            JsonObject tag = store.byId(TAGS, Store.text(news.get("newsTagId")));
            shown.addProperty("tagName", tag == null ? "" : Store.text(tag.get("tagName")));
        }
        return shown;
    }

    /** getNewsDetailById(newsId, userId): the news item, read once more; no data when it is gone. */
    public static Answer detail(Request request) {
        JsonObject news = request.store().byId(NEWS, request.field("newsId"));
        if (news == null) {
            return Answer.ok((JsonElement) null);
        }
        int looked;
        try {
            looked = Integer.parseInt(Store.text(news.get("lookNum")));
        } catch (RuntimeException e) {
            looked = 0;
        }
        news.addProperty("lookNum", String.valueOf(looked + 1));
        return Answer.ok(shown(request, news));
    }

    /** listAppraiseByNewsId(newsId, userId): the top-level comments, newest first, with their replies. */
    public static Answer comments(Request request) {
        return Ops.page(request, threads(request));
    }

    /** listHotAppraiseByNewsId(newsId, userId): the liked top-level comments, most liked first. */
    public static Answer hotComments(Request request) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject comment : threads(request)) {
            if (Integer.parseInt(Store.text(comment.get("newsAppraiseZanNum"))) > 0) {
                hot.add(comment);
            }
        }
        // A stable sort: equally liked comments stay newest first.
        Collections.sort(hot, (a, b) -> Integer.parseInt(Store.text(b.get("newsAppraiseZanNum")))
                - Integer.parseInt(Store.text(a.get("newsAppraiseZanNum"))));
        return Ops.page(request, hot);
    }

    /** listAppraiseByParentId(parentId): the replies to one comment, oldest first. */
    public static Answer replies(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reply : request.store().where(COMMENTS, "parentId", request.field("parentId"))) {
            rows.add(comment(request, reply));
        }
        return Ops.page(request, rows);
    }

    /** appraiseNews, JSON body {newsId, content, parentId?, grandparentId?}: a comment or a reply. */
    public static Answer appraise(Request request) {
        Store store = request.store();
        JsonObject news = store.byId(NEWS, request.field("newsId"));
        String content = request.field("content");
        if (news == null) {
            return Answer.fail("资讯不存在");
        }
        if (Store.matches(news, "appraiseEnabled", "0")) {
            return Answer.fail("该资讯不能评论");
        }
        if (empty(content)) {
            return Answer.fail("请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.add("newsId", news.get("id"));
        comment.addProperty("content", content);
        for (String link : new String[]{"parentId", "grandparentId"}) {
            String id = request.field(link);
            if (!empty(id)) {
                if (store.byId(COMMENTS, id) == null) {
                    return Answer.fail("评论不存在");
                }
                comment.addProperty(link, id);
            }
        }
        comment.addProperty(Ops.OWNER, request.userId());
        comment.addProperty("modifyTime", Store.now());
        store.insert(COMMENTS, comment);
        return Answer.okMessage("评论成功");
    }

    /** getAppraiseByUserId(appraiseUserId, currUserId, page, pageSize): a user's comments as CommentBean. */
    public static Answer userComments(Request request) {
        String author = empty(request.field("appraiseUserId")) ? request.userId() : request.field("appraiseUserId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : request.store().where(COMMENTS, Ops.OWNER, author)) {
            JsonObject shown = comment(request, record);
            JsonObject news = request.store().byId(NEWS, Store.text(record.get("newsId")));
            if (news != null) {
                shown.add("title", news.get("title"));
                shown.add("newsType", news.get("newsType"));
            }
            rows.add(shown);
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** saveOrUpdateHistory(newsId): the news item moves to the top of the token's user's history. */
    public static Answer visit(Request request) {
        Store store = request.store();
        String newsId = request.field("newsId");
        if (store.byId(NEWS, newsId) == null) {
            return Answer.fail("资讯不存在");
        }
        JsonObject entry = owned(store, HISTORIES, "newsId", newsId, request.userId());
        if (entry != null) {
            store.remove(HISTORIES, entry);
        } else {
            entry = new JsonObject();
            entry.addProperty(Ops.OWNER, request.userId());
            entry.addProperty("newsId", newsId);
        }
        entry.addProperty("modifyTime", Store.now());
        store.insert(HISTORIES, entry);
        return Answer.okMessage("成功");
    }

    /** listCollectBySort(page, pageSize): the token's user's collected news, newest first. */
    public static Answer collected(Request request) {
        return mine(request, COLLECTS, null);
    }

    /** listHistoryBySort(page, pageSize): the token's user's history, last viewed first, with newsHistoryId. */
    public static Answer history(Request request) {
        return mine(request, HISTORIES, "newsHistoryId");
    }

    /**
     * signInActivity, JSON body ApplyModel {newsId, userName, phone, list}: the token's user signs
     * up for the activity, once, while there are places (signPerson).
     */
    public static Answer apply(Request request) {
        Store store = request.store();
        JsonObject news = store.byId(NEWS, request.field("newsId"));
        if (news == null) {
            return Answer.fail("活动不存在");
        }
        String newsId = Store.text(news.get("id"));
        if (owned(store, APPLIES, "newsId", newsId, request.userId()) != null) {
            return Answer.fail("您已报名");
        }
        if (news.has("signPerson")
                && store.where(APPLIES, "newsId", newsId).size() >= news.get("signPerson").getAsInt()) {
            return Answer.fail("活动报名名额已满");
        }
        JsonObject apply = request.fields();
        apply.remove("id");
        apply.addProperty(Ops.OWNER, request.userId());
        store.insert(APPLIES, apply);
        return Answer.okMessage("报名成功");
    }

    /**
     * A comment of a community dynamic as LocalComment (a Shaper over "dynamicAppraises"): a
     * top-level comment with its author and all the replies under it, oldest first, each naming
     * the author it answers (replyNickName) when that is another reply; replies alone are left out.
     */
    public static JsonObject dynamicComment(Request request, JsonObject record) {
        if (!empty(Store.text(record.get("replyId")))) {
            return null;
        }
        Store store = request.store();
        String id = Store.text(record.get("id"));
        JsonObject shown = withAuthor(store, record);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : store.where(DYNAMIC_APPRAISES, "dynamicId", Store.text(record.get("dynamicId")))) {
            JsonObject answered = store.byId(DYNAMIC_APPRAISES, Store.text(reply.get("replyId")));
            if (answered == null || !isUnder(store, reply, id)) {
                continue;
            }
            JsonObject replyShown = withAuthor(store, reply);
            replyShown.addProperty("parentId", id);
            if (answered != record) {
                String name = nickName(store, Store.text(answered.get(Ops.OWNER)));
                replyShown.addProperty("replyNickName", name);
                replyShown.addProperty("appraiseNickName", name);
            }
            replies.add(replyShown);
        }
        shown.add("appraises", replies);
        shown.addProperty("replyNum", replies.size());
        return shown;
    }

    /** The top-level comments of newsId, newest first, with their replies, for the viewer. */
    private static List<JsonObject> threads(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : request.store().where(COMMENTS, "newsId", request.field("newsId"))) {
            if (empty(Store.text(record.get("parentId")))) {
                JsonObject shown = comment(request, record);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : request.store().where(COMMENTS, "parentId", Store.text(record.get("id")))) {
                    replies.add(comment(request, reply));
                }
                shown.add("appraises", replies);
                rows.add(shown);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    /** One comment as NewsCommentInfo, without replies: author, likes and the viewer's like. */
    private static JsonObject comment(Request request, JsonObject record) {
        Store store = request.store();
        String id = Store.text(record.get("id"));
        JsonObject shown = withAuthor(store, record);
        JsonObject author = store.byId(Account.USERS, Store.text(record.get(Ops.OWNER)));
        shown.addProperty("isAdmin", author != null && Store.matches(author, "isAdmin", "1") ? 1 : 0);
        if (!shown.has("modifyTime")) {
            shown.add("modifyTime", record.get("createTime"));
        }
        shown.addProperty("newsAppraiseZanNum", String.valueOf(store.where(ZANS, "newsAppraiseId", id).size()));
        shown.addProperty("isSelfZan", owned(store, ZANS, "newsAppraiseId", id, viewer(request)) != null ? 0 : 1);
        String answered = Store.text(record.get("grandparentId"));
        if (!empty(answered) && !"0".equals(answered)) {
            JsonObject other = store.byId(COMMENTS, answered);
            if (other != null) {
                shown.addProperty("appraiseNickName", nickName(store, Store.text(other.get(Ops.OWNER))));
            }
        }
        return shown;
    }

    /** A copy of the record with its author's nickName and headPortrait (also as userHead). */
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

    /** True when following replyId from the reply reaches the comment rootId. */
    private static boolean isUnder(Store store, JsonObject reply, String rootId) {
        JsonObject at = reply;
        for (int steps = 0; at != null && steps < 1000; steps++) {
            String up = Store.text(at.get("replyId"));
            if (empty(up)) {
                return false;
            }
            if (up.equals(rootId)) {
                return true;
            }
            at = store.byId(DYNAMIC_APPRAISES, up);
        }
        return false;
    }

    /** The token's user's relation records, newest first, as the news they name (gone news left out). */
    private static Answer mine(Request request, String relation, String idAs) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject entry : request.store().where(relation, Ops.OWNER, request.userId())) {
            JsonObject news = request.store().byId(NEWS, Store.text(entry.get("newsId")));
            if (news != null) {
                JsonObject shown = shown(request, news);
                if (idAs != null) {
                    shown.add(idAs, entry.get("id"));
                }
                rows.add(shown);
            }
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** The record of relation with field = value that the user owns, or null (also for no user). */
    private static JsonObject owned(Store store, String relation, String field, String value, String userId) {
        if (userId == null) {
            return null;
        }
        for (JsonObject record : store.where(relation, field, value)) {
            if (Store.matches(record, Ops.OWNER, userId)) {
                return record;
            }
        }
        return null;
    }

    /**
     * The user the answer is for: the request field userId (sent without a token) or currUserId
     * (getAppraiseByUserId), else the token's user.
     */
    private static String viewer(Request request) {
        for (String name : new String[]{"userId", "currUserId"}) {
            if (!empty(request.field(name))) {
                return request.field(name);
            }
        }
        return request.userId();
    }

    private static String nickName(Store store, String userId) {
        JsonObject user = store.byId(Account.USERS, userId);
        return user == null ? null : Store.text(user.get("nickName"));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
