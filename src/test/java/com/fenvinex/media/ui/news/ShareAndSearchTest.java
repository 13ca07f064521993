/*
 * Exercises two flows: sharing a news item from its detail screen, and searching news with a
 * locally kept keyword history. setUp replaces WXApiHelper's static wxApi with a proxy that
 * records each request and answers with defaults. It also clears the LocalDataHelper singleton, so
 * history does not carry from one test to the next. tearDown resets wxApi and stops the server.
 * Share tests open the sheet, tap a target, and check the stored shares records, the recorded
 * requests and ShadowLog output. Search tests drive SearchActivity through search and compare the
 * history the adapter shows with what LocalDataHelper stored.
 */
package com.fenvinex.media.ui.news;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.widget.dialog.ShareDialog;
import com.fenvinex.media.widget.local.LocalDataHelper;
import com.fenvinex.media.wxapi.WXApiHelper;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowLog;

/**
 * Sharing a news item from its page, and searching news with the local keyword history.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndSearchTest {

    /**
     * Started per test.
     */
    private MediaServer server;
    /**
     * The logged-in user, expected as userId on each stored share.
     */
    private JsonObject user;
    /** What the app hands WeChat: the WeChat app can't run here, so its API object records. */
    private final List<SendMessageToWX.Req> toWeChat = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        user = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000002");
        // The proxy implements IWXAPI only through this handler: each sendReq call appends its
        // request to toWeChat; other calls record nothing.
        setStatic(WXApiHelper.class, "wxApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        toWeChat.add((SendMessageToWX.Req) args[0]);
                    }
                    // Boolean-returning methods answer true and int-returning ones 0; all others
                    // get null.
                    return method.getReturnType() == boolean.class ? true
                            : method.getReturnType() == int.class ? 0 : null;
                }));
        // One helper a process, as in the app; each test runs in a new application.
        setStatic(LocalDataHelper.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        setStatic(WXApiHelper.class, "wxApi", null);
        TestSupport.stop(server);
    }

    /**
     * getDeclaredField sees only fields declared on that class itself, and passing null as the
     * target works only for a static field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // ---- Share ----

    private NewsDetailsActivity openArticle(JsonObject news) throws Exception {
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(news.get("id").getAsString()));
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_newsDetails_title);
        // Waiting for the title makes the share below happen once the item has loaded.
        await(() -> title.getText().toString().equals(news.get("title").getAsString()));
        return activity;
    }

    private static ShareDialog openShareSheet(NewsDetailsActivity activity) {
        click(activity.findViewById(R.id.iv_news_details_share));
        // The sheet is found by its fragment tag; the assertion fails the test early if the tap
        // did not open it.
        ShareDialog sheet = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        assertTrue(sheet.getDialog().isShowing());
        return sheet;
    }

    /**
     * The same shape as the item NewsJobsTest seeds: a text article open to comments.
     */
    private JsonObject addNews(String title, String content) {
        return add(server, "news", "title", title, "content", content, "newsType", 0, "showType", 0,
                "tagName", "要闻", "appraiseEnabled", 1, "lookNum", "3");
    }

    @Test
    public void shareANewsItemToWeChat() throws Exception {
        StringBuilder text = new StringBuilder();
        // Each chunk is 24 characters, so 10 chunks give 240, still under 250, and the loop stops
        // at 11 chunks, 264 characters. That is past the 200-character cut the description check
        // relies on.
        while (text.length() < 250) {
            text.append("The river path reopens. ");
        }
        JsonObject news = addNews("River path reopens", text.toString());
        NewsDetailsActivity activity = openArticle(news);

        ShareDialog sheet = openShareSheet(activity);
        click(sheet.getDialog().findViewById(R.id.iv_weixin));
        await(() -> toWeChat.size() == 1);

        List<JsonObject> shares = server.store().all("shares");
        assertEquals(1, shares.size());
        assertEquals(news.get("id").getAsString(), shares.get(0).get("newsId").getAsString());
        assertEquals(user.get("id").getAsString(), shares.get(0).get("userId").getAsString());
        SendMessageToWX.Req card = toWeChat.get(0);
        // WXSceneSession is a chat share; the timeline target in the next test uses
        // WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, card.scene);
        assertEquals("wx_share", card.transaction);
        assertEquals("River path reopens", card.message.title);
        // The description is the article's text cut to 200 characters.
        assertEquals(text.substring(0, 200), card.message.description);
        // The card links to the server's detail endpoint with the item's id as newsId.
        assertEquals(server.baseUrl() + "news/data/getNewsDetailById?newsId=" + news.get("id").getAsString(),
                ((WXWebpageObject) card.message.mediaObject).webpageUrl);
        // The sheet stays open after a share.
        assertTrue(sheet.getDialog().isShowing());
    }

    @Test
    public void theOtherShareTargetsAndCancel() throws Exception {
        // Tasks are on and sharing earns one: only a completed QQ share would claim it.
        SPManager.saveBoolean(RuntimeEnvironment.getApplication(), SPConstants.SP_TASK, true);
        add(server, "tasks", "trigger", "share", "rbAdd", 5, "taskDesc", "分享资讯", "obtainMethod", 1);
        NewsDetailsActivity activity = openArticle(addNews("Night market returns", "Stalls by the river"));
        // Logs are cleared after the screen opens, so the counts below include only what the share
        // taps log.
        ShadowLog.clear();
        ShareDialog sheet = openShareSheet(activity);

        click(sheet.getDialog().findViewById(R.id.iv_pyq));
        await(() -> toWeChat.size() == 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, toWeChat.get(0).scene);

        // QQ, Qzone and Weibo: each share is recorded, then the app isn't installed and the
        // callbacks say so (QQ's in the screen's listener, Weibo's in its SDK).
        click(sheet.getDialog().findViewById(R.id.iv_qq));
        // The QQ and Qzone taps each log one line under "tag"; waiting for each count keeps the
        // taps in order.
        await(() -> ShadowLog.getLogsForTag("tag").size() == 1);
        click(sheet.getDialog().findViewById(R.id.iv_qq_zone));
        await(() -> ShadowLog.getLogsForTag("tag").size() == 2);
        click(sheet.getDialog().findViewById(R.id.iv_weibo));
        // Weibo logs two lines under its SDK tag for the single tap.
        await(() -> ShadowLog.getLogsForTag("WeiboShareSDK").size() == 2);

        // Four shares were stored: timeline, QQ, Qzone and Weibo, each before its target was
        // tried.
        assertEquals(4, server.store().all("shares").size());
        // Only the timeline share reached the WeChat proxy.
        assertEquals(1, toWeChat.size());
        // Both QQ-side callbacks report "取消" (cancel).
        assertEquals(Arrays.asList("取消", "取消"), messages(ShadowLog.getLogsForTag("tag")));
        assertEquals(Arrays.asList("Weibo is not installed, app YOUR_SINA_APP_ID not registered",
                "Weibo is not installed, request 0 not sent"), messages(ShadowLog.getLogsForTag("WeiboShareSDK")));
        // No reward record and no toast, since no share completed.
        assertTrue(server.store().all("taskRewards").isEmpty());
        assertNull(lastToast());

        // The cancel button dismisses the sheet and removes its fragment.
        click(sheet.getDialog().findViewById(R.id.tv_quxiao));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
    }

    /**
     * Keeps only each log entry's message, in logged order, for comparing with expected lists.
     */
    private static List<String> messages(List<ShadowLog.LogItem> items) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : items) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void sharingLoggedOutAsksToLogIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPManager.saveString(app, SPConstants.SP_TOKEN, "");
        NewsDetailsActivity activity = openArticle(addNews("Library hours", "Open late"));

        assertNull(lastToast());
        click(openShareSheet(activity).getDialog().findViewById(R.id.iv_weixin));
        // The share tap ends in the "请重新登录" toast and a start of the login action, with nothing
        // stored or sent.
        await(() -> "请重新登录".equals(lastToast()));

        assertEquals("请重新登录", lastToast());
        assertEquals("android.intent.action.media.LOGIN", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(server.store().all("shares").isEmpty());
        assertTrue(toWeChat.isEmpty());
    }

    // ---- Search ----

    private static SearchActivity openSearch() {
        // Opens the search screen with no extras.
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** As the user does it: tap the field, type, press the keyboard's search key. */
    private static void search(SearchActivity activity, String keyword) throws InterruptedException {
        EditText field = activity.findViewById(R.id.ed_search);
        click(field);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = activity.findViewById(R.id.rv_search_result);
        // An empty keyword shows no results, so the wait is skipped for it rather than timing out.
        await(() -> keyword.isEmpty() || results.getVisibility() == View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static List<String> historyShown(SearchActivity activity) {
        RecyclerView history = activity.findViewById(R.id.rv_search_record);
        BaseRecyclerAdapter<String> adapter = (BaseRecyclerAdapter<String>) history.getAdapter();
        // Before any history exists the adapter can be null, so an empty list stands in; otherwise
        // the data is copied, so later changes don't alter the returned list.
        return adapter == null ? Collections.emptyList() : new ArrayList<>(adapter.getDatas());
    }

    private static View historyRow(SearchActivity activity, int position) {
        RecyclerView history = activity.findViewById(R.id.rv_search_record);
        // Same manual layout as for the results: history rows exist only after measure and layout.
        history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 480, 2000);
        return history.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> historyStored() {
        // Reads what LocalDataHelper keeps under "community_history_table", through the singleton
        // that setUp cleared.
        return LocalDataHelper.getInstance().getHistoryList("community_history_table");
    }

    @Test
    public void searchNewsAndKeepTheKeyword() throws Exception {
        JsonObject parks = addNews("Pocket parks open", "Three parks");
        addNews("Night market returns", "Stalls");
        SearchActivity activity = openSearch();
        RecyclerView results = activity.findViewById(R.id.rv_search_result);

        search(activity, "parks");
        // Only "Pocket parks open" matches "parks", so one row is expected.
        await(() -> results.getAdapter().getItemCount() == 1);

        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        // While results show, the history block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_record).getVisibility());
        assertFalse(activity.findViewById(R.id.rv_search_record).isShown());
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 2000);
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pocket parks open", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The keyword is both shown in the history list and stored.
        assertEquals(Collections.singletonList("parks"), historyShown(activity));
        assertEquals(Collections.singletonList("parks"), historyStored());

        // Opening the result records it in the user's history on the server.
        click(row);
        // Opening a result posts a history record to the server before the detail screen opens.
        await(() -> server.store().all("histories").size() == 1);
        assertEquals(parks.get("id").getAsString(), server.store().all("histories").get(0).get("newsId").getAsString());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen gets the result's id through the BaseArgument's argStr.
        assertEquals(parks.get("id").getAsString(),
                ((BaseArgument) opened.getSerializableExtra(BaseActivity.ARGUMENT)).argStr);
    }

    @Test
    public void searchAgainFromTheHistory() throws Exception {
        addNews("Pocket parks open", "Three parks");
        SearchActivity activity = openSearch();
        RecyclerView results = activity.findViewById(R.id.rv_search_result);
        search(activity, "parks");
        await(() -> results.getAdapter().getItemCount() == 1);

        // Tapping the field hides the results and shows the history.
        EditText field = activity.findViewById(R.id.ed_search);
        // The field is cleared and tapped, which hides the results and brings back the history
        // list.
        field.setText("");
        click(field);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_record).getVisibility());

        // Tapping a history entry fills the field with that keyword and searches again.
        click(historyRow(activity, 0));
        await(() -> results.getVisibility() == View.VISIBLE);
        assertEquals("parks", field.getText().toString());
        assertEquals(1, results.getAdapter().getItemCount());
        // Searching from history adds no second "parks".
        assertEquals(Collections.singletonList("parks"), historyStored());
    }

    @Test
    public void historyRules() throws Exception {
        SearchActivity activity = openSearch();

        // A keyword already there isn't added again; an empty one is neither kept nor searched.
        search(activity, "parks");
        // The repeated "parks" and the empty keyword leave the history at one entry.
        search(activity, "parks");
        search(activity, "");
        assertEquals(Collections.singletonList("parks"), historyShown(activity));

        // Five at most: a sixth keyword drops the oldest.
        for (String keyword : new String[]{"a", "b", "c", "d"}) {
            search(activity, keyword);
        }
        // The list is oldest first.
        assertEquals(Arrays.asList("parks", "a", "b", "c", "d"), historyShown(activity));
        search(activity, "e");
        // The sixth keyword pushes out "parks", the oldest, keeping five.
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), historyShown(activity));
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), historyStored());

        // Deleting one entry.
        click(activity.findViewById(R.id.ed_search));
        // Position 2 holds "c".
        click(historyRow(activity, 2).findViewById(R.id.iv_close));
        assertEquals(Arrays.asList("a", "b", "d", "e"), historyShown(activity));
        assertEquals(Arrays.asList("a", "b", "d", "e"), historyStored());

        // Deleting all of them.
        click(activity.findViewById(R.id.tv_search_cancelRecord));
        assertTrue(historyShown(activity).isEmpty());
        assertTrue(historyStored().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_record).getVisibility());
        click(activity.findViewById(R.id.ed_search));
        // With no history left, the clear-all button stays hidden even when the field is tapped
        // again.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_search_cancelRecord).getVisibility());
    }
}
