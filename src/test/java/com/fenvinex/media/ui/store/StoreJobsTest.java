/*
 * Runs the store's screens under Robolectric against a MediaServer started for each test, seeding
 * records with TestSupport.add and then checking both what the screens show and what the server's
 * store holds. setUp logs a user in and seeds a tea goods item with two attribute titles and three
 * specs. The tests move between screens by clicking views and reading the intent the activity
 * recorded, then build that intent into a new activity themselves. Server answers arrive
 * asynchronously, so checks wait with await on a condition. tearDown clears the WeChat API field
 * that one test sets by reflection, then stops the server.
 */
package com.fenvinex.media.ui.store;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.model.GoodsSpecBuy;
import com.fenvinex.media.model.ShoppingCartBean;
import com.fenvinex.media.ui.local.LocalPhotoActivity;
import com.fenvinex.media.ui.personal.order.OrderListActivity;
import com.fenvinex.media.ui.personal.setting.AddressListActivity;
import com.fenvinex.media.ui.personal.shoppingcar.ShoppingCarActivity;
import com.fenvinex.media.ui.rongbi.WebViewActivity;
import com.fenvinex.media.widget.dialog.GoodsSpecDialog;
import com.fenvinex.media.widget.flowlayout.TagFlowLayout;
import com.fenvinex.media.wxapi.WXApiHelper;
import com.fenvinex.media.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import mediaserver.Mall;
import mediaserver.MediaServer;
import mediaserver.Personal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Browsing and searching the store, a goods item with its reviews and the wish list, specs
 * into the cart or bought now, the cart, confirming an order and paying it, against the stand-in
 * server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StoreJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so no records carry over between tests.
     */
    private MediaServer server;
    private JsonObject me;
    /** Green tea: Tin (Small, Large) x Grade (First, Second); Small First 12.5 x5, Large First out of stock. */
    private JsonObject tea;
    /**
     * Kept because the cart, order and payment tests refer to this spec's id and read its
     * inventory back.
     */
    private JsonObject smallFirst;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The returned record is the logged-in user; its id is what cart lines, addresses, orders
        // and ballots point at.
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000015");
        // isRecommend 1 makes this the only recommended item in the browse test, shipPrice 8 is
        // the delivery charge the order page adds, goodsType 0 is the kind that needs an address,
        // and shipCity is what the detail page's place line shows.
        tea = add(server, "goods", "name", "Green tea", "nowPrice", 12.5, "oldPrice", 15, "saleNum", 3,
                "goodsType", 0, "shipProvince", "浙江", "shipCity", "杭州", "isRecommend", 1, "shipPrice", 8, "coins", 0);
        // The four attrs are added in this order, so the store lists them as Small, Large, First,
        // Second; the cart test picks indexes 0 and 3 to build a Small plus Second spec, which
        // relies on this order.
        String small = attr("Tin", "Small");
        String large = attr("Tin", "Large");
        String first = attr("Grade", "First");
        String second = attr("Grade", "Second");
        // A spec's attrIds is its attr ids joined by a comma, title order first; Large plus First
        // gets inventory 0, which the out-of-stock test depends on.
        smallFirst = spec(small + "," + first, 12.5, 5);
        spec(small + "," + second, 10, 2);
        spec(large + "," + first, 30, 0);
    }

    @After
    public void tearDown() throws Exception {
        // WXApiHelper.wxApi is static, so a proxy set by one test would otherwise stay for the
        // next one.
        setWxApi(null);
        TestSupport.stop(server);
    }

    private String attr(String title, String name) {
        // Returns only the new attr's id, which is what spec strings are built from.
        return add(server, Mall.ATTRS, "goodsId", id(tea), "title", title, "name", name).get("id").getAsString();
    }

    private JsonObject spec(String attrIds, double price, int inventory) {
        return add(server, Mall.SPECS, "goodsId", id(tea), "attrIds", attrIds, "nowPrice", price, "inventory", inventory);
    }

    private static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Null until any toast has been shown; the text is read from the toast's own view,
     * R.id.tv_toast_msg.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static void expectToast(String message) throws InterruptedException {
        // Toasts that follow a server answer show up later than the click, so the check waits for
        // the text first.
        await(() -> message.equals(toast()));
        assertEquals(message, toast());
    }

    private static View row(RecyclerView list, int position, int id) {
        // Null while the row isn't bound yet, which is why callers wrap it in await.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first server calls have gone out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read once; the browse test relies on this by calling next twice for two different
        // starts.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private GoodsDetailActivity openTea() throws Exception {
        // The goods id goes in as BaseArgument's string; the name appearing shows that the detail
        // answer has been applied.
        GoodsDetailActivity detail = open(GoodsDetailActivity.class,
                new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(id(tea))));
        await(() -> "Green tea".equals(text(detail.findViewById(R.id.tv_goods_name))));
        return detail;
    }

    /** The spec sheet the detail page's button opens, once it shows the titles. */
    private static GoodsSpecDialog openSpecs(GoodsDetailActivity detail, int button) throws Exception {
        // The click has to put the dialog into the fragment manager straight away; otherwise sheet
        // stays null and the next line throws.
        click(detail.findViewById(button));
        GoodsSpecDialog sheet = null;
        // When the loop finds more than one sheet, the last one in the manager's list wins, which
        // is the one this click just opened.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsSpecDialog) {
                sheet = (GoodsSpecDialog) fragment;
            }
        }
        RecyclerView titles = sheet.getDialog().findViewById(R.id.rv_data);
        // Two titles, Tin and Grade; the wait also needs the second row bound, because choose
        // reads rows by position.
        await(() -> titles.getAdapter().getItemCount() == 2 && titles.findViewHolderForAdapterPosition(1) != null);
        return sheet;
    }

    /** Taps a value of a title on the spec sheet and waits for the sheet to ask the server again. */
    private void choose(DialogFragment sheet, int title, int value) throws Exception {
        RecyclerView titles = sheet.getDialog().findViewById(R.id.rv_data);
        // title is the row in the sheet's list and value is the child index in that row's tag
        // layout; for example, (0, 1) taps Large.
        View tag = ((TagFlowLayout) row(titles, title, R.id.tag_flowLayout)).getChildAt(value);
        click(tag);
        // Moves the main looper's clock forward 50 ms so that work posted with a delay by the tap
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Compares view identity rather than text: the wait ends only once the row's tags have
        // been rebuilt, which happens after the server has answered.
        await(() -> row(titles, title, R.id.tag_flowLayout) != null
                && ((TagFlowLayout) row(titles, title, R.id.tag_flowLayout)).getChildAt(value) != tag);
    }

    private JsonObject address(String name, int isDefault) {
        // isDefault 1 marks the address the order page fills in by itself; 0 marks one that has to
        // be picked from the list.
        return add(server, Personal.ADDRESSES, "userId", id(me), "recName", name, "recPhone", "13912345678",
                "recProvince", "浙江省", "recCity", "杭州市", "recArea", "西湖区", "recAddress", "1 Lake Rd",
                "address", "浙江省杭州市西湖区1 Lake Rd", "isDefault", isDefault);
    }

    /** The place-order page as the spec sheet's buy button opens it: quantity of Small First tea. */
    private PlaceOrderActivity placeOrder(int quantity) {
        // The quantity travels in the inventory field, as the sheet's buy button sends it;
        // totalPrice is 12.5 times quantity, so for 2 it is 25.0, and the page adds the 8 shipping
        // to show 33.0.
        GoodsSpecBuy buy = new GoodsSpecBuy();
        buy.setGoodsId(id(tea));
        buy.setGoodsName("Green tea");
        buy.setGoodsSpec("SmallFirst");
        buy.setGoodsSpecId(id(smallFirst));
        buy.setInventory(quantity);
        buy.setItemPrice(12.5);
        return open(PlaceOrderActivity.class, new Intent().putExtra("type", 0)
                .putExtra("totalPrice", 12.5 * quantity).putExtra("GoodsSpecBuy", buy));
    }

    private JsonObject order(int status) {
        // System.nanoTime keeps order numbers apart across calls; total 33 is 2 × 12.5 plus 8
        // shipping.
        JsonObject order = add(server, Mall.ORDERS, "userId", id(me), "orderNum", "N" + System.nanoTime(),
                "status", status, "isAppraise", 0, "total", 33);
        add(server, Mall.ITEMS, "orderId", id(order), "goodsId", id(tea), "goodsSpecId", id(smallFirst),
                "goodsName", "Green tea", "quantity", 2, "price", 12.5, "itemTotal", 33, "itemShipPrice", 8, "refundStatus", -5);
        return order;
    }

    private PaymentActivity payment(JsonObject order) {
        // price and num have to agree with the seeded order's total and item count, 33.0 and 1.
        return open(PaymentActivity.class, new Intent().putExtra("num", 1).putExtra("price", 33.0)
                .putExtra("orderNum", order.get("orderNum").getAsString()));
    }

    private static void setWxApi(IWXAPI api) throws Exception {
        // The field is static, so the null target in set is ignored, and setting null puts it back
        // empty.
        Field field = WXApiHelper.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(null, api);
    }

    @Test
    public void browseAndSearchTheGoods() throws Exception {
        // Neither extra goods item is recommended, so the front page's recommended list should
        // hold only Green tea.
        JsonObject black = add(server, "goods", "name", "Black tea", "nowPrice", 20, "isRecommend", 0);
        add(server, "goods", "name", "Coffee", "nowPrice", 30, "isRecommend", 0);
        StoreActivity front = open(StoreActivity.class, new Intent());
        RecyclerView recommended = front.findViewById(R.id.rv_data);
        await(() -> recommended.getAdapter().getItemCount() == 1);
        click(front.findViewById(R.id.iv_store));
        Intent welfare = next(front, WebViewActivity.class);
        assertEquals("1", welfare.getStringExtra("state"));
        assertEquals(1, welfare.getIntExtra("type", 0));
        click(front.findViewById(R.id.tv_all_goods));
        assertEquals(0, next(front, StoreListActivity.class).getIntExtra("type", 0));
        // This click starts a second StoreListActivity, the search one, and the test opens that
        // intent rather than the all-goods one that next already removed.
        click(front.findViewById(R.id.ed_search));

        StoreListActivity list = open(StoreListActivity.class, next(front, StoreListActivity.class));
        RecyclerView goods = list.findViewById(R.id.rv_data);
        // With no search text, all three goods are listed.
        await(() -> goods.getAdapter().getItemCount() == 3);

        EditText search = list.findViewById(R.id.ed_search);
        search.setText("tea");
        // Sending the IME search action runs the search; "tea" matches two of the three names, and
        // Green tea is listed before Black tea.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("Green tea", text(row(goods, 0, R.id.tv_title)));
        assertEquals("Black tea", text(row(goods, 1, R.id.tv_title)));

        click(goods.findViewHolderForAdapterPosition(1).itemView);
        // The row's tap passes the goods id as BaseArgument.argStr, the same way openTea passes
        // it.
        BaseArgument argument = (BaseArgument) next(list, GoodsDetailActivity.class).getSerializableExtra(BaseActivity.ARGUMENT);
        assertEquals(id(black), argument.argStr);
    }

    @Test
    public void seeAGoodsItemItsReviewsAndWishForIt() throws Exception {
        // The review's userId points at this user, so the review shows this nickname.
        add(server, "users", "id", 99, "nickName", "Wang");
        add(server, Mall.COMMENTS, "goodsId", id(tea), "content", "Fresh and sweet", "star", 5, "userId", 99,
                "pics", "http://example.test/cup.jpg");
        GoodsDetailActivity detail = openTea();
        await(() -> "Fresh and sweet".equals(text(detail.findViewById(R.id.tv_comment_content))));
        assertEquals("Wang", text(detail.findViewById(R.id.tv_comment_name)));
        // The review's picture opens full-screen (its adapter starts it from the app's context).
        RecyclerView pictures = detail.findViewById(R.id.rv_data);
        await(() -> row(pictures, 0, R.id.iv_pic) != null);
        click(row(pictures, 0, R.id.iv_pic));
        assertEquals("http://example.test/cup.jpg", next(detail, LocalPhotoActivity.class).getStringExtra("network_path"));
        // The place line is built from the goods' ship province and city.
        assertTrue(text(detail.findViewById(R.id.tv_goods_place)).contains("杭州"));

        // One tap stores a wish record for this goods item on the server and marks the heart icon
        // selected.
        click(detail.findViewById(R.id.layout_collection));
        expectToast("已加入心愿清单");
        assertTrue(detail.findViewById(R.id.iv_collection).isSelected());
        assertEquals(id(tea), server.store().all(Mall.WISHES).get(0).get("goodsId").getAsString());

        click(detail.findViewById(R.id.tv_goods_moreComment));
        // The all-reviews page loads the same single review on its own.
        GoodsCommentActivity all = open(GoodsCommentActivity.class, next(detail, GoodsCommentActivity.class));
        RecyclerView comments = all.findViewById(R.id.rv_data);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Fresh and sweet", text(row(comments, 0, R.id.tv_content)));
    }

    @Test
    public void pickASpecThenAddToTheCartOrBuyNow() throws Exception {
        GoodsDetailActivity detail = openTea();
        // Choosing Small, then First, leaves Small First, priced 12.5 with 5 in stock.
        GoodsSpecDialog sheet = openSpecs(detail, R.id.tv_addShoppingCar);
        choose(sheet, 0, 0);
        choose(sheet, 1, 0);
        View dialog = sheet.getDialog().getWindow().getDecorView();
        assertEquals("SmallFirst", text(dialog.findViewById(R.id.tv_goods_spec)));
        assertEquals("￥12.5", text(dialog.findViewById(R.id.tv_goods_price)));
        // One tap on plus raises the quantity from 1 to 2, which is what the stored cart line has
        // to show.
        click(dialog.findViewById(R.id.iv_add));
        click(dialog.findViewById(R.id.tv_addShoppingCar));
        await(() -> !server.store().all(Mall.CART).isEmpty());
        expectToast("添加成功");
        JsonObject line = server.store().all(Mall.CART).get(0);
        assertEquals(id(smallFirst), line.get("goodsSpecId").getAsString());
        assertEquals(2, line.get("quantity").getAsInt());

        // A new sheet starts again at quantity 1, so the buy intent carries 1 and a total of 1 ×
        // 12.5.
        sheet = openSpecs(detail, R.id.tv_buy);
        choose(sheet, 0, 0);
        choose(sheet, 1, 0);
        click(sheet.getDialog().findViewById(R.id.tv_buy));
        Intent buy = next(detail, PlaceOrderActivity.class);
        GoodsSpecBuy chosen = (GoodsSpecBuy) buy.getSerializableExtra("GoodsSpecBuy");
        assertEquals(id(smallFirst), chosen.getGoodsSpecId());
        assertEquals(1, chosen.getInventory());
        assertEquals(12.5, buy.getDoubleExtra("totalPrice", 0), 0);
    }

    @Test
    public void manageTheCartAndCheckOut() throws Exception {
        // Attrs 0 and 3 are Small and Second, so this adds a second Small Second spec, price 10
        // with 9 in stock, for the cart's other line.
        JsonObject other = spec(server.store().all(Mall.ATTRS).get(0).get("id").getAsString() + ","
                + server.store().all(Mall.ATTRS).get(3).get("id").getAsString(), 10, 9);
        add(server, Mall.CART, "userId", id(me), "goodsId", id(tea), "goodsSpecId", id(smallFirst), "quantity", 2);
        add(server, Mall.CART, "userId", id(me), "goodsId", id(tea), "goodsSpecId", id(other), "quantity", 1);
        ShoppingCarActivity cart = open(ShoppingCarActivity.class, new Intent());
        RecyclerView lines = cart.findViewById(R.id.rv_data);
        await(() -> lines.getAdapter().getItemCount() == 2);

        // Newest first: the Small Second line, then Small First.
        click(row(lines, 1, R.id.tv_add));
        // The cart screen asks for its list more than once at start: a late answer would replace
        // the rows and drop the choice below, so every call is answered first.
        await(() -> server.store().all(Mall.CART).get(0).get("quantity").getAsInt() == 3);
        TestSupport.settle();
        // Row 0 is the Small Second line; it is selected, and then delete in edit mode removes
        // only that line from the server.
        click(row(lines, 0, R.id.iv_select));
        click(cart.findViewById(R.id.tv_edit));
        click(cart.findViewById(R.id.tv_delete));
        await(() -> server.store().all(Mall.CART).size() == 1);
        expectToast("移除成功");
        await(() -> lines.getAdapter().getItemCount() == 1);

        click(cart.findViewById(R.id.tv_edit));
        // The line left is Small First at quantity 3 after the plus tap, so choosing all gives 3 ×
        // 12.5 = 37.5.
        click(cart.findViewById(R.id.cb_choose_all));
        assertEquals("￥37.5", text(cart.findViewById(R.id.tv_price)));
        click(cart.findViewById(R.id.tv_settlement));
        Intent checkout = next(cart, PlaceOrderActivity.class);
        // The place-order page gets the chosen cart lines as a parcelable list, not a
        // GoodsSpecBuy.
        ArrayList<ShoppingCartBean> chosen = checkout.getParcelableArrayListExtra("list");
        assertEquals(1, chosen.size());
        assertEquals(3, chosen.get(0).getQuantity());
        assertEquals(id(smallFirst), chosen.get(0).getGoodsSpecId());
    }

    @Test
    public void confirmAnOrderWithTheDefaultAddress() throws Exception {
        JsonObject home = address("Han Meimei", 1);
        address("Li Lei", 0);
        PlaceOrderActivity page = placeOrder(2);
        // Total is 2 × 12.5 plus 8 shipping = 33.0; once it shows, the default address has been
        // loaded too.
        await(() -> "￥33.0".equals(text(page.findViewById(R.id.tv_total_price))));
        assertEquals("Han Meimei", text(page.findViewById(R.id.tv_recName)));
        assertEquals("￥8.0", text(page.findViewById(R.id.tv_expressDelivery_price)));

        ((EditText) page.findViewById(R.id.tv_content)).setText("Ring twice");
        click(page.findViewById(R.id.tv_submission));
        await(() -> !server.store().all(Mall.ORDERS).isEmpty());
        JsonObject order = server.store().all(Mall.ORDERS).get(0);
        assertEquals(id(home), order.get("userAddressId").getAsString());
        assertEquals("Ring twice", order.get("message").getAsString());
        // A new order starts at status 0 (unpaid), and placing it takes the quantity off the spec:
        // 5 − 2 = 3.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(33, order.get("total").getAsDouble(), 0);
        assertEquals(3, server.store().byId(Mall.SPECS, id(smallFirst)).get("inventory").getAsInt());
        // The payment page starts only after the order answer arrives, so the check waits for it
        // before next reads it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = next(page, PaymentActivity.class);
        assertEquals(order.get("orderNum").getAsString(), pay.getStringExtra("orderNum"));
        assertEquals(33.0, pay.getDoubleExtra("price", 0), 0);
    }

    @Test
    public void anotherAddressFromTheList() throws Exception {
        address("Han Meimei", 1);
        JsonObject office = address("Li Lei", 0);
        office.addProperty("recProvince", "上海市");
        PlaceOrderActivity page = placeOrder(1);
        await(() -> "Han Meimei".equals(text(page.findViewById(R.id.tv_recName))));
        // Tapping the address block opens the address list; picking a row there sends the choice
        // back to this page.
        click(page.findViewById(R.id.layout_place));
        AddressListActivity list = open(AddressListActivity.class, next(page, AddressListActivity.class));
        RecyclerView addresses = list.findViewById(R.id.rv_data);
        // Position 1 is the non-default address, the one whose id the order must carry.
        await(() -> addresses.getAdapter().getItemCount() == 2 && addresses.findViewHolderForAdapterPosition(1) != null);
        click(addresses.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(list.isFinishing());
        assertEquals("Li Lei", text(page.findViewById(R.id.tv_recName)));

        click(page.findViewById(R.id.tv_submission));
        await(() -> !server.store().all(Mall.ORDERS).isEmpty());
        assertEquals(id(office), server.store().all(Mall.ORDERS).get(0).get("userAddressId").getAsString());
    }

    @Test
    public void virtualGoodsAreOrderedWithoutAnAddress() throws Exception {
        // goodsType 1 is the kind without shipping; its single spec has no attrs, and that spec's
        // id goes onto the record as attrsId.
        JsonObject card = add(server, "goods", "name", "Member card", "nowPrice", 30, "goodsType", 1, "coins", 0);
        card.addProperty("attrsId", id(add(server, Mall.SPECS, "goodsId", id(card), "attrIds", "", "nowPrice", 30, "inventory", 10)));
        GoodsDetailActivity detail = open(GoodsDetailActivity.class,
                new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(id(card))));
        await(() -> "Member card".equals(text(detail.findViewById(R.id.tv_goods_name))));
        // Goods of this kind can't go into the cart, and buying opens the order page directly,
        // with no spec sheet.
        assertFalse(detail.findViewById(R.id.tv_addShoppingCar).isEnabled());
        click(detail.findViewById(R.id.tv_buy));
        PlaceOrderActivity page = open(PlaceOrderActivity.class, next(detail, PlaceOrderActivity.class));
        // The address block is hidden and the total is 30.0 with no shipping added.
        assertEquals(View.GONE, page.findViewById(R.id.layout_place).getVisibility());
        assertEquals("￥30.0", text(page.findViewById(R.id.tv_total_price)));

        click(page.findViewById(R.id.tv_submission));
        await(() -> !server.store().all(Mall.ORDERS).isEmpty());
        JsonObject order = server.store().all(Mall.ORDERS).get(0);
        // The order carries no address id and a shipping total of 0.
        assertFalse(order.has("userAddressId"));
        assertEquals(30, order.get("total").getAsDouble(), 0);
        assertEquals(0, order.get("totalShipPrice").getAsDouble(), 0);
    }

    @Test
    public void alipayEndsUnpaidAndTheOrderWaits() throws Exception {
        JsonObject order = order(0);
        PaymentActivity page = payment(order);
        // Alipay is selected when the page opens; paying with it here ends in the failure toast.
        assertTrue(page.findViewById(R.id.layout_aliPay).isSelected());
        click(page.findViewById(R.id.tv_toPay));
        expectToast("支付失败");
        // The order stays at status 0, yet a payment record with payType 0 has still been written,
        // and the page stays open.
        assertEquals(0, server.store().byId(Mall.ORDERS, id(order)).get("status").getAsInt());
        assertEquals(0, server.store().all(Mall.PAYMENTS).get(0).get("payType").getAsInt());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aWeChatAnswerThatPaysMovesTheOrderOn() throws Exception {
        List<PayReq> toWeChat = new ArrayList<>();
        // The proxy records each PayReq sent to WeChat and answers handleIntent by handing the
        // handler a PayResp built from the intent's extras; methods returning boolean get true,
        // and all others get null.
        setWxApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        toWeChat.add((PayReq) args[0]);
                    } else if (method.getName().equals("handleIntent")) {
                        ((IWXAPIEventHandler) args[1]).onResp(new PayResp(((Intent) args[0]).getExtras()));
                    }
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        JsonObject order = order(0);
        PaymentActivity page = payment(order);
        click(page.findViewById(R.id.layout_wxPay));
        assertTrue(page.findViewById(R.id.layout_wxPay).isSelected());
        click(page.findViewById(R.id.tv_toPay));
        await(() -> !toWeChat.isEmpty());
        // The prepay id sent to WeChat has to be the one the server stored on the payment record.
        String prepayId = toWeChat.get(0).prepayId;
        assertEquals(server.store().all(Mall.PAYMENTS).get(0).get("prepayid").getAsString(), prepayId);

        // WeChat's part: its server tells ours, then its app answers the app.
        Mall.paid(server.store(), prepayId);
        // errCode 0 is the success code; the bundle made from this PayResp is what the proxy turns
        // back into a PayResp when WXPayEntryActivity passes its intent on.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.prepayId = prepayId;
        android.os.Bundle answer = new android.os.Bundle();
        paid.toBundle(answer);
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, new Intent().putExtras(answer));
        assertTrue(entry.isFinishing());
        expectToast("支付成功");
        // On success the payment page opens the order list and finishes, and the server has moved
        // the order to status 1.
        next(page, OrderListActivity.class);
        assertTrue(page.isFinishing());
        assertEquals(1, server.store().byId(Mall.ORDERS, id(order)).get("status").getAsInt());
    }

    @Test
    public void noAddressChosenPlacesNoOrder() throws Exception {
        PlaceOrderActivity page = placeOrder(1);
        // No address is seeded, so the page shows the pick-an-address prompt instead of a
        // recipient.
        await(() -> page.findViewById(R.id.tv_selectPlace).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.tv_submission));
        // Submitting is refused locally with a toast, so no order reaches the server.
        assertEquals("请选择收货地址", toast());
        assertTrue(server.store().all(Mall.ORDERS).isEmpty());

        click(page.findViewById(R.id.tv_selectPlace));
        // With no address, the prompt opens the edit-address page with type 1.
        assertEquals(1, next(page, com.fenvinex.media.ui.personal.setting.EditAddressActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void aSpecOutOfStockCannotBeAdded() throws Exception {
        GoodsDetailActivity detail = openTea();
        GoodsSpecDialog sheet = openSpecs(detail, R.id.tv_addShoppingCar);
        View dialog = sheet.getDialog().getWindow().getDecorView();
        // Adding before any value is picked is refused with a toast.
        click(dialog.findViewById(R.id.tv_addShoppingCar));
        assertEquals("请选择商品规格", toast());

        // Picking Large (title 0, value 1) disables First under Grade, since Large First has
        // inventory 0.
        choose(sheet, 0, 1);
        RecyclerView titles = dialog.findViewById(R.id.rv_data);
        // Large comes only in First, which is out of stock.
        assertFalse(((TagFlowLayout) row(titles, 1, R.id.tag_flowLayout)).getChildAt(0).isEnabled());
        choose(sheet, 1, 0);
        // With Large First chosen, both raising the quantity and adding are refused with the same
        // stock toast, and the cart stays empty.
        click(dialog.findViewById(R.id.iv_add));
        assertEquals("库存不足", toast());
        click(dialog.findViewById(R.id.tv_addShoppingCar));
        expectToast("库存不足");
        assertTrue(server.store().all(Mall.CART).isEmpty());
    }
}
