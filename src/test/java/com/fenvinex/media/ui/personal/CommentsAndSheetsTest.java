/*
 * Drives the personal-area comment list, the share sheet, the report sheet and the full-screen
 * photo screen through Robolectric, against the server from TestSupport. setUp starts that server,
 * logs in a user and swaps WXApiHelper's static wxApi for a proxy that adds each sendReq request
 * to toWeChat, so the share test can read the link back; tearDown sets the field back to null and
 * stops the server. The list, count and row helpers find a tab's RecyclerView, read its adapter
 * size and force a layout pass so a row's view can be fetched. Each test seeds rows with add,
 * drives the screen by clicks, then checks the server's store.
 */
package com.fenvinex.media.ui.personal;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.local.LocalPhotoActivity;
import com.fenvinex.media.ui.personal.comment.CommentActivity;
import com.fenvinex.media.ui.personal.comment.LiveCommentFragment;
import com.fenvinex.media.ui.personal.comment.NewsCommentFragment;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.fenvinex.media.widget.dialog.ReportDialog;
import com.fenvinex.media.wxapi.WXApiHelper;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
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
 * Deleting my comments, sharing from the shared sheet (every type), reporting and
 * a picture full-screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsAndSheetsTest {

    /**
     * A new server is started before each test and stopped after it, so rows seeded in one test
     * never reach another.
     */
    private MediaServer server;
    /**
     * The logged-in user's record; its id is the userId on seeded rows that should count as mine,
     * while "999" marks rows that are someone else's.
     */
    private JsonObject me;
    /** What the app hands WeChat: the WeChat app can't run here, so its API object records. */
    private final List<SendMessageToWX.Req> toWeChat = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000034");
        // A JDK dynamic proxy stands in for every IWXAPI method with one handler; only sendReq has
        // an effect, storing its request argument cast to SendMessageToWX.Req.
        setWxApi(Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                toWeChat.add((SendMessageToWX.Req) args[0]);
            }
            // Methods returning boolean answer true and those returning int answer 0, so the app
            // sees each call succeed; every other method, void ones included, gets null.
            return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null;
        }));
    }

    @After
    public void tearDown() throws Exception {
        // wxApi is static and outlives the test instance, so it is cleared here or a later test
        // would still reach this test's proxy and list.
        setWxApi(null);
        TestSupport.stop(server);
    }

    /**
     * Passing null as the target to Field.set only works because wxApi is a static field;
     * setAccessible lets the test write it even though it is not public.
     */
    private static void setWxApi(Object api) throws Exception {
        Field field = WXApiHelper.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(null, api);
    }

    /**
     * Only fragments the support manager holds at call time are searched, and the first one of the
     * given class wins; if none matches, the test fails with the class's simple name.
     */
    private static RecyclerView list(CommentActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_data);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * A list whose adapter is not set yet counts as empty, so await conditions can be checked
     * before the data arrives without a null dereference.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * RecyclerView only makes view holders during layout, so the list is measured at an exact 1080
     * px width and up to 4000 px height and laid out first; a position that falls outside that
     * height still has no holder and the itemView lookup fails.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void deleteMyNewsComments() throws Exception {
        // One news item with three comments: two by me and one by user "999", which must neither
        // show nor be deleted.
        JsonObject news = add(server, "news", "title", "Bridge repairs", "content", "<p>Two weeks</p>", "newsType", 0);
        String newsId = news.get("id").getAsString();
        add(server, "newsComments", "newsId", newsId, "content", "Finally", "userId", me.get("id").getAsString());
        add(server, "newsComments", "newsId", newsId, "content", "About time", "userId", me.get("id").getAsString());
        add(server, "newsComments", "newsId", newsId, "content", "Not mine", "userId", "999");

        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView mine = list(screen, NewsCommentFragment.class);
        // The mine tab shows only my two comments, not all three.
        await(() -> count(mine) == 2);
        click(screen.findViewById(R.id.tv_edit));
        // Pressing edit is what reveals the select-all and delete bar.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.parent_check_all).getVisibility());
        click(screen.findViewById(R.id.tv_choose_all));
        // Row 1 is the last of the two, so its checked box shows that choose-all marks rows beyond
        // the first.
        assertTrue(row(mine, 1).findViewById(R.id.cb_choose).isSelected());
        click(screen.findViewById(R.id.tv_delete));
        await(() -> count(mine) == 0);

        // The store has no comments left with my id, but the other user's comment survives: 3
        // seeded, 2 deleted, 1 left.
        assertTrue(server.store().where("newsComments", "userId", me.get("id").getAsString()).isEmpty());
        assertEquals(1, server.store().all("newsComments").size());
        // After deleting, the screen leaves edit mode and hides the bar again.
        assertEquals(View.GONE, screen.findViewById(R.id.parent_check_all).getVisibility());
    }

    @Test
    public void deleteMyReplayComments() throws Exception {
        JsonObject replay = add(server, "playbacks", "title", "Council meeting");
        add(server, "playbackComments", "playbackId", replay.get("id").getAsString(), "content", "Long one",
                "userId", me.get("id").getAsString());
        // Two replay comments, one mine and one by "999", so the delete below should remove
        // exactly one.
        add(server, "playbackComments", "playbackId", replay.get("id").getAsString(), "content", "Not mine", "userId", "999");

        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewPager);
        // The replay comments sit on the pager's second page; idling the main looper runs the work
        // the page change queued before its fragment is looked up.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mine = list(screen, LiveCommentFragment.class);
        await(() -> count(mine) == 1);
        click(screen.findViewById(R.id.tv_edit));
        click(screen.findViewById(R.id.tv_choose_all));
        click(screen.findViewById(R.id.tv_delete));
        await(() -> count(mine) == 0);
        assertEquals(1, server.store().all("playbackComments").size());
        // The one comment left is the other user's, proving only mine was removed.
        assertEquals("999", server.store().all("playbackComments").get(0).get("userId").getAsString());
    }

    private AppCompatActivity host() {
        // A bare AppCompatActivity set up only so dialog fragments have a fragment manager to show
        // in.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Shares the item through the sheet's WeChat button and answers the link WeChat was handed. */
    private String shareToWeChat(LocalShareDialog sheet) throws InterruptedException {
        // Each call opens a new host and sheet, so one sheet never serves two shares.
        AppCompatActivity host = host();
        sheet.show(host.getSupportFragmentManager(), "LocalShareDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The list size before the click is the index the new request will land at, even with
        // earlier shares still in the list.
        int before = toWeChat.size();
        click(sheet.getDialog().findViewById(R.id.iv_weixin));
        await(() -> toWeChat.size() > before);
        // The request's message holds a WXWebpageObject, and its webpageUrl is the link under
        // test.
        return ((WXWebpageObject) toWeChat.get(before).message.mediaObject).webpageUrl;
    }

    @Test
    public void shareEveryTypeFromTheSharedSheet() throws Exception {
        // Each row pairs a type name given to the sheet with the path the link must use; the link
        // is baseUrl + path + id, so for the first row with id 40 it is baseUrl +
        // "politics/app/gov/serv/data/getGovServDetail?id=40". Two rows expect the same forum
        // path.
        String[][] types = {
                {"政务服务", "politics/app/gov/serv/data/getGovServDetail?id="},
                {"捡便宜", "forum/app/forum/data/getForumDetailById?forumId="},
                {"商品", "mall/app/goods/data/getGoodsDetailById?goodsId="},
                {"同步", "video/tvSynchro/user/listTvSynchro?id="},
                {"直播回放", "video/liveSeeding/user/listPlayback?videoId="},
                {"直播回放列表", "video/liveSeeding/user/listPlayback?id="},
                {"寻人寻物", "search/search/user/searchDetail?id="},
                {"动态", "forum/app/forum/data/getForumDetailById?forumId="},
                {"本地圈详情", "forum/app/dynamic/detail/"},
                {"投票", "forum/app/vote/data/detail/"},
        };
        for (int i = 0; i < types.length; i++) {
            // Ids run from 40 to 49, one per row, so a link built with another row's id would not
            // match.
            String id = String.valueOf(40 + i);
            String link = shareToWeChat(LocalShareDialog.newInstance(id, "Item " + i, types[i][0]));
            // The type name is the assertion message, so a failure names the row that broke.
            assertEquals(types[i][0], server.baseUrl() + types[i][1] + id, link);
        }
        // Each of the ten shares also records one share row for me on the server.
        assertEquals(types.length, server.store().where("shares", "userId", me.get("id").getAsString()).size());

        // The five-argument newInstance puts the id "77" second; the expected link carries it as
        // liveSeedingId=77. This share runs after the count above, so it is not part of those ten.
        String live = shareToWeChat(LocalShareDialog.newInstance("", "77", "直播", "", "Evening news"));
        assertEquals(server.baseUrl() + "video/liveSeeding/user/skiptoVideoDetail?liveSeedingId=77", live);
    }

    @Test
    public void reportAComment() throws Exception {
        // Two report reasons, so clicking row 1 picks the second one.
        add(server, "accusationRules", "reason", "广告");
        add(server, "accusationRules", "reason", "谩骂");
        AppCompatActivity host = host();
        // "55" is stored as the report's itemId and 2 as its type, checked below.
        ReportDialog sheet = ReportDialog.newInstance("55", 2);
        sheet.show(host.getSupportFragmentManager(), "ReportDialog");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = sheet.getDialog().findViewById(R.id.rl_data);
        // The sheet loads its reasons from the server, so the test waits for both rows before
        // clicking.
        await(() -> count(reasons) == 2);
        click(row(reasons, 1));
        await(() -> !server.store().all("accusations").isEmpty());

        JsonObject report = server.store().all("accusations").get(0);
        assertEquals("谩骂", report.get("reason").getAsString());
        assertEquals("55", report.get("itemId").getAsString());
        // The type is compared as the string "2", so the check passes whether the server stored it
        // as a number or as text.
        assertEquals("2", report.get("type").getAsString());
        // After the report is sent the sheet closes itself, leaving no dialog.
        await(() -> sheet.getDialog() == null);
    }

    @Test
    public void viewAPictureFullScreenUntilATouch() {
        // The photo screen is given a network path to a .jpg under the server's files route.
        Intent intent = new Intent().putExtra("network_path", server.baseUrl() + "files/1/photo.jpg");
        LocalPhotoActivity screen = Robolectric.buildActivity(LocalPhotoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_photo).getVisibility());
        // For this path the image view shows and the video view stays gone.
        assertEquals(View.GONE, screen.findViewById(R.id.vv_video).getVisibility());
        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (10, 10), with equal down and event times, is enough to close the
        // screen.
        screen.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(screen.isFinishing());
    }
}
