/*
 * Tests sending a suggestion to an organisation: searching organisations on
 * GovernFeedBackActivity, opening FeedBackDetailActivity, attaching a picture through
 * MatisseActivity and submitting, then reading the server's "feedbacks" collection. setUp seeds
 * two organisations so the search can be seen narrowing the list to one, and grants storage and
 * camera permissions before any screen opens. The second test starts the detail screen directly
 * and checks the input rules: empty text is refused first, then a bad phone number, and nothing
 * reaches the server.
 */
package com.fenvinex.media.ui.personal.setting;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.common.component.picture.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending a suggestion to an organisation, with pictures, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GovernFeedBackJobTest {

    private MediaServer server;
    private JsonObject me;
    /**
     * Kept so the stored feedback's orgId can be compared with this organisation's id.
     */
    private JsonObject traffic;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000053");
        // Both organisations have isWord 1; only the first contains the search term used in the
        // first test.
        traffic = add(server, "orgs", "label", "交通局", "isWord", 1);
        add(server, "orgs", "label", "教育局", "isWord", 1);
        // Granted before any activity is built, so neither the picker nor the camera path stops at
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * The app's toasts carry their message in a tv_toast_msg view inside a custom layout, so the
     * text is read from that view. Returns null when no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The row at position, the screen laid out at a phone's size first. */
    private static View item(RecyclerView list, int position) {
        // The root view is measured rather than the list, so the list gets its size from the
        // screen's own layout at an exact 1080 by 2400.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Searches the organisations as typed, with the Enter key. */
    private static void search(GovernFeedBackActivity screen, String text) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(text);
        // Only the ACTION_DOWN event of Enter is sent, so the screen's search has to react to the
        // key press.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void sendASuggestionWithAPicture() throws Exception {
        GovernFeedBackActivity screen = Robolectric.buildActivity(GovernFeedBackActivity.class).setup().get();
        RecyclerView orgs = screen.findViewById(R.id.rv_govern);
        search(screen, "交通");
        // Waits for the filtered result: one of the two seeded organisations.
        await(() -> orgs.getAdapter().getItemCount() == 1);
        assertEquals("交通局", ((TextView) item(orgs, 0).findViewById(R.id.tv_organization)).getText().toString());
        // The row's feedback button starts the detail screen for that organisation.
        click(item(orgs, 0).findViewById(R.id.tv_feedback));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), started.getComponent().getClassName());
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, started).setup().get();

        // The picker is handed a picture of the broken lamp.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView pictures = detail.findViewById(R.id.rv_res);
        // Position 0 of the picture list is the add slot while no picture is attached.
        click(item(pictures, 0).findViewById(R.id.iv_add));
        // The same intent is passed back to receiveResult, so the result matches the request the
        // screen made.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The paths handed to the picker let it produce its result during setup, which the next
        // two lines read.
        pick.putStringArrayListExtra(MatisseActivity.EXTRA_HANDED_PATHS, new ArrayList<>(Collections.singletonList(picture.getPath())));
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The add slot in position 0 is hidden once the picture has been taken in, which shows the
        // result was processed.
        await(() -> item(pictures, 0).findViewById(R.id.iv_add).getVisibility() == View.GONE);

        ((EditText) detail.findViewById(R.id.et_text)).setText("路灯坏了");
        ((EditText) detail.findViewById(R.id.et_number)).setText("13900000053");
        click(detail.findViewById(R.id.tv_submit));
        await(detail::isFinishing);
        // The success toast is read only after the screen finishes, so it belongs to the submit.
        assertEquals("反馈成功", toast());
        JsonObject feedback = server.store().all("feedbacks").get(0);
        assertEquals(traffic.get("id").getAsString(), feedback.get("orgId").getAsString());
        assertEquals("路灯坏了", feedback.get("content").getAsString());
        assertEquals(me.get("id").getAsString(), feedback.get("userId").getAsString());
        // The first entry of the pic array is the URL the server gave the uploaded picture.
        assertTrue(feedback.get("pic").getAsJsonArray().get(0).getAsString().startsWith(server.rootUrl() + "files/"));
    }

    @Test
    public void aSuggestionNeedsTextAndARightPhone() throws Exception {
        // The intent is built by hand with the organisation id under "feedback_id", skipping the
        // search screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailActivity.class)
                .putExtra("feedback_id", traffic.get("id").getAsString());
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, intent).setup().get();
        click(detail.findViewById(R.id.tv_submit));
        // With no text entered, the text check fires first, even though the phone is empty too.
        assertEquals("请输入文字", toast());
        ((EditText) detail.findViewById(R.id.et_text)).setText("路灯坏了");
        ((EditText) detail.findViewById(R.id.et_number)).setText("12345");
        click(detail.findViewById(R.id.tv_submit));
        assertEquals("请填写正确的手机号", toast());
        // Neither refused submit stored anything.
        assertTrue(server.store().all("feedbacks").isEmpty());
    }
}
