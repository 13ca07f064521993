/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Work attendance. An organisation ("workOrgs" {name, clockInTime, clockOutTime: "HH:mm:ss",
 * address, longitude, latitude, maxRange: metres, monday..sunday: 1 a working day}) has members
 * ("workOrgUsers" {orgId, userId, isWorker: 1 an attendance manager, department}). A user outside
 * any organisation punches personally under a reviewer ("workExaminers" {userId, examinerId}),
 * whose settings ("workSettings", the same rule fields and refreshTime, placeName, dayStr,
 * supervisorIds, owned by the reviewer) judge the punch. A day's punches are one record
 * ("workDays" {userId, orgId: "" when personal, day: "yyyy-MM-dd", workBegin, workEnd: the punch
 * times, clockInState, clockOutState: 1 in time, 0 late or early, isOutSide1/2, outsideReason1/2,
 * address}).
 *
 * A punch is the day's clock-in until there is one, then its clock-out (a later clock-out
 * replaces the earlier one). It must be inside maxRange of the place unless it says it is an
 * outside punch. On a working day a late clock-in or an early clock-out without a reason is not
 * recorded: the answer's workStatus (2 late, 3 early) asks for one; otherwise it is recorded and
 * workStatus is 1.
 */
public final class Work {

    static final String ORGS = "workOrgs";
    static final String MEMBERS = "workOrgUsers";
    static final String EXAMINERS = "workExaminers";
    static final String SETTINGS = "workSettings";
    static final String DAYS = "workDays";

    /** The code getMyDay answers when the user has no reviewer (WorkContract checks it). */
    static final int NO_EXAMINER = 9999100;

    private static final String[] WEEK = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    private Work() {
    }

    /** listWorkOrgs: the token's user's organisations as WorkOrgBean {id, name, isWorker}. */
    public static Answer orgs(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonObject member : request.store().where(MEMBERS, Ops.OWNER, request.userId())) {
            JsonObject org = request.store().byId(ORGS, Store.text(member.get("orgId")));
            if (org != null) {
                JsonObject row = new JsonObject();
                row.add("id", org.get("id"));
                row.add("name", org.get("name"));
                row.add("isWorker", member.get("isWorker"));
                rows.add(row);
            }
        }
        return Answer.ok(rows);
    }

    /** org getMyDay(orgId): today's state of the token's user in the organisation. */
    public static Answer orgDay(Request request) {
        String orgId = request.field("orgId");
        JsonObject org = orgRules(request, orgId, request.userId());
        if (org == null) {
            return Answer.fail("您不是该单位成员");
        }
        if (empty(Store.text(org.get("clockInTime")))) {
            return Answer.fail("该部门暂未设置考勤打卡时间");
        }
        return Answer.ok(status(request.store(), org, request.userId(), orgId, today(), 0));
    }

    /** user getMyDay: today's state of the token's user under their reviewer's settings. */
    public static Answer userDay(Request request) {
        JsonObject examiner = request.store().first(EXAMINERS, Ops.OWNER, request.userId());
        if (examiner == null) {
            return Answer.fail(NO_EXAMINER, "未设置审核人");
        }
        JsonObject rules = userRules(request.store(), request.userId());
        if (rules == null) {
            return Answer.fail("审核人未设置考勤规则");
        }
        return Answer.ok(status(request.store(), rules, request.userId(), "", today(), 0));
    }

    /** org saveOrUpdateWork(orgId, longitude, latitude, address, isOutside, outsideReason). */
    public static Answer orgPunch(Request request) {
        String orgId = request.field("orgId");
        JsonObject org = orgRules(request, orgId, request.userId());
        if (org == null) {
            return Answer.fail("您不是该单位成员");
        }
        if (empty(Store.text(org.get("clockInTime")))) {
            return Answer.fail("该部门暂未设置考勤打卡时间");
        }
        return punch(request, org, orgId);
    }

    /** user saveOrUpdateWork(longitude, latitude, address, isOutside, outsideReason). */
    public static Answer userPunch(Request request) {
        JsonObject rules = userRules(request.store(), request.userId());
        if (rules == null) {
            return request.store().first(EXAMINERS, Ops.OWNER, request.userId()) == null
                    ? Answer.fail(NO_EXAMINER, "未设置审核人") : Answer.fail("审核人未设置考勤规则");
        }
        return punch(request, rules, "");
    }

    private static Answer punch(Request request, JsonObject rules, String orgId) {
        Store store = request.store();
        String userId = request.userId();
        boolean outside = "1".equals(request.field("isOutside"));
        double distance = distance(number(request.field("latitude")), number(request.field("longitude")),
                number(Store.text(rules.get("latitude"))), number(Store.text(rules.get("longitude"))));
        if (!outside && distance > number(Store.text(rules.get("maxRange")))) {
            return Answer.fail("未进入考勤范围");
        }
        String day = today();
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String reason = request.field("outsideReason");
        JsonObject record = dayRecord(store, userId, orgId, day);
        boolean clockIn = record == null || empty(Store.text(record.get("workBegin")));
        boolean workday = isWorkday(rules, day);
        boolean inTime = !workday || (clockIn
                ? time.compareTo(Store.text(rules.get("clockInTime"))) <= 0
                : time.compareTo(Store.text(rules.get("clockOutTime"))) >= 0);
        if (!inTime && empty(reason)) {
            return Answer.ok(status(store, rules, userId, orgId, day, clockIn ? 2 : 3));
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty(Ops.OWNER, userId);
            record.addProperty("orgId", orgId);
            record.addProperty("day", day);
            store.insert(DAYS, record);
        }
        String n = clockIn ? "1" : "2";
        record.addProperty(clockIn ? "workBegin" : "workEnd", time);
        record.addProperty(clockIn ? "clockInState" : "clockOutState", inTime ? 1 : 0);
        record.addProperty("isOutSide" + n, outside ? 1 : 0);
        record.addProperty("outsideReason" + n, reason == null ? "" : reason);
        record.addProperty("address", request.field("address"));
        return Answer.ok(status(store, rules, userId, orgId, day, 1));
    }

    /** org getToDay(orgId, createTime): the token's user's day in the organisation, with its punches as times. */
    public static Answer orgToDay(Request request) {
        String orgId = request.field("orgId");
        JsonObject org = orgRules(request, orgId, request.userId());
        if (org == null) {
            return Answer.fail("您不是该单位成员");
        }
        return Answer.ok(status(request.store(), org, request.userId(), orgId, request.field("createTime"), 0));
    }

    /** user getToDay(createTime, userId): a personal user's day (the token's user when userId is empty). */
    public static Answer userToDay(Request request) {
        String userId = empty(request.field("userId")) ? request.userId() : request.field("userId");
        JsonObject rules = userRules(request.store(), userId);
        if (rules == null) {
            return Answer.fail("未设置考勤规则");
        }
        return Answer.ok(status(request.store(), rules, userId, "", request.field("createTime"), 0));
    }

    /** org getDailyWorkByMonth(orgId, yearMonth, userId): a member's month, or the whole organisation's for no userId. */
    public static Answer orgMonth(Request request) {
        String orgId = request.field("orgId");
        JsonObject org = orgRules(request, orgId, request.userId());
        if (org == null) {
            return Answer.fail("您不是该单位成员");
        }
        String month = request.field("yearMonth");
        if (!empty(request.field("userId"))) {
            return Answer.ok(month(request.store(), org, request.field("userId"), orgId, month));
        }
        List<JsonObject> members = request.store().where(MEMBERS, "orgId", orgId);
        JsonObject total = month(request.store(), org, request.userId(), orgId, month);
        String[] counts = {"lateDays", "leaveDays", "missDays", "abnormalCount", "blankCount", "workDays"};
        for (String count : counts) {
            total.addProperty(count, 0);
        }
        for (JsonObject member : members) {
            JsonObject one = month(request.store(), org, Store.text(member.get(Ops.OWNER)), orgId, month);
            for (String count : counts) {
                total.addProperty(count, (int) number(Store.text(total.get(count))) + (int) number(Store.text(one.get(count))));
            }
        }
        total.addProperty("examNum", members.size());
        return Answer.ok(total);
    }

    /** user getUserDailyWorkByYearMonth(yearMonth, userId): a personal user's month. */
    public static Answer userMonth(Request request) {
        String userId = empty(request.field("userId")) ? request.userId() : request.field("userId");
        JsonObject rules = userRules(request.store(), userId);
        if (rules == null) {
            return Answer.fail("未设置考勤规则");
        }
        return Answer.ok(month(request.store(), rules, userId, "", request.field("yearMonth")));
    }

    /** org listUserDailyByYearMonth(yearMonth, orgId): each member's month. */
    public static Answer orgMembers(Request request) {
        String orgId = request.field("orgId");
        JsonObject org = orgRules(request, orgId, request.userId());
        if (org == null) {
            return Answer.fail("您不是该单位成员");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : request.store().where(MEMBERS, "orgId", orgId)) {
            rows.add(month(request.store(), org, Store.text(member.get(Ops.OWNER)), orgId, request.field("yearMonth")));
        }
        return Ops.page(request, rows);
    }

    /** user listUserDailyByYearMonth(yearMonth): the month of each user the token's user reviews. */
    public static Answer reviewed(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject link : request.store().where(EXAMINERS, "examinerId", request.userId())) {
            String userId = Store.text(link.get(Ops.OWNER));
            JsonObject rules = userRules(request.store(), userId);
            if (rules != null) {
                rows.add(month(request.store(), rules, userId, "", request.field("yearMonth")));
            }
        }
        return Ops.page(request, rows);
    }

    /** setExaminer(mobileNo): the user with that phone becomes the token's user's reviewer. */
    public static Answer setExaminer(Request request) {
        JsonObject examiner = request.store().first(Account.USERS, "mobileNo", request.field("mobileNo"));
        if (examiner == null) {
            return Answer.fail("该用户不存在");
        }
        if (Store.matches(examiner, "id", request.userId())) {
            return Answer.fail("不能设置自己为审核人");
        }
        JsonObject link = request.store().first(EXAMINERS, Ops.OWNER, request.userId());
        if (link == null) {
            link = new JsonObject();
            link.addProperty(Ops.OWNER, request.userId());
            request.store().insert(EXAMINERS, link);
        }
        link.add("examinerId", examiner.get("id"));
        return Answer.okMessage("设置成功");
    }

    /** testSupervisor(mobileNo): the user with that phone as SupervisionBean {id, name, headPortrait}. */
    public static Answer supervisor(Request request) {
        JsonObject user = request.store().first(Account.USERS, "mobileNo", request.field("mobileNo"));
        return user == null ? Answer.fail("该用户不存在") : Answer.ok(supervision(user));
    }

    /** getDetailByExaminerId: the token's user's settings as a reviewer, with supervisorList; no data before the first save. */
    public static Answer settings(Request request) {
        JsonObject settings = request.store().first(SETTINGS, Ops.OWNER, request.userId());
        if (settings == null) {
            return Answer.ok((JsonElement) null);
        }
        JsonObject shown = settings.deepCopy();
        JsonArray supervisors = new JsonArray();
        String ids = Store.text(settings.get("supervisorIds"));
        for (String id : empty(ids) ? new String[0] : ids.split(",")) {
            JsonObject user = request.store().byId(Account.USERS, id.trim());
            if (user != null) {
                supervisors.add(supervision(user));
            }
        }
        shown.add("supervisorList", supervisors);
        return Answer.ok(shown);
    }

    /** exam saveOrUpdate, JSON body of WorkSettingBean's fields and supervisorIds: the token's user's settings. */
    public static Answer saveSettings(Request request) {
        JsonObject fields = request.fields();
        for (String field : new String[]{"clockInTime", "clockOutTime", "address"}) {
            if (empty(Store.text(fields.get(field)))) {
                return Answer.fail("考勤规则不完整");
            }
        }
        JsonObject settings = request.store().first(SETTINGS, Ops.OWNER, request.userId());
        if (settings == null) {
            settings = new JsonObject();
            settings.addProperty(Ops.OWNER, request.userId());
            request.store().insert(SETTINGS, settings);
        }
        Ops.merge(settings, fields, Ops.OWNER);
        return Answer.okMessage("设置成功");
    }

    /** getIllustrateUrl: the punch guide page, the h5Info record's illustrateUrl. */
    public static Answer illustrate(Request request) {
        JsonObject info = null;
        for (JsonObject record : request.store().all("h5Info")) {
            info = record;
        }
        String url = info == null ? null : Store.text(info.get("illustrateUrl"));
        return empty(url) ? Answer.fail("暂无打卡说明") : Answer.ok(url);
    }

    /** The organisation's rules when the user is a member of it, else null. */
    private static JsonObject orgRules(Request request, String orgId, String userId) {
        for (JsonObject member : request.store().where(MEMBERS, "orgId", orgId)) {
            if (Store.matches(member, Ops.OWNER, userId)) {
                return request.store().byId(ORGS, orgId);
            }
        }
        return null;
    }

    /** The settings of the user's reviewer, or null. */
    private static JsonObject userRules(Store store, String userId) {
        JsonObject link = store.first(EXAMINERS, Ops.OWNER, userId);
        return link == null ? null : store.first(SETTINGS, Ops.OWNER, Store.text(link.get("examinerId")));
    }

    private static JsonObject dayRecord(Store store, String userId, String orgId, String day) {
        for (JsonObject record : store.where(DAYS, Ops.OWNER, userId)) {
            if (Store.matches(record, "orgId", orgId) && Store.matches(record, "day", day)) {
                return record;
            }
        }
        return null;
    }

    /** A day as WorkStatusBean: the rules, the punches, their states (-1 missed once the day is over), and times. */
    static JsonObject status(Store store, JsonObject rules, String userId, String orgId, String day, int workStatus) {
        JsonObject record = dayRecord(store, userId, orgId, day);
        JsonObject shown = new JsonObject();
        boolean workday = isWorkday(rules, day);
        boolean over = day != null && day.compareTo(today()) < 0;
        shown.addProperty("workStatus", workStatus);
        shown.add("clockInTime", rules.get("clockInTime"));
        shown.add("clockOutTime", rules.get("clockOutTime"));
        shown.add("maxRange", rules.get("maxRange"));
        shown.add("longitude", rules.get("longitude"));
        shown.add("latitude", rules.get("latitude"));
        shown.addProperty("isHoliday", workday ? 0 : 1);
        shown.addProperty("orgId", orgId);
        String begin = record == null ? null : Store.text(record.get("workBegin"));
        String end = record == null ? null : Store.text(record.get("workEnd"));
        shown.addProperty("workFlag", empty(begin) ? 1 : 2);
        shown.addProperty("workBegin", begin);
        shown.addProperty("workEnd", end);
        JsonArray times = new JsonArray();
        for (int n = 1; n <= 2; n++) {
            String punched = n == 1 ? begin : end;
            String state = n == 1 ? "clockInState" : "clockOutState";
            JsonElement value = record != null && record.has(state) ? record.get(state)
                    : over && workday ? new JsonPrimitive(-1) : JsonNull.INSTANCE;
            shown.add(state, value);
            shown.addProperty("isOutSide" + n, record == null ? 0 : (int) number(Store.text(record.get("isOutSide" + n))));
            shown.addProperty("outsideReason" + n, record == null ? null : Store.text(record.get("outsideReason" + n)));
            JsonObject time = new JsonObject();
            time.addProperty("type", n);
            time.add("startTime", rules.get(n == 1 ? "clockInTime" : "clockOutTime"));
            time.addProperty("workTime", punched);
            time.add("status", value.isJsonNull() ? new JsonPrimitive(-1) : value);
            time.addProperty("isOutside", record == null ? 0 : (int) number(Store.text(record.get("isOutSide" + n))));
            time.addProperty("outsideReason", record == null ? null : Store.text(record.get("outsideReason" + n)));
            time.addProperty("address", record == null ? null : Store.text(record.get("address")));
            if (!empty(punched) || over) {
                times.add(time);
            }
        }
        shown.add("times", times);
        shown.addProperty("address", record == null ? null : Store.text(record.get("address")));
        double hours = hours(begin, end);
        shown.addProperty("hoursTime", hours);
        shown.addProperty("hours", String.valueOf(hours));
        if (!empty(orgId)) {
            shown.add("institutionName", rules.get("name"));
            JsonObject member = membership(store, orgId, userId);
            shown.add("department", member == null ? null : member.get("department"));
        } else {
            JsonObject link = store.first(EXAMINERS, Ops.OWNER, userId);
            JsonObject examiner = link == null ? null : store.byId(Account.USERS, Store.text(link.get("examinerId")));
            if (examiner != null) {
                shown.add("examinerName", examiner.get("nickName"));
                shown.add("examinerHead", examiner.get("headPortrait"));
            }
        }
        return shown;
    }

    /** A month ("yyyy-MM") of the user as WorkStatisticsBean, counted up to today. */
    static JsonObject month(Store store, JsonObject rules, String userId, String orgId, String yearMonth) {
        JsonObject user = store.byId(Account.USERS, userId);
        JsonObject shown = new JsonObject();
        shown.addProperty("userId", userId);
        shown.addProperty("nickName", user == null ? null : Store.text(user.get("nickName")));
        shown.addProperty("headPortrait", user == null ? null : Store.text(user.get("headPortrait")));
        JsonObject member = empty(orgId) ? null : membership(store, orgId, userId);
        shown.addProperty("department", member == null ? null : Store.text(member.get("department")));
        int workDays = 0, restDays = 0, late = 0, early = 0, missed = 0, blank = 0;
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM").parse(yearMonth));
        } catch (ParseException | NullPointerException e) {
            return shown;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String today = today();
        for (int month = day.get(Calendar.MONTH); day.get(Calendar.MONTH) == month; day.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = format.format(day.getTime());
            if (date.compareTo(today) > 0) {
                break;
            }
            boolean workday = isWorkday(rules, date);
            JsonObject record = dayRecord(store, userId, orgId, date);
            if (!workday) {
                restDays++;
            }
            if (record != null) {
                workDays++;
                late += Store.matches(record, "clockInState", "0") ? 1 : 0;
                early += Store.matches(record, "clockOutState", "0") ? 1 : 0;
            }
            if (workday && date.compareTo(today) < 0) {
                if (record == null) {
                    missed++;
                    blank += 2;
                } else {
                    blank += empty(Store.text(record.get("workEnd"))) ? 1 : 0;
                }
            }
        }
        shown.addProperty("workDays", workDays);
        shown.addProperty("restDays", restDays);
        shown.addProperty("lateDays", String.valueOf(late));
        shown.addProperty("leaveDays", String.valueOf(early));
        shown.addProperty("missDays", String.valueOf(missed));
        shown.addProperty("blankCount", blank);
        shown.addProperty("abnormalCount", late + early + blank);
        shown.addProperty("examNum", empty(orgId) ? store.where(EXAMINERS, "examinerId", userId).size() : 0);
        return shown;
    }

    private static JsonObject membership(Store store, String orgId, String userId) {
        for (JsonObject member : store.where(MEMBERS, "orgId", orgId)) {
            if (Store.matches(member, Ops.OWNER, userId)) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject supervision(JsonObject user) {
        JsonObject shown = new JsonObject();
        shown.add("id", user.get("id"));
        shown.add("name", user.get("nickName"));
        shown.add("headPortrait", user.get("headPortrait"));
        return shown;
    }

    /** Whether the day ("yyyy-MM-dd") is a working day by the rules' weekday flags. */
    static boolean isWorkday(JsonObject rules, String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            return "1".equals(Store.text(rules.get(WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1])));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double hours(String begin, String end) {
        if (empty(begin) || empty(end)) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            long millis = format.parse(end).getTime() - format.parse(begin).getTime();
            return Math.round(millis / 360000.0) / 10.0;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
