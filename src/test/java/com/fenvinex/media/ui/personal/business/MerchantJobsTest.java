/*
 * Runs the merchant screens under Robolectric against a server started before each test and
 * stopped after it. setUp signs in a merchant and adds a second user, a licensed store owned by
 * the merchant, and one ticket batch of five. It also gives that user two tickets from the batch:
 * one with status 1 and a used time, and one with status 0. The tests drive BusinessActivity,
 * VoucherActivity, CouponHistoryListActivity and the ticket and coupon detail screens, then check
 * both the rendered text and the records the server now holds. Screens started by a tap are not
 * launched automatically, so each test takes the recorded intent and builds that activity itself.
 */
package com.fenvinex.media.ui.personal.business;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.lastToast;
import static com.fenvinex.media.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonObject;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The merchant's dashboard, issuing a voucher, and the issue history with the
 * ticket details.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    /**
     * Started fresh in setUp, so no test sees records another test created.
     */
    private MediaServer server;
    /**
     * Kept so tests can compare the store id and clear its licence in place.
     */
    private JsonObject store;
    private JsonObject batch;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The signed-in user's id becomes the store's userId, which is how the dashboard finds
        // this store.
        JsonObject me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000041");
        JsonObject ann = add(server, "users", "mobileNo", "13900000042", "nickName", "Ann");
        store = add(server, "stores", "userId", me.get("id").getAsString(), "storeName", "河畔茶馆",
                "businessLicense", "license.jpg");
        // Quantity 5, price 10 and fixedDays 30 are the figures the dashboard and detail
        // assertions expect.
        batch = add(server, "tickets", "storeId", store.get("id").getAsString(), "ticketType", 1,
                "ticketName", "满50减10", "price", "10", "quantity", "5", "durationType", 1, "fixedDays", "30",
                "actBeginTime", "2024.05.01", "actEndTime", "2099.12.31", "rule", "每桌一张");
        // Status 1 with a used time makes this the one used ticket; it is the row the default list
        // shows.
        add(server, "userTickets", "ticketId", batch.get("id").getAsString(), "userId", ann.get("id").getAsString(),
                "userTicketNo", "T0001", "receiveTime", "2024-05-02", "expiredTime", "2099-12-31", "status", 1,
                "usedTime", "2024-05-03 12:00:00");
        // Status 0 and no used time make this the one unused ticket, whose detail shows the
        // not-yet-used text.
        add(server, "userTickets", "ticketId", batch.get("id").getAsString(), "userId", ann.get("id").getAsString(),
                "userTicketNo", "T0002", "receiveTime", "2024-05-02", "expiredTime", "2099-12-31", "status", 0);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Measures the list at 1080 px wide and at most 4000 px tall, then lays it out so the adapter
     * binds rows. Without this layout pass findViewHolderForAdapterPosition returns null. A row
     * beyond the height cap stays unbound, and reading its itemView then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call consumes one recorded intent from the application's shadow, so calls must follow
     * the order in which the screens were started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDashboardShowsTotalsAndTheCustomersCoupons() throws Exception {
        BusinessActivity screen = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        View view = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.rv_data);
        // Waits for both the store name and the list, because the assertions below read both.
        await(() -> "河畔茶馆".equals(text(view, R.id.tv_name)) && list.getAdapter().getItemCount() == 1);
        assertEquals("已核销(1)", text(view, R.id.tv_unavailable));
        assertEquals("未使用(1)", text(view, R.id.tv_available));
        assertEquals("5", text(view, R.id.tv_total_coupon));
        // The five tickets in the batch minus the two already received leaves 3.
        assertEquals("3", text(view, R.id.tv_unReceive));
        assertEquals("10", text(view, R.id.tv_exchange_money));
        // The count 1 is the single seeded batch.
        assertEquals("发券1次丨查看发券记录", text(view, R.id.tv_recording));
        assertEquals("券码 T0001", text(row(list, 0), R.id.tv_code));

        // Switches the list to unused tickets; the wait then sees the reload replace the used
        // ticket with the unused one.
        click(screen.findViewById(R.id.layout_available));
        await(() -> list.getAdapter().getItemCount() == 1 && "券码 T0002".equals(text(row(list, 0), R.id.tv_code)));
        // The tap records a start of TicketsDetailActivity, and its intent is used to build that
        // screen.
        click(row(list, 0));
        Intent next = nextStarted();
        TicketsDetailActivity detail = Robolectric.buildActivity(TicketsDetailActivity.class, next).setup().get();
        View details = detail.getWindow().getDecorView();
        await(() -> "Ann".equals(text(details, R.id.tv_name)));
        assertEquals("暂未使用", text(details, R.id.tv_use_time));
        // The title is built from the batch price of 10 and its ticket type 1.
        assertEquals("10元店铺红包", text(details, R.id.tv_title1));
        // The validity text carries the batch's fixedDays of 30.
        assertEquals("中奖即日起30天内有效", text(details, R.id.tv_time));

        // 发券 asks which kind, then opens the voucher form for it.
        click(screen.findViewById(R.id.tv_issue));
        // The kind picker is found by an empty tag, so this lookup only works while the screen
        // shows it under that tag.
        DialogFragment kinds = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        click(kinds.getDialog().findViewById(R.id.tv_youhui));
        next = nextStarted();
        assertEquals(VoucherActivity.class.getName(), next.getComponent().getClassName());
        // The option tapped here hands VoucherActivity type 2.
        assertEquals(2, next.getIntExtra("type", 0));
        // Choosing an option also dismisses the picker.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("") == null);
    }

    /** Fills the cash voucher form, the dates as UseTimeActivity hands them back. */
    private static VoucherActivity fillCashVoucher() {
        // Type 1 opens the form for the cash voucher kind.
        VoucherActivity form = Robolectric.buildActivity(VoucherActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) form.findViewById(R.id.tv_coupon_name)).setText("新客立减");
        ((EditText) form.findViewById(R.id.tv_deduction_money)).setText("20");
        ((EditText) form.findViewById(R.id.tv_num)).setText("50");
        ((EditText) form.findViewById(R.id.tv_rule)).setText("不与其他优惠同享");
        // The tap starts the use-time picker, and receiveResult answers that exact intent. The
        // "15" returned is what later arrives on the server as fixedDays.
        click(form.findViewById(R.id.layout_use_time));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("type", 1).putExtra("time", "15"));
        // The date range handed back here is what the form shows as the dotted range with a dash.
        click(form.findViewById(R.id.layout_time));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("tvBeginTime", "2024-05-01").putExtra("tvEndTime", "2099-12-31"));
        return form;
    }

    @Test
    public void issueAVoucherThenFindItInTheHistory() throws Exception {
        VoucherActivity form = fillCashVoucher();
        assertEquals("2024.05.01—2099.12.31", text(form.getWindow().getDecorView(), R.id.tv_time));
        click(form.findViewById(R.id.tv_sub));
        // The form finishes itself only after a successful submit, so waiting on isFinishing waits
        // for the server's answer.
        await(form::isFinishing);
        assertEquals("发放成功", lastToast());
        // Index 1 is used because the seeded batch occupies index 0 and the new ticket is appended
        // after it.
        JsonObject issued = server.store().all("tickets").get(1);
        assertEquals("新客立减", issued.get("ticketName").getAsString());
        assertEquals("20", issued.get("price").getAsString());
        assertEquals("15", issued.get("fixedDays").getAsString());
        // The storeId is not typed into the form; it comes from the signed-in merchant's store.
        assertEquals(store.get("id").getAsString(), issued.get("storeId").getAsString());

        CouponHistoryListActivity history = Robolectric.buildActivity(CouponHistoryListActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_data);
        // The history holds the new batch and the seeded one.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The newest batch is listed first.
        assertEquals("新客立减", text(row(list, 0), R.id.tv_name));
        // The quantity of 50 typed into the form is shown with a unit suffix.
        assertEquals("50张", text(row(list, 0), R.id.tv_num));
        assertEquals("发放中", text(row(list, 0), R.id.tv_status));
        assertEquals("满50减10", text(row(list, 1), R.id.tv_name));

        // The seeded batch sits at position 1; tapping it starts BusinessCouponDetailActivity.
        click(row(list, 1));
        BusinessCouponDetailActivity detail = Robolectric.buildActivity(BusinessCouponDetailActivity.class, nextStarted()).setup().get();
        View details = detail.getWindow().getDecorView();
        await(() -> "满50减10".equals(text(details, R.id.tv_coupon_name)));
        // One ticket used and one unused, taken from the two seeded tickets.
        assertEquals("1", text(details, R.id.tv_used_num));
        assertEquals("1", text(details, R.id.tv_unUse_num));
        // 3 is the same five-minus-two figure the dashboard shows as unreceived.
        assertEquals("3", text(details, R.id.tv_receive_num));
        assertEquals("10", text(details, R.id.tv_deduction_money));
    }

    @Test
    public void aStoreWithoutALicenceIssuesNothing() throws Exception {
        // This changes the record the server answers from, which the test relies on. The submit
        // below then meets a store with no licence.
        store.addProperty("businessLicense", "");
        VoucherActivity form = fillCashVoucher();
        click(form.findViewById(R.id.tv_sub));
        // Waits for the refusal toast instead of a finish.
        await(() -> "请先上传营业执照".equals(lastToast()));
        // Only the seeded batch exists, so nothing was issued.
        assertEquals(1, server.store().all("tickets").size());
        // The form stays open after the refusal.
        assertTrue(!form.isFinishing());
    }
}
