/*
 * Runs the order screens under Robolectric, at a fixed screen size, against a server started
 * before each test. setUp signs in a user and adds one goods record, and order() seeds an order
 * together with one item line of that goods. The tests drive the order list and detail screens,
 * delivery tracking, reviewing, a refund with its return shipment, and the wish list. They then
 * read the server's records to confirm the status, flag or new record each action leaves behind.
 * Started screens are not launched by themselves: next() checks the recorded intent's target class
 * and open() builds the activity from that intent.
 */
package com.fenvinex.media.ui.personal.order;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.personal.wishorder.WishOrderActivity;
import com.fenvinex.media.widget.RatingBar;
import com.google.gson.JsonObject;

import mediaserver.Mall;
import mediaserver.MediaServer;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders (cancel, confirm receipt, delete, track the delivery), reviewing what I
 * bought, a refund and its return shipment, and the wish list, against the stand-in server; then
 * cancelling an order that was paid meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderJobsTest {

    private MediaServer server;
    private JsonObject me;
    private JsonObject tea;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000016");
        // At price 12.5, two of these make the 25 of goods in each seeded order.
        tea = add(server, Mall.GOODS, "name", "Green tea", "nowPrice", 12.5, "goodsType", 0, "coins", 0);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    /**
     * Casts to TextView, so it throws for any view that is not one.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads the message from the toast's own layout field tv_toast_msg, and returns null while no
     * toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /**
     * Polls until the latest toast carries exactly this message.
     */
    private static void expectToast(String message) throws InterruptedException {
        await(() -> message.equals(toast()));
        assertEquals(message, toast());
    }

    /**
     * Returns null while the row is not bound, so await conditions can poll for it without
     * throwing. Unlike a manual measure, it relies on the window's own layout at the configured
     * screen size.
     */
    private static View row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The first view under root that shows this text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(text(root))) {
            return root;
        }
        // The instanceof test in the loop condition makes leaf views end the search at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen's options (its list field of that name) have come from the server. */
    private static void awaitOptions(Activity screen, String field) throws Exception {
        // Reads a private field by name through reflection, so renaming the field breaks this
        // lookup.
        Field options = screen.getClass().getDeclaredField(field);
        options.setAccessible(true);
        // The list object is captured once, so the wait only sees options added to this same
        // instance, not a list assigned to the field later.
        List<?> list = (List<?>) options.get(screen);
        await(() -> !list.isEmpty());
    }

    /** Confirms the option picker the last tap opened, on its first option. */
    private static void pickFirst() {
        // Takes whatever dialog was shown last and taps its confirm text without scrolling, so the
        // picker's initial selection is what gets chosen.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(withText(picker.getWindow().getDecorView(), "确定"));
    }

    /** An order of status with one line of two teas (25 + 8 postage); fields are added to the order. */
    private JsonObject order(int status, Object... fields) {
        // Ten slots hold the five base key-value pairs. Extra fields follow them, so a key such as
        // isAppraise can appear twice; aFinishedOrderIsDeletedFromItsDetail relies on the later
        // value taking effect.
        Object[] all = new Object[fields.length + 10];
        // nanoTime keeps order numbers distinct between orders. The total of 33 is two teas at
        // 12.5 plus 8 postage.
        Object[] base = {"userId", id(me), "orderNum", "N" + System.nanoTime(), "status", status, "isAppraise", 0, "total", 33};
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(fields, 0, all, base.length, fields.length);
        JsonObject order = add(server, Mall.ORDERS, all);
        // refundStatus -5 is the item's state before any refund; the refund test later sees it
        // become 0.
        add(server, Mall.ITEMS, "orderId", id(order), "goodsId", id(tea), "goodsName", "Green tea", "goodsType", 0,
                "goodsSpecification", "Small", "quantity", 2, "price", 12.5, "itemTotal", 33, "itemShipPrice", 8,
                "coins", 0, "refundStatus", -5);
        return order;
    }

    private JsonObject item(JsonObject order) {
        // Returns the first item line of the order, which is the one order() added.
        return server.store().where(Mall.ITEMS, "orderId", id(order)).get(0);
    }

    private OrderDetailActivity detail(JsonObject order) throws Exception {
        OrderDetailActivity page = open(OrderDetailActivity.class,
                new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(id(order))));
        // The status label is filled only once the order has loaded, so waiting for it waits for
        // the data.
        await(() -> !text(page.findViewById(R.id.tv_goods_status)).isEmpty());
        return page;
    }

    private static RecyclerView allOrders(OrderListActivity list) {
        for (Fragment tab : list.getSupportFragmentManager().getFragments()) {
            // Picks the OrderFragment whose argument string is empty, the tab holding every order,
            // and throws if that tab was never created.
            if (tab instanceof OrderFragment && "".equals(((BaseArgument) tab.getArguments().getSerializable("argument")).argStr)) {
                return tab.getView().findViewById(R.id.rv_data);
            }
        }
        throw new AssertionError("no all-orders tab");
    }

    private int status(JsonObject order) {
        // Reads the status from the server's record, not from the screen.
        return server.store().byId(Mall.ORDERS, id(order)).get("status").getAsInt();
    }

    @Test
    public void myOrdersCancelConfirmDeleteAndTrack() throws Exception {
        JsonObject toPay = order(0);
        // Created second, so the newest-first list puts it at row 0.
        JsonObject shipped = order(2, "shipCode", "SF", "shipLogisticCode", "SF1001");
        // Two tracking steps for the shipped order's carrier and code.
        add(server, Mall.LOGISTICS, "shipCode", "SF", "shipLogisticCode", "SF1001", "status", "已揽收", "time", "2024-05-01 09:00:00");
        add(server, Mall.LOGISTICS, "shipCode", "SF", "shipLogisticCode", "SF1001", "status", "派送中", "time", "2024-05-02 09:00:00");
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        RecyclerView orders = allOrders(list);
        // Also waits for row 1 to be bound, so both rows exist before their buttons are read.
        await(() -> orders.getAdapter().getItemCount() == 2 && row(orders, 1, R.id.tv_left) != null);
        // Newest first: the shipped order, then the one to pay.
        assertEquals("查看物流", text(row(orders, 0, R.id.tv_left)));
        assertEquals("取消订单", text(row(orders, 1, R.id.tv_left)));

        click(row(orders, 1, R.id.tv_left));
        // Cancelling sets the order's status to -5.
        await(() -> status(toPay) == -5);
        expectToast("订单已取消");

        click(row(orders, 0, R.id.tv_left));
        LogisticsActivity track = open(LogisticsActivity.class, next(list, LogisticsActivity.class));
        RecyclerView steps = track.findViewById(R.id.rv_data);
        await(() -> steps.getAdapter().getItemCount() == 2);
        // The tracking list puts the latest step first.
        assertEquals("派送中", text(row(steps, 0, R.id.tv_status)));

        // The list refreshes after the cancel, so the wait lets the shipped row show its
        // confirm-receipt button again.
        await(() -> "确认收货".equals(text(row(orders, 0, R.id.tv_right))));
        click(row(orders, 0, R.id.tv_right));
        // Confirming receipt sets status 5.
        await(() -> status(shipped) == 5);

        // The cancelled order now offers deletion in place of cancelling.
        await(() -> "删除订单".equals(text(row(orders, 1, R.id.tv_left))));
        click(row(orders, 1, R.id.tv_left));
        await(() -> orders.getAdapter().getItemCount() == 1);
        // Deletion keeps the record and sets unLook to 1; the list then drops it.
        assertEquals(1, server.store().byId(Mall.ORDERS, id(toPay)).get("unLook").getAsInt());

        click(orders.findViewHolderForAdapterPosition(0).itemView);
        // The detail screen receives the order id as the argument string.
        BaseArgument shown = (BaseArgument) next(list, OrderDetailActivity.class).getSerializableExtra(BaseActivity.ARGUMENT);
        assertEquals(id(shipped), shown.argStr);
        // A received order that has not been reviewed shows the waiting-for-review label.
        assertEquals("待评价", text(detail(shipped).findViewById(R.id.tv_goods_status)));
    }

    @Test
    public void aFinishedOrderIsDeletedFromItsDetail() throws Exception {
        // isAppraise 1 overrides the base 0, so the detail offers deletion.
        JsonObject done = order(5, "isAppraise", 1);
        OrderDetailActivity page = detail(done);
        assertEquals("删除订单", text(page.findViewById(R.id.tv_left)));
        click(page.findViewById(R.id.tv_left));
        // The detail closes itself once the delete succeeds.
        await(page::isFinishing);
        // As in the list, deleting only sets unLook.
        assertEquals(1, server.store().byId(Mall.ORDERS, id(done)).get("unLook").getAsInt());
    }

    @Test
    public void reviewWhatIBought() throws Exception {
        JsonObject received = order(5);
        // A second line, so the review form has two lines to rate.
        add(server, Mall.ITEMS, "orderId", id(received), "goodsId", id(tea), "goodsName", "Green tea", "goodsType", 0,
                "goodsSpecification", "Large", "quantity", 1, "price", 20, "itemTotal", 20, "itemShipPrice", 0,
                "coins", 0, "refundStatus", -5);
        // A shipped order, which the review tab is expected to leave out.
        order(2);
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView toReview = null;
        // The loop keeps the last OrderEvaluationFragment it finds.
        for (Fragment tab : list.getSupportFragmentManager().getFragments()) {
            if (tab instanceof OrderEvaluationFragment) {
                toReview = tab.getView().findViewById(R.id.rv_data);
            }
        }
        // Copied into a local that is never reassigned so the lambda below can use it.
        RecyclerView orders = toReview;
        await(() -> orders.getAdapter().getItemCount() == 1 && row(orders, 0, R.id.tv_right) != null);
        assertEquals("去评价", text(row(orders, 0, R.id.tv_right)));
        click(row(orders, 0, R.id.tv_right));
        OrderEvaluateActivity review = open(OrderEvaluateActivity.class, next(list, OrderEvaluateActivity.class));
        RecyclerView lines = review.findViewById(R.id.rv_data);
        View publish = withText(review.getWindow().getDecorView(), "发布");
        click(publish);
        // Publishing with no text is refused at once, without a request.
        assertEquals("请填写商品评价", toast());

        RecyclerView.ViewHolder first = lines.findViewHolderForAdapterPosition(0);
        ((EditText) first.itemView.findViewById(R.id.ed_content)).setText("Fresh and sweet");
        ((EditText) row(lines, 1, R.id.ed_content)).setText("Strong");
        // Four stars on the first line. Its view, when the list reuses it for the second line,
        // shows that line's own stars, so four stars there count for that line too.
        RatingBar stars = first.itemView.findViewById(R.id.rb);
        // Aims at the middle of the fourth star, treating each star as 32 dp wide; at density 1
        // that is x = 112 px, between 96 and 128.
        float fourth = 3.5f * 32 * stars.getResources().getDisplayMetrics().density;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fourth, 1, 0));
        // Rebinding the same holder to position 1 makes the second touch rate the second line.
        lines.getAdapter().bindViewHolder(first, 1);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fourth, 1, 0));
        click(publish);
        // One comment per line.
        await(() -> server.store().all(Mall.COMMENTS).size() == 2);
        JsonObject comment = server.store().all(Mall.COMMENTS).get(0);
        assertEquals("Fresh and sweet", comment.get("content").getAsString());
        assertEquals(4, comment.get("star").getAsInt());
        assertEquals(4, server.store().all(Mall.COMMENTS).get(1).get("star").getAsInt());
        assertEquals(id(tea), comment.get("goodsId").getAsString());
        // Reviewing marks the order as appraised.
        assertEquals(1, server.store().byId(Mall.ORDERS, id(received)).get("isAppraise").getAsInt());
        expectToast("评价成功");
    }

    @Test
    public void askForARefundThenSendTheGoodsBack() throws Exception {
        // Seeds the refund reasons and carriers that the two pickers load.
        add(server, "refundReasons", "reason", "不想要了");
        add(server, "logisticsCompanies", "company", "顺丰速运", "code", "SF");
        // A paid order, status 1, offers a return on its item line.
        JsonObject paid = order(1);
        OrderDetailActivity page = detail(paid);
        RecyclerView lines = page.findViewById(R.id.rv_data);
        await(() -> row(lines, 0, R.id.tv_bt) != null);
        assertEquals("申请退货", text(row(lines, 0, R.id.tv_bt)));
        click(row(lines, 0, R.id.tv_bt));
        ApplyForRefundActivity choice = open(ApplyForRefundActivity.class, next(page, ApplyForRefundActivity.class));
        // This choice leads to the form whose request the server records with refundType 0.
        click(choice.findViewById(R.id.layout_refund));
        ApplyForRefundDetailActivity form = open(ApplyForRefundDetailActivity.class,
                next(choice, ApplyForRefundDetailActivity.class));

        ((EditText) form.findViewById(R.id.ed_money)).setText("25");
        click(form.findViewById(R.id.tv_button));
        // The amount is filled but no reason is chosen, so the form refuses.
        assertEquals("请选择退款理由", toast());
        // The picker needs its options loaded first, or there is nothing to confirm.
        awaitOptions(form, "reasonList");
        click(form.findViewById(R.id.layout_reason));
        pickFirst();
        assertEquals("不想要了", text(form.findViewById(R.id.tv_reason)));
        click(form.findViewById(R.id.tv_button));
        await(() -> !server.store().all(Mall.REFUNDS).isEmpty());
        JsonObject refund = server.store().all(Mall.REFUNDS).get(0);
        assertEquals("25", refund.get("refundPrice").getAsString());
        assertEquals("0", refund.get("refundType").getAsString());
        // Applying sets the item's refundStatus to 0 and the order's status to -3.
        assertEquals(0, item(paid).get("refundStatus").getAsInt());
        assertEquals(-3, status(paid));
        expectToast("申请已提交");

        // The seller agrees and names where the goods go back to.
        item(paid).addProperty("refundStatus", 1);
        refund.addProperty("refundName", "Store");
        refund.addProperty("refundMobileNo", "057188888888");
        refund.addProperty("refundProvince", "浙江省");
        refund.addProperty("refundCity", "杭州市");
        refund.addProperty("refundArea", "西湖区");
        refund.addProperty("refundAddress", "8 Tea Rd");
        // Type 0 together with the item id opens the return-shipment form for this item.
        UploadLogisticsActivity upload = open(UploadLogisticsActivity.class, new Intent().putExtra("type", 0)
                .putExtra(BaseActivity.ARGUMENT, new BaseArgument(id(item(paid)))));
        await(() -> "Store".equals(text(upload.findViewById(R.id.tv_recName))));
        // The address is joined from province, city, area and street with no separators.
        assertEquals("浙江省杭州市西湖区8 Tea Rd", text(upload.findViewById(R.id.tv_addAddress)));
        awaitOptions(upload, "mList");
        click(upload.findViewById(R.id.et_logistics));
        pickFirst();
        ((EditText) upload.findViewById(R.id.et_logistics_number)).setText("SF2002");
        click(upload.findViewById(R.id.tv_commit));
        // The refund record only gains this field once the upload is accepted.
        await(() -> refund.has("refundLogisticCode"));
        // The carrier code comes from the picked company, and the tracking number is also written
        // onto the item line.
        assertEquals("SF", refund.get("refundShipperCode").getAsString());
        assertEquals("SF2002", item(paid).get("refundLogisticCode").getAsString());
    }

    @Test
    public void keepAWishList() throws Exception {
        JsonObject coffee = add(server, Mall.GOODS, "name", "Coffee", "nowPrice", 30);
        add(server, Mall.WISHES, "userId", id(me), "goodsId", id(tea));
        add(server, Mall.WISHES, "userId", id(me), "goodsId", id(coffee));
        // The list loads on create and again on resume: a wish added in between tells the two apart.
        ActivityController<WishOrderActivity> screen = Robolectric.buildActivity(WishOrderActivity.class, new Intent()).create();
        WishOrderActivity wishes = screen.get();
        RecyclerView rows = wishes.findViewById(R.id.rv_data);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Added between the two loads, so a third row proves the list loads again on resume.
        JsonObject milk = add(server, Mall.GOODS, "name", "Milk", "nowPrice", 12);
        add(server, Mall.WISHES, "userId", id(me), "goodsId", id(milk));
        // Runs the rest of the lifecycle; resume triggers the second load.
        screen.start().postCreate(null).resume().visible();
        await(() -> rows.getAdapter().getItemCount() == 3 && row(rows, 2, R.id.tv_goods_name) != null);
        // The newest wish is listed first.
        assertEquals("Milk", text(row(rows, 0, R.id.tv_goods_name)));

        click(wishes.findViewById(R.id.tv_edit));
        // In edit mode the tap selects row 0 for deletion.
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        click(wishes.findViewById(R.id.tv_delete));
        await(() -> server.store().all(Mall.WISHES).size() == 2);
        assertEquals(2, server.store().all(Mall.WISHES).size());
        // Coffee remains second, after tea, so the deleted wish was the newest one.
        assertEquals(id(coffee), server.store().all(Mall.WISHES).get(1).get("goodsId").getAsString());
        await(() -> rows.getAdapter().getItemCount() == 2);
        expectToast("移除成功");
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() throws Exception {
        JsonObject order = order(0);
        OrderDetailActivity page = detail(order);
        assertEquals("取消订单", text(page.findViewById(R.id.tv_left)));
        // Marks the order paid on the server after the detail has loaded, while the screen still
        // offers cancelling.
        order.addProperty("status", 1);
        click(page.findViewById(R.id.tv_left));
        // The server refuses the cancel.
        expectToast("订单已付款，不能取消");
        // The status stays 1 and the page stays open.
        assertEquals(1, status(order));
        assertTrue(!page.isFinishing());
    }
}
