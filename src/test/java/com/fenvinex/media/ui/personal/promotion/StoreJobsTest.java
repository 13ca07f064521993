/*
 * Drives the store-promotion screens end to end under Robolectric against a local MediaServer that
 * setUp starts and tearDown stops. Each test logs in a user, seeds server collections with
 * TestSupport.add, clicks through activities, and waits with await until the views or the server's
 * stored JSON change. Activities that a screen starts are not launched on their own. nextStarted
 * takes the queued intent, and the test builds the next activity from it. The first test enters a
 * store from the promotion list and opens it again from that list; the second uploads a licence
 * picture and then edits the store.
 */
package com.fenvinex.media.ui.personal.promotion;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.lastToast;
import static com.fenvinex.media.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.contract.UploadBusinessLicenseContract;
import com.fenvinex.media.ui.personal.business.UploadBusinessLicenseActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A store entered, its licence uploaded and its details edited, and the stores I
 * entered.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * Started fresh for each test in setUp; it must exist before logIn, which is given it.
     */
    private MediaServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The logged-in user's JSON; its id is what the tests expect in the promoterId and userId
        // fields the server records.
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000051");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Robolectric does not lay out a RecyclerView on its own, so findViewHolderForAdapterPosition
     * would return null. Measuring 1080 px wide and at most 4000 px tall, then laying out at the
     * measured height, creates holders for the rows that fit. A position past that height still
     * has no holder and fails with a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The uploaded picture's URL that the screen's presenter keeps for the submit. */
    private static String picPath(UploadBusinessLicenseActivity screen) {
        try {
            // getDeclaredField looks only at fields declared on this exact presenter class, and
            // setAccessible opens the private field. Any reflective failure becomes an
            // AssertionError so the test fails there rather than declaring checked exceptions.
            Field field = UploadBusinessLicenseContract.UploadBusinessLicensePresenter.class.getDeclaredField("picPath");
            field.setAccessible(true);
            return (String) field.get(screen.presenter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getNextStartedActivity removes the intent from the application's queue, so each call returns
     * the next one, or null when nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void enterAStoreForItsOwnerThenSeeItInMyList() throws Exception {
        // The owner the store is entered for; the form names this user by the same phone number.
        JsonObject owner = add(server, "users", "mobileNo", "13900000052", "nickName", "Ann");
        // Another user's store, seeded first so it sits at index 0 of "stores" and the new one at
        // index 1. The list must not count it, which is why the count starts at 0.
        add(server, "stores", "userId", "999", "promoterId", "999", "storeName", "别人的店");
        PromotionActivity mine = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        // Waiting for the count of 0 makes sure the screen's first load has finished before the
        // click.
        await(() -> "0".equals(text(mine.getWindow().getDecorView(), R.id.tv_num)));

        click(mine.findViewById(R.id.tv_add));
        // The form is built from the intent that the add button started.
        AddBusinessActivity form = Robolectric.buildActivity(AddBusinessActivity.class, nextStarted()).setup().get();
        ((EditText) form.findViewById(R.id.tv_business_name)).setText("街角面包房");
        ((EditText) form.findViewById(R.id.tv_contact)).setText("Ann");
        ((EditText) form.findViewById(R.id.tv_phone)).setText("13900000052");
        ((EditText) form.findViewById(R.id.tv_store_introduction)).setText("现烤面包");
        ((EditText) form.findViewById(R.id.tv_hotLine)).setText("0571-1234567");
        click(form.findViewById(R.id.tv_button));
        // The form finishes only after a successful submit, so this waits on the server round
        // trip.
        await(form::isFinishing);

        assertEquals("提交成功", lastToast());
        // Index 1 depends on the single store seeded above being stored first.
        JsonObject entered = server.store().all("stores").get(1);
        assertEquals("街角面包房", entered.get("storeName").getAsString());
        // The store belongs to the owner given in the form, while the promoter is the logged-in
        // user.
        assertEquals(owner.get("id").getAsString(), entered.get("userId").getAsString());
        assertEquals(me.get("id").getAsString(), entered.get("promoterId").getAsString());

        // A new PromotionActivity loads the list again from the server instead of relying on the
        // first screen to refresh.
        PromotionActivity again = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.rv_data);
        // Both conditions are needed: the count text and the adapter can update at different
        // moments, and row() needs the adapter filled.
        await(() -> "1".equals(text(again.getWindow().getDecorView(), R.id.tv_num)) && list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        // Peeking does not consume the intent, so nextStarted can still take it afterwards.
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent details = nextStarted();
        assertEquals(AddBusinessActivity.class.getName(), details.getComponent().getClassName());
        // Opening from the list starts the same form, with operatingType set to 1.
        assertEquals(1, details.getIntExtra("operatingType", 0));
    }

    @Test
    public void uploadTheLicenceThenEditTheStore() throws Exception {
        // A store owned by the logged-in user, so the upload screen finds it and shows its name
        // after the label prefix.
        JsonObject store = add(server, "stores", "userId", me.get("id").getAsString(), "storeName", "河畔茶馆",
                "userName", "Me", "description", "茶");
        // Granted up front so tapping the picture slot starts the picker instead of a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadBusinessLicenseActivity upload = Robolectric.buildActivity(UploadBusinessLicenseActivity.class).setup().get();
        await(() -> "商家名称：河畔茶馆".equals(text(upload.getWindow().getDecorView(), R.id.tv_store_name)));

        // Nothing is sent before a picture is picked.
        click(upload.findViewById(R.id.tv_sub));
        // The check runs on click without a server call, so the toast is already there to read.
        assertEquals("请先上传营业执照", lastToast());

        // A real 40 by 30 JPEG in the cache directory, so the upload sends an actual file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(upload.findViewById(R.id.iv_add));
        // The picker's result is handed back by hand, with the path under the "CAMEAR_PATH" key
        // spelled as the screen reads it.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CAMEAR_PATH", picture.getAbsolutePath()));
        // The picture goes up as soon as it is picked.
        await(() -> !picPath(upload).isEmpty());
        // A URL under the server root's "files/" shows that the server stored the upload.
        assertTrue(picPath(upload).startsWith(server.rootUrl() + "files/"));
        click(upload.findViewById(R.id.tv_sub));
        // The object returned by add is polled directly, so this waits for the server to change
        // that same JsonObject.
        await(() -> store.has("businessLicense"));
        assertEquals(picPath(upload), store.get("businessLicense").getAsString());

        // The edit form opens with the store, and its changes are saved.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        // The edit form is started with userType 2.
        assertEquals(2, next.getIntExtra("userType", 0));
        AddBusinessActivity form = Robolectric.buildActivity(AddBusinessActivity.class, next).setup().get();
        // The form opens filled with the store's current name.
        assertEquals("河畔茶馆", ((EditText) form.findViewById(R.id.tv_business_name)).getText().toString());
        ((EditText) form.findViewById(R.id.tv_store_introduction)).setText("临江的茶馆");
        click(form.findViewById(R.id.tv_button));
        await(form::isFinishing);
        assertEquals("临江的茶馆", store.get("description").getAsString());
        // Saving the edit leaves the licence URL in place.
        assertEquals(picPath(upload), store.get("businessLicense").getAsString());
    }
}
