/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The communities' operations. A community ("communities" {name, icon, intro, tagName, suffix,
 * needApply: 1 when joining waits for approval, applyStatus: 1 approved, 0 waiting for review,
 * -1 rejected, isDissolved, userId: its creator}) has members ("communityMembers" {communityId,
 * userId, roleType: 0 member, 1 admin, 2 owner, isTop: 1 when the member pinned it}), join
 * requests waiting for approval ("communityApplies" {communityId, userId, reason, status: 0
 * waiting}, told to the owner and admins among their messages; Personal.checkApply answers them),
 * dynamics ("dynamics" {communityId, userId, title, content, pic: URLs joined by ",,,",
 * videoUrl, createTime and updateTime in milliseconds}) with their comments (News
 * DYNAMIC_APPRAISES), likes ("dynamicZans" {dynamicId, userId}), shares (Ops.SHARES with
 * dynamicId) and views ("dynamicVisits" {dynamicId, userId}), notices ("communityNotices" {type,
 * content, communityId, userId, startTime}) and banners ("communityBanners" {pic, sectionType,
 * sectionItem}). Roles are answered as the app reads them: -1 for someone who has not joined.
 */
public final class Community {

    public static final String COMMUNITIES = "communities";

    public static final String MEMBERS = "communityMembers";

    public static final String APPLIES = "communityApplies";

    public static final String DYNAMICS = "dynamics";

    public static final String ZANS = "dynamicZans";

    public static final String VISITS = "dynamicVisits";

    public static final String NOTICES = "communityNotices";

    public static final String BANNERS = "communityBanners";

    /** The message the app compares after commenting, liking and deleting. */
    static final String DONE = "操作成功";

    static final int NONE = -1;
    static final int MEMBER = 0;
    static final int ADMIN = 1;
    static final int OWNER = 2;

    private Community() {
    }

    /** listBanner: the banners; one that opens a community (sectionType 9) says whether it is dissolved. */
    public static JsonObject banner(Request request, JsonObject record) {
        JsonObject shown = record.deepCopy();
        JsonObject community = Store.matches(record, "sectionType", "9")
                ? request.store().byId(COMMUNITIES, Store.text(record.get("sectionItem"))) : null;
        shown.addProperty("isDissolved", community != null && dissolved(community) ? 1 : 0);
        return shown;
    }

    /** A notice with its community's name, its author's nickName and whether the community is dissolved. */
    public static JsonObject notice(Request request, JsonObject record) {
        Store store = request.store();
        JsonObject shown = record.deepCopy();
        JsonObject community = store.byId(COMMUNITIES, Store.text(record.get("communityId")));
        if (community != null) {
            shown.add("communityName", community.get("name"));
        }
        shown.addProperty("isDissolved", community != null && dissolved(community) ? 1 : 0);
        shown.addProperty("nickName", nickName(store, Store.text(record.get(Ops.OWNER))));
        if (!shown.has("startTime")) {
            shown.add("startTime", record.get("createTime"));
        }
        return shown;
    }

    /** listTopCommunity: the communities the token's user pinned. */
    public static Answer pinned(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : request.store().where(MEMBERS, Ops.OWNER, request.userId())) {
            JsonObject community = live(request.store(), Store.text(member.get("communityId")));
            if (community != null && Store.matches(member, "isTop", "1")) {
                rows.add(info(request, community));
            }
        }
        return Answer.ok(array(rows));
    }

    /** listAllCommunity(sort?, page?, pageSize?): the approved communities whose name holds sort. */
    public static Answer all(Request request) {
        String keyword = request.field("sort");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject community : request.store().all(COMMUNITIES)) {
            if (!dissolved(community) && Store.matches(community, "applyStatus", "1")
                    && (empty(keyword) || text(community, "name").contains(keyword))) {
                rows.add(info(request, community));
            }
        }
        return Ops.page(request, rows);
    }

    /** getCommunityById/{id} and getCommunityForEdit/{id}: the community as the token's user sees it. */
    public static Answer byId(Request request) {
        JsonObject community = request.store().byId(COMMUNITIES, request.field("id"));
        if (community == null) {
            return Answer.fail("社群不存在");
        }
        if (dissolved(community)) {
            return Answer.fail("该社群已解散");
        }
        return Answer.ok(info(request, community));
    }

    /**
     * listMyCommunity(type, page, pageSize): the token's user's communities: type 0 all of them,
     * 1 those they manage (admin or owner), 2 those they pinned.
     */
    public static Answer mine(Request request) {
        Store store = request.store();
        String type = request.field("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : store.where(MEMBERS, Ops.OWNER, request.userId())) {
            JsonObject community = live(store, Store.text(member.get("communityId")));
            int role = member.get("roleType").getAsInt();
            if (community == null || ("1".equals(type) && role < ADMIN)
                    || ("2".equals(type) && !Store.matches(member, "isTop", "1"))) {
                continue;
            }
            JsonObject shown = info(request, community);
            shown.addProperty("nickName", nickName(store, Store.text(community.get(Ops.OWNER))));
            rows.add(shown);
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /**
     * joinCommunity, JSON body {communityId, reason?}: joins at once, or, where the community
     * needs approval, leaves a join request with the reason, once.
     */
    public static Answer join(Request request) {
        Store store = request.store();
        String communityId = request.field("communityId");
        JsonObject community = live(store, communityId);
        if (community == null) {
            return Answer.fail("社群不存在");
        }
        String me = request.userId();
        if (role(store, communityId, me) != NONE) {
            return Answer.fail("您已加入该社群");
        }
        if (Store.matches(community, "needApply", "1")) {
            String reason = request.field("reason");
            if (empty(reason)) {
                return Answer.fail("申请理由不能为空");
            }
            for (JsonObject apply : store.where(APPLIES, "communityId", communityId)) {
                if (Store.matches(apply, Ops.OWNER, me) && Store.matches(apply, "status", "0")) {
                    return Answer.fail("已提交申请，请等待审核");
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("communityId", communityId);
            apply.addProperty(Ops.OWNER, me);
            apply.addProperty("reason", reason);
            apply.addProperty("status", 0);
            store.insert(APPLIES, apply);
            // The owner and the admins hear of it among their messages (type 8: agree or refuse).
            JsonObject applicant = request.user();
            for (JsonObject manager : store.where(MEMBERS, "communityId", communityId)) {
                if (manager.get("roleType").getAsInt() >= ADMIN) {
                    JsonObject message = new JsonObject();
                    message.addProperty("type", 8);
                    message.add(Ops.OWNER, manager.get(Ops.OWNER));
                    message.add("nickName", applicant.get("nickName"));
                    message.add("headPortrait", applicant.get("headPortrait"));
                    message.addProperty("content", "申请加入" + text(community, "name"));
                    message.addProperty("secContent", reason);
                    message.add("itemId", apply.get("id"));
                    message.addProperty("status", 0);
                    store.insert(Personal.MESSAGES, message);
                }
            }
            return Answer.okMessage("申请已提交");
        }
        addMember(store, communityId, me, MEMBER);
        return Answer.okMessage("加入成功");
    }

    /** exitCommunity(communityId): a member or admin leaves; the owner can't. */
    public static Answer exit(Request request) {
        Store store = request.store();
        String communityId = request.field("communityId");
        JsonObject member = membership(store, communityId, request.userId());
        if (member == null) {
            return Answer.fail("您未加入该社群");
        }
        if (member.get("roleType").getAsInt() == OWNER) {
            return Answer.fail("群主不能退出社群，请先转让群主");
        }
        store.remove(MEMBERS, member);
        return Answer.ok("退出成功");
    }

    /** topCommunity(communityId): pins or unpins the community for the member; answers "1" pinned, "0" not. */
    public static Answer top(Request request) {
        JsonObject member = membership(request.store(), request.field("communityId"), request.userId());
        if (member == null) {
            return Answer.fail("您未加入该社群");
        }
        boolean pinned = !Store.matches(member, "isTop", "1");
        member.addProperty("isTop", pinned ? 1 : 0);
        return Answer.ok(pinned ? "1" : "0");
    }

    /** dissolveCommunity(communityId): the owner alone dissolves it; its members are let go. */
    public static Answer dissolve(Request request) {
        Store store = request.store();
        String communityId = request.field("communityId");
        JsonObject community = live(store, communityId);
        if (community == null) {
            return Answer.fail("社群不存在");
        }
        if (role(store, communityId, request.userId()) != OWNER) {
            return Answer.fail("只有群主可以解散社群");
        }
        community.addProperty("isDissolved", 1);
        for (JsonObject member : store.where(MEMBERS, "communityId", communityId)) {
            store.remove(MEMBERS, member);
        }
        return Answer.ok("解散成功");
    }

    /**
     * saveCommunity, JSON body {id?, icon, name, intro, tagName, needApply, suffix?}: a new
     * community waits for review with its creator as owner; an edit by its owner or an admin
     * changes it, and an edit of a rejected one applies again.
     */
    public static Answer save(Request request) {
        Store store = request.store();
        JsonObject fields = request.fields();
        String id = request.field("id");
        if (empty(id)) {
            fields.remove("id");
            fields.addProperty(Ops.OWNER, request.userId());
            fields.addProperty("applyStatus", 0);
            fields.addProperty("isDissolved", 0);
            if (!fields.has("suffix")) {
                fields.addProperty("suffix", "人");
            }
            JsonObject community = store.insert(COMMUNITIES, fields);
            addMember(store, Store.text(community.get("id")), request.userId(), OWNER);
            return Answer.okMessage("提交成功，请等待审核");
        }
        JsonObject community = live(store, id);
        if (community == null) {
            return Answer.fail("社群不存在");
        }
        if (role(store, id, request.userId()) < ADMIN) {
            return Answer.fail("暂无编辑权限");
        }
        Ops.merge(community, fields, Ops.OWNER);
        if (Store.matches(community, "applyStatus", "-1")) {
            community.addProperty("applyStatus", 0);
        }
        return Answer.okMessage("保存成功");
    }

    /** listMembers(communityId, page, pageSize): the members, owner and admins first. */
    public static Answer members(Request request) {
        return Ops.page(request, memberRows(request, request.field("communityId")));
    }

    /** listAllMembers(communityId): Communit {owner, members: the others}. */
    public static Answer allMembers(Request request) {
        JsonObject data = new JsonObject();
        JsonArray others = new JsonArray();
        for (JsonObject member : memberRows(request, request.field("communityId"))) {
            if (member.get("roleType").getAsInt() == OWNER) {
                data.add("owner", member);
            } else {
                others.add(member);
            }
        }
        data.add("members", others);
        return Answer.ok(data);
    }

    /**
     * deleteMembers(communityId, userId: "3,7"): an admin removes members, the owner members and
     * admins; no one removes the owner.
     */
    public static Answer deleteMembers(Request request) {
        Store store = request.store();
        String communityId = request.field("communityId");
        int mine = role(store, communityId, request.userId());
        if (mine < ADMIN) {
            return Answer.fail("暂无管理权限");
        }
        List<JsonObject> targets = new ArrayList<>();
        for (String userId : ids(request.field("userId"))) {
            JsonObject member = membership(store, communityId, userId);
            if (member == null) {
                return Answer.fail("该用户不是社群成员");
            }
            if (member.get("roleType").getAsInt() >= mine) {
                return Answer.fail("暂无删除管理员权限");
            }
            targets.add(member);
        }
        for (JsonObject member : targets) {
            store.remove(MEMBERS, member);
        }
        return Answer.okMessage("删除成功");
    }

    /** setAdmins(communityId, userId: "3,7"): the owner makes members admins. */
    public static Answer setAdmins(Request request) {
        Store store = request.store();
        String communityId = request.field("communityId");
        if (role(store, communityId, request.userId()) != OWNER) {
            return Answer.fail("只有群主可以设置管理员");
        }
        List<JsonObject> targets = new ArrayList<>();
        for (String userId : ids(request.field("userId"))) {
            JsonObject member = membership(store, communityId, userId);
            if (member == null || member.get("roleType").getAsInt() == OWNER) {
                return Answer.fail("该用户不是社群成员");
            }
            targets.add(member);
        }
        for (JsonObject member : targets) {
            member.addProperty("roleType", ADMIN);
        }
        return Answer.okMessage("设置成功");
    }

    /** transferOwner(communityId, userId): the owner hands the community to a member and stays as a member. */
    public static Answer transferOwner(Request request) {
        Store store = request.store();
        String communityId = request.field("communityId");
        JsonObject mine = membership(store, communityId, request.userId());
        if (mine == null || mine.get("roleType").getAsInt() != OWNER) {
            return Answer.fail("只有群主可以转让社群");
        }
        JsonObject heir = membership(store, communityId, request.field("userId"));
        if (heir == null || heir == mine) {
            return Answer.fail("该用户不是社群成员");
        }
        heir.addProperty("roleType", OWNER);
        mine.addProperty("roleType", MEMBER);
        store.byId(COMMUNITIES, communityId).add(Ops.OWNER, heir.get(Ops.OWNER));
        return Answer.okMessage("转让成功");
    }

    /** getMyRole(communityId): RoBean {roleType} of the token's user, "-1" when not joined. */
    public static Answer myRole(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("roleType", String.valueOf(role(request.store(), request.field("communityId"), request.userId())));
        return Answer.ok(data);
    }

    /** publish, JSON body {communityId, title, content, pic, videoUrl?}: a member posts a dynamic. */
    public static Answer publish(Request request) {
        Store store = request.store();
        String communityId = request.field("communityId");
        if (live(store, communityId) == null) {
            return Answer.fail("社群不存在");
        }
        if (role(store, communityId, request.userId()) == NONE) {
            return Answer.fail("请先加入社群");
        }
        if (empty(request.field("title"))) {
            return Answer.fail("请输入标题");
        }
        JsonObject dynamic = request.fields();
        dynamic.remove("id");
        dynamic.addProperty(Ops.OWNER, request.userId());
        long now = System.currentTimeMillis();
        dynamic.addProperty("createTime", String.valueOf(now));
        dynamic.addProperty("updateTime", now);
        store.insert(DYNAMICS, dynamic);
        return Answer.okMessage("发布成功");
    }

    /**
     * dynamicList(communityId?, sort?, type, page, pageSize): the dynamics, newest first, of the
     * community when one is named, whose title holds sort; type 1 the token's user's own, 2 those
     * they commented on, 3 those they viewed (last viewed first), any other all.
     */
    public static Answer dynamics(Request request) {
        Store store = request.store();
        String me = request.userId();
        String type = request.field("type");
        String communityId = request.field("communityId");
        String keyword = request.field("sort");
        List<JsonObject> candidates = new ArrayList<>();
        if ("3".equals(type)) {
            List<JsonObject> visits = store.where(VISITS, Ops.OWNER, me);
            Collections.reverse(visits);
            for (JsonObject visit : visits) {
                JsonObject dynamic = store.byId(DYNAMICS, Store.text(visit.get("dynamicId")));
                if (dynamic != null) {
                    candidates.add(dynamic);
                }
            }
        } else {
            candidates = store.all(DYNAMICS);
            Collections.reverse(candidates);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject dynamic : candidates) {
            String id = Store.text(dynamic.get("id"));
            if (live(store, Store.text(dynamic.get("communityId"))) == null
                    || (!empty(communityId) && !Store.matches(dynamic, "communityId", communityId))
                    || (!empty(keyword) && !text(dynamic, "title").contains(keyword))
                    || ("1".equals(type) && !Store.matches(dynamic, Ops.OWNER, me))
                    || ("2".equals(type) && owned(store, News.DYNAMIC_APPRAISES, "dynamicId", id, me) == null)) {
                continue;
            }
            JsonObject shown = withAuthor(store, dynamic);
            shown.addProperty("updateTime", millis(dynamic.has("updateTime") ? dynamic.get("updateTime") : dynamic.get("createTime")));
            if (!shown.has("isTop")) {
                shown.addProperty("isTop", 0);
            }
            rows.add(shown);
        }
        return Ops.page(request, rows);
    }

    /** detail/{id}: DynamicDetailBean for the token's user, whose view of it is remembered. */
    public static Answer detail(Request request) {
        Store store = request.store();
        String id = request.field("id");
        JsonObject dynamic = store.byId(DYNAMICS, id);
        if (dynamic == null) {
            return Answer.fail("动态不存在");
        }
        String me = request.userId();
        JsonObject visit = owned(store, VISITS, "dynamicId", id, me);
        if (visit != null) {
            store.remove(VISITS, visit);
        }
        visit = new JsonObject();
        visit.addProperty(Ops.OWNER, me);
        visit.addProperty("dynamicId", id);
        store.insert(VISITS, visit);

        JsonObject shown = withAuthor(store, dynamic);
        shown.addProperty("createTime", String.valueOf(millis(dynamic.get("createTime"))));
        shown.add("pics", dynamic.get("pic"));
        shown.addProperty("isZan", owned(store, ZANS, "dynamicId", id, me) != null);
        shown.addProperty("isSelf", Store.matches(dynamic, Ops.OWNER, me));
        JsonObject community = store.byId(COMMUNITIES, Store.text(dynamic.get("communityId")));
        if (community != null) {
            shown.add("communityName", community.get("name"));
            shown.add("communityIcon", community.get("icon"));
            shown.add("communitySuffix", community.get("suffix"));
            shown.addProperty("userNum", store.where(MEMBERS, "communityId", Store.text(community.get("id"))).size());
            JsonArray tags = new JsonArray();
            if (!empty(text(community, "tagName"))) {
                tags.add(community.get("tagName"));
            }
            shown.add("tags", tags);
        }
        return Answer.ok(shown);
    }

    /**
     * appraise, JSON body {dynamicId, content, replyId?, grandparentId?}: a member comments on a
     * dynamic, or answers a comment (grandparentId, when sent, is the reply answered within
     * replyId's thread); an answer belongs to the answered comment's dynamic.
     */
    public static Answer appraise(Request request) {
        Store store = request.store();
        String replyId = empty(request.field("grandparentId")) ? request.field("replyId") : request.field("grandparentId");
        String dynamicId = request.field("dynamicId");
        if (!empty(replyId)) {
            JsonObject answered = store.byId(News.DYNAMIC_APPRAISES, replyId);
            if (answered == null) {
                return Answer.fail("评论不存在");
            }
            dynamicId = Store.text(answered.get("dynamicId"));
        }
        JsonObject dynamic = store.byId(DYNAMICS, dynamicId);
        if (dynamic == null) {
            return Answer.fail("动态不存在");
        }
        if (role(store, Store.text(dynamic.get("communityId")), request.userId()) == NONE) {
            return Answer.fail("请先加入社群");
        }
        if (empty(request.field("content"))) {
            return Answer.fail("评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("dynamicId", dynamicId);
        comment.addProperty("content", request.field("content"));
        if (!empty(replyId)) {
            comment.addProperty("replyId", replyId);
        }
        comment.addProperty(Ops.OWNER, request.userId());
        store.insert(News.DYNAMIC_APPRAISES, comment);
        return Answer.okMessage(DONE);
    }

    /** zan/{dynamicId}: likes the dynamic, or takes the like back. */
    public static Answer zan(Request request) {
        if (request.store().byId(DYNAMICS, request.field("dynamicId")) == null) {
            return Answer.fail("动态不存在");
        }
        Ops.flip(request, ZANS, "dynamicId");
        return Answer.okMessage(DONE);
    }

    /** appraises/{appraiseId}: the replies in the thread of that comment, oldest first. */
    public static Answer replies(Request request) {
        JsonObject comment = request.store().byId(News.DYNAMIC_APPRAISES, request.field("appraiseId"));
        if (comment == null) {
            return Answer.fail("评论不存在");
        }
        JsonObject thread = News.dynamicComment(request, comment);
        List<JsonObject> rows = new ArrayList<>();
        if (thread != null) {
            for (JsonElement reply : thread.getAsJsonArray("appraises")) {
                JsonObject shown = reply.getAsJsonObject();
                // A reply to the comment itself answers its author.
                if (!shown.has("appraiseNickName")) {
                    shown.add("appraiseNickName", thread.get("nickName"));
                }
                rows.add(shown);
            }
        }
        return Ops.page(request, rows);
    }

    /** zanList and shareList (dynamicId, page, pageSize): ZanShareBean {userHead, nickName, createTime}, newest first. */
    public static Route.Operation people(final String relation) {
        return request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : request.store().where(relation, "dynamicId", request.field("dynamicId"))) {
                rows.add(withAuthor(request.store(), record));
            }
            Collections.reverse(rows);
            return Ops.page(request, rows);
        };
    }

    /** The community as CommunityInfoBean for the token's user: members, role, pin and last message time. */
    static JsonObject info(Request request, JsonObject community) {
        Store store = request.store();
        String id = Store.text(community.get("id"));
        JsonObject shown = community.deepCopy();
        shown.addProperty("userNum", store.where(MEMBERS, "communityId", id).size());
        JsonObject member = membership(store, id, request.userId());
        shown.addProperty("roleType", member == null ? NONE : member.get("roleType").getAsInt());
        shown.addProperty("isTop", member != null && Store.matches(member, "isTop", "1") ? 1 : 0);
        JsonElement last = community.get("createTime");
        for (JsonObject dynamic : store.where(DYNAMICS, "communityId", id)) {
            last = dynamic.get("createTime");
        }
        shown.addProperty("lastMsgTime", String.valueOf(millis(last)));
        if (!shown.has("applyStatus")) {
            shown.addProperty("applyStatus", 1);
        }
        // 1 once the community passed review, as the app's community rows read it.
        shown.addProperty("isCreated", Store.matches(shown, "applyStatus", "1") ? 1 : 0);
        return shown;
    }

    private static List<JsonObject> memberRows(Request request, String communityId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : request.store().where(MEMBERS, "communityId", communityId)) {
            rows.add(withAuthor(request.store(), member));
        }
        rows.sort((a, b) -> b.get("roleType").getAsInt() - a.get("roleType").getAsInt());
        return rows;
    }

    static void addMember(Store store, String communityId, String userId, int role) {
        JsonObject member = new JsonObject();
        member.addProperty("communityId", communityId);
        member.addProperty(Ops.OWNER, userId);
        member.addProperty("roleType", role);
        member.addProperty("isTop", 0);
        store.insert(MEMBERS, member);
    }

    /** The user's role in the community: NONE when not a member. */
    static int role(Store store, String communityId, String userId) {
        JsonObject member = membership(store, communityId, userId);
        return member == null ? NONE : member.get("roleType").getAsInt();
    }

    private static JsonObject membership(Store store, String communityId, String userId) {
        return owned(store, MEMBERS, "communityId", communityId, userId);
    }

    /** The community when it is there and not dissolved, else null. */
    private static JsonObject live(Store store, String communityId) {
        JsonObject community = store.byId(COMMUNITIES, communityId);
        return community == null || dissolved(community) ? null : community;
    }

    private static boolean dissolved(JsonObject community) {
        return Store.matches(community, "isDissolved", "1");
    }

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

    /** A copy of the record with its author's nickName, headPortrait and userHead. */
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

    /** A time as milliseconds: given so, or as the store's "yyyy-MM-dd HH:mm:ss". */
    private static long millis(JsonElement time) {
        String text = Store.text(time);
        if (empty(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
            } catch (ParseException unreadable) {
                return 0L;
            }
        }
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static String nickName(Store store, String userId) {
        JsonObject user = store.byId(Account.USERS, userId);
        return user == null ? null : Store.text(user.get("nickName"));
    }

    private static String text(JsonObject record, String field) {
        String text = Store.text(record.get(field));
        return text == null ? "" : text;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
