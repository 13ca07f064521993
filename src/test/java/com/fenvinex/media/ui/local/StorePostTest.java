/*
 * Covers a store's post on ShopDetailActivity and the store's newest video on LocalVideoActivity.
 * setUp logs a viewer in and adds a second user as owner, with a store and one type-4 post that
 * has a single picture entry, so each test starts with no comments. The detail tests open the post
 * by its id under the "fourmId" extra, and the video test passes the store id in a BaseArgument.
 * Comments are typed into et_comment, sent with tv_publish and checked in the server's
 * "forumAppraises" collection.
 */
package com.fenvinex.media.ui.local;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
 * A store's post: its detail screen and its newest video, with their comments.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePostTest {

    private MediaServer server;
    /**
     * The store record, whose id and userId the tests compare against.
     */
    private JsonObject store;
    /**
     * The post record, whose id every test passes to the screen or checks on a stored comment.
     */
    private JsonObject item;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The viewer is a different user from the owner added below.
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000041");
        JsonObject owner = add(server, "users", "mobileNo", "13900000042", "nickName", "Baker");
        store = add(server, "stores", "userId", owner.get("id").getAsString(), "storeName", "Corner Bakery",
                "latitude", 30.0, "longitude", 120.0);
        // The post links the owner and the store by their ids, so the detail screen can show the
        // store's name as its title.
        item = add(server, "forums", "userId", owner.get("id").getAsString(), "storeId", store.get("id").getAsString(),
                "itemType", 4, "itemName", "Bread", "content", "Warm bread at six", "created", 1000, "modifyTime", 1000);
        // The picture list is attached to the object after add returned it; the entry has a
        // picture and an empty video.
        JsonArray pics = new JsonArray();
        JsonObject pic = new JsonObject();
        pic.addProperty("pic", "http://127.0.0.1:1/bread.png");
        pic.addProperty("video", "");
        pics.add(pic);
        item.add("itemPicList", pics);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Returns null when no toast was shown, so a missing toast fails the assertion rather than
        // throwing.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /**
     * Opens the post, checks its name, store and text, posts a comment, then leaves through
     * iv_home, whose result names the post's store.
     */
    @Test
    public void openAStorePostAndCommentOnIt() throws Exception {
        Intent intent = new Intent().putExtra("fourmId", item.get("id").getAsString());
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The screen loads the post in the background; the name appearing marks that the load
        // finished.
        await(() -> "Bread".equals(text(activity, R.id.tv_name)));
        assertEquals("Corner Bakery", text(activity, R.id.tv_title));
        assertEquals("Warm bread at six", text(activity, R.id.tv_content));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("Smells great");
        click(activity.findViewById(R.id.tv_publish));
        ExpandableListView comments = activity.findViewById(R.id.ev_comment);
        // Each top-level comment is one group in the expandable list, so one group means the new
        // comment is shown.
        await(() -> comments.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("评论 · 1条", text(activity, R.id.tv_comment_text));
        assertEquals("Smells great", server.store().all("forumAppraises").get(0).get("content").getAsString());

        // Back to the map with the post's store.
        click(activity.findViewById(R.id.iv_home));
        // The result intent names the store under "storeId".
        assertEquals(store.get("id").getAsString(),
                org.robolectric.Shadows.shadowOf(activity).getResultIntent().getStringExtra("storeId"));
    }

    /**
     * A reply is a comment whose parentId is another comment's id. The list shows it as child 0 of
     * that comment's group, not as a second group.
     */
    @Test
    public void aReplyShowsUnderItsComment() throws Exception {
        String baker = store.get("userId").getAsString();
        JsonObject comment = add(server, "forumAppraises", "forumId", item.get("id").getAsString(),
                "content", "Smells great", "userId", baker);
        add(server, "forumAppraises", "forumId", item.get("id").getAsString(),
                "parentId", comment.get("id").getAsString(), "content", "Fresh at six", "userId", baker);
        Intent intent = new Intent().putExtra("fourmId", item.get("id").getAsString());
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        ExpandableListView comments = activity.findViewById(R.id.ev_comment);
        // The adapter is only set once loading ends, so it is checked for null before its group
        // count.
        await(() -> comments.getExpandableListAdapter() != null && comments.getExpandableListAdapter().getGroupCount() == 1);
        View root = activity.getWindow().getDecorView();
        // The window is laid out at 1080x1920 so the list creates views for its rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Group 0 child 0 is turned into a flat list position, and the first visible position is
        // subtracted because getChildAt counts only views on screen.
        View reply = comments.getChildAt(comments.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(0, 0)) - comments.getFirstVisiblePosition());
        assertEquals("Fresh at six", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Tapping publish with the comment box empty shows a toast and sends nothing to the server.
     */
    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Intent intent = new Intent().putExtra("fourmId", item.get("id").getAsString());
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        await(() -> "Bread".equals(text(activity, R.id.tv_name)));
        click(activity.findViewById(R.id.tv_publish));
        assertEquals("评论内容不能为空", toast());
        assertTrue(server.store().all("forumAppraises").isEmpty());
    }

    /**
     * LocalVideoActivity opens on a store id and shows that store's newest post; setUp added only
     * one, so it is that post.
     */
    @Test
    public void watchAStoresNewestVideoAndComment() throws Exception {
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(store.get("id").getAsString()));
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class, intent).setup().get();
        await(() -> "Warm bread at six".equals(text(activity, R.id.tv_content)));
        assertEquals("Corner Bakery", text(activity, R.id.tv_title));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("Open on Sunday?");
        click(activity.findViewById(R.id.tv_publish));
        // tv_comment holds the comment count, which turns to "1" once the comment is saved.
        await(() -> "1".equals(text(activity, R.id.tv_comment)));
        assertEquals("评论 · 1条", text(activity, R.id.tv_comment_text));
        // The comment is stored against the post that was shown.
        assertEquals(item.get("id").getAsString(), server.store().all("forumAppraises").get(0).get("forumId").getAsString());
    }
}
