/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.avos.avoscloud.im.v2.MessageHub;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The government area's operations. Organisations ("orgs" {label, icon, parentId, isChat,
 * isSupervise, isWord}) form a tree by parentId; an organisation with isChat or isSupervise 1 has
 * an IM work group of the same id, whose members are "groupMembers" {groupId, userId} and whose
 * readers are "groupReads" {groupId, userId, readTime: up to when that member has read}. Also the
 * city secretary's notices ("notices" {content, userId}), an organisation's files ("orgFiles"
 * {orgId, filename, filesize, url}) with their downloads ("fileDownloads" {fileId, userId}), and
 * the suggestions sent to organisations ("feedbacks" {orgId, content, phone, pic, userId}). An
 * organisation's page shows its banners ("orgBanners" {orgId, BannerBean's fields}), its
 * announcements ("orgAnnouncements" {orgId, content}) and the news records that name it by orgId.
 * Government services ("govServs" {govAffairId, name, icon, description, subtitle, videoUrl,
 * videoPic, videoTitle, phoneNo, address, longitude, latitude}, by category "govAffairs" {name,
 * icon}) have comments ("govServComments" {govServId, content, parentId, grandparentId, userId})
 * with likes ("govServZans" {commentId, userId}), answered as StoreComment threads.
 */
public final class Government {

    public static final String ORGS = "orgs";

    public static final String MEMBERS = "groupMembers";

    public static final String READS = "groupReads";

    public static final String NOTICES = "notices";

    public static final String FILES = "orgFiles";

    public static final String BANNERS = "orgBanners";

    public static final String ANNOUNCEMENTS = "orgAnnouncements";

    public static final String DOWNLOADS = "fileDownloads";

    public static final String SERVICE_COMMENTS = "govServComments";

    public static final String SERVICE_ZANS = "govServZans";

    private Government() {
    }

    /** listByGovServId(govServId, page): the service's top-level comments, newest first, with their replies. */
    public static Answer serviceComments(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : request.store().where(SERVICE_COMMENTS, "govServId", request.field("govServId"))) {
            String parent = Store.text(comment.get("parentId"));
            if (parent == null || parent.isEmpty()) {
                JsonObject shown = serviceComment(request, comment);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : request.store().where(SERVICE_COMMENTS, "parentId", Store.text(comment.get("id")))) {
                    replies.add(serviceComment(request, reply));
                }
                shown.add("appraises", replies);
                rows.add(0, shown);
            }
        }
        return Ops.page(request, rows);
    }

    /** publishAppraise {govServId, content, parentId?, grandparentId?}: a comment or a reply on a service. */
    public static Answer appraiseService(Request request) {
        if (request.store().byId("govServs", request.field("govServId")) == null) {
            return Answer.fail("服务不存在");
        }
        String content = request.field("content");
        if (content == null || content.trim().isEmpty()) {
            return Answer.fail("评论内容不能为空");
        }
        String parent = request.field("parentId");
        if (parent != null && !parent.isEmpty() && request.store().byId(SERVICE_COMMENTS, parent) == null) {
            return Answer.fail("评论不存在");
        }
        JsonObject comment = request.fields();
        comment.remove("id");
        comment.addProperty(Ops.OWNER, request.userId());
        request.store().insert(SERVICE_COMMENTS, comment);
        return Answer.okMessage("评论成功");
    }

    /** appraiseZan(id): likes the comment, or takes the like back. */
    public static Answer likeServiceComment(Request request) {
        if (request.store().byId(SERVICE_COMMENTS, request.field("id")) == null) {
            return Answer.fail("评论不存在");
        }
        for (JsonObject zan : request.store().where(SERVICE_ZANS, "commentId", request.field("id"))) {
            if (Store.matches(zan, Ops.OWNER, request.userId())) {
                request.store().remove(SERVICE_ZANS, zan);
                return Answer.okMessage("取消点赞");
            }
        }
        JsonObject zan = new JsonObject();
        zan.addProperty("commentId", request.field("id"));
        zan.addProperty(Ops.OWNER, request.userId());
        request.store().insert(SERVICE_ZANS, zan);
        return Answer.okMessage("点赞成功");
    }

    private static JsonObject serviceComment(Request request, JsonObject comment) {
        JsonObject shown = comment.deepCopy();
        String id = Store.text(comment.get("id"));
        JsonObject author = request.store().byId(Account.USERS, Store.text(comment.get(Ops.OWNER)));
        if (author != null) {
            shown.add("nickName", author.get("nickName"));
            shown.add("headPortrait", author.get("headPortrait"));
        }
        JsonObject answered = request.store().byId(SERVICE_COMMENTS, Store.text(comment.get("grandparentId")));
        JsonObject answeredAuthor = answered == null ? null
                : request.store().byId(Account.USERS, Store.text(answered.get(Ops.OWNER)));
        if (answeredAuthor != null) {
            shown.add("appraiseNickName", answeredAuthor.get("nickName"));
        }
        List<JsonObject> zans = request.store().where(SERVICE_ZANS, "commentId", id);
        boolean mine = false;
        for (JsonObject zan : zans) {
            mine |= Store.matches(zan, Ops.OWNER, request.userId());
        }
        shown.addProperty("zanNum", zans.size());
        shown.addProperty("isSelfZan", mine ? 1 : 0);
        return shown;
    }

    /** listOrgNews(orgId, page): the organisation's own news, as the news list shows them. A Shaper. */
    public static JsonObject orgNews(Request request, JsonObject news) {
        return Store.matches(news, "orgId", request.field("orgId")) ? News.shown(request, news) : null;
    }

    /** listOrg(parentId): the organisations under parentId (the top ones for none), with their children. */
    public static Answer orgList(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject org : children(request.store(), request.field("parentId"))) {
            rows.add(tree(request.store(), org));
        }
        return Answer.ok(rows);
    }

    /** searchOrg(sort): the organisations whose label holds sort, without their children. */
    public static Answer searchOrg(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject org : labelled(request.store(), request.field("sort"), false)) {
            rows.add(shownOrg(request.store(), org));
        }
        return Answer.ok(rows);
    }

    /** myImGroup: the groups the token's user is a member of. */
    public static Answer myGroups(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject member : request.store().where(MEMBERS, "userId", request.userId())) {
            JsonObject org = request.store().byId(ORGS, Store.text(member.get("groupId")));
            if (org != null) {
                rows.add(group(request.store(), org));
            }
        }
        return Answer.ok(rows);
    }

    /** searchGroup(sort): the groups whose name holds sort; no data when none does. */
    public static Answer searchGroup(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject org : labelled(request.store(), request.field("sort"), true)) {
            rows.add(group(request.store(), org));
        }
        return rows.size() == 0 ? Answer.ok((JsonElement) null) : Answer.ok(rows);
    }

    /** sendGroupSystemNotification/{orgId}: the token's user joins the group, once. */
    public static Answer join(Request request) {
        JsonObject org = groupOrg(request);
        if (org == null) {
            return Answer.fail("群组不存在");
        }
        String groupId = Store.text(org.get("id"));
        if (!isMember(request.store(), groupId, request.userId())) {
            JsonObject member = new JsonObject();
            member.addProperty("groupId", groupId);
            member.addProperty("userId", request.userId());
            request.store().insert(MEMBERS, member);
        }
        return Answer.okMessage("加入成功");
    }

    /** getGroupMember/{orgId}: the group and its members {userId, name, pic}. */
    public static Answer members(Request request) {
        JsonObject org = groupOrg(request);
        if (org == null) {
            return Answer.fail("群组不存在");
        }
        JsonArray members = new JsonArray();
        for (JsonObject member : request.store().where(MEMBERS, "groupId", Store.text(org.get("id")))) {
            members.add(person(request.store(), Store.text(member.get("userId"))));
        }
        JsonObject data = new JsonObject();
        data.add("groupId", org.get("id"));
        data.add("members", members);
        return Answer.ok(data);
    }

    /**
     * msgReadInfo(groupId, msgTime "yyyy-MM-dd HH:mm:ss"): the group's other members, those who
     * have read up to msgTime or later in readList, the rest in unReadList.
     */
    public static Answer readInfo(Request request) {
        Store store = request.store();
        String groupId = request.field("groupId");
        String msgTime = request.field("msgTime");
        if (store.byId(ORGS, groupId) == null || msgTime == null) {
            return Answer.fail("群组不存在");
        }
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject member : store.where(MEMBERS, "groupId", groupId)) {
            String userId = Store.text(member.get("userId"));
            if (userId.equals(request.userId())) {
                continue;
            }
            boolean hasRead = false;
            for (JsonObject mark : store.where(READS, "groupId", groupId)) {
                hasRead |= Store.matches(mark, "userId", userId)
                        && Store.text(mark.get("readTime")).compareTo(msgTime) >= 0;
            }
            (hasRead ? read : unread).add(person(store, userId));
        }
        JsonObject data = new JsonObject();
        data.add("readList", read);
        data.add("unReadList", unread);
        return Answer.ok(data);
    }

    /** addNotice, JSON body {content}: the city secretary (isMayor 1) publishes the notice. */
    public static Answer addNotice(Request request) {
        String content = request.field("content");
        if (!Store.matches(request.user(), "isMayor", "1")) {
            return Answer.fail("没有发布公告的权限");
        }
        if (content == null || content.trim().isEmpty()) {
            return Answer.fail("请输入公告内容");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("content", content);
        notice.addProperty(Ops.OWNER, request.userId());
        notice.addProperty("createTime", Store.now());
        request.store().insert(NOTICES, notice);
        return Answer.okMessage("发布成功");
    }

    /** getNotice: the newest notice's text, or no data. */
    public static Answer notice(Request request) {
        List<JsonObject> notices = request.store().all(NOTICES);
        return notices.isEmpty() ? Answer.ok((JsonElement) null)
                : Answer.ok(Store.text(notices.get(notices.size() - 1).get("content")));
    }

    /** listFiles/{orgId}(page, pageSize): the organisation's files, isDownload 1 for those the user downloaded. */
    public static Answer files(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject file : request.store().where(FILES, "orgId", request.field("orgId"))) {
            JsonObject shown = file.deepCopy();
            boolean downloaded = false;
            for (JsonObject download : request.store().where(DOWNLOADS, "fileId", Store.text(file.get("id")))) {
                downloaded |= Store.matches(download, Ops.OWNER, request.userId());
            }
            shown.addProperty("isDownload", downloaded ? 1 : 0);
            rows.add(shown);
        }
        return Ops.page(request, rows);
    }

    /** saveFileHistory/{id}: the token's user downloaded the file. */
    public static Answer downloaded(Request request) {
        String fileId = request.field("id");
        if (request.store().byId(FILES, fileId) == null) {
            return Answer.fail("文件不存在");
        }
        JsonObject download = new JsonObject();
        download.addProperty("fileId", fileId);
        download.addProperty(Ops.OWNER, request.userId());
        download.addProperty("createTime", Store.now());
        request.store().insert(DOWNLOADS, download);
        return Answer.okMessage("成功");
    }

    private static JsonObject groupOrg(Request request) {
        JsonObject org = request.store().byId(ORGS, request.field("orgId"));
        return org != null && isGroup(org) ? org : null;
    }

    private static boolean isGroup(JsonObject org) {
        return Store.matches(org, "isChat", "1") || Store.matches(org, "isSupervise", "1");
    }

    private static boolean isMember(Store store, String groupId, String userId) {
        for (JsonObject member : store.where(MEMBERS, "groupId", groupId)) {
            if (Store.matches(member, "userId", userId)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> children(Store store, String parentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject org : store.all(ORGS)) {
            String parent = Store.text(org.get("parentId"));
            if (parentId == null || parentId.isEmpty() ? parent == null || parent.isEmpty() : parentId.equals(parent)) {
                rows.add(org);
            }
        }
        return rows;
    }

    private static List<JsonObject> labelled(Store store, String part, boolean groupsOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject org : store.all(ORGS)) {
            String label = Store.text(org.get("label"));
            if ((!groupsOnly || isGroup(org)) && label != null && part != null && label.contains(part)) {
                rows.add(org);
            }
        }
        return rows;
    }

    /** An organisation as GovernOrgBean reads it, with its parent's label. */
    private static JsonObject shownOrg(Store store, JsonObject org) {
        JsonObject shown = org.deepCopy();
        JsonObject parent = store.byId(ORGS, Store.text(org.get("parentId")));
        if (parent != null) {
            shown.add("parentName", parent.get("label"));
        }
        return shown;
    }

    private static JsonObject tree(Store store, JsonObject org) {
        JsonObject shown = shownOrg(store, org);
        JsonArray children = new JsonArray();
        for (JsonObject child : children(store, Store.text(org.get("id")))) {
            children.add(tree(store, child));
        }
        shown.add("children", children);
        return shown;
    }

    /**
     * An organisation's group as GroupInfo reads it: parentNames are its ancestors' labels, top
     * first. Its IM group (the hub's room) is named after the organisation, as this server keeps it.
     */
    private static JsonObject group(Store store, JsonObject org) {
        MessageHub.nameGroup(Store.text(org.get("id")), Store.text(org.get("label")));
        JsonObject group = new JsonObject();
        group.add("id", org.get("id"));
        group.add("name", org.get("label"));
        group.add("pic", org.get("icon"));
        StringBuilder names = new StringBuilder();
        JsonObject parent = store.byId(ORGS, Store.text(org.get("parentId")));
        while (parent != null) {
            names.insert(0, names.length() == 0 ? Store.text(parent.get("label")) : Store.text(parent.get("label")) + "/");
            parent = store.byId(ORGS, Store.text(parent.get("parentId")));
        }
        group.addProperty("parentNames", names.toString());
        return group;
    }

    /** A user as MessageRecipientBean.DataBean reads it. */
    private static JsonObject person(Store store, String userId) {
        JsonObject user = store.byId(Account.USERS, userId);
        JsonObject person = new JsonObject();
        person.add("userId", new JsonPrimitive(userId));
        if (user != null) {
            person.add("name", user.get("nickName"));
            person.add("pic", user.get("headPortrait"));
        }
        return person;
    }
}
