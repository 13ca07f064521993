/*
 * Tests InvoiceLotteryActivity under Robolectric against a server started before each test. setUp
 * signs in a user and seeds the rules HTML, one invoice of that user and one of another user. The
 * first test checks that the screen lists only the user's own invoice and loads the rules into its
 * WebView, then enters a new invoice and checks the server record and the refreshed list. The
 * second test shows which bad inputs are refused on the screen before anything is sent, and that
 * the server refuses an invoice already entered.
 */
package com.fenvinex.media.ui.personal.invoiceLottery;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.lastToast;
import static com.fenvinex.media.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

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
 * The invoice lottery, an invoice entered and then listed with the draws.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceLotteryTest {

    private MediaServer server;
    /**
     * The id is compared with the userId on the invoice the screen sends.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000031");
        // This HTML is expected to reach the WebView unchanged.
        add(server, "invoiceSettings", "description", "<p>每月底开奖</p>");
        // The only invoice belonging to the signed-in user, so it is the one row the list starts
        // with.
        add(server, "invoices", "userId", me.get("id").getAsString(), "number", "00000001", "code", "3300000001",
                "billingDate", "2024-05-01", "price", "88", "phone", "13900000031");
        // Belongs to another user id; the list starting at one row shows it is filtered out.
        add(server, "invoices", "userId", "999", "number", "00000009", "code", "3300000009",
                "billingDate", "2024-05-01", "price", "9", "phone", "13900000099");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Lays the list out at 1080 px wide and up to 4000 px tall so rows are bound before they are
     * looked up; without this pass the holder lookup returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes all five fields directly each time, so no value from an earlier call carries over,
     * and the billing date skips the picker.
     */
    private static void fill(InvoiceLotteryActivity screen, String number, String code, String date, String price, String phone) {
        ((EditText) screen.findViewById(R.id.et_number)).setText(number);
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        // As the date picker writes it.
        ((TextView) screen.findViewById(R.id.tv_billing_date)).setText(date);
        ((EditText) screen.findViewById(R.id.et_price)).setText(price);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
    }

    @Test
    public void enterAnInvoiceAndSeeItWithTheDraws() throws Exception {
        InvoiceLotteryActivity screen = Robolectric.buildActivity(InvoiceLotteryActivity.class).setup().get();
        RecyclerView draws = screen.findViewById(R.id.rv_data);
        WebView rules = screen.findViewById(R.id.web_view);
        // Waits for both the list and the WebView load, because the two assertions below read
        // each.
        await(() -> draws.getAdapter().getItemCount() == 1 && shadowOf(rules).getLastLoadDataWithBaseURL() != null);
        // A billing date stored with dashes is shown with dots.
        assertEquals("2024.05.01", text(row(draws, 0), R.id.tv_invoice_date));
        assertEquals("<p>每月底开奖</p>", shadowOf(rules).getLastLoadDataWithBaseURL().data);

        fill(screen, "12345678", "330012345678", "2024-06-18", "120.5", "13900000031");
        click(screen.findViewById(R.id.tv_submit));
        // The list reloads after a successful entry and grows to two rows.
        await(() -> draws.getAdapter().getItemCount() == 2);

        assertEquals("录入成功", lastToast());
        // Index 2 follows the two seeded invoices, so this is the one just sent.
        JsonObject sent = server.store().all("invoices").get(2);
        assertEquals("12345678", sent.get("number").getAsString());
        assertEquals("330012345678", sent.get("code").getAsString());
        assertEquals("2024-06-18", sent.get("billingDate").getAsString());
        // The userId is not entered on the form; it is the signed-in user's.
        assertEquals(me.get("id").getAsString(), sent.get("userId").getAsString());
        // The new invoice is listed first.
        assertEquals("12345678", text(row(draws, 0), R.id.tv_invoice_number));
        // The price is shown with a currency sign before it.
        assertEquals("￥120.5", text(row(draws, 0), R.id.tv_invoice_money));
        // The number field is emptied after a successful entry.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_number)).getText().toString());
    }

    @Test
    public void anInvoiceIsCheckedBeforeItIsSent() throws Exception {
        InvoiceLotteryActivity screen = Robolectric.buildActivity(InvoiceLotteryActivity.class).setup().get();
        // Waits for the first load so that later toasts cannot come from the load itself.
        await(() -> ((RecyclerView) screen.findViewById(R.id.rv_data)).getAdapter().getItemCount() == 1);

        fill(screen, "", "3300000002", "2024-06-18", "10", "13900000031");
        click(screen.findViewById(R.id.tv_submit));
        // The toast is read right after the click without waiting, so these checks run on the
        // screen before any request.
        assertEquals("请填写发票号码", lastToast());
        // A five-digit code is refused, while the ten- and twelve-digit codes used elsewhere are
        // accepted.
        fill(screen, "00000002", "33000", "2024-06-18", "10", "13900000031");
        click(screen.findViewById(R.id.tv_submit));
        assertEquals("请填写正确发票代码", lastToast());
        // A seven-digit phone number is refused.
        fill(screen, "00000002", "3300000002", "2024-06-18", "10", "1390000");
        click(screen.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的手机号", lastToast());
        // Still only the two seeded invoices, so none of the three refused inputs reached the
        // server.
        assertEquals(2, server.store().all("invoices").size());

        // The server takes each invoice once.
        fill(screen, "00000001", "3300000001", "2024-05-01", "88", "13900000031");
        // Same number and code as the user's seeded invoice.
        click(screen.findViewById(R.id.tv_submit));
        // This refusal comes back from the server, so the test waits for it instead of reading the
        // toast at once.
        await(() -> "该发票已录入".equals(lastToast()));
        assertEquals(2, server.store().all("invoices").size());
    }
}
