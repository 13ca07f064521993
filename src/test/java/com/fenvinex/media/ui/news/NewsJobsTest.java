/*
 * Drives the news detail screens end to end under Robolectric against an in-process MediaServer.
 * setUp starts the server, logs in one user, and seeds a second user, a text news item open to
 * comments, and one top-level comment by that second user. tearDown stops the server. Each test
 * adds any further records to the server store and opens a screen, usually through open with the
 * item's id. It waits with await for the screen's asynchronous loads, then acts through click and
 * setText. It checks both the views and the records the server stored.
 */
package com.fenvinex.media.ui.news;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.BaseWebViewActivity;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /**
     * A fresh server per test, so store indexes such as get(0) and get(1) count only what setUp
     * and the test itself added.
     */
    private MediaServer server;
    /**
     * The logged-in user; its id is what the app should write as userId on comments, likes and
     * collects.
     */
    private JsonObject me;
    /**
     * The second user, author of the seeded comment and, in some tests, of a pre-existing like.
     */
    private JsonObject ann;
    /**
     * A text article with appraiseEnabled 1; aClosedItemShowsTheNoticeAndSendsNothing uses 0 to
     * get the no-comment notice instead.
     */
    private JsonObject news;
    /**
     * A top-level comment with no parentId, so it appears as a row in the comment lists rather
     * than as a reply.
     */
    private JsonObject comment;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before logIn and add, which both talk to it.
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000001");
        ann = add(server, "users", "mobileNo", "13900000002", "nickName", "Ann");
        // newsType 0 with showType 0 is the text-article case; the video test uses 1 and 1 and
        // lands on the video screen instead.
        news = add(server, "news", "title", "Pocket parks open", "content", "<p>Three parks</p>", "newsType", 0,
                "showType", 0, "tagName", "要闻", "appraiseEnabled", 1, "lookNum", "3");
        // The comment points at the item by its id string, read back from the record add returned.
        comment = add(server, "newsComments", "newsId", news.get("id").getAsString(), "content", "Nice",
                "userId", ann.get("id").getAsString());
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Only the id travels in the BaseArgument, so the screen fetches the rest from the server;
     * setup() runs the activity through to resumed.
     */
    private static NewsDetailsActivity open(JsonObject item) {
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(item.get("id").getAsString()));
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    /** The row view at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Robolectric lays out no RecyclerView children on its own, so the list is measured at
        // 1080 wide and up to 4000 high, enough for every row here. Redoing this on each call
        // picks up adapter changes, which is why awaits call row repeatedly.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // asking past the rows ends in a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void commentOnANewsItem() throws Exception {
        NewsDetailsActivity activity = open(news);
        RecyclerView comments = activity.findViewById(R.id.rv_news_details_latestComments);
        // The adapter is set once the comments arrive, so the null check must come before
        // getItemCount.
        await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals(1, comments.getAdapter().getItemCount());
        // A text article shows no player.
        assertEquals(View.GONE, activity.findViewById(R.id.js_video_top).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.js_video_bottom).getVisibility());

        // A link in the article opens in the web screen, and the article stays in its view.
        WebView body = activity.findViewById(R.id.wv_newsDetails_content);
        await(() -> shadowOf(body).getWebViewClient() != null);
        // Returning true means the WebView does not load the URL itself; the app starts
        // BaseWebViewActivity with the URL in the "link" extra instead.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://parks.example/map"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://parks.example/map", link.getStringExtra("link"));

        // Tapping the comment prompt brings up the input field that the next line fills.
        click(activity.findViewById(R.id.tv_news_details_edComment));
        ((EditText) activity.findViewById(R.id.ed_comment_content)).setText("Well done");
        click(activity.findViewById(R.id.tv_comment_send));
        // The store is checked first, then the list, since the list refreshes only after the
        // server has saved the comment.
        await(() -> server.store().all("newsComments").size() == 2);
        await(() -> comments.getAdapter().getItemCount() == 2);

        // Index 1 is the new comment, since index 0 is the one setUp added.
        assertEquals("Well done", server.store().all("newsComments").get(1).get("content").getAsString());
        assertEquals(2, comments.getAdapter().getItemCount());
    }

    @Test
    public void replyToAndLikeAComment() throws Exception {
        // Ann liked her own comment already.
        add(server, "newsCommentZans", "newsAppraiseId", comment.get("id").getAsString(),
                "userId", ann.get("id").getAsString());
        NewsDetailsActivity activity = open(news);
        RecyclerView comments = activity.findViewById(R.id.rv_news_details_latestComments);
        await(() -> comments.getAdapter().getItemCount() == 1);

        // Tapping the comment body makes it the reply target; the bar then names the author ("正在回复
        // Ann").
        click(row(comments, 0).findViewById(R.id.rl_main_comment));
        assertEquals("正在回复 Ann", text(activity.getWindow().getDecorView(), R.id.tv_huifuName));
        ((EditText) activity.findViewById(R.id.ed_comment_content)).setText("Agreed");
        click(activity.findViewById(R.id.tv_comment_send));
        // Both conditions are needed: the stored reply, and the row's reply block becoming visible
        // after the list refreshes.
        await(() -> server.store().all("newsComments").size() == 2
                && row(comments, 0).findViewById(R.id.ll_secondary_comment).getVisibility() == View.VISIBLE);

        JsonObject reply = server.store().all("newsComments").get(1);
        assertEquals("Agreed", reply.get("content").getAsString());
        // A reply is a comment whose parentId is the top-level comment's id.
        assertEquals(comment.get("id").getAsString(), reply.get("parentId").getAsString());
        assertEquals("Agreed", text(row(comments, 0), R.id.tv_secondary_comment_content1));
        // The logged-in user was given no nickname, and the row shows "user" plus the mobile
        // number.
        assertEquals("user 13900000001", text(row(comments, 0), R.id.tv_secondary_comment_name1));

        click(row(comments, 0).findViewById(R.id.tv_item_comment_like));
        await(() -> row(comments, 0).findViewById(R.id.tv_item_comment_like).isSelected());
        // Index 0 is Ann's like from the start of the test, so index 1 is the one this tap
        // created.
        JsonObject zan = server.store().all("newsCommentZans").get(1);
        assertEquals(comment.get("id").getAsString(), zan.get("newsAppraiseId").getAsString());
        assertEquals(me.get("id").getAsString(), zan.get("userId").getAsString());
        assertEquals("2", text(row(comments, 0), R.id.tv_item_comment_like));

        // A second tap takes the like back.
        click(row(comments, 0).findViewById(R.id.tv_item_comment_like));
        await(() -> !row(comments, 0).findViewById(R.id.tv_item_comment_like).isSelected());
        // Unliking deletes the record, leaving only Ann's.
        assertEquals(1, server.store().all("newsCommentZans").size());
        assertEquals("1", text(row(comments, 0), R.id.tv_item_comment_like));
    }

    @Test
    public void seeAllRepliesAndHotCommentsAndCopyAComment() throws Exception {
        String id = comment.get("id").getAsString();
        // Three replies to Ann's comment, stored in the order One, Two, Three.
        for (String content : new String[]{"One", "Two", "Three"}) {
            add(server, "newsComments", "newsId", news.get("id").getAsString(), "content", content, "parentId", id,
                    "userId", me.get("id").getAsString());
        }
        // This like is what puts Ann's comment in the hot list.
        add(server, "newsCommentZans", "newsAppraiseId", id, "userId", me.get("id").getAsString());
        NewsDetailsActivity activity = open(news);
        RecyclerView latest = activity.findViewById(R.id.rv_news_details_latestComments);
        RecyclerView hot = activity.findViewById(R.id.rv_news_details_topComments);
        // Both lists hold one row each: the single top-level comment. The three replies appear
        // inside that row, not as rows of their own.
        await(() -> latest.getAdapter().getItemCount() == 1 && hot.getAdapter().getItemCount() == 1);

        // Liked comments are hot; a row shows two replies and offers the rest.
        assertEquals("Nice", text(row(hot, 0), R.id.tv_item_comment_content));
        // The row shows two replies (content2 is "Two"); the counter offers all three
        // ("查看全部3条回复").
        assertEquals("Two", text(row(latest, 0), R.id.tv_secondary_comment_content2));
        assertEquals("查看全部3条回复", text(row(latest, 0), R.id.tv_comment_number));
        click(row(latest, 0).findViewById(R.id.ll_more));
        // The full reply list opens as a dialog fragment found by its tag, with its list in
        // rl_singledata.
        DialogFragment all = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommentListDialog");
        RecyclerView replies = all.getView().findViewById(R.id.rl_singledata);
        await(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("3条评论", text(all.getView(), R.id.tv_comment_list_title));
        // Position 2 is "Three", so the dialog keeps the order in which the replies were stored.
        assertEquals("Three", text(row(replies, 2), R.id.tv_item_comment_content));

        // The row's more button opens a copy dialog; its copy action puts the comment text on the
        // system clipboard, read back here.
        click(row(latest, 0).findViewById(R.id.tv_item_comment_more));
        DialogFragment copy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CopyCommentDialog");
        assertEquals("Nice", text(copy.getView(), R.id.tv_content));
        click(copy.getView().findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Nice", clipboard.getText().toString());
    }

    @Test
    public void aHotCommentIsLikedWhenTheLatestListFailed() throws Exception {
        // This like makes the seeded comment hot, so the hot list can load even though the latest
        // list fails.
        add(server, "newsCommentZans", "newsAppraiseId", comment.get("id").getAsString(),
                "userId", ann.get("id").getAsString());
        // An unliked comment that the app can't read fails the latest list alone.
        add(server, "newsComments", "newsId", news.get("id").getAsString(), "userId", ann.get("id").getAsString())
                .add("content", new JsonObject());
        NewsDetailsActivity activity = open(news);
        RecyclerView hot = activity.findViewById(R.id.rv_news_details_topComments);
        // The toast is the sign that the latest list failed; the test waits for it and the hot row
        // together.
        await(() -> hot.getAdapter().getItemCount() == 1 && TestSupport.lastToast() != null);

        click(row(hot, 0).findViewById(R.id.tv_item_comment_like));
        await(() -> row(hot, 0).findViewById(R.id.tv_item_comment_like).isSelected());
        assertTrue(row(hot, 0).findViewById(R.id.tv_item_comment_like).isSelected());
        // Two likes: Ann's, added above, and the one this tap sent.
        assertEquals(2, server.store().all("newsCommentZans").size());
    }

    @Test
    public void aClosedItemShowsTheNoticeAndSendsNothing() throws Exception {
        // appraiseEnabled 0 closes the item to comments.
        JsonObject closed = add(server, "news", "title", "Budget", "content", "<p>Numbers</p>", "newsType", 0,
                "appraiseEnabled", 0);
        NewsDetailsActivity activity = open(closed);
        // Waiting for the title makes the tap below happen after the item has loaded.
        await(() -> "Budget".equals(text(activity.getWindow().getDecorView(), R.id.tv_newsDetails_title)));

        click(activity.findViewById(R.id.tv_news_details_edComment));
        // The notice is a dialog fragment tagged "alertDialog" whose text says the item cannot be
        // commented on.
        DialogFragment notice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alertDialog");
        assertEquals("此内容不可以评论",
                ((TextView) notice.getDialog().findViewById(R.id.tv_content)).getText().toString());
        // The input bar stays hidden, so no text can be typed or sent.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_comment).getVisibility());
        // Only setUp's comment is in the store; nothing was sent for the closed item.
        assertEquals(1, server.store().all("newsComments").size());
    }

    @Test
    public void aVideoItemOpensInTheVideoScreenAndIsCommentedOnThere() throws Exception {
        // newsType 1 and showType 1 with a videoUrl and cover make this a video item.
        JsonObject video = add(server, "news", "title", "River cleanup", "content", "<p>Film</p>", "newsType", 1,
                "showType", 1, "videoUrl", "http://127.0.0.1/v.mp4", "cover", "http://127.0.0.1/v.jpg",
                "appraiseEnabled", 1, "lookNum", "5");
        // The text item is collected first, then the video.
        add(server, "collects", "userId", me.get("id").getAsString(), "newsId", news.get("id").getAsString());
        add(server, "collects", "userId", me.get("id").getAsString(), "newsId", video.get("id").getAsString());
        CollectListActivity list = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_newsList);
        await(() -> rows.getAdapter().getItemCount() == 2);

        // Row 1 is the text item and opens NewsDetailsActivity; row 0, the later-collected video,
        // opens NewsVideoDetailsActivity.
        click(row(rows, 1));
        assertEquals(NewsDetailsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        click(row(rows, 0));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsVideoDetailsActivity.class.getName(), opened.getComponent().getClassName());

        // The video screen is built from the intent the list started, so it gets the same argument
        // the app passed.
        NewsVideoDetailsActivity activity = Robolectric.buildActivity(NewsVideoDetailsActivity.class, opened).setup().get();
        await(() -> "River cleanup".equals(text(activity.getWindow().getDecorView(), R.id.tv_newDetailsVideo_title)));
        click(activity.findViewById(R.id.tv_newDetailsVideo_edComment));
        ((EditText) activity.findViewById(R.id.ed_comment_content)).setText("Clean at last");
        click(activity.findViewById(R.id.tv_comment_send));
        RecyclerView comments = activity.findViewById(R.id.rv_newDetailsVideo_latestComments);
        // The video had no comments before, so one row means the new comment arrived.
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Clean at last", text(row(comments, 0), R.id.tv_item_comment_content));
        // Index 1 again skips setUp's comment; the new one must carry the video's id, not the text
        // item's.
        assertEquals(video.get("id").getAsString(),
                server.store().all("newsComments").get(1).get("newsId").getAsString());
    }

    @Test
    public void collectANewsItem() throws Exception {
        NewsDetailsActivity activity = open(news);
        View collect = activity.findViewById(R.id.iv_news_details_like);
        await(() -> "Pocket parks open".equals(text(activity.getWindow().getDecorView(), R.id.tv_newsDetails_title)));
        // There is no collects record yet, so the collect icon starts unselected.
        assertFalse(collect.isSelected());

        click(collect);
        await(() -> collect.isSelected());
        JsonObject collected = server.store().all("collects").get(0);
        assertEquals(me.get("id").getAsString(), collected.get("userId").getAsString());
        assertEquals(news.get("id").getAsString(), collected.get("newsId").getAsString());
        // The server's relation is what a later opening shows.
        View shownAgain = open(news).findViewById(R.id.iv_news_details_like);
        await(() -> shownAgain.isSelected());
        assertTrue(shownAgain.isSelected());

        // Collecting again removes it.
        click(collect);
        await(() -> !collect.isSelected());
        assertTrue(server.store().all("collects").isEmpty());
    }
}
