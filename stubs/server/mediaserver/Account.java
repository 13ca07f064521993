/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

/**
 * The account and start-up operations: SMS codes, register, the three logins (password, SMS code,
 * WeChat openId), tokens, the current user, password and phone changes, and the app's start-up
 * reads. Users are the "users" records with the fields the app's User/LoginBean.uacUser read.
 */
public final class Account {

    public static final String USERS = "users";

    /** {token, userId}: one per login. */
    public static final String TOKENS = "tokens";

    /** {uuid, userId}: a web site's login by the app's scan; userId once a user confirmed it. */
    public static final String WEB_LOGINS = "webLogins";

    /** {mobile, code}: the last code sent to each number. */
    public static final String SMS_CODES = "smsCodes";

    /** The code LoginContract.weChatLogin takes for an openId that no user has; its message is the openId. */
    public static final int NO_BOUND_PHONE = 9413;

    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    /** Makes up a code and prints it: the SMS gateway is an outside service. */
    public static Answer sendSms(Request request) {
        String mobile = request.field("mobile");
        if (empty(mobile)) {
            return Answer.fail("请输入手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sent = request.store().first(SMS_CODES, "mobile", mobile);
        if (sent == null) {
            sent = new JsonObject();
            sent.addProperty("mobile", mobile);
            request.store().insert(SMS_CODES, sent);
        }
        sent.addProperty("code", code);
        System.out.println("[mediaserver] SMS code for " + mobile + ": " + code);
        return Answer.okMessage("发送成功");
    }

    /** Success (with a message, which BindPhoneConstants needs) when the code is the one sent. */
    public static Answer verificationSms(Request request) {
        if (!codeMatches(request, request.field("mobile"), request.field("smsCode"))) {
            return Answer.fail("验证码错误");
        }
        request.store().first(SMS_CODES, "mobile", request.field("mobile")).addProperty("verified", true);
        return Answer.okMessage("验证成功");
    }

    /**
     * phoneRegister: a new user with this phone; with code (the openId a WeChat login answered
     * 9413 with), that openId is bound to the user, new or existing.
     */
    public static Answer register(Request request) {
        String mobile = request.field("mobileNo");
        String openId = request.field("code");
        if (empty(mobile)) {
            return Answer.fail("请输入手机号");
        }
        JsonObject user = request.store().first(USERS, "mobileNo", mobile);
        if (user != null && empty(openId)) {
            return Answer.fail("该手机号已注册");
        }
        if (user == null) {
            user = newUser(mobile);
            request.store().insert(USERS, user);
        }
        if (!empty(openId)) {
            user.addProperty("providerUserId", openId);
        }
        return Answer.okMessage("注册成功");
    }

    /** uac/auth/form: username is the phone. */
    public static Answer passwordLogin(Request request) {
        JsonObject user = request.store().first(USERS, "mobileNo", request.field("username"));
        String password = request.field("password");
        if (user == null || empty(password) || !password.equals(Store.text(user.get("loginPwd")))) {
            return Answer.fail("用户名或密码错误");
        }
        return loggedIn(request, user);
    }

    /** uac/auth/mobile: the code sent to the phone logs in its user, once. */
    public static Answer phoneLogin(Request request) {
        String mobile = request.field("mobile");
        if (!codeMatches(request, mobile, request.field("smsCode"))) {
            return Answer.fail("验证码错误");
        }
        JsonObject user = request.store().first(USERS, "mobileNo", mobile);
        if (user == null) {
            return Answer.fail("该手机号未注册");
        }
        request.store().first(SMS_CODES, "mobile", mobile).remove("code");
        return loggedIn(request, user);
    }

    /** uac/auth/openid: the user the openId is bound to, else code 9413 with the openId as message. */
    public static Answer weChatLogin(Request request) {
        String openId = request.field("openId");
        if (empty(openId)) {
            return Answer.fail("缺少openId");
        }
        JsonObject user = request.store().first(USERS, "providerUserId", openId);
        if (user == null) {
            return Answer.fail(NO_BOUND_PHONE, openId);
        }
        return loggedIn(request, user);
    }

    /** JSON body {mobileNo, newPassword, confirmPwd}; no token: the phone's SMS code must have been checked. */
    public static Answer forgetUserPwd(Request request) {
        String mobile = request.field("mobileNo");
        JsonObject user = request.store().first(USERS, "mobileNo", mobile);
        if (user == null) {
            return Answer.fail("该手机号未注册");
        }
        JsonObject sent = request.store().first(SMS_CODES, "mobile", mobile);
        if (sent == null || !sent.has("verified")) {
            return Answer.fail("请先验证手机号");
        }
        request.store().remove(SMS_CODES, sent);
        return setPassword(request, user);
    }

    /**
     * afterScanQrcode(uuid): the token's user confirms the web site's login that showed this uuid
     * ("webLogins" {uuid}, made by the web site); the web site then holds that user.
     */
    public static Answer confirmWebLogin(Request request) {
        JsonObject login = request.store().first(WEB_LOGINS, "uuid", request.field("uuid"));
        if (login == null || login.has(Ops.OWNER)) {
            return Answer.fail("二维码已失效");
        }
        login.addProperty(Ops.OWNER, request.userId());
        return Answer.ok((JsonElement) null);
    }

    /** JSON body {loginName, newPassword, confirmPwd}: the token's user. */
    public static Answer initUserPwd(Request request) {
        return setPassword(request, request.user());
    }

    /** JSON body {loginName, oldPassword, newPassword, confirmPwd}: the token's user. */
    public static Answer modifyUserPwd(Request request) {
        JsonObject user = request.user();
        if (!String.valueOf(request.field("oldPassword")).equals(Store.text(user.get("loginPwd")))) {
            return Answer.fail("原密码错误");
        }
        return setPassword(request, user);
    }

    /** mobileNo: the token's user's new phone, once its SMS code was checked, unless another user has it. */
    public static Answer updateMobileNo(Request request) {
        String mobile = request.field("mobileNo");
        if (empty(mobile)) {
            return Answer.fail("请输入手机号");
        }
        JsonObject sent = request.store().first(SMS_CODES, "mobile", mobile);
        if (sent == null || !sent.has("verified")) {
            return Answer.fail("请先验证新手机号");
        }
        JsonObject other = request.store().first(USERS, "mobileNo", mobile);
        if (other != null && other != request.user()) {
            return Answer.fail("该手机号已被使用");
        }
        request.store().remove(SMS_CODES, sent);
        request.user().addProperty("mobileNo", mobile);
        return Answer.okMessage("修改成功");
    }

    /** getUserDetail: the user userId names, or the token's user without one. */
    public static Answer userDetail(Request request) {
        String userId = request.field("userId");
        JsonObject user = empty(userId) ? request.user() : request.store().byId(USERS, userId);
        return user == null ? Answer.fail("用户不存在") : Answer.ok(user);
    }

    /** Sets the request's fields on the token's user (updateVersion: version, modelType; updateJPush: pushId). */
    public static Answer updateMe(Request request) {
        Ops.merge(request.user(), request.fields(), "id");
        return Answer.okMessage("成功");
    }

    /**
     * getAppSetting: the app's switches, the last "appSettings" record ({homeBtn}: 1 shows the
     * Home tab's work block); with none, the block stays off (homeBtn 0).
     */
    public static Answer appSetting(Request request) {
        List<JsonObject> settings = request.store().all("appSettings");
        if (!settings.isEmpty()) {
            return Answer.ok(settings.get(settings.size() - 1));
        }
        JsonObject off = new JsonObject();
        off.addProperty("homeBtn", 0);
        return Answer.ok(off);
    }

    /** The IM user signature: made once per user and kept as its "userSig". */
    public static Answer userSig(Request request) {
        JsonObject user = request.user();
        if (empty(Store.text(user.get("userSig")))) {
            user.addProperty("userSig", UUID.randomUUID().toString().replace("-", ""));
        }
        return Answer.ok(Store.text(user.get("userSig")));
    }

    /**
     * getVersionControl(version, type): the feature switches of the "versions" record of that
     * type and version, or of that type's newest record when none has the version.
     */
    public static Answer versionControl(Request request) {
        List<JsonObject> versions = request.store().where("versions", "type", request.field("type"));
        for (JsonObject version : versions) {
            if (Store.matches(version, "version", request.field("version"))) {
                return Answer.ok(version);
            }
        }
        return Answer.ok(versions.isEmpty() ? null : versions.get(versions.size() - 1));
    }

    /** getLastVersion(version, type): the newest "versions" record of that type. */
    public static Answer lastVersion(Request request) {
        List<JsonObject> versions = request.store().where("versions", "type", request.field("type"));
        return Answer.ok(versions.isEmpty() ? null : versions.get(versions.size() - 1));
    }

    /**
     * getRegisterReward(imei): once per user and per device, the reward of the "tasks" record with
     * obtainMethod 3 (registration); "0" when already given or there is no such task.
     */
    public static Answer registerReward(Request request) {
        String imei = request.field("imei");
        JsonObject task = request.store().first("tasks", "obtainMethod", "3");
        boolean given = !request.store().where("registerRewards", Ops.OWNER, request.userId()).isEmpty()
                || (!empty(imei) && request.store().first("registerRewards", "imei", imei) != null);
        if (task == null || given) {
            return Answer.ok("0");
        }
        JsonObject reward = new JsonObject();
        reward.addProperty(Ops.OWNER, request.userId());
        reward.addProperty("imei", imei);
        request.store().insert("registerRewards", reward);
        return Answer.ok(Store.text(task.get("rbAdd")));
    }

    /** getWorkStatus: "1" when the token's user is in a "workOrgUsers" record, else "0". */
    public static Answer belongsToOrg(Request request) {
        return Answer.ok(request.store().first("workOrgUsers", Ops.OWNER, request.userId()) != null ? "1" : "0");
    }

    private static Answer setPassword(Request request, JsonObject user) {
        String password = request.field("newPassword");
        if (empty(password) || !password.equals(request.field("confirmPwd"))) {
            return Answer.fail("两次密码输入不一致");
        }
        user.addProperty("loginPwd", password);
        return Answer.okMessage("修改成功");
    }

    /** A new token for the user, answered as LoginBean {access_token, uacUser}. */
    private static Answer loggedIn(Request request, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject issued = new JsonObject();
        issued.addProperty("token", token);
        issued.add("userId", user.get("id"));
        request.store().insert(TOKENS, issued);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.add("uacUser", user);
        return Answer.ok(data);
    }

    private static boolean codeMatches(Request request, String mobile, String code) {
        JsonObject sent = request.store().first(SMS_CODES, "mobile", mobile);
        return sent != null && !empty(code) && code.equals(Store.text(sent.get("code")));
    }

    private static JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("mobileNo", mobile);
        user.addProperty("nickName", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        for (String field : new String[]{"loginPwd", "headPortrait", "intro", "birthday", "vocation",
                "inviteQr", "providerUserId", "displayName"}) {
            user.addProperty(field, "");
        }
        user.addProperty("sex", 0);
        user.addProperty("isMayor", 0);
        user.addProperty("employeeStatus", 0);
        return user;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
