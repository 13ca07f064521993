/*
 * Publishes a merchant's promotion, new product and experience invitation through PublishActivity,
 * using publishType 1, 2 and 3, against a MediaServer where setUp logs a merchant in and gives
 * them a store. open builds the form and uploads an 8x8 JPEG through LocalPublishTest.pick. Time
 * fields are confirmed through pickTime, and each sub-screen the form starts for a result goes
 * through answer: it builds the screen from the recorded intent, runs a Fill on it, then delivers
 * the screen's result back. publish taps the given button, waits for a stored post and a closing
 * form, checks the picture entry and returns the post for each test's field checks.
 */
package com.fenvinex.media.ui.local;

import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A merchant's promotion, new product and experience invitation, each filled in on its form with
 * the time, promotion-strength and notes screens it opens, a picture uploaded, and published.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFormsTest {

    private MediaServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // logIn returns the user record; its id makes this user the store's owner, so the form
        // publishes for that store.
        JsonObject merchant = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000032");
        TestSupport.add(server, "stores", "userId", merchant.get("id").getAsString(), "storeName", "Tea House",
                "storePic", "", "latitude", 30.2742, "longitude", 120.1552);
        // Only storage is granted and no location property is set, unlike LocalPublishTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Every sub-screen of the promotion form is filled: start and end time, daily hours, promotion
     * strength and notes. Each value the form then shows is checked against the field the stored
     * post has.
     */
    @Test
    public void publishAPromotion() throws Exception {
        PublishActivity form = open(1, "Spring sale");
        type(form, R.id.promotion_local_price, "19.9");
        type(form, R.id.promotion_phone, "13912345678");
        click(form.findViewById(R.id.promotion_startTime));
        // An hour of -1 confirms the picker with its wheels as they opened.
        pickTime(-1, 0);
        click(form.findViewById(R.id.promotion_endTime));
        pickTime(-1, 0);

        click(form.findViewById(R.id.promotion_leisureTime));
        // The daily-hours screen refuses 18:00 to 09:30 with a toast and stays open; the test then
        // moves the end to 21:30 and saves again.
        answer(form, LeisureTimeActivity.class, times -> {
            click(times.findViewById(R.id.tv_day));
            click(times.findViewById(R.id.tv_day_startTime));
            pickTime(18, 0);
            click(times.findViewById(R.id.tv_day_endTime));
            pickTime(9, 30);
            click(times.findViewById(R.id.bt_save));
            assertEquals("每天的结束时间不能早于开始时间", toast());
            assertFalse(times.isFinishing());
            click(times.findViewById(R.id.tv_day_endTime));
            pickTime(21, 30);
            click(times.findViewById(R.id.bt_save));
        });
        // The form summarises the answer as every day, from start to end.
        assertEquals("每天，18:00—21:30", text(form, R.id.promotion_leisureTime));

        click(form.findViewById(R.id.promotion_intensity));
        // The second strength type takes two numbers, buy N and get M; 3 and 1 give the summary
        // "买3 送1".
        answer(form, LocalPublishPromotionActivity.class, strength -> {
            click(strength.findViewById(R.id.llType2));
            type(strength, R.id.edType21, "3");
            type(strength, R.id.edType22, "1");
            click(strength.findViewById(R.id.bt_save));
        });
        assertEquals("买3 送1", text(form, R.id.promotion_intensity));

        click(form.findViewById(R.id.promotion_explain));
        // The notes are also a LeisureTimeActivity: tip1 gets text and tip3 is toggled before
        // saving.
        answer(form, LeisureTimeActivity.class, notes -> {
            click(notes.findViewById(R.id.tv_tip1));
            type(notes, R.id.et_tip1, "Weekdays only");
            click(notes.findViewById(R.id.tv_tip3));
            click(notes.findViewById(R.id.bt_save));
        });

        JsonObject item = publish(form, R.id.promotion_publish);
        assertEquals(1, item.get("itemType").getAsInt());
        assertEquals("Spring sale", item.get("itemName").getAsString());
        assertEquals("19.9", item.get("specialPrice").getAsString());
        // The expected time is read from the form's own label, so the test does not depend on the
        // time an untouched picker yields.
        assertEquals(text(form, R.id.promotion_startTime), item.get("actStartTime").getAsString());
        assertEquals(1, item.get("isEveryDay").getAsInt());
        assertEquals(0, item.get("isWorkDay").getAsInt());
        // The daily times go to the server with seconds added: 18:00 becomes 18:00:00.
        assertEquals("18:00:00", item.get("everyDayStart").getAsString());
        assertEquals("21:30:00", item.get("everyDayEnd").getAsString());
        assertEquals("买3 送1", item.get("saleInfo").getAsString());
        JsonObject notes = item.getAsJsonObject("otherInfoObj");
        assertEquals("Weekdays only", notes.get("text").getAsString());
        assertEquals(1, notes.get("isA").getAsInt());
        assertEquals(0, notes.get("isB").getAsInt());
    }

    /**
     * A new product with one release time, a price and notes left untouched. The stored post has
     * no promotion price and a zero note flag.
     */
    @Test
    public void publishANewProduct() throws Exception {
        PublishActivity form = open(2, "Jasmine tea");
        click(form.findViewById(R.id.newProducts_time));
        pickTime(-1, 0);
        // The field keeps two decimal places: "12.345" reads back as "12.34", and the stored
        // newPrice is the same.
        type(form, R.id.newProducts_price, "12.345");
        assertEquals("12.34", text(form, R.id.newProducts_price));
        type(form, R.id.newProducts_phone, "13912345678");
        click(form.findViewById(R.id.newProducts_explain));
        answer(form, LeisureTimeActivity.class, notes -> click(notes.findViewById(R.id.bt_save)));

        JsonObject item = publish(form, R.id.newProducts_publish);
        assertEquals(2, item.get("itemType").getAsInt());
        assertEquals(text(form, R.id.newProducts_time), item.get("newTime").getAsString());
        assertEquals("12.34", item.get("newPrice").getAsString());
        // specialPrice belongs to promotions, so a new product has no such key.
        assertFalse(item.has("specialPrice"));
        assertEquals(0, item.getAsJsonObject("otherInfoObj").get("isM").getAsInt());
    }

    /**
     * An experience invitation with four time fields and a head count. A five-digit phone first
     * blocks publishing with a toast, then a full number lets it through.
     */
    @Test
    public void publishAnExperienceInvitation() throws Exception {
        PublishActivity form = open(3, "Tea tasting");
        // All four pickers are confirmed at their opening value, in the order the form lays them
        // out.
        for (int id : new int[]{R.id.inviteExperience_startTime, R.id.inviteExperience_endTime,
                R.id.inviteExperience_use_startTime, R.id.inviteExperience_use_endTime}) {
            click(form.findViewById(id));
            pickTime(-1, 0);
        }
        type(form, R.id.inviteExperience_peopleNum, "20");
        type(form, R.id.inviteExperience_phone, "12345");
        click(form.findViewById(R.id.inviteExperience_explain));
        answer(form, LeisureTimeActivity.class, notes -> click(notes.findViewById(R.id.bt_save)));
        click(form.findViewById(R.id.inviteExperience_publish));
        assertEquals("请填写正确预约电话", toast());
        // Nothing was sent for the rejected phone, so the forum collection is still empty when the
        // valid number is typed.
        assertTrue(server.store().all("forums").isEmpty());

        type(form, R.id.inviteExperience_phone, "13912345678");
        JsonObject item = publish(form, R.id.inviteExperience_publish);
        assertEquals(3, item.get("itemType").getAsInt());
        assertEquals(text(form, R.id.inviteExperience_use_endTime), item.get("useEndTime").getAsString());
        assertEquals("20", item.get("limitNum").getAsString());
        assertEquals("13912345678", item.get("telephone").getAsString());
    }

    /** The form of one kind, named and described, with a picture picked and uploaded. */
    private PublishActivity open(int kind, String name) throws Exception {
        // publishType selects which of the form's layouts is filled in.
        PublishActivity form = Robolectric.buildActivity(PublishActivity.class,
                new Intent().putExtra("publishType", kind)).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sale.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real JPEG at quality 90 is written, so the picked file decodes as an image; the
            // name sale.jpg is what publish checks the uploaded address against.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalPublishTest.pick(form, form.findViewById(R.id.rv_picture), picture.getPath());
        type(form, R.id.et_name, name);
        type(form, R.id.et_intro, "Come and see");
        return form;
    }

    /** Publishes and answers the item the server then holds; the form closes. */
    private JsonObject publish(PublishActivity form, int button) throws InterruptedException {
        click(form.findViewById(button));
        // Both conditions are awaited because the post can be stored before the form closes.
        await(() -> !server.store().all("forums").isEmpty() && form.isFinishing());
        assertTrue(form.isFinishing());
        JsonObject item = server.store().all("forums").get(0);
        JsonObject picture = item.getAsJsonArray("itemPicList").get(0).getAsJsonObject();
        // Pictures go to the server's own files path, not to the OSS bucket address used for
        // videos.
        assertTrue(picture.get("pic").getAsString().startsWith(server.rootUrl() + "files/"));
        assertTrue(picture.get("pic").getAsString().endsWith("sale.jpg"));
        // A picture entry has an empty video field.
        assertEquals("", picture.get("video").getAsString());
        return item;
    }

    /**
     * A callback that may throw checked exceptions, which a plain Consumer may not; the Fill
     * bodies call click, which can throw.
     */
    interface Fill<A> {
        void in(A screen) throws Exception;
    }

    /** Opens the screen the form started for an answer, fills it in, and hands its answer back. */
    private static <A extends Activity> void answer(Activity form, Class<A> type, Fill<A> fill) throws Exception {
        // Requests are taken in the order they were recorded, so each answer must directly follow
        // the click that started its screen.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        A screen = Robolectric.buildActivity(type, asked).setup().get();
        fill.in(screen);
        // The fill must end with a save that finishes the screen; otherwise its result code and
        // intent have not been set yet.
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Confirms the open time picker, its hour and minute wheels turned first (an hour below 0 leaves them). */
    private static void pickTime(int hour, int minute) {
        // The picker is the most recent dialog, the one opened by the click just before.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        if (hour >= 0) {
            ((NumberPicker) picker.findViewById(com.daltelor.R.id.hour)).setValue(hour);
            ((NumberPicker) picker.findViewById(com.daltelor.R.id.min)).setValue(minute);
        }
        // The confirm button is found by its text in the dialog's window.
        click(LocalPostsTest.withText(picker.getWindow().getDecorView(), "确定"));
    }

    private static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // The toast uses a custom view, so its text is read from tv_toast_msg inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}
