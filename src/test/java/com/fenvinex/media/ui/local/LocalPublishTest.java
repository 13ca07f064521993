/*
 * Runs the publishing flows under Robolectric against a MediaServer that each test starts and
 * stops. setUp logs a user in, fixes a location through a system property, grants permissions,
 * writes a 3000-byte clip to the cache directory and registers a frame and a duration for it with
 * ShadowMediaMetadataRetriever. Each test builds a publishing screen, feeds it the clip through
 * pick, taps publish, and checks the server's "ossObjects" and "forums" collections. Upload
 * settings must be saved under "control_version" before publishing: storeUploadModel writes them
 * directly, while the first test waits for the main screen's start-up to save them.
 */
package com.fenvinex.media.ui.local;

import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.util.SPManager;
import com.daltelor.widget.tab.XTabLayout;
import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.ui.personal.message.MessageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.common.component.picture.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.util.DataSource;

/**
 * Publishing: a local video post and a merchant's item, their videos uploaded through OssService
 * into the server's OSS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPublishTest {

    /**
     * The server started for each test; every assertion reads its store() collections, so no state
     * carries over between tests.
     */
    private MediaServer server;
    /**
     * The clip whose path pick hands to the picker; its 3000 bytes are what the stored object's
     * size is checked against.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The same phone number is looked up again in "users" to get this user's id for the notice
        // and for the merchant's store.
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000031");
        // A fixed latitude,longitude pair under "media.location"; tearDown clears it so no later
        // test in the same JVM sees it.
        System.setProperty("media.location", "30.2741,120.1551");
        // Granted before any activity is built, because Robolectric reports ungranted permissions
        // as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The bytes are all zero; only their count matters, since the first test expects an
            // uploaded size of 3000.
            out.write(new byte[3000]);
        }
        // The frame is keyed by the plain path and the duration by a context plus file Uri, so a
        // retriever gets each only when its source was set in that same form.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // A ten-second clip, as the device's media store would tell.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before stopping the server, in the reverse order of setUp.
        System.clearProperty("media.location");
        TestSupport.stop(server);
    }

    /** Stores the upload settings as the start-up does with the server's answer. */
    private static void storeUploadModel() {
        // Only ossEndpoint "oss.test" and ossBucket "media" are set; together they explain the
        // expected bucket "media" and the video address whose host is media.oss.test.
        SPManager.saveObject(RuntimeEnvironment.getApplication(), "control_version",
                new Gson().fromJson("{\"ossEndpoint\":\"oss.test\",\"ossBucket\":\"media\"}", TecentModel.class));
    }

    /** Taps the picture grid's add tile and hands the picker the files. */
    static void pick(Activity activity, RecyclerView grid, String... paths) throws InterruptedException {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this findViewHolderForAdapterPosition(0) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // While nothing has been picked, position 0 is the add tile.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add));
        // The tap starts the picker for a result; the shadow records the request instead of
        // running it, so the test builds the picker itself.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A copy of the request with the paths attached under EXTRA_HANDED_PATHS; the picker built
        // from it supplies the result code and intent delivered next.
        Intent handed = new Intent(request.intent).putStringArrayListExtra(MatisseActivity.EXTRA_HANDED_PATHS,
                new ArrayList<>(Arrays.asList(paths)));
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, handed).setup().get();
        // The result is delivered against the original request intent, so the form matches it to
        // the request it made.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked video's cover is uploaded first; the grid then shows it in place of the add tile.
        await(() -> {
            // The grid is measured and laid out again on every poll, because an adapter change
            // only reaches the view holders after a new layout.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            grid.layout(0, 0, 1080, grid.getMeasuredHeight());
            return grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).getVisibility() == View.GONE;
        });
    }

    /**
     * Goes from the main screen's personal tab to messages, then to the system-notice tab, whose
     * first row opens LocalPublishActivity. The test then publishes the clip and follows the post
     * to its detail screen under Me › 发布.
     */
    @Test
    public void publishALocalVideoPostFromASystemNotice() throws Exception {
        // The start-up keeps the server's upload settings; Me › 消息 › 系统通知's type-10 row opens the form.
        JsonObject me = server.store().first("users", "mobileNo", "13900000031");
        // Carries the same endpoint and bucket that storeUploadModel writes, here served to the
        // start-up rather than saved by hand.
        TestSupport.add(server, "imConfig", "sdkAppId", "1400000001", "ossEndpoint", "oss.test", "ossBucket", "media");
        TestSupport.add(server, "messages", "userId", me.get("id").getAsString(), "type", 10, "content", "发布本地视频");
        TestSupport.hostTimeService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_personal));
        click(main.findViewById(R.id.layout_message));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Tab index 2 is the one whose fragment is read by the same index on the next line.
        click((View) ((XTabLayout) messages.findViewById(R.id.xTabLayout)).getTabAt(2).getCustomView().getParent());
        RecyclerView notices = messages.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rv_data);
        // The notice list fills from the server after the fragment appears, so the adapter and its
        // first holder are awaited before the row is tapped.
        await(() -> notices.getAdapter() != null && notices.findViewHolderForAdapterPosition(0) != null);
        click(notices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_parent));
        Intent form = shadowOf(messages).getNextStartedActivity();
        assertEquals(LocalPublishActivity.class.getName(), form.getComponent().getClassName());
        // Publishing needs the stored upload settings; the second test shows that nothing is
        // uploaded without them, so the test waits for the start-up to save them.
        await(() -> SPManager.getObject(RuntimeEnvironment.getApplication(), "control_version") != null);
        LocalPublishActivity activity = Robolectric.buildActivity(LocalPublishActivity.class, form).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        pick(activity, grid, video.getPath());
        settle();
        ((EditText) activity.findViewById(R.id.et_intro)).setText("Lanterns by the river");
        // The street expected for the coordinates set in setUp.
        assertEquals("解放东路18号", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        click(activity.findViewById(R.id.tv_publish));
        // Publishing finishes in the background, so the test waits until a post exists before
        // reading anything.
        await(() -> !server.store().all("forums").isEmpty());

        // The first stored object must be the clip itself, since its size has to equal the 3000
        // bytes written in setUp.
        JsonObject object = server.store().all("ossObjects").get(0);
        assertEquals("media", object.get("bucket").getAsString());
        assertEquals(3000, object.get("size").getAsInt());
        JsonObject post = server.store().all("forums").get(0);
        assertEquals("Lanterns by the river", post.get("content").getAsString());
        // The video address joins the bucket and the endpoint into the host and puts the key in
        // the path: with bucket media, endpoint oss.test and key k, the host is media.oss.test and
        // the path is /k.
        assertEquals("http://media.oss.test/" + object.get("key").getAsString(), post.get("video").getAsString());
        // A successful publish closes the form.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // Me › 发布: the post shows the street of the place where it was made.
        LocalPublishFnsActivity mine = Robolectric.buildActivity(LocalPublishFnsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Laid out for the same reason as the grid in pick, so that the holder at position 0
        // exists to be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        click(list.findViewHolderForAdapterPosition(0).itemView);
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The detail screen adds a distance after the street. It reads 0 because the device
        // position is still the one the post was made at.
        assertEquals("解放东路18号0米", ((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
    }

    /**
     * With no "control_version" saved and no start-up run, the tap on publish reaches neither the
     * OSS store nor the posts.
     */
    @Test
    public void withoutAStoredUploadModelNothingIsUploaded() throws Exception {
        LocalPublishActivity activity = Robolectric.buildActivity(LocalPublishActivity.class).setup().get();
        pick(activity, activity.findViewById(R.id.rv_picture), video.getPath());
        ((EditText) activity.findViewById(R.id.et_intro)).setText("Lanterns");
        click(activity.findViewById(R.id.tv_publish));
        // settle is used instead of await because the expected result is that nothing happens, so
        // there is no condition to wait for.
        settle();

        assertTrue(server.store().all("ossObjects").isEmpty());
        assertTrue(server.store().all("forums").isEmpty());
    }

    /**
     * Deleting the picked video from the grid before publishing leaves no video. The form then
     * shows the toast asking for a video, and nothing reaches the server.
     */
    @Test
    public void aVideoRemovedFromTheGridIsNotPublished() throws Exception {
        storeUploadModel();
        LocalPublishActivity activity = Robolectric.buildActivity(LocalPublishActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        pick(activity, grid, video.getPath());
        settle();
        // Position 0 now holds the picked video, since pick waited for the add tile there to be
        // hidden.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        ((EditText) activity.findViewById(R.id.et_intro)).setText("Lanterns");
        click(activity.findViewById(R.id.tv_publish));
        settle();

        assertEquals("请先上传视频", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("ossObjects").isEmpty());
        assertTrue(server.store().all("forums").isEmpty());
    }

    /**
     * A user with a store publishes from the map. The type dialog's tv_other opens PublishActivity
     * with publishType 4, and the item's first picture entry carries the uploaded video's address.
     */
    @Test
    public void merchantPublishesAnItemThatShowsOnTheMap() throws Exception {
        storeUploadModel();
        // The logged-in user becomes a merchant through a store whose coordinates lie close to the
        // ones set in setUp.
        JsonObject merchant = server.store().first("users", "mobileNo", "13900000031");
        TestSupport.add(server, "stores", "userId", merchant.get("id").getAsString(), "storeName", "Dumpling House",
                "storePic", "", "latitude", 30.2742, "longitude", 120.1552);
        LocalMapActivity map = Robolectric.buildActivity(LocalMapActivity.class).setup().get();
        // The map builds its 发布 button after loading, so the button is searched for by its text
        // until it appears.
        await(() -> LocalPostsTest.withText(map.getWindow().getDecorView(), "发布") != null);
        click(LocalPostsTest.withText(map.getWindow().getDecorView(), "发布"));
        // The type chooser is taken as the last fragment the map's fragment manager holds.
        android.support.v4.app.DialogFragment types = (android.support.v4.app.DialogFragment)
                map.getSupportFragmentManager().getFragments().get(map.getSupportFragmentManager().getFragments().size() - 1);
        click(types.getDialog().findViewById(R.id.tv_other));
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(4, opened.getIntExtra("publishType", 0));

        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, opened).setup().get();
        pick(publish, publish.findViewById(R.id.rv_picture), video.getPath());
        settle();
        ((EditText) publish.findViewById(R.id.et_name)).setText("Dumplings");
        ((EditText) publish.findViewById(R.id.et_intro)).setText("Fresh every day");
        ((EditText) publish.findViewById(R.id.other_phone)).setText("13912345678");
        // The notes screen is never built; the form gets an answer directly, with RESULT_OK and an
        // "explain1" extra, against the intent it started.
        click(publish.findViewById(R.id.other_explain));
        Intent explain = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(explain, Activity.RESULT_OK, new Intent().putExtra("explain1", "No booking"));
        click(publish.findViewById(R.id.other_publish));
        await(() -> !server.store().all("forums").isEmpty());

        // Posts and objects are both read at index 0; each test starts with an empty server, so
        // these are the ones just published.
        JsonObject item = server.store().all("forums").get(0);
        JsonObject object = server.store().all("ossObjects").get(0);
        assertEquals("Dumplings", item.get("itemName").getAsString());
        assertEquals("http://media.oss.test/" + object.get("key").getAsString(),
                item.getAsJsonArray("itemPicList").get(0).getAsJsonObject().get("video").getAsString());

        // The item now shows in the map's list.
        LocalMapActivity again = Robolectric.buildActivity(LocalMapActivity.class).setup().get();
        // A new map screen loads the stores' items again; its count label reads 1 once the single
        // item has loaded.
        RecyclerView videos = again.findViewById(R.id.rv_video);
        await(() -> videos.getAdapter().getItemCount() == 1);
        assertEquals("全部动态(1)", ((TextView) again.findViewById(R.id.tv_video_count)).getText().toString());
    }
}
