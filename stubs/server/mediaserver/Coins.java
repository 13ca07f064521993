/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Coins, coupons, stores and the invoice lottery.
 * <ul>
 * <li>Coins: a user's balance is its "rbNumber"; the daily sign-in ("signIns" {userId, day}) adds
 * the "rbAdd" of the last "signSettings" record, once a day, and writes a "coinRecords" entry
 * {userId, typeStr, direction: 1 in, 2 out, rbNumber, createTime}.</li>
 * <li>Stores ("stores", StoreBean's fields): userId is the merchant, promoterId the user who
 * entered it.</li>
 * <li>Coupons: a merchant issues a batch ("tickets": VoucherContract's fields, storeId, userId,
 * createTime); a user holds one of a batch ("userTickets" {ticketId, userId, userTicketNo,
 * receiveTime, expiredTime: yyyy-MM-dd, status: 0 unused, 1 used, usedTime}). A held coupon is
 * valid while unused and not past its expiredTime.</li>
 * <li>The invoice lottery: "invoiceSettings" {description: HTML} and the invoices entered
 * ("invoices" {userId, number, code, billingDate, price, phone, createTime}).</li>
 * </ul>
 */
public final class Coins {

    public static final String SIGN_SETTINGS = "signSettings";

    public static final String SIGN_INS = "signIns";

    public static final String COIN_RECORDS = "coinRecords";

    public static final String STORES = "stores";

    public static final String TICKETS = "tickets";

    public static final String USER_TICKETS = "userTickets";

    public static final String INVOICES = "invoices";

    private Coins() {
    }

    private static String today() {
        return Store.now().substring(0, 10);
    }

    private static int number(JsonObject record, String field) {
        try {
            return (int) Double.parseDouble(Store.text(record.get(field)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A date as yyyy-MM-dd, whether the app wrote it with dots or dashes. */
    private static String day(String date) {
        return date == null ? "" : date.replace('.', '-');
    }

    private static boolean signedToday(Request request) {
        for (JsonObject signIn : request.store().where(SIGN_INS, Ops.OWNER, request.userId())) {
            if (Store.matches(signIn, "day", today())) {
                return true;
            }
        }
        return false;
    }

    /**
     * getSignStatus: the balance, whether the user signed in today (1) or not (0), is a promoter
     * (the user's salesStatus, which the operators set) and has entered a store (shopStatus 1).
     */
    public static Answer signStatus(Request request) {
        JsonObject status = new JsonObject();
        status.addProperty("rbNumber", number(request.user(), "rbNumber"));
        status.addProperty("signStatus", signedToday(request) ? 1 : 0);
        status.addProperty("salesStatus", number(request.user(), "salesStatus"));
        status.addProperty("shopStatus", myStore(request) == null ? 0 : 1);
        return Answer.ok(status);
    }

    /**
     * gainTaskReward: a reward into the balance, once. With userTaskId, the reward a trigger gave
     * ("taskRewards", Ops.reward) brings its task's rbAdd; with scheduledTime (minutes online, from
     * TimeService's timer, a multiple of the user's "currentTasks" record's), that record's rbAdd,
     * once a day for each time. Answers TasksBean {rbAdd, rbAfter}, also under "result", where
     * TimeService reads it.
     */
    public static Answer taskReward(Request request) {
        Store store = request.store();
        JsonObject claim;
        JsonObject task;
        String minutes = request.field("scheduledTime");
        if (empty(minutes)) {
            claim = store.byId(Ops.TASK_REWARDS, request.field("userTaskId"));
            task = claim == null || !Store.matches(claim, Ops.OWNER, request.userId()) ? null
                    : store.byId("tasks", Store.text(claim.get("taskId")));
        } else {
            task = store.first("currentTasks", Ops.OWNER, request.userId());
            int every = task == null ? 0 : number(task, "scheduledTime");
            int online = request.intField("scheduledTime", 0);
            claim = new JsonObject();
            claim.addProperty(Ops.OWNER, request.userId());
            claim.addProperty("scheduledTime", online);
            claim.addProperty("day", today());
            boolean had = false;
            for (JsonObject given : store.where(Ops.TASK_REWARDS, "scheduledTime", String.valueOf(online))) {
                had |= Store.matches(given, Ops.OWNER, request.userId()) && Store.matches(given, "day", today());
            }
            if (had || every <= 0 || online <= 0 || online % every != 0) {
                task = null;
            } else {
                store.insert(Ops.TASK_REWARDS, claim);
            }
        }
        if (task == null || Store.matches(claim, "claimed", "1")) {
            return Answer.fail("奖励已领取或不存在");
        }
        claim.addProperty("claimed", 1);
        int rbAdd = number(task, "rbAdd");
        JsonObject reward = new JsonObject();
        reward.addProperty("rbAdd", String.valueOf(rbAdd));
        reward.addProperty("rbAfter", String.valueOf(credit(request, "任务奖励", rbAdd)));
        return Answer.ok(reward).alsoAs("result");
    }

    /** signIn: once a day, adds the sign-in coins; answers SignInBean {rbAdd, rbNumber, tasks}. */
    public static Answer signIn(Request request) {
        if (signedToday(request)) {
            return Answer.fail("今日已签到");
        }
        List<JsonObject> settings = request.store().all(SIGN_SETTINGS);
        int rbAdd = settings.isEmpty() ? 0 : number(settings.get(settings.size() - 1), "rbAdd");
        int balance = credit(request, "每日签到", rbAdd);
        JsonObject signIn = new JsonObject();
        signIn.addProperty(Ops.OWNER, request.userId());
        signIn.addProperty("day", today());
        request.store().insert(SIGN_INS, signIn);
        JsonObject answer = new JsonObject();
        answer.addProperty("rbAdd", rbAdd);
        answer.addProperty("rbNumber", balance);
        answer.add("tasks", new JsonArray());
        return Answer.ok(answer);
    }

    /** Adds rbAdd coins to the user's balance with a "coinRecords" income of that type; answers the new balance. */
    private static int credit(Request request, String typeStr, int rbAdd) {
        JsonObject user = request.user();
        int balance = number(user, "rbNumber") + rbAdd;
        user.addProperty("rbNumber", balance);
        JsonObject record = new JsonObject();
        record.addProperty(Ops.OWNER, request.userId());
        record.addProperty("typeStr", typeStr);
        record.addProperty("direction", 1);
        record.addProperty("rbNumber", rbAdd);
        record.addProperty("createTime", Store.now());
        request.store().insert(COIN_RECORDS, record);
        return balance;
    }

    // ---- a user's coupons ----

    private static boolean valid(JsonObject held) {
        return Store.matches(held, "status", "0") && day(Store.text(held.get("expiredTime"))).compareTo(today()) >= 0;
    }

    /**
     * A held coupon with what its batch and store say: TicketQrcodeBean's and TicketDetailsBean's
     * fields; it is valid from beginTime to endTime, the batch's dates or else its own.
     */
    private static JsonObject held(Request request, JsonObject held) {
        Store store = request.store();
        JsonObject ticket = store.byId(TICKETS, Store.text(held.get("ticketId")));
        JsonObject shop = ticket == null ? null : store.byId(STORES, Store.text(ticket.get("storeId")));
        JsonObject shown = new JsonObject();
        if (ticket != null) {
            for (String field : new String[]{"ticketType", "ticketName", "price", "prizeName", "durationType",
                    "fixedDays", "beginTime", "endTime", "rule", "storeId"}) {
                if (ticket.has(field)) {
                    shown.add(field, ticket.get(field));
                }
            }
            shown.add("usageRule", ticket.get("rule"));
            shown.add("ticketDesc", ticket.get(Store.matches(ticket, "ticketType", "2") ? "prizeName" : "ticketName"));
        }
        if (shop != null) {
            shown.add("storeName", shop.get("storeName"));
            shown.add("storeIcon", shop.get("icon"));
            shown.add("storeAddr", shop.get("address"));
            shown.add("storeDesc", shop.get("description"));
        }
        for (java.util.Map.Entry<String, JsonElement> entry : held.entrySet()) {
            shown.add(entry.getKey(), entry.getValue());
        }
        shown.add("createTime", held.get("receiveTime"));
        shown.add("usingTime", held.get("expiredTime"));
        if (!shown.has("beginTime")) {
            // A batch valid for fixedDays from receipt: the coupon's own dates.
            shown.add("beginTime", held.get("receiveTime"));
            shown.add("endTime", held.get("expiredTime"));
        }
        return shown;
    }

    /** getTickets: the user's coupons, split into validTickets and invalidTickets (used or expired). */
    public static Answer tickets(Request request) {
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonObject record : request.store().where(USER_TICKETS, Ops.OWNER, request.userId())) {
            (valid(record) ? valid : invalid).add(held(request, record));
        }
        JsonObject answer = new JsonObject();
        answer.add("validTickets", valid);
        answer.add("invalidTickets", invalid);
        return Answer.ok(answer);
    }

    /** ticketQrcode and ticketDetails (id): one of the user's coupons. */
    public static Answer ticket(Request request) {
        JsonObject record = request.store().byId(USER_TICKETS, request.field("id"));
        if (record == null || !Store.matches(record, Ops.OWNER, request.userId())) {
            return Answer.fail("优惠券不存在");
        }
        return Answer.ok(held(request, record));
    }

    // ---- stores ----

    private static JsonObject myStore(Request request) {
        return request.store().first(STORES, Ops.OWNER, request.userId());
    }

    /** selectOneStore (id?): the store of that id, or the user's own; no data when there is none. */
    public static Answer store(Request request) {
        String id = request.field("id");
        JsonObject shop = empty(id) ? myStore(request) : request.store().byId(STORES, id);
        return Answer.ok(shop);
    }

    /**
     * saveStore: a new store; its merchant is the user with the given mobile (the token's user
     * when none is given), its promoter the token's user.
     */
    public static Answer saveStore(Request request) {
        JsonObject fields = request.fields();
        if (empty(Store.text(fields.get("storeName")))) {
            return Answer.fail("请填写店铺名称");
        }
        String mobile = Store.text(fields.get("mobile"));
        JsonObject merchant = empty(mobile) ? request.user() : request.store().first(Account.USERS, "mobileNo", mobile);
        if (merchant == null) {
            return Answer.fail("该手机号未注册");
        }
        String merchantId = Store.text(merchant.get("id"));
        if (request.store().first(STORES, Ops.OWNER, merchantId) != null) {
            return Answer.fail("该用户已入驻");
        }
        fields.remove("id");
        fields.addProperty(Ops.OWNER, merchantId);
        fields.addProperty("promoterId", request.userId());
        fields.addProperty("createTime", Store.now());
        return Answer.ok(request.store().insert(STORES, fields));
    }

    /** editStore (id and the fields to change): the merchant's or the promoter's own store only. */
    public static Answer editStore(Request request) {
        JsonObject shop = request.store().byId(STORES, request.field("id"));
        if (shop == null) {
            return Answer.fail("店铺不存在");
        }
        if (!Store.matches(shop, Ops.OWNER, request.userId()) && !Store.matches(shop, "promoterId", request.userId())) {
            return Answer.fail("无权修改该店铺");
        }
        Ops.merge(shop, request.fields(), Ops.OWNER);
        return Answer.okMessage("保存成功");
    }

    /** selectStorePage: the stores the user entered, newest first. */
    public static Answer promoted(Request request) {
        List<JsonObject> rows = request.store().where(STORES, "promoterId", request.userId());
        java.util.Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    // ---- a merchant's coupons ----

    private static String batchStatus(JsonObject ticket) {
        String today = today();
        if (day(Store.text(ticket.get("actBeginTime"))).compareTo(today) > 0) {
            return "未开始";
        }
        String end = day(Store.text(ticket.get("actEndTime")));
        return !end.isEmpty() && end.compareTo(today) < 0 ? "已结束" : "发放中";
    }

    private static List<JsonObject> myBatches(Request request) {
        JsonObject shop = myStore(request);
        return shop == null ? new ArrayList<>() : request.store().where(TICKETS, "storeId", Store.text(shop.get("id")));
    }

    /** A batch as CouponHistoryBean / BusinessCouponDetailBean: with its used, unused and unclaimed counts. */
    private static JsonObject batch(Request request, JsonObject ticket) {
        int used = 0;
        int unused = 0;
        for (JsonObject held : request.store().where(USER_TICKETS, "ticketId", Store.text(ticket.get("id")))) {
            if (Store.matches(held, "status", "1")) {
                used++;
            } else {
                unused++;
            }
        }
        JsonObject shown = ticket.deepCopy();
        shown.addProperty("exchangedTicket", used);
        shown.addProperty("usingTicket", unused);
        shown.addProperty("receivingTicket", Math.max(0, number(ticket, "quantity") - used - unused));
        shown.addProperty("ticketStatus", batchStatus(ticket));
        return shown;
    }

    /** saveTicket: a new batch of the merchant's store; a store without a licence issues none. */
    public static Answer saveTicket(Request request) {
        JsonObject shop = myStore(request);
        if (shop == null) {
            return Answer.fail("请先入驻商家");
        }
        if (empty(Store.text(shop.get("businessLicense")))) {
            return Answer.fail("请先上传营业执照");
        }
        JsonObject ticket = request.fields();
        if (empty(Store.text(ticket.get("ticketName"))) || number(ticket, "quantity") <= 0) {
            return Answer.fail("请填写券名称和发放数量");
        }
        ticket.remove("id");
        ticket.add("storeId", shop.get("id"));
        ticket.addProperty(Ops.OWNER, request.userId());
        ticket.addProperty("createTime", Store.now());
        request.store().insert(TICKETS, ticket);
        return Answer.okMessage("发放成功");
    }

    /** selectCountPage: the merchant's batches, newest first. */
    public static Answer batches(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> batches = myBatches(request);
        for (int i = batches.size() - 1; i >= 0; i--) {
            rows.add(batch(request, batches.get(i)));
        }
        return Ops.page(request, rows);
    }

    /** selectTicketById (ticketId): one of the merchant's batches. */
    public static Answer batchById(Request request) {
        for (JsonObject ticket : myBatches(request)) {
            if (Store.matches(ticket, "id", request.field("ticketId"))) {
                return Answer.ok(batch(request, ticket));
            }
        }
        return Answer.fail("优惠券不存在");
    }

    /** A coupon a customer holds of the merchant's batch: BusinessCouponBean / BusinessTicketDetailBean. */
    private static JsonObject customerTicket(Request request, JsonObject held, JsonObject ticket) {
        JsonObject shown = ticket.deepCopy();
        shown.add("id", held.get("id"));
        shown.add("ticketNo", held.get("userTicketNo"));
        shown.add("ticketPrice", ticket.get("price"));
        shown.add("createTime", held.get("receiveTime"));
        shown.add("usedTime", held.get("usedTime"));
        JsonObject customer = request.store().byId(Account.USERS, Store.text(held.get(Ops.OWNER)));
        if (customer != null) {
            shown.add("nickName", customer.get("nickName"));
            shown.add("headPortrait", customer.get("headPortrait"));
        }
        return shown;
    }

    /** The coupons customers hold of the merchant's batches, newest first, each with its batch. */
    private static List<JsonObject[]> customerTickets(Request request) {
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject ticket : myBatches(request)) {
            for (JsonObject held : request.store().where(USER_TICKETS, "ticketId", Store.text(ticket.get("id")))) {
                rows.add(new JsonObject[]{held, ticket});
            }
        }
        rows.sort((a, b) -> Long.compare(number(b[0], "id"), number(a[0], "id")));
        return rows;
    }

    /** selectPage (status: 1 used, 0 unused): the customers' coupons of the merchant's batches. */
    public static Answer customerTicketPage(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] pair : customerTickets(request)) {
            if (Store.matches(pair[0], "status", request.field("status"))) {
                rows.add(customerTicket(request, pair[0], pair[1]));
            }
        }
        return Ops.page(request, rows);
    }

    /** findTicketById (utId): one coupon a customer holds of the merchant's batches. */
    public static Answer customerTicket(Request request) {
        for (JsonObject[] pair : customerTickets(request)) {
            if (Store.matches(pair[0], "id", request.field("utId"))) {
                return Answer.ok(customerTicket(request, pair[0], pair[1]));
            }
        }
        return Answer.fail("优惠券不存在");
    }

    /** getPerTicketCount: the merchant's totals (BusinessTicketCount). */
    public static Answer counts(Request request) {
        JsonObject shop = myStore(request);
        if (shop == null) {
            return Answer.fail("请先入驻商家");
        }
        int used = 0;
        int unused = 0;
        int money = 0;
        int quantity = 0;
        List<JsonObject> batches = myBatches(request);
        for (JsonObject ticket : batches) {
            quantity += number(ticket, "quantity");
        }
        for (JsonObject[] pair : customerTickets(request)) {
            if (Store.matches(pair[0], "status", "1")) {
                used++;
                money += number(pair[1], "price");
            } else {
                unused++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.add("storeId", shop.get("id"));
        counts.add("storeName", shop.get("storeName"));
        counts.add("icon", shop.get("icon"));
        counts.addProperty("ticketCount", batches.size());
        counts.addProperty("usedCount", used);
        counts.addProperty("usingCount", unused);
        counts.addProperty("exchangedTicketCount", used);
        counts.addProperty("exchangedTicketMoney", money);
        counts.addProperty("ticketSum", quantity);
        counts.addProperty("receivingTicketCount", Math.max(0, quantity - used - unused));
        return Answer.ok(counts);
    }

    /** updateUserTicket {userTicketNo}: the merchant writes off a valid coupon of the store's batches. */
    public static Answer writeOff(Request request) {
        JsonObject held = request.store().first(USER_TICKETS, "userTicketNo", request.field("userTicketNo"));
        if (held == null) {
            return Answer.fail("无效优惠券码");
        }
        boolean mine = false;
        for (JsonObject ticket : myBatches(request)) {
            mine |= Store.matches(ticket, "id", Store.text(held.get("ticketId")));
        }
        if (!mine) {
            return Answer.fail("非本店优惠券");
        }
        if (!valid(held)) {
            return Answer.fail(Store.matches(held, "status", "1") ? "该券已使用" : "该券已过期");
        }
        held.addProperty("status", 1);
        held.addProperty("usedTime", Store.now());
        return Answer.okMessage("核销成功");
    }

    /** The H5 links as the app reads them: a path of this server's pages (h5/NAME) made absolute. A Shaper. */
    public static JsonObject h5Links(Request request, JsonObject record) {
        JsonObject shown = record.deepCopy();
        for (java.util.Map.Entry<String, JsonElement> entry : record.entrySet()) {
            String value = Store.text(entry.getValue());
            if (value != null && value.startsWith(MediaServer.PAGES)) {
                shown.addProperty(entry.getKey(), request.server().rootUrl() + value);
            }
        }
        return shown;
    }

    // ---- the invoice lottery ----

    /** submitInvoice {number, code, billingDate, price, phone}: one entry per invoice. */
    public static Answer submitInvoice(Request request) {
        JsonObject invoice = request.fields();
        String number = Store.text(invoice.get("number"));
        String code = Store.text(invoice.get("code"));
        if (empty(number) || empty(code)) {
            return Answer.fail("请填写发票号码和发票代码");
        }
        for (JsonObject entered : request.store().where(INVOICES, "number", number)) {
            if (Store.matches(entered, "code", code)) {
                return Answer.fail("该发票已录入");
            }
        }
        invoice.remove("id");
        invoice.addProperty(Ops.OWNER, request.userId());
        invoice.addProperty("createTime", Store.now());
        request.store().insert(INVOICES, invoice);
        return Answer.okMessage("录入成功");
    }
}
