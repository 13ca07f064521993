/*
 * Tests the collected-news list (CollectListActivity) and the browsing-history list
 * (CommentListActivity opened with BaseArgument(2)) under Robolectric. setUp starts a MediaServer,
 * logs a user in and seeds three news records. Tests add collects and histories rows for that user
 * and for user "999", then check that only the user's own rows are listed or deleted. Assertions
 * cover the rendered order, which screen a tapped row starts and with which news id, and the
 * histories rows the screens write back, read in store order through myHistory.
 */
package com.fenvinex.media.ui.news;

import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My collected news (CollectListActivity) and my browsing history (CommentListActivity
 * with argInt 2), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectAndHistoryTest {

    private MediaServer server;
    /**
     * Only the id is kept, because collects and histories are matched by userId.
     */
    private String me;
    private JsonObject parks;
    private JsonObject bridge;
    private JsonObject market;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000001").get("id").getAsString();
        parks = news("Pocket parks open");
        bridge = news("Bridge reopens");
        market = news("Night market returns");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private JsonObject news(String title) {
        return add(server, "news", "title", title, "content", "<p>" + title + "</p>", "newsType", 0, "showType", 0,
                "tagName", "要闻", "appraiseEnabled", 1, "lookNum", "0");
    }

    private static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    /** The row at position, scrolled into view as a user would. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition sees only bound rows, so the row is scrolled to and
        // awaited before it is read.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        click(row(list, position));
    }

    private static List<String> titles(RecyclerView list) throws InterruptedException {
        List<String> titles = new ArrayList<>();
        // Rows are read through row(), so titles works for entries below the screen too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private List<String> myHistory() {
        List<String> newsIds = new ArrayList<>();
        // Returns the user's history news ids in store order; other users' rows are filtered out.
        for (JsonObject entry : server.store().where("histories", "userId", me)) {
            newsIds.add(entry.get("newsId").getAsString());
        }
        return newsIds;
    }

    private static Intent opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String openedId(Intent intent) {
        // Detail screens receive the news id as argStr.
        return ((BaseArgument) intent.getSerializableExtra(BaseActivity.ARGUMENT)).argStr;
    }

    // My collected news

    @Test
    public void seeMyCollectedNewsAndOpenOne() throws Exception {
        add(server, "collects", "userId", me, "newsId", id(parks));
        // Another user's collect, which must not appear in the list.
        add(server, "collects", "userId", "999", "newsId", id(market));
        add(server, "collects", "userId", me, "newsId", id(bridge));

        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        await(() -> list.getAdapter().getItemCount() == 2);

        // The newest collect comes first, so bridge, collected last, is row 0 and parks is row 1.
        assertEquals(List.of("Bridge reopens", "Pocket parks open"), titles(list));
        clickRow(list, 1);
        // Opening a collected item writes a history entry for this user.
        await(() -> !myHistory().isEmpty());

        assertEquals(List.of(id(parks)), myHistory());
        Intent intent = opened(activity);
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id(parks), openedId(intent));
    }

    @Test
    public void noCollectedNewsShowsTheEmptyLayout() throws Exception {
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        // With no collects, the list is hidden and the empty layout shown.
        await(() -> activity.findViewById(R.id.rv_newsList).getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.findViewById(R.id.rv_newsList).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_noData).getVisibility());
    }

    @Test
    public void collectedLinksAndVideosOpenTheirOwnScreens() throws Exception {
        // A record with a url opens in the web view, with that url as the "link" extra.
        JsonObject link = add(server, "news", "title", "Council site", "newsType", 0, "url", "http://example.org/council",
                "tagName", "要闻");
        // A record with newsType 1 and showType 1 opens NewsVideoDetailsActivity with its id.
        JsonObject video = add(server, "news", "title", "Harbour film", "newsType", 1, "showType", 1,
                "videoUrl", "http://example.org/harbour.mp4", "cover", "c.jpg", "tagName", "要闻");
        add(server, "collects", "userId", me, "newsId", id(video));
        add(server, "collects", "userId", me, "newsId", id(link));

        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        await(() -> list.getAdapter().getItemCount() == 2);

        // Row 0 is the link, since it was collected last.
        clickRow(list, 0);
        Intent web = opened(activity);
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.org/council", web.getStringExtra("link"));
        clickRow(list, 1);
        Intent player = opened(activity);
        assertEquals(NewsVideoDetailsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(id(video), openedId(player));
        // Both openings add a history entry.
        await(() -> myHistory().size() == 2);
        assertEquals(2, myHistory().size());
    }

    @Test
    public void collectedNewsComesTenAPageAndTheRestOnScrolling() throws Exception {
        // Eleven collects are one more than the ten-item page.
        for (int i = 0; i < 11; i++) {
            add(server, "collects", "userId", me, "newsId", id(news("Item " + i)));
        }

        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        // The first page loads on start and again on resume: ten items and the load-more footer.
        TestSupport.settle();
        // Eleven is ten items plus the load-more footer.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling to the footer triggers loading the next page.
        row(list, 10);
        // The second page, and then the footer gone: nothing more to load.
        TestSupport.settle();

        // The adapter now holds all eleven items, and its count stays 11 because the footer is
        // gone.
        assertEquals(11, activity.newsAdapter.getDatas().size());
        assertEquals(11, list.getAdapter().getItemCount());
        // Newest first puts the first collected item, Item 0, last.
        assertEquals("Item 0", ((TextView) row(list, 10).findViewById(R.id.tv_title)).getText().toString());
    }

    // My browsing history

    private CommentListActivity openHistory() throws InterruptedException {
        // argInt 2 puts CommentListActivity in history mode, with the title "浏览历史".
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(2));
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        await(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * Clicks a control of the history screen that reloads the list (edit, select all) and waits
     * for the reloaded list.
     */
    private static void clickAndReload(Activity activity, int control) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        // Edit and select-all install a new adapter, so a different adapter instance shows the
        // reload has finished.
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(activity.findViewById(control));
        await(() -> list.getAdapter() != before);
    }

    private void visited(JsonObject... news) {
        for (JsonObject item : news) {
            add(server, "histories", "userId", me, "newsId", id(item));
        }
    }

    @Test
    public void seeMyHistoryAndDeleteAnEntry() throws Exception {
        visited(parks, bridge, market);
        // Another user's history row must neither be listed nor deleted.
        add(server, "histories", "userId", "999", "newsId", id(parks));

        CommentListActivity activity = openHistory();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        assertEquals("浏览历史", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The most recently visited entry comes first.
        assertEquals(List.of("Night market returns", "Bridge reopens", "Pocket parks open"), titles(list));

        // In edit mode a row tap selects the row instead of opening it.
        clickAndReload(activity, R.id.tv_edit);
        clickRow(list, 1);
        click(activity.findViewById(R.id.tv_delete));
        await(() -> myHistory().size() == 2);
        await(() -> list.getAdapter().getItemCount() == 2);

        // Deleting row 1, the bridge entry, leaves parks and market in store order.
        assertEquals(List.of(id(parks), id(market)), myHistory());
        assertEquals(1, server.store().where("histories", "userId", "999").size());
        assertEquals(List.of("Night market returns", "Pocket parks open"), titles(list));
        // After the delete, the screen leaves edit mode and the button reads "编辑" again.
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.tv_edit)).getText().toString());
    }

    /**
     * On a screen that shows every entry: select all reloads the list and only the rows bound
     * after that reload are marked again (NewsAdapter's isAllchoose), so entries below the screen
     * would stay (see the report).
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void clearAllHistoryLeavesTheEmptyState() throws Exception {
        visited(parks, bridge, market);

        CommentListActivity activity = openHistory();
        clickAndReload(activity, R.id.tv_edit);
        clickAndReload(activity, R.id.cb_choose_all);
        click(activity.findViewById(R.id.tv_delete));
        await(() -> activity.findViewById(R.id.layout_noData).getVisibility() == View.VISIBLE);

        assertTrue(myHistory().isEmpty());
        // With no history left, the empty layout shows "暂无浏览" and the edit button is hidden.
        assertEquals("暂无浏览", ((TextView) activity.findViewById(R.id.tv_wu)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void deleteIsOfferedOnlyWhileSomethingIsSelected() throws Exception {
        visited(parks, bridge);

        CommentListActivity activity = openHistory();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        View delete = activity.findViewById(R.id.tv_delete);
        CheckBox all = activity.findViewById(R.id.cb_choose_all);
        // Delete stays hidden until at least one row is selected, even in edit mode.
        assertFalse(delete.isShown());
        clickAndReload(activity, R.id.tv_edit);
        assertFalse(delete.isShown());

        clickRow(list, 0);
        assertTrue(delete.isShown());
        assertFalse(all.isChecked());
        clickRow(list, 1);
        // Select-all becomes checked once every row is selected and unchecks when any row is
        // deselected.
        assertTrue(all.isChecked());
        clickRow(list, 0);
        clickRow(list, 1);
        assertFalse(delete.isShown());
        assertFalse(all.isChecked());
        assertEquals(2, myHistory().size());
    }

    @Test
    public void tappingAnEntrysBoxSelectsIt() throws Exception {
        visited(parks, bridge);

        CommentListActivity activity = openHistory();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        clickAndReload(activity, R.id.tv_edit);
        View entry = row(list, 1);
        CheckBox box = entry.findViewById(R.id.cb_choose);
        // The touch lands at the checkbox's centre, computed from its position and size, and is
        // dispatched to the row so the row routes it to the box.
        float x = box.getLeft() + box.getWidth() / 2f;
        float y = box.getTop() + box.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers the touch posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(box.isChecked());
        assertTrue(activity.findViewById(R.id.tv_delete).isShown());
        click(activity.findViewById(R.id.tv_delete));
        await(() -> myHistory().size() == 1);
        // Row 1 is parks, because bridge was visited later and is listed first, so only bridge
        // remains.
        assertEquals(List.of(id(bridge)), myHistory());
    }

    @Test
    public void openingAnEntryOutsideEditModeMovesItToTheTopButAnActivityOpensTheMeeting() throws Exception {
        // This record opens MeetingActivity from the history list rather than a news detail
        // screen.
        JsonObject fair = add(server, "news", "title", "Book fair", "newsType", 0, "tagName", "活动", "activityType", 2,
                "signStart", "2020-01-01 00:00:00", "signEnd", "2020-01-02 00:00:00");
        visited(fair, parks, bridge);

        CommentListActivity activity = openHistory();
        RecyclerView list = activity.findViewById(R.id.rv_newsList);
        // Row 2 is the fair, visited first; opening it starts the meeting page and leaves the
        // history order unchanged.
        clickRow(list, 2);
        Intent meeting = opened(activity);
        assertEquals(MeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(id(fair), openedId(meeting));
        // Opening parks outside edit mode moves its entry to the end of the store, which is the
        // top of the list.
        clickRow(list, 1);
        await(() -> myHistory().get(2).equals(id(parks)));

        assertEquals(List.of(id(fair), id(bridge), id(parks)), myHistory());
        Intent intent = opened(activity);
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id(parks), openedId(intent));
    }
}
