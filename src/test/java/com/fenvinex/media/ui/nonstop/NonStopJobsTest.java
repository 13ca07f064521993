/*
 * Drives the notice screens under Robolectric against a server started fresh for each test, then
 * checks both what the screens show and what the server stores. Each test seeds the server's
 * collections with add, builds an activity, taps views with click, and waits with await until an
 * asynchronous answer shows in the UI or in the store. The helpers lay out list rows so their view
 * holders exist, read the app's own toast view, zero ClickUtil's tap timer through reflection,
 * write small JPEG files and play the gallery's part by answering the screen's started-for-result
 * intent. setUp logs in one user, and that user's id is how tests find what the screens posted.
 */
package com.fenvinex.media.ui.nonstop;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.util.ClickUtil;
import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.model.ReportBean;
import com.fenvinex.media.model.TecentModel;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.common.component.picture.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Find-person and find-thing notices, their clues, TV videos, the broadcaster, my
 * notices, and tips to the reporters and their comments, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NonStopJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test begins from an empty store apart from
     * the logged-in user.
     */
    private MediaServer server;
    /**
     * The logged-in user's record from logIn; its id is the userId the screens attach to what they
     * send.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000037");
        // Grants storage, camera and call permissions before any screen starts, so the screens
        // find them already granted instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private String myId() {
        return me.get("id").getAsString();
    }

    /**
     * Seeds one notice owned by owner with readNum 0. The browse test shows that only type 0 with
     * searchStatus 1 lands in the first tab, so type and status are what decide which list a
     * notice appears in.
     */
    private JsonObject notice(int type, int status, String title, String owner) {
        return add(server, "searches", "type", type, "title", title, "phone", "13900000001", "content", "穿蓝色外套",
                "photo", "http://127.0.0.1/a.jpg", "readNum", 0, "searchStatus", status, "userId", owner);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView creates view holders only while it is laid out, so without measure and
        // layout at a 1080x1920 size findViewHolderForAdapterPosition returns null; the position
        // must also fall within that height.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String toast() {
        // Gives null when no toast has been shown; otherwise reads the message from the app's own
        // toast layout, so it only works for toasts that use tv_toast_msg.
        return ShadowToast.getLatestToast() == null ? null
                : text(ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg));
    }

    /** Lets the next ClickUtil-guarded tap through (it ignores taps within a second). */
    private static void nextTap() throws Exception {
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so null is passed as the target; 0 makes the last tap look long
        // past.
        last.setLong(null, 0L);
    }

    /** A small picture file, as the gallery would hand it. */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real, decodable 8x8 JPEG, so anything that opens or uploads the file gets a
            // valid image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The gallery the screen opened picks these files, and the screen gets its answer. */
    private static void pick(Activity screen, String... paths) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // Fails at once if the screen asked for anything other than the gallery activity.
        assertEquals(MatisseActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Copies the request and adds the chosen paths. The picker built from this copy sets a
        // result, and receiveResult pairs that result with the original request, so the screen's
        // onActivityResult sees its own request code.
        Intent handed = new Intent(asked.intent).putStringArrayListExtra(MatisseActivity.EXTRA_HANDED_PATHS,
                new ArrayList<>(Arrays.asList(paths)));
        Activity picker = Robolectric.buildActivity(MatisseActivity.class, handed).setup().get();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Dialog shownDialog(FragmentActivity activity, String tag) throws InterruptedException {
        // Showing a DialogFragment is committed asynchronously and getDialog stays null until the
        // fragment has created its Dialog, so both conditions are awaited.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static Dialog shownChildDialog(Fragment host, String tag) throws InterruptedException {
        // Same wait on the child fragment manager, for dialogs that a fragment, rather than the
        // activity, shows.
        await(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void browseThePassedNoticesAndOpenOneWithItsClues() throws Exception {
        // Three notices are seeded, but the pending one (status 0) and the thing notice (type 1)
        // must stay out, which is why exactly one row is expected.
        notice(0, 0, "寻找走失老人（待审核）", "99");
        JsonObject passed = notice(0, 1, "寻找走失老人", "99");
        notice(1, 1, "寻找黑色钱包", "99");
        // The clue is linked to the passed notice through searchId as a string, and its count is
        // checked on the detail screen.
        add(server, "clues", "searchId", passed.get("id").getAsString(), "content", "在公园门口见过", "phone", "13900000002", "userId", "98");

        NonStopActivity screen = Robolectric.buildActivity(NonStopActivity.class).setup().get();
        RecyclerView people = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        // Waits for the first answer, then asserts the exact count, so a list that fills late does
        // not pass by accident.
        await(() -> people.getAdapter().getItemCount() > 0);
        assertEquals(1, people.getAdapter().getItemCount());
        assertEquals("寻找走失老人", text(row(people, 0, R.id.tv_content)));

        click(people.findViewHolderForAdapterPosition(0).itemView);
        // Robolectric records started intents without launching them, so the detail screen is
        // built from the captured intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        NonStopDetailActivity detail = Robolectric.buildActivity(NonStopDetailActivity.class, opened).setup().get();
        // The notice, its clues and the read count come in answers of their own.
        TestSupport.settle();
        assertEquals("共1条线索", text(detail.findViewById(R.id.tv_clue_num)));
        assertEquals("寻找走失老人", text(detail.findViewById(R.id.tv_title)));
        // readNum goes from 0 to 1 after a single opening of the detail screen.
        assertEquals("1", server.store().byId("searches", passed.get("id").getAsString()).get("readNum").getAsString());
    }

    @Test
    public void publishAFindPersonNoticeWithAPicture() throws Exception {
        NonStopCommonActivity form = Robolectric.buildActivity(NonStopCommonActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        ((EditText) form.findViewById(R.id.et_title)).setText("寻找走失老人");
        ((EditText) form.findViewById(R.id.et_number)).setText("13900000037");
        ((EditText) form.findViewById(R.id.et_thing_people)).setText("七十岁，穿蓝色外套");
        RecyclerView pictures = form.findViewById(R.id.rv_picture);
        // ClickUtil drops a tap that comes within a second of the last one, so the timer is zeroed
        // before the add tile is tapped.
        nextTap();
        click(row(pictures, 0, R.id.iv_add));
        pick(form, picture("elder.jpg"));
        // Committing before the upload returns would send the notice without a photo.
        await(() -> uploaded(form));

        click(form.findViewById(R.id.btn_commit));
        await(() -> server.store().first("searches", "userId", myId()) != null);
        JsonObject saved = server.store().first("searches", "userId", myId());
        assertEquals("寻找走失老人", saved.get("title").getAsString());
        assertEquals(0, saved.get("type").getAsInt());
        // A newly published notice is saved with searchStatus 0, the status the browse list leaves
        // out.
        assertEquals(0, saved.get("searchStatus").getAsInt());
        assertTrue(saved.get("photo").getAsString().endsWith("elder.jpg"));
    }

    /** The picked picture's upload has come back: the form's list holds its URL. */
    private static boolean uploaded(NonStopCommonActivity form) {
        // Reads the private choosePicList by reflection; a missing or changed field becomes an
        // AssertionError, so the test fails instead of polling forever.
        try {
            Field list = NonStopCommonActivity.class.getDeclaredField("choosePicList");
            list.setAccessible(true);
            return !((java.util.List<?>) list.get(form)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void giveAClueOnANotice() throws Exception {
        JsonObject passed = notice(0, 1, "寻找走失老人", "99");
        NonStopClueActivity form = Robolectric.buildActivity(NonStopClueActivity.class,
                new Intent().putExtra("nonstop_id", passed.get("id").getAsInt())).setup().get();
        ((EditText) form.findViewById(R.id.et_clue)).setText("在公园门口见过");
        click(form.findViewById(R.id.btn_commit));
        await(() -> server.store().first("clues", "userId", myId()) != null);
        JsonObject clue = server.store().first("clues", "userId", myId());
        assertEquals(passed.get("id").getAsString(), clue.get("searchId").getAsString());
        assertEquals("在公园门口见过", clue.get("content").getAsString());
    }

    @Test
    public void anEmptyClueIsNotSent() throws Exception {
        JsonObject passed = notice(0, 1, "寻找走失老人", "99");
        NonStopClueActivity form = Robolectric.buildActivity(NonStopClueActivity.class,
                new Intent().putExtra("nonstop_id", passed.get("id").getAsInt())).setup().get();
        ((EditText) form.findViewById(R.id.et_number)).setText("13900000037");
        click(form.findViewById(R.id.btn_commit));
        await(() -> "请输入线索内容".equals(toast()));
        assertEquals("请输入线索内容", toast());
        // The form refuses to send, so no clue record of any kind reaches the store.
        assertTrue(server.store().all("clues").isEmpty());
    }

    @Test
    public void sendAVideoToGetOnTv() throws Exception {
        // Builds a TecentModel holding bucket and endpoint fields from JSON, and stores it under
        // "control_version" before the form is created.
        TecentModel oss = new com.google.gson.Gson().fromJson("{\"ossBucket\":\"media\",\"ossEndpoint\":\"oss.example\"}", TecentModel.class);
        SPManager.saveObject(RuntimeEnvironment.getApplication(), "control_version", oss);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // A few bytes are enough for a file to exist at the path; the frame comes from the
            // retriever shadow below, not from decoding this file.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The frame the device's decoder would give for getFrameAtTime().
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, frame);

        NonStopTvActivity form = Robolectric.buildActivity(NonStopTvActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_title)).setText("我们小区的志愿者");
        ((EditText) form.findViewById(R.id.et_number)).setText("13900000037");
        click(form.findViewById(R.id.iv_add));
        pick(form, clip.getAbsolutePath());
        // The video view becomes visible once the pick has been handled, and only then can the
        // form be committed.
        await(() -> form.findViewById(R.id.js_video).getVisibility() == View.VISIBLE);

        click(form.findViewById(R.id.btn_commit));
        await(() -> server.store().first("shortVideos", "userId", myId()) != null);
        JsonObject video = server.store().first("shortVideos", "userId", myId());
        assertEquals("我们小区的志愿者", video.get("title").getAsString());
        assertTrue(video.get("videoUrl").getAsString().endsWith(".mp4"));
        // Both the clip and a frame taken from it are stored: the URL ends in .mp4 and the cover
        // ends in .jpg.
        assertTrue(video.get("videoPhoto").getAsString().endsWith(".jpg"));
    }

    @Test
    public void contactTheBroadcaster() throws Exception {
        add(server, "broadcasts", "name", "新闻综合频道", "phone", "0571-12345678");
        NonStopActivity screen = Robolectric.buildActivity(NonStopActivity.class).setup().get();
        // The broadcaster entry sits behind the extend menu, so two taps are needed.
        click(screen.findViewById(R.id.iv_extend));
        click(screen.findViewById(R.id.tv_broadcast));
        Dialog dialog = shownDialog(screen, "nonstop");
        // The dialog appears before its data arrives, so the wait is on the phone text being
        // filled.
        await(() -> text(dialog.findViewById(R.id.tv_phone)).length() > 0);
        assertEquals("新闻综合频道", text(dialog.findViewById(R.id.tv_name)));
        click(dialog.findViewById(R.id.tv_call));
        // The dial intent carries a tel: URI built from the seeded phone number.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals("tel:0571-12345678", dial.getDataString());
    }

    @Test
    public void deleteMyNoticeWithAReasonAndReadTheCluesOfAnother() throws Exception {
        // Both notices belong to me: the first is pending (status 0) and the second has passed
        // with one clue.
        JsonObject first = notice(0, 0, "寻找走失老人", myId());
        JsonObject second = notice(0, 1, "寻找小狗", myId());
        add(server, "clues", "searchId", second.get("id").getAsString(), "content", "小区门口有一只", "userId", "98");

        NonStopMyActivity mine = Robolectric.buildActivity(NonStopMyActivity.class).setup().get();
        Fragment people = mine.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = people.getView().findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Position 1 holds the first notice, the pending one, and the delete below removes exactly
        // that record, so the list shows the later notice at position 0.
        assertEquals("待审核", text(row(rows, 1, R.id.tv_status)));

        nextTap();
        click(row(rows, 1, R.id.iv_delete));
        // The reason dialog is shown by the list fragment, so it is looked up in that fragment's
        // child manager under "publish".
        Dialog reason = shownChildDialog(people, "publish");
        ((EditText) reason.findViewById(R.id.et_reason)).setText("已经找到");
        click(reason.findViewById(R.id.tv_sure));
        // The record must first be gone from the server, and then the list must drop to one row.
        await(() -> server.store().byId("searches", first.get("id").getAsString()) == null);
        await(() -> rows.getAdapter().getItemCount() == 1);

        // The row that is left is the second notice, whose detail screen should count its one
        // clue.
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        NonStopMyDetailActivity detail = Robolectric.buildActivity(NonStopMyDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The notice and its clues come in answers of their own.
        TestSupport.settle();
        assertEquals("共1条线索", text(detail.findViewById(R.id.tv_count)));
        assertEquals("寻找小狗", text(detail.findViewById(R.id.tv_title)));
    }

    @Test
    public void sendATipWithAPictureToTheReporters() throws Exception {
        add(server, "broadcasts", "name", "新闻综合频道", "phone", "0571-12345678");
        FindReporterActivity form = Robolectric.buildActivity(FindReporterActivity.class).setup().get();
        TextView hotline = form.findViewById(R.id.tv_hotline);
        // The hotline is filled from the seeded broadcaster record after the form starts.
        await(() -> text(hotline).contains("0571-12345678"));
        ((EditText) form.findViewById(R.id.et_title)).setText("路灯坏了三天");
        ((EditText) form.findViewById(R.id.et_number)).setText("13900000037");
        RecyclerView pictures = form.findViewById(R.id.rv_picture);
        nextTap();
        click(row(pictures, 0, R.id.iv_add));
        pick(form, picture("lamp.jpg"));
        // The uploaded picture takes the add tile's place.
        await(() -> row(pictures, 0, R.id.iv_add).getVisibility() == View.GONE);

        click(form.findViewById(R.id.btn_commit));
        // A tip is stored in the same shortVideos collection as TV videos, with the picture as its
        // videoPhoto.
        await(() -> server.store().first("shortVideos", "userId", myId()) != null);
        JsonObject tip = server.store().first("shortVideos", "userId", myId());
        assertEquals("路灯坏了三天", tip.get("title").getAsString());
        assertTrue(tip.get("videoPhoto").getAsString().endsWith("lamp.jpg"));
        // A successful send finishes the form.
        await(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    public void readATipAndCommentOnIt() throws Exception {
        JsonObject tip = add(server, "shortVideos", "title", "路灯坏了三天", "phone", "13900000001",
                "videoPhoto", "http://127.0.0.1/lamp.jpg", "userId", "99");
        // One comment already exists, so the count starts at 1 and should become 2 after posting.
        add(server, "revelations", "shortVideoId", tip.get("id").getAsString(), "content", "已经报修", "userId", "98");
        // The detail screen takes a ReportBean extra, so one is built by hand to match the seeded
        // tip.
        ReportBean bean = new ReportBean();
        bean.setId(tip.get("id").getAsString());
        bean.setTitle("路灯坏了三天");
        bean.setPhone("13900000001");
        bean.setVideoPhoto("http://127.0.0.1/lamp.jpg");
        FindReporterDetailActivity detail = Robolectric.buildActivity(FindReporterDetailActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        TextView count = detail.findViewById(R.id.tv_comment_count);
        await(() -> text(count).equals("全部评论(1)"));

        // Tapping the comment bar opens the input that holds et_comment and tv_publish.
        click(detail.findViewById(R.id.ll_comment));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("我家门口也是");
        click(detail.findViewById(R.id.tv_publish));
        await(() -> text(count).equals("全部评论(2)"));
        // The new comment is stored under my user id with the typed text.
        assertEquals("我家门口也是", server.store().first("revelations", "userId", myId()).get("content").getAsString());
    }
}
