/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The "me" area's operations: the WeChat binding, delivery addresses ("addresses": AddressBean's
 * fields and userId, one default per user), interest labels ("tags" {tagName, communityName,
 * communityIcon}, each user's choice in "tagStatuses" {userId, tagId, tagStatus}), the real-name
 * check ("idCards": UserIDCardBean's fields and userId), invites (a user's inviteCode; invitees
 * are the users whose inviterId is the inviter's id), messages ("messages": MessageBean's fields
 * and userId, the receiver) and join requests to a community ("communityApplies" {communityId,
 * userId: the applicant, status}: 0 waiting, 1 agreed, -1 refused).
 */
public final class Personal {

    public static final String ADDRESSES = "addresses";

    public static final String TAGS = "tags";

    public static final String TAG_STATUSES = "tagStatuses";

    public static final String ID_CARDS = "idCards";

    public static final String MESSAGES = "messages";

    public static final String APPLIES = "communityApplies";

    /** The replay comments the live area keeps ({playbackId, content, userId}). */
    public static final String REPLAY_COMMENTS = "playbackComments";

    private Personal() {
    }

    /** bindWx(code): the openId WeChat answered is bound to the token's user, unless another user has it. */
    public static Answer bindWeChat(Request request) {
        String openId = request.field("code");
        if (openId == null || openId.isEmpty()) {
            return Answer.fail("缺少code");
        }
        JsonObject other = request.store().first(Account.USERS, "providerUserId", openId);
        if (other != null && other != request.user()) {
            return Answer.fail("该微信已绑定其他账号");
        }
        request.user().addProperty("providerUserId", openId);
        request.user().addProperty("displayName", "微信用户");
        return Answer.okMessage("绑定成功");
    }

    /** unbindWx: the token's user has no WeChat any more. */
    public static Answer unbindWeChat(Request request) {
        request.user().addProperty("providerUserId", "");
        request.user().addProperty("displayName", "");
        return Answer.okMessage("解绑成功");
    }

    /** saveOrUpdateUserAddress: with id, that address of the user changes; else a new one, the default when it is the first. */
    public static Answer saveAddress(Request request) {
        JsonObject fields = request.fields();
        String id = request.field("id");
        JsonObject address;
        if (id == null || id.isEmpty()) {
            address = new JsonObject();
            address.addProperty(Ops.OWNER, request.userId());
            address.addProperty("isDefault", request.store().where(ADDRESSES, Ops.OWNER, request.userId()).isEmpty() ? 1 : 0);
            request.store().insert(ADDRESSES, address);
        } else {
            address = request.store().byId(ADDRESSES, id);
            if (address == null || !Store.matches(address, Ops.OWNER, request.userId())) {
                return Answer.fail("地址不存在");
            }
        }
        Ops.merge(address, fields, "isDefault");
        StringBuilder whole = new StringBuilder();
        for (String part : new String[]{"recProvince", "recCity", "recArea", "recAddress"}) {
            String text = Store.text(address.get(part));
            whole.append(text == null ? "" : text);
        }
        address.addProperty("address", whole.toString());
        return Answer.okMessage("保存成功");
    }

    /** doOperateDefault(userAddressId): that address becomes the user's only default. */
    public static Answer defaultAddress(Request request) {
        JsonObject chosen = request.store().byId(ADDRESSES, request.field("userAddressId"));
        if (chosen == null || !Store.matches(chosen, Ops.OWNER, request.userId())) {
            return Answer.fail("地址不存在");
        }
        for (JsonObject address : request.store().where(ADDRESSES, Ops.OWNER, request.userId())) {
            address.addProperty("isDefault", address == chosen ? 1 : 0);
        }
        return Answer.okMessage("设置成功");
    }

    /** listTags: every label, with the token's user's tagStatus (0 when never set). */
    public static JsonObject tag(Request request, JsonObject tag) {
        JsonObject shown = tag.deepCopy();
        shown.addProperty("tagStatus", 0);
        for (JsonObject status : request.store().where(TAG_STATUSES, "tagId", Store.text(tag.get("id")))) {
            if (Store.matches(status, Ops.OWNER, request.userId())) {
                shown.add("tagStatus", status.get("tagStatus"));
            }
        }
        return shown;
    }

    /** setTagStatus(id, tagStatus): the token's user's status of that label. */
    public static Answer setTagStatus(Request request) {
        String tagId = request.field("id");
        if (request.store().byId(TAGS, tagId) == null) {
            return Answer.fail("标签不存在");
        }
        JsonObject status = null;
        for (JsonObject record : request.store().where(TAG_STATUSES, "tagId", tagId)) {
            if (Store.matches(record, Ops.OWNER, request.userId())) {
                status = record;
            }
        }
        if (status == null) {
            status = new JsonObject();
            status.addProperty(Ops.OWNER, request.userId());
            status.addProperty("tagId", tagId);
            request.store().insert(TAG_STATUSES, status);
        }
        status.addProperty("tagStatus", request.intField("tagStatus", 0));
        return Answer.okMessage("设置成功");
    }

    /** saveOrUpdateUserIDCard: the user's one application, waiting for review again (applyStatus 1). */
    public static Answer saveIdCard(Request request) {
        JsonObject card = request.store().first(ID_CARDS, Ops.OWNER, request.userId());
        if (card == null) {
            card = new JsonObject();
            card.addProperty(Ops.OWNER, request.userId());
            request.store().insert(ID_CARDS, card);
        }
        for (String field : new String[]{"linkman", "legalPersonIdcard", "legalPersonIdcardPositive", "legalPersonIdcardNegative"}) {
            String value = request.field(field);
            if (value == null || value.isEmpty()) {
                return Answer.fail("请填写完整的认证资料");
            }
            card.addProperty(field, value);
        }
        card.addProperty("applyStatus", 1);
        card.addProperty("rejectReason", "");
        return Answer.okMessage("提交成功");
    }

    /** getAuthenticationByUserId: the user's application, or applyStatus 0 when there is none. */
    public static Answer idCard(Request request) {
        JsonObject card = request.store().first(ID_CARDS, Ops.OWNER, request.userId());
        if (card == null) {
            card = new JsonObject();
            card.addProperty("applyStatus", 0);
        }
        return Answer.ok(card);
    }

    /** shareMyInviteQr: the link that registers with the user's invite code (made once per user). */
    public static Answer inviteLink(Request request) {
        JsonObject user = request.user();
        String code = Store.text(user.get("inviteCode"));
        if (code == null || code.isEmpty()) {
            code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            user.addProperty("inviteCode", code);
        }
        return Answer.ok(request.server().baseUrl() + "uac/auth/register?inviteCode=" + code);
    }

    /** listInviteByUserId: the users the token's user invited, as InviteBean. */
    public static Answer invitees(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : request.store().where(Account.USERS, "inviterId", request.userId())) {
            JsonObject shown = new JsonObject();
            shown.add("headPortrait", user.get("headPortrait"));
            shown.add("nickName", user.get("nickName"));
            shown.add("createTime", user.get("createTime"));
            rows.add(shown);
        }
        return Ops.page(request, rows);
    }

    /**
     * listMessageByUserId(mtype: "1,2,3,4,8", page, pageSize): the user's messages of those types,
     * newest first; they count as read from then on.
     */
    public static Answer messages(Request request) {
        List<String> types = Arrays.asList(String.valueOf(request.field("mtype")).split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : request.store().where(MESSAGES, Ops.OWNER, request.userId())) {
            if (types.contains(Store.text(message.get("type")))) {
                rows.add(0, message);
                message.addProperty("read", 1);
            }
        }
        return Ops.page(request, rows);
    }

    /**
     * statistics: the Me page's counts (StatisticsBean): the user's collects, news comments,
     * history and posts outside the trash, and the messages no list has shown yet, all of them and
     * those of the logistics (7) and system (10) types.
     */
    public static Answer statistics(Request request) {
        Store store = request.store();
        String me = request.userId();
        int posts = 0;
        for (JsonObject post : store.where(Local.FORUMS, Ops.OWNER, me)) {
            posts += Store.matches(post, "trashed", "1") ? 0 : 1;
        }
        int unread = 0;
        int logistics = 0;
        int system = 0;
        for (JsonObject message : store.where(MESSAGES, Ops.OWNER, me)) {
            if (!Store.matches(message, "read", "1")) {
                unread++;
                logistics += Store.matches(message, "type", "7") ? 1 : 0;
                system += Store.matches(message, "type", "10") ? 1 : 0;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("collectNum", store.where(News.COLLECTS, Ops.OWNER, me).size());
        counts.addProperty("appraiseNum", store.where(News.COMMENTS, Ops.OWNER, me).size());
        counts.addProperty("historyNum", store.where(News.HISTORIES, Ops.OWNER, me).size());
        counts.addProperty("forumNum", posts);
        counts.addProperty("unreadMsgNum", unread);
        counts.addProperty("unreadLogistics", logistics);
        counts.addProperty("unreadSystem", system);
        return Answer.ok(counts);
    }

    /**
     * listPlayCommentByUser(page, pageSize): the token's user's replay comments, newest first, as
     * LiveCommentBean: with their author, and the replay's title as the original.
     */
    public static Answer myReplayComments(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : request.store().where(REPLAY_COMMENTS, Ops.OWNER, request.userId())) {
            JsonObject shown = comment.deepCopy();
            shown.add("nickName", request.user().get("nickName"));
            shown.add("headPortrait", request.user().get("headPortrait"));
            JsonObject replay = request.store().byId(Live.PLAYBACKS, Store.text(comment.get("playbackId")));
            shown.addProperty("description", replay == null ? "" : Store.text(replay.get("title")));
            rows.add(0, shown);
        }
        return Ops.page(request, rows);
    }

    /** shareLs (no id): the start of a live's link; the app adds the live's id. */
    public static Answer liveShareLink(Request request) {
        return Answer.ok(request.server().baseUrl() + "video/liveSeeding/user/skiptoVideoDetail?liveSeedingId=");
    }

    /** The link to share of the item the request field key names, detailPath + the id, not yet counted as a share. */
    public static Route.Operation link(final String key, final String detailPath) {
        return request -> {
            String id = request.field(key);
            return id == null || id.isEmpty() ? Answer.fail("缺少" + key) : Answer.ok(request.server().baseUrl() + detailPath + id);
        };
    }

    /**
     * checkUserApply(id, status): the request to join is agreed (1) or refused (-1), once; the
     * messages about it show the answer, and an agreed applicant becomes a member.
     */
    public static Answer checkApply(Request request) {
        JsonObject apply = request.store().byId(APPLIES, request.field("id"));
        int status = request.intField("status", 0);
        if (apply == null || (status != 1 && status != -1)) {
            return Answer.fail("申请不存在");
        }
        if (apply.has("status") && !Store.matches(apply, "status", "0")) {
            return Answer.fail("该申请已处理");
        }
        apply.addProperty("status", status);
        String communityId = Store.text(apply.get("communityId"));
        String applicant = Store.text(apply.get(Ops.OWNER));
        if (status == 1 && Community.role(request.store(), communityId, applicant) == Community.NONE) {
            Community.addMember(request.store(), communityId, applicant, Community.MEMBER);
        }
        for (JsonObject message : request.store().where(MESSAGES, "itemId", Store.text(apply.get("id")))) {
            message.addProperty("status", status);
        }
        return Answer.okMessage(status == 1 ? "已同意" : "已拒绝");
    }
}
