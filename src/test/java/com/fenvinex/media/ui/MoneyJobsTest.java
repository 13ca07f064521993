/*
 * Robolectric tests for MoneyFragment, hosted in a bare FragmentActivity, and for the coin record,
 * rule and coupon screens it starts, against a fresh MediaServer per test with one logged-in user.
 * Tests seed server collections, open the tab, wait for its asynchronous answers, then check view
 * text, started intents and the server's store. The write-off test bypasses the UI and drives
 * PersonalPresenter with a view that records its calls, in order, as strings. row lays a
 * RecyclerView out by hand, because its rows exist only after a layout pass.
 */
package com.fenvinex.media.ui;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.lastToast;
import static com.fenvinex.media.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.contract.PersonalContract;
import com.fenvinex.media.dialog.SignInDialog;
import com.fenvinex.media.ui.rongbi.CashCouponActivity;
import com.fenvinex.media.ui.rongbi.CashCouponDetailActivity;
import com.fenvinex.media.ui.rongbi.CashCouponUseDetailActivity;
import com.fenvinex.media.ui.rongbi.CoinExplainActivity;
import com.fenvinex.media.ui.rongbi.CoinRecordListActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily sign-in and the balance, coin records and rules, and my coupons, on
 * the money tab, hosted in a plain activity as MainActivity will host it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * A new server per test, so store contents never carry over.
     */
    private MediaServer server;
    /**
     * The logged-in user's record; rbNumber set on it is the balance the tab shows, and sign-in
     * changes it.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000011");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static MoneyFragment openMoneyTab() {
        // setup() takes the host through create, start and resume, so the fragment added next is
        // resumed too.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoneyFragment tab = new MoneyFragment();
        // commitNow attaches the fragment before returning, so tab.getView() is already set for
        // the caller; a plain commit would leave it null until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The row view at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measured 1080 wide and at most 4000 tall, then laid out at its measured height: only
        // rows that fit get view holders, and findViewHolderForAdapterPosition returns null for
        // the others.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Sign-in adds the configured 10 coins once a day: the tab, the server and a later open of the
     * tab all refuse or show it as done.
     */
    @Test
    public void signingInAddsTheDaysCoinsOnce() throws Exception {
        // The daily amount the server grants for a sign-in.
        add(server, "signSettings", "rbAdd", 10);
        me.addProperty("rbNumber", 5);
        MoneyFragment tab = openMoneyTab();
        View view = tab.getView();
        await(() -> "签到领融币".equals(text(view, R.id.tv_signIn)));
        // The tab asks for the status twice as it opens; both answers are in before the tap.
        TestSupport.settle();
        // The balance still shows 5, the value set before the tab opened.
        assertEquals("5", text(view, R.id.tv_money_num));

        click(view.findViewById(R.id.tv_signIn));
        // 5 + 10 = 15 once the sign-in answer arrives.
        await(() -> "15".equals(text(view, R.id.tv_money_num)));

        // The reward dialog lives in the fragment's child fragment manager, not the activity's.
        SignInDialog dialog = (SignInDialog) tab.getChildFragmentManager().findFragmentByTag("");
        assertEquals("+10融币", text(dialog.getView(), R.id.tv_number));
        assertEquals("已签到", text(view, R.id.tv_signIn));
        assertEquals(15, me.get("rbNumber").getAsInt());
        JsonObject record = server.store().all("coinRecords").get(0);
        assertEquals(10, record.get("rbNumber").getAsInt());
        // Direction 1 is a gain; the coin record list below shows direction 1 as "+10" and
        // direction 2 as "-3".
        assertEquals(1, record.get("direction").getAsInt());

        // The same day again: the tab refuses, and so does the server.
        click(view.findViewById(R.id.tv_signIn));
        assertEquals("今日已签到", lastToast());
        String token = SPManager.getString(RuntimeEnvironment.getApplication(), "sp_token", "");
        // The API is called directly with the stored token to show the server itself refuses a
        // second sign-in on the same day.
        assertEquals("今日已签到", com.fenvinex.media.net.NetApiFactory.getHttpApi().signIn(token).blockingFirst().getMessage());
        assertEquals(15, me.get("rbNumber").getAsInt());
        // The refusals leave a single signIns row, so the 10 coins were added once.
        assertEquals(1, server.store().all("signIns").size());

        // Opened again the same day, the tab shows the day's sign-in done.
        View again = openMoneyTab().getView();
        await(() -> "已签到".equals(text(again, R.id.tv_signIn)));
        assertEquals("15", text(again, R.id.tv_money_num));
    }

    /**
     * The balance opens the user's coin records, and the description opens the coin rules.
     */
    @Test
    public void coinRecordsAndRules() throws Exception {
        String mine = me.get("id").getAsString();
        add(server, "coinRecords", "userId", mine, "typeStr", "每日签到", "direction", 1, "rbNumber", 10);
        add(server, "coinRecords", "userId", mine, "typeStr", "兑换商品", "direction", 2, "rbNumber", 3);
        // Another user's record, which must not be listed, so the list holds 2 rows.
        add(server, "coinRecords", "userId", "999", "typeStr", "每日签到", "direction", 1, "rbNumber", 10);
        add(server, "coinExplain", "gainMethod", "每日签到得融币", "useMethod", "融币商城兑换商品");
        View tab = openMoneyTab().getView();

        click(tab.findViewById(R.id.tv_money_num));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoinRecordListActivity.class.getName(), next.getComponent().getClassName());
        CoinRecordListActivity records = Robolectric.buildActivity(CoinRecordListActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_data);
        // Rows appear only after the records answer comes, which also sets the adapter, so both
        // are checked.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 0 is the record added last, so newer records come first; direction 2 is shown with a
        // minus sign.
        assertEquals("-3", text(row(list, 0), R.id.tv_money));
        assertEquals("兑换商品", text(row(list, 0), R.id.tv_reason));
        assertEquals("+10", text(row(list, 1), R.id.tv_money));

        click(tab.findViewById(R.id.tv_description));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CoinExplainActivity rules = Robolectric.buildActivity(CoinExplainActivity.class, next).setup().get();
        await(() -> "每日签到得融币".equals(text(rules.getWindow().getDecorView(), R.id.tv_get_way)));
        assertEquals("融币商城兑换商品", text(rules.getWindow().getDecorView(), R.id.tv_use_way));
    }

    /** A store with a cash-voucher batch valid 30 days from receipt, and three of its coupons held by the user: valid, used, expired. */
    private List<JsonObject> coupons() {
        // The store belongs to another user, so the coupon list shows a merchant who is not the
        // holder.
        JsonObject store = add(server, "stores", "userId", "999", "storeName", "河畔茶馆", "address", "滨江路8号",
                "description", "临江的茶馆", "businessLicense", "l.jpg");
        JsonObject batch = add(server, "tickets", "storeId", store.get("id").getAsString(), "ticketType", 1,
                "ticketName", "满50减10", "price", "10", "rule", "每桌限用一张", "quantity", "10", "durationType", 1, "fixedDays", 30);
        String mine = me.get("id").getAsString();
        String ticketId = batch.get("id").getAsString();
        // A mutable copy of the three coupons in seeding order: valid, used and expired.
        return new ArrayList<>(Arrays.asList(
                add(server, "userTickets", "ticketId", ticketId, "userId", mine, "userTicketNo", "T0001",
                        "receiveTime", "2024-05-01", "expiredTime", "2099-12-31", "status", 0),
                add(server, "userTickets", "ticketId", ticketId, "userId", mine, "userTicketNo", "T0002",
                        "receiveTime", "2024-05-01", "expiredTime", "2099-12-31", "status", 1),
                add(server, "userTickets", "ticketId", ticketId, "userId", mine, "userTicketNo", "T0003",
                        "receiveTime", "2020-01-01", "expiredTime", "2020-01-31", "status", 0)));
    }

    /**
     * Of the three coupons, only the valid one is usable; the details screens then show the dates,
     * the QR code and the store's terms.
     */
    @Test
    public void myCouponsTheirQrCodeAndDetails() throws Exception {
        coupons();
        View tab = openMoneyTab().getView();
        RecyclerView list = tab.findViewById(R.id.rv_data);
        await(() -> "可使用（1）".equals(text(tab, R.id.tv_available)));
        // The expired coupon counts with the used one.
        assertEquals("已失效（2）", text(tab, R.id.tv_unavailable));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("河畔茶馆", text(row(list, 0), R.id.tv_name));

        click(tab.findViewById(R.id.layout_unavailable));
        await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the expired T0003; the list writes its dates with dots and joins them with a
        // dash.
        assertEquals("2020.01.01—2020.01.31", text(row(list, 1), R.id.tv_time));
        // The used coupon's details: it was valid from its receipt to its expiry.
        click(row(list, 0));
        Intent used = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View usedDetail = Robolectric.buildActivity(CashCouponUseDetailActivity.class, used).setup().get().getWindow().getDecorView();
        await(() -> "券码T0002".equals(text(usedDetail, R.id.tv_code)));
        // The used-coupon screen shows the raw stored dates, joined with a hyphen.
        assertEquals("2024-05-01-2099-12-31", text(usedDetail, R.id.tv_time));

        click(tab.findViewById(R.id.layout_available));
        await(() -> list.getAdapter().getItemCount() == 1);
        // The single available row is T0001, which opens the coupon screen instead of the use
        // detail.
        click(row(list, 0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashCouponActivity.class.getName(), next.getComponent().getClassName());
        CashCouponActivity coupon = Robolectric.buildActivity(CashCouponActivity.class, next).setup().get();
        View screen = coupon.getWindow().getDecorView();
        await(() -> "T0001".equals(text(screen, R.id.tv_coupon_num)));
        assertEquals("满50减10", text(screen, R.id.tv_coupon_content));
        assertEquals("有效期 2024.05.01 - 2099.12.31", text(screen, R.id.tv_coupon_time));
        // The QR code holds the coupon's number, for the merchant's scan.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Reads every ARGB pixel of the bitmap, row by row, for ZXing's luminance source.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE tells the reader the image holds nothing but an upright code, as a
        // generated bitmap does, so decoding the number proves what the merchant's scan will read.
        assertEquals("T0001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        click(screen.findViewById(R.id.layout_detail));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CashCouponDetailActivity detail = Robolectric.buildActivity(CashCouponDetailActivity.class, next).setup().get();
        View details = detail.getWindow().getDecorView();
        await(() -> "河畔茶馆".equals(text(details, R.id.tv_store_name)));
        assertEquals("代金券", text(details, R.id.tv_coupon_type));
        // The batch's price "10" is shown as ￥10, and its ticket type 1 is labelled 代金券.
        assertEquals("￥10", text(details, R.id.tv_title2_content));
        assertEquals("每桌限用一张", text(details, R.id.tv_rule));
        assertEquals("滨江路8号", text(details, R.id.tv_store_address));
    }

    /**
     * Five write-offs run one after another: the valid code once, then again, then the used, the
     * expired and an unknown code; only the first succeeds.
     */
    @Test
    public void aValidCouponIsWrittenOffOnceAndAnExpiredOneNot() throws Exception {
        List<JsonObject> held = coupons();
        // The merchant, who scans the customer's code on the Me page.
        JsonObject merchant = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000012");
        // Hands the store from the other user to the merchant, so the merchant may write off its
        // coupons.
        server.store().all("stores").get(0).addProperty("userId", merchant.get("id").getAsString());
        List<String> calls = new ArrayList<>();
        PersonalContract.PersonalPresenter presenter = new PersonalContract.PersonalPresenter();
        // The recording view adds each presenter callback to calls, in order, as a string.
        presenter.onAttach(TestSupport.recordingView(PersonalContract.PersonalView.class, calls),
                Robolectric.buildActivity(FragmentActivity.class).setup().get());

        String[] codes = {"T0001", "T0001", "T0002", "T0003", "NOPE"};
        for (int i = 0; i < codes.length; i++) {
            presenter.writeOffTicket(codes[i]);
            // A final copy of the count for the lambda; each wait ends only when this call's
            // answer has been recorded, so the calls never overlap.
            final int done = i + 1;
            await(() -> writeOffs(calls).size() == done);
        }
        // Result 1 is a success; every refusal (repeat, used, expired or unknown) comes back as
        // the same result 2.
        assertEquals(Arrays.asList("showWriteOffTicket 1", "showWriteOffTicket 2", "showWriteOffTicket 2",
                "showWriteOffTicket 2", "showWriteOffTicket 2"), writeOffs(calls));
        // The first write-off marked T0001 as used.
        assertEquals(1, held.get(0).get("status").getAsInt());
        // The expired one stays unused.
        assertEquals(0, held.get(2).get("status").getAsInt());
    }

    /**
     * Keeps the write-off callbacks in their order and drops every other recorded call, so the
     * list can be matched against expected results.
     */
    private static List<String> writeOffs(List<String> calls) {
        List<String> found = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith("showWriteOffTicket")) {
                found.add(call);
            }
        }
        return found;
    }
}
