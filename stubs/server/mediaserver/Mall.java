/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's operations. Goods ("goods": GoodsDetailBean's fields, isRecommend 1 for the store's
 * front page, shipPrice: the postage of one order line of physical goods) have spec values
 * ("goodsAttrs" {goodsId, title, name}: one record per value, titles in the order first added) and
 * specs ("goodsSpecs" {goodsId, attrIds: the values' ids joined by ",", nowPrice, inventory}). A
 * user has cart items ("cartItems" {userId, goodsId, goodsSpecId, quantity}), wishes
 * ("goodsWishes" {userId, goodsId}), delivery addresses (Personal's) and orders ("orders" {userId,
 * orderNum, status, isAppraise, total, totalShipPrice, coins, message, userAddressId, newsId,
 * payTime, shipCode, shipLogisticCode, unLook} with "orderItems": OrderItemInfos' fields and
 * goodsSpecId). An order's status: 0 to pay, 1 paid, 2 shipped, 5 received, -3 refund asked, 3
 * refunded, -5 cancelled. A refund ("refunds" {userId, orderId, orderItemId, refundType,
 * refundReason, refundPrice, refundCoins, refundDesc, refundPics, and, once the seller agrees,
 * RefundDetailBean's return address}) sets its item's refundStatus: -5 none, 0 asked, 1 agreed
 * (send the goods back), -1 refused, 2 refunded. Payments ("payments" {userId, orderNum, payType,
 * prepayid, paid}) stay unpaid: only the payment service's notice (paid(), which no route reaches)
 * pays one. Reviews are "goodsComments" {goodsId, orderItemId, content, star, pics, userId};
 * deliveries "logistics" {shipCode, shipLogisticCode, status, time}.
 */
public final class Mall {

    public static final String GOODS = "goods";

    public static final String ATTRS = "goodsAttrs";

    public static final String SPECS = "goodsSpecs";

    public static final String CART = "cartItems";

    public static final String WISHES = "goodsWishes";

    public static final String ORDERS = "orders";

    public static final String ITEMS = "orderItems";

    public static final String PAYMENTS = "payments";

    public static final String REFUNDS = "refunds";

    public static final String COMMENTS = "goodsComments";

    public static final String LOGISTICS = "logistics";

    private Mall() {
    }

    /** listGoodsBySort(keywords, isRecommend, page, pageSize): isRecommend 1 the front page's goods, 0 all. */
    public static Answer goodsList(Request request) {
        boolean front = "1".equals(request.field("isRecommend"));
        String keywords = request.field("keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : request.store().all(GOODS)) {
            if ((!front || Store.matches(goods, "isRecommend", "1"))
                    && (empty(keywords) || text(goods, "name").contains(keywords))) {
                rows.add(goods);
            }
        }
        return Ops.page(request, rows);
    }

    /** getGoodsDetailById(goodsId, loginUserId): the goods, and whether the viewer wishes for it. */
    public static Answer detail(Request request) {
        JsonObject goods = request.store().byId(GOODS, request.field("goodsId"));
        if (goods == null) {
            return Answer.fail("商品不存在");
        }
        JsonObject shown = goods.deepCopy();
        String viewer = request.userId() != null ? request.userId() : request.field("loginUserId");
        shown.addProperty("isWish", mine(request.store(), WISHES, "goodsId", text(goods, "id"), viewer) != null ? 1 : 0);
        return Answer.ok(shown);
    }

    /**
     * getSpecByAttrIds, JSON {goodsId, attrIds: the chosen value of each title in order, "" for
     * none}: the titles with their values (status 0 where no spec in stock has it beside the other
     * choices) and, once every title is chosen, the spec of that choice with its price and stock.
     */
    public static Answer spec(Request request) {
        Store store = request.store();
        String goodsId = request.field("goodsId");
        if (store.byId(GOODS, goodsId) == null) {
            return Answer.fail("商品不存在");
        }
        Map<String, List<JsonObject>> titles = new LinkedHashMap<>();
        for (JsonObject attr : store.where(ATTRS, "goodsId", goodsId)) {
            titles.computeIfAbsent(text(attr, "title"), title -> new ArrayList<>()).add(attr);
        }
        List<String> chosen = new ArrayList<>();
        JsonElement sent = request.body() != null && request.body().isJsonObject()
                ? request.body().getAsJsonObject().get("attrIds") : null;
        for (int i = 0; i < titles.size(); i++) {
            chosen.add(sent != null && sent.isJsonArray() && i < sent.getAsJsonArray().size()
                    ? Store.text(sent.getAsJsonArray().get(i)) : "");
        }
        List<JsonObject> specs = store.where(SPECS, "goodsId", goodsId);
        JsonArray shownTitles = new JsonArray();
        int t = 0;
        for (Map.Entry<String, List<JsonObject>> title : titles.entrySet()) {
            JsonObject shownTitle = new JsonObject();
            shownTitle.addProperty("name", title.getKey());
            JsonArray values = new JsonArray();
            for (JsonObject attr : title.getValue()) {
                String id = text(attr, "id");
                List<String> with = new ArrayList<>(chosen);
                with.set(t, id);
                boolean inStock = false;
                for (JsonObject spec : specs) {
                    inStock |= has(spec, with) && number(spec, "inventory") > 0;
                }
                boolean selected = id.equals(chosen.get(t));
                JsonObject value = new JsonObject();
                value.addProperty("id", id);
                value.addProperty("name", text(attr, "name"));
                value.addProperty("status", inStock ? 1 : 0);
                value.addProperty("select", selected ? 1 : 0);
                values.add(value);
                if (selected) {
                    shownTitle.addProperty("selectedValue", text(attr, "name"));
                    shownTitle.addProperty("selectedValueId", id);
                }
            }
            shownTitle.add("values", values);
            shownTitles.add(shownTitle);
            t++;
        }
        JsonObject data = new JsonObject();
        data.add("titles", shownTitles);
        if (!chosen.contains("")) {
            for (JsonObject spec : specs) {
                if (has(spec, chosen) && attrIds(spec).size() == chosen.size()) {
                    data.add("specId", spec.get("id"));
                    data.add("nowPrice", spec.get("nowPrice"));
                    data.addProperty("inventory", String.valueOf((int) number(spec, "inventory")));
                }
            }
        }
        return Answer.ok(data);
    }

    /** saveOrUpdateCartItem, JSON {goodsId, goodsSpecId, quantity}: adds to the line of that spec, within its stock. */
    public static Answer addToCart(Request request) {
        Store store = request.store();
        JsonObject spec = store.byId(SPECS, request.field("goodsSpecId"));
        if (spec == null || !Store.matches(spec, "goodsId", request.field("goodsId"))) {
            return Answer.fail("商品规格不存在");
        }
        int quantity = request.intField("quantity", 0);
        JsonObject line = mine(store, CART, "goodsSpecId", text(spec, "id"), request.userId());
        int total = quantity + (line == null ? 0 : (int) number(line, "quantity"));
        if (quantity < 1 || total > number(spec, "inventory")) {
            return Answer.fail("库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty(Ops.OWNER, request.userId());
            line.add("goodsId", spec.get("goodsId"));
            line.add("goodsSpecId", spec.get("id"));
            store.insert(CART, line);
        }
        line.addProperty("quantity", total);
        return Answer.okMessage("添加成功");
    }

    /** listBySort: the user's cart, newest line first, as ShoppingCartBean. */
    public static Answer cart(Request request) {
        Store store = request.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject line : store.where(CART, Ops.OWNER, request.userId())) {
            JsonObject goods = store.byId(GOODS, text(line, "goodsId"));
            JsonObject spec = store.byId(SPECS, text(line, "goodsSpecId"));
            if (goods != null && spec != null) {
                JsonObject shown = line.deepCopy();
                shown.add("goodsName", goods.get("name"));
                shown.add("goodsCover", goods.get("cover"));
                shown.addProperty("goodsSpecification", specification(store, spec));
                shown.add("price", spec.get("nowPrice"));
                shown.add("coin", goods.get("coins"));
                shown.add("inventory", spec.get("inventory"));
                rows.add(shown);
            }
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** updateQuantity(goodsSpecId, quantity): the user's line of that spec, from 1 up to the stock. */
    public static Answer cartQuantity(Request request) {
        JsonObject line = mine(request.store(), CART, "goodsSpecId", request.field("goodsSpecId"), request.userId());
        JsonObject spec = request.store().byId(SPECS, request.field("goodsSpecId"));
        int quantity = request.intField("quantity", 0);
        if (line == null || spec == null) {
            return Answer.fail("购物车中没有该商品");
        }
        if (quantity < 1 || quantity > number(spec, "inventory")) {
            return Answer.fail("库存不足");
        }
        line.addProperty("quantity", quantity);
        return Answer.okMessage("操作成功");
    }

    /** delBySort(goodsSpecIds, "3,7,"): removes the user's lines of those specs. */
    public static Answer removeFromCart(Request request) {
        int removed = 0;
        for (String specId : split(request.field("goodsSpecIds"))) {
            JsonObject line = mine(request.store(), CART, "goodsSpecId", specId, request.userId());
            if (line != null) {
                request.store().remove(CART, line);
                removed++;
            }
        }
        return removed == 0 ? Answer.fail("请选择商品") : Answer.okMessage("操作成功");
    }

    /** calculationGoodsShippingPrice(province, attrs "goodsId,specId,quantity$..."): the postage, a number. */
    public static Answer postage(Request request) {
        if (empty(request.field("province"))) {
            return Answer.fail("请选择收货地址");
        }
        double postage = 0;
        for (String line : request.field("attrs") == null ? new String[0] : request.field("attrs").split("\\$")) {
            postage += shipPrice(request.store().byId(GOODS, line.split(",")[0]));
        }
        return Answer.ok(new JsonPrimitive(postage));
    }

    /** listGoodsWishByUserId: the user's wishes, newest first, as WishOrderBean. */
    public static Answer wishes(Request request) {
        Store store = request.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject wish : store.where(WISHES, Ops.OWNER, request.userId())) {
            JsonObject goods = store.byId(GOODS, text(wish, "goodsId"));
            if (goods != null) {
                JsonObject shown = new JsonObject();
                shown.add("id", goods.get("id"));
                shown.add("goodsWishId", wish.get("id"));
                shown.add("name", goods.get("name"));
                shown.add("cover", goods.get("cover"));
                shown.addProperty("nowPrice", text(goods, "nowPrice"));
                shown.addProperty("wishNum", store.where(WISHES, "goodsId", text(goods, "id")).size());
                rows.add(shown);
            }
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /**
     * createOrder, JSON {message, cartItemIds, userAddressId, orderItemDtos: [{goodsId,
     * goodsSpecId, quantity}], newsId}: an order to pay, each line within its spec's stock, which
     * it takes; physical goods need one of the user's addresses and add their postage. The cart
     * lines named go.
     */
    public static Answer createOrder(Request request) {
        Store store = request.store();
        JsonElement dtos = request.body() != null && request.body().isJsonObject()
                ? request.body().getAsJsonObject().get("orderItemDtos") : null;
        if (dtos == null || !dtos.isJsonArray() || dtos.getAsJsonArray().size() == 0) {
            return Answer.fail("请选择商品");
        }
        JsonObject address = null;
        if (!empty(request.field("userAddressId"))) {
            address = store.byId(Personal.ADDRESSES, request.field("userAddressId"));
            if (address == null || !Store.matches(address, Ops.OWNER, request.userId())) {
                return Answer.fail("收货地址不存在");
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement dto : dtos.getAsJsonArray()) {
            JsonObject line = dto.isJsonObject() ? dto.getAsJsonObject() : new JsonObject();
            JsonObject goods = store.byId(GOODS, text(line, "goodsId"));
            JsonObject spec = store.byId(SPECS, text(line, "goodsSpecId"));
            if (goods == null || spec == null || !Store.matches(spec, "goodsId", text(goods, "id"))) {
                return Answer.fail("商品不存在");
            }
            int quantity = (int) number(line, "quantity");
            if (quantity < 1 || quantity > number(spec, "inventory")) {
                return Answer.fail("库存不足");
            }
            if (address == null && number(goods, "goodsType") == 0) {
                return Answer.fail("请选择收货地址");
            }
            JsonObject item = new JsonObject();
            item.add("goodsId", goods.get("id"));
            item.add("goodsName", goods.get("name"));
            item.add("goodsCover", goods.get("cover"));
            item.addProperty("goodsType", (int) number(goods, "goodsType"));
            item.add("goodsSpecId", spec.get("id"));
            item.addProperty("goodsSpecification", specification(store, spec));
            item.addProperty("quantity", quantity);
            item.add("price", spec.get("nowPrice"));
            item.addProperty("itemShipPrice", shipPrice(goods));
            item.addProperty("itemTotal", number(spec, "nowPrice") * quantity + shipPrice(goods));
            item.addProperty("coins", (int) number(goods, "coins") * quantity);
            item.addProperty("refundStatus", -5);
            items.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty(Ops.OWNER, request.userId());
        order.addProperty("status", 0);
        order.addProperty("isAppraise", 0);
        double total = 0;
        double postage = 0;
        int coins = 0;
        for (JsonObject item : items) {
            total += number(item, "itemTotal");
            postage += number(item, "itemShipPrice");
            coins += (int) number(item, "coins");
        }
        order.addProperty("total", total);
        order.addProperty("totalShipPrice", postage);
        order.addProperty("coins", coins);
        for (String field : Arrays.asList("message", "userAddressId", "newsId")) {
            if (!empty(request.field(field))) {
                order.addProperty(field, request.field(field));
            }
        }
        store.insert(ORDERS, order);
        order.addProperty("orderNum", Store.now().replaceAll("\\D", "") + text(order, "id"));
        for (JsonObject item : items) {
            JsonObject spec = store.byId(SPECS, text(item, "goodsSpecId"));
            spec.addProperty("inventory", (int) (number(spec, "inventory") - number(item, "quantity")));
            item.add("orderId", order.get("id"));
            store.insert(ITEMS, item);
        }
        for (String cartId : split(request.field("cartItemIds"))) {
            JsonObject line = store.byId(CART, cartId);
            if (line != null && Store.matches(line, Ops.OWNER, request.userId())) {
                store.remove(CART, line);
            }
        }
        return Answer.ok(order(store, order));
    }

    /** listBySort(status, isAppraise, page, pageSize): the user's orders that are not deleted, newest first. */
    public static Answer orders(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : request.store().where(ORDERS, Ops.OWNER, request.userId())) {
            boolean shown = !Store.matches(order, "unLook", "1");
            for (String filter : Arrays.asList("status", "isAppraise")) {
                shown &= empty(request.field(filter)) || Store.matches(order, filter, request.field(filter));
            }
            if (shown) {
                rows.add(order(request.store(), order));
            }
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** getOrderLittleById(orderId): one of the user's orders with its lines. */
    public static Answer orderDetail(Request request) {
        JsonObject order = myOrder(request);
        return order == null ? Answer.fail("订单不存在") : Answer.ok(order(request.store(), order));
    }

    /** cancelOrder(orderId): only an order still to pay; its lines' stock comes back. */
    public static Answer cancel(Request request) {
        JsonObject order = myOrder(request);
        if (order == null) {
            return Answer.fail("订单不存在");
        }
        if (!Store.matches(order, "status", "0")) {
            return Answer.fail("订单已付款，不能取消");
        }
        order.addProperty("status", -5);
        for (JsonObject item : request.store().where(ITEMS, "orderId", text(order, "id"))) {
            JsonObject spec = request.store().byId(SPECS, text(item, "goodsSpecId"));
            if (spec != null) {
                spec.addProperty("inventory", (int) (number(spec, "inventory") + number(item, "quantity")));
            }
        }
        return Answer.okMessage("订单已取消");
    }

    /** completeOrder(orderId): the user has received a shipped order. */
    public static Answer complete(Request request) {
        JsonObject order = myOrder(request);
        if (order == null) {
            return Answer.fail("订单不存在");
        }
        if (!Store.matches(order, "status", "2")) {
            return Answer.fail("订单未发货");
        }
        order.addProperty("status", 5);
        return Answer.okMessage("已确认收货");
    }

    /** unLookOrder(orderId): hides an order that is over (cancelled, refunded or received) from the user's lists. */
    public static Answer delete(Request request) {
        JsonObject order = myOrder(request);
        if (order == null) {
            return Answer.fail("订单不存在");
        }
        if (!Arrays.asList("-5", "3", "5").contains(text(order, "status"))) {
            return Answer.fail("订单进行中，不能删除");
        }
        order.addProperty("unLook", 1);
        return Answer.okMessage("订单已删除");
    }

    /**
     * doPayV2(orderNum, payType 0 Alipay, 1 WeChat Pay): a payment of an order still to pay, and
     * what the payment SDK is handed: Alipay's order string or WeChat's pay parameters. The order
     * stays to pay until the payment service's notice (paid) comes.
     */
    public static Answer pay(Request request) {
        Store store = request.store();
        JsonObject order = store.first(ORDERS, "orderNum", request.field("orderNum"));
        if (order == null || !Store.matches(order, Ops.OWNER, request.userId())) {
            return Answer.fail("订单不存在");
        }
        if (!Store.matches(order, "status", "0")) {
            return Answer.fail("订单已支付或已关闭");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty(Ops.OWNER, request.userId());
        payment.add("orderNum", order.get("orderNum"));
        payment.addProperty("payType", request.intField("payType", 0));
        payment.addProperty("paid", 0);
        store.insert(PAYMENTS, payment);
        payment.addProperty("prepayid", "prepay" + text(payment, "id"));
        if (request.intField("payType", 0) != 1) {
            return Answer.ok("out_trade_no=" + text(order, "orderNum") + "&total_amount=" + text(order, "total")
                    + "&prepayid=" + text(payment, "prepayid"));
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "media");
        wx.addProperty("partnerid", "media");
        wx.add("prepayid", payment.get("prepayid"));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
        return Answer.ok(wx);
    }

    /**
     * The payment service's notice that the payment prepayId was paid: its order moves on to paid.
     * No route reaches it: the payment services are outside, and only a test plays their part.
     */
    public static void paid(Store store, String prepayId) {
        synchronized (store) {
            JsonObject payment = store.first(PAYMENTS, "prepayid", prepayId);
            JsonObject order = payment == null ? null : store.first(ORDERS, "orderNum", text(payment, "orderNum"));
            if (order != null && Store.matches(order, "status", "0")) {
                payment.addProperty("paid", 1);
                order.addProperty("status", 1);
                order.addProperty("payTime", Store.now());
            }
        }
    }

    /** logisticsExpress(shipCode, shipLogisticCode): the delivery's steps, newest first, as LogisticsBean. */
    public static Answer logistics(Request request) {
        JsonArray steps = new JsonArray();
        for (JsonObject step : request.store().where(LOGISTICS, "shipLogisticCode", request.field("shipLogisticCode"))) {
            if (Store.matches(step, "shipCode", request.field("shipCode"))) {
                steps.add(step);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) {
            newestFirst.add(steps.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", newestFirst);
        return Answer.ok(data);
    }

    /** listAppraiseByGoodsId(goodsId, page, pageSize): the goods' reviews, newest first, as GoodsCommentBean. */
    public static Answer comments(Request request) {
        Store store = request.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : store.where(COMMENTS, "goodsId", request.field("goodsId"))) {
            JsonObject shown = comment.deepCopy();
            JsonObject author = store.byId(Account.USERS, text(comment, Ops.OWNER));
            if (author != null) {
                shown.add("nickName", author.get("nickName"));
                shown.add("headPortrait", author.get("headPortrait"));
            }
            rows.add(shown);
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** appraiseBatchGoods, JSON [{orderId, orderItemId, goodsId, content, star, pics}]: reviews of a received order's lines. */
    public static Answer appraise(Request request) {
        Store store = request.store();
        if (request.body() == null || !request.body().isJsonArray() || request.body().getAsJsonArray().size() == 0) {
            return Answer.fail("请填写商品评价");
        }
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement sent : request.body().getAsJsonArray()) {
            JsonObject review = sent.getAsJsonObject();
            JsonObject item = store.byId(ITEMS, text(review, "orderItemId"));
            JsonObject order = item == null ? null : store.byId(ORDERS, text(item, "orderId"));
            if (order == null || !Store.matches(order, Ops.OWNER, request.userId())
                    || !Store.matches(order, "status", "5") || !Store.matches(order, "isAppraise", "0")) {
                return Answer.fail("订单不能评价");
            }
            if (empty(text(review, "content"))) {
                return Answer.fail("请填写商品评价");
            }
            review.add("goodsId", item.get("goodsId"));
            review.addProperty(Ops.OWNER, request.userId());
            reviews.add(review);
        }
        for (JsonObject review : reviews) {
            store.insert(COMMENTS, review);
            store.byId(ORDERS, text(review, "orderId")).addProperty("isAppraise", 1);
        }
        return Answer.okMessage("评价成功");
    }

    /**
     * doApplyRefund, JSON {refundReason, refundPrice, refundDesc, refundPics, id, orderId,
     * orderItemId, refundType, refundCoins}: a refund of a paid line, at most what the line cost
     * and the coins it took; a line asks once unless the seller refused. The order is then
     * refunding.
     */
    public static Answer refund(Request request) {
        Store store = request.store();
        JsonObject item = store.byId(ITEMS, request.field("orderItemId"));
        JsonObject order = item == null ? null : store.byId(ORDERS, text(item, "orderId"));
        if (order == null || !Store.matches(order, Ops.OWNER, request.userId())) {
            return Answer.fail("订单不存在");
        }
        if (!Arrays.asList("1", "2", "5", "-3").contains(text(order, "status"))) {
            return Answer.fail("订单未付款，不能退款");
        }
        if (!Arrays.asList("-5", "-1").contains(text(item, "refundStatus"))) {
            return Answer.fail("已申请退款");
        }
        double price;
        try {
            price = Double.parseDouble(request.field("refundPrice"));
        } catch (RuntimeException e) {
            price = -1;
        }
        if (price < 0 || price > number(item, "itemTotal")) {
            return Answer.fail("退款金额大于最大退款金额");
        }
        if (request.intField("refundCoins", 0) > number(item, "coins")) {
            return Answer.fail("退还融币数大于最大退还融币数");
        }
        JsonObject refund = mine(store, REFUNDS, "orderItemId", text(item, "id"), request.userId());
        if (refund == null) {
            refund = new JsonObject();
            refund.addProperty(Ops.OWNER, request.userId());
            store.insert(REFUNDS, refund);
        }
        Ops.merge(refund, request.fields(), "id");
        refund.add("orderId", order.get("id"));
        item.addProperty("refundStatus", 0);
        item.add("refundId", refund.get("id"));
        order.addProperty("status", -3);
        return Answer.okMessage("申请已提交");
    }

    /** getRefundDetailByItemId(orderItemId): the user's refund of that line. */
    public static Answer refundDetail(Request request) {
        JsonObject refund = mine(request.store(), REFUNDS, "orderItemId", request.field("orderItemId"), request.userId());
        return refund == null ? Answer.fail("退款不存在") : Answer.ok(refund);
    }

    /** applyOrderShip(refundShipperCode, refundLogisticCode, orderItemId): the return shipment of a refund the seller agreed to. */
    public static Answer returnShipment(Request request) {
        Store store = request.store();
        JsonObject refund = mine(store, REFUNDS, "orderItemId", request.field("orderItemId"), request.userId());
        JsonObject item = store.byId(ITEMS, request.field("orderItemId"));
        if (refund == null || item == null || !Store.matches(item, "refundStatus", "1")) {
            return Answer.fail("退款申请未通过");
        }
        if (empty(request.field("refundShipperCode")) || empty(request.field("refundLogisticCode"))) {
            return Answer.fail("请填写物流信息");
        }
        refund.addProperty("refundShipperCode", request.field("refundShipperCode"));
        refund.addProperty("refundLogisticCode", request.field("refundLogisticCode"));
        item.addProperty("refundLogisticCode", request.field("refundLogisticCode"));
        return Answer.okMessage("上传成功");
    }

    /** An order as OrderDetailBean: the record with its lines. */
    private static JsonObject order(Store store, JsonObject order) {
        JsonObject shown = order.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonObject item : store.where(ITEMS, "orderId", text(order, "id"))) {
            items.add(item);
        }
        shown.add("orderItemInfos", items);
        return shown;
    }

    private static JsonObject myOrder(Request request) {
        JsonObject order = request.store().byId(ORDERS, request.field("orderId"));
        return order != null && Store.matches(order, Ops.OWNER, request.userId()) ? order : null;
    }

    /** The spec's values' names, in the order of its attrIds. */
    private static String specification(Store store, JsonObject spec) {
        StringBuilder names = new StringBuilder();
        for (String id : attrIds(spec)) {
            JsonObject attr = store.byId(ATTRS, id);
            names.append(names.length() == 0 ? "" : " ").append(attr == null ? "" : text(attr, "name"));
        }
        return names.toString();
    }

    /** True when the spec has every value chosen ("" for a title not chosen). */
    private static boolean has(JsonObject spec, List<String> chosen) {
        List<String> ids = attrIds(spec);
        for (String id : chosen) {
            if (!id.isEmpty() && !ids.contains(id)) {
                return false;
            }
        }
        return true;
    }

    private static List<String> attrIds(JsonObject spec) {
        return split(text(spec, "attrIds"));
    }

    private static double shipPrice(JsonObject goods) {
        return goods == null || number(goods, "goodsType") != 0 ? 0 : number(goods, "shipPrice");
    }

    private static JsonObject mine(Store store, String collection, String field, String value, String userId) {
        for (JsonObject record : store.where(collection, field, value)) {
            if (Store.matches(record, Ops.OWNER, userId)) {
                return record;
            }
        }
        return null;
    }

    /** "3,7," as [3, 7]. */
    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    private static double number(JsonObject record, String field) {
        try {
            return Double.parseDouble(text(record, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(JsonObject record, String field) {
        String text = Store.text(record.get(field));
        return text == null ? "" : text;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
