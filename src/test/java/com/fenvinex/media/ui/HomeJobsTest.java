/*
 * End-to-end UI tests that run real activities and fragments against an in-process MediaServer
 * whose store each test seeds with records. Each test starts MainActivity, or follows intents from
 * it, and clicks views. It waits with await for asynchronously loaded rows or texts. It then
 * checks either the screens reached or the records the app wrote back to the store. Started
 * activities are read through Robolectric's shadow queue, and next consumes each intent it checks,
 * so the order of clicks and next calls has to match the order in which activities are started.
 * Shared helpers find rows, texts and tabs in the view tree.
 */
package com.fenvinex.media.ui;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;
import com.daltelor.widget.tab.XTabLayout;
import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.chat.ChatActivity;
import com.fenvinex.media.ui.government.GovernmentAffairsActivity;
import com.fenvinex.media.ui.government.GovernmentDetailActivity;
import com.fenvinex.media.ui.government.NoticeListActivity;
import com.fenvinex.media.ui.live.LiveFragment;
import com.fenvinex.media.ui.live.advance.LiveAdvanceListActivity;
import com.fenvinex.media.ui.live.back.LivePlayBackListActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.nonstop.FindReporterDetailActivity;
import com.fenvinex.media.ui.nonstop.FindReporterListActivity;
import com.fenvinex.media.ui.personal.work.WorkActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

import mediaserver.Account;
import mediaserver.Government;
import mediaserver.Live;
import mediaserver.MediaServer;
import mediaserver.News;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * From MainActivity with a stored token: the web site's login code scanned from Home, a
 * news article from the Home feed, a Home banner's target, a push notification's target,
 * the Live tab's lists, the work
 * groups and an organisation's page with its notices, the reporter list; then a push opened
 * without a token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so store records never leak between tests.
     */
    private MediaServer server;
    /**
     * The logged-in user's record; tests compare its id with the userId the app writes into
     * records such as histories, web logins and group members.
     */
    private JsonObject me;
    private JsonObject tag;
    /**
     * Seeded in setUp under the "本地" tag, and opened by several tests through different routes.
     */
    private JsonObject article;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Logs in with this phone number against the test application, which gives every test a
        // logged-in user.
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000018");
        TestSupport.hostTimeService();
        tag = add(server, News.TAGS, "tagName", "本地");
        // newsTagId links the article to the tag, so it appears in the Home feed's "本地" tab and in
        // the tag's list.
        article = add(server, News.NEWS, "title", "Harbour reopens", "content", "<p>Ships are back.</p>",
                "newsTagId", id(tag), "newsType", 0, "source", "City desk");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns null while the list has no holder bound at that position, for example before the
     * first layout; the awaits use a non-null row as the sign that loading has finished.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Whether a text view under root shows text (the base toolbar's title has no id). */
    private static boolean shows(View root, String text) {
        // Depth-first search, so a matching text anywhere in the tree counts, including views
        // without an id.
        if (root instanceof TextView && text.equals(text(root))) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the next started intent from from's queue, asserts its target class, and then builds
     * and fully sets up that activity with the same intent. If nothing was started, the intent is
     * null and the call fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of the given type known to the activity's support fragment
     * manager, or null if there is none.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The article's page, once it shows the title. */
    private static void showsTheArticle(NewsDetailsActivity page) throws Exception {
        // The title appears only after the details load, so this polls first and then asserts.
        await(() -> "Harbour reopens".equals(text(page.findViewById(R.id.tv_newsDetails_title))));
        assertEquals("Harbour reopens", text(page.findViewById(R.id.tv_newsDetails_title)));
    }

    @Test
    public void scanTheWebSitesCodeToLogItIn() throws Exception {
        // After the scan, the server should record on this web login which user confirmed it.
        JsonObject web = add(server, Account.WEB_LOGINS, "uuid", "c0ffee-42");
        // Granted in advance, so no runtime permission request stands between the scan click and
        // the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = main();
        click(main.findViewById(R.id.iv_home_scanning));
        // The camera sees the web site's login code.
        TestSupport.scan(main, "c0ffee-42");

        await(() -> web.has("userId"));
        assertEquals(id(me), web.get("userId").getAsString());
    }

    @Test
    public void theHomeWorkBlockShowsWhenTheServerTurnsItOnAndOpensAttendance() throws Exception {
        // With homeBtn set to 1, Home should show the ll_show block, which holds the work entry.
        add(server, "appSettings", "homeBtn", 1);
        MainActivity on = main();
        await(() -> on.findViewById(R.id.ll_show).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, on.findViewById(R.id.ll_show).getVisibility());
        click(on.findViewById(R.id.cl_work));
        assertEquals(WorkActivity.class.getName(), shadowOf(on).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openAnArticleFromTheHomeFeedByTag() throws Exception {
        MainActivity main = main();
        HomeFragment home = tab(main, HomeFragment.class);
        XTabLayout tabs = home.getView().findViewById(R.id.tabLayout);
        // Two tabs are expected: the fixed "头条" first, then one per seeded tag, here only "本地".
        await(() -> tabs.getTabCount() == 2);
        assertEquals("头条", tabs.getTabAt(0).getText().toString());
        assertEquals("本地", tabs.getTabAt(1).getText().toString());
        // The second child of the tab strip is tab 1, the "本地" tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        ViewPager pager = home.getView().findViewById(R.id.vg_home);
        // fragmentList lines up with the tabs, so index 1 is the fragment for the "本地" tag.
        Fragment local = home.fragmentList.get(1);
        // All three must hold: the pager has moved, the fragment's view exists, and its first row
        // is bound.
        await(() -> pager.getCurrentItem() == 1 && local.getView() != null
                && row(local.getView().findViewById(R.id.rv_newsList), 0) != null);
        RecyclerView feed = local.getView().findViewById(R.id.rv_newsList);
        assertEquals(1, feed.getAdapter().getItemCount());

        click(row(feed, 0));
        showsTheArticle(next(main, NewsDetailsActivity.class));
        // Opening the article should store a reading history for this user; the write is
        // asynchronous, so this polls the store first.
        await(() -> !server.store().where(News.HISTORIES, "newsId", id(article)).isEmpty());
        assertEquals(id(me), server.store().where(News.HISTORIES, "newsId", id(article)).get(0).get("userId").getAsString());
    }

    @Test
    public void followAHomeBannerToItsNewsTag() throws Exception {
        // A banner in the live area, which Home must leave out; that is why exactly one page is
        // expected below.
        add(server, "banners", "area", "直播轮播图", "contentType", 0, "link", "http://127.0.0.1/elsewhere");
        // contentType 1 with sectionType 8 and a newsTagId should lead to that tag's news list,
        // titled with newsTagName.
        add(server, "banners", "area", "首页轮播图", "contentType", 1, "sectionType", 8, "sectionItem", "1",
                "newsTagId", id(tag), "newsTagName", "本地");
        MainActivity main = main();
        ViewGroup banner = tab(main, HomeFragment.class).getView().findViewById(R.id.cb_page);
        // The banner's first child holds one view per banner page.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        await(() -> pages.getChildCount() == 1);

        click(pages.getChildAt(0));
        NewsStartActivity list = next(main, NewsStartActivity.class);
        assertTrue(shows(list.getWindow().getDecorView(), "本地"));
        RecyclerView feed = list.findViewById(R.id.rv_newsList);
        await(() -> row(feed, 0) != null);
        click(row(feed, 0));
        showsTheArticle(next(list, NewsDetailsActivity.class));
    }

    private static void openPush(String extras) {
        // The broadcast JPush sends when a notification is opened, limited to this package. Idling
        // the main looper delivers it before the test reads the started intents.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage("com.fenvinex.media")
                .putExtra("cn.jpush.android.EXTRA", extras);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void openAPushedArticle() throws Exception {
        main();
        // Each call removes one intent, so once this loop ends, the next intent read is the one
        // the push starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened before the push
        }
        // Every value in the extras is a string; contentType "1" with contentId should open that
        // article.
        openPush("{\"msgType\":\"0\",\"contentType\":\"1\",\"contentId\":\"" + id(article) + "\",\"contentName\":\"0\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from outside an activity context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        showsTheArticle(Robolectric.buildActivity(NewsDetailsActivity.class, started).setup().get());
    }

    @Test
    public void aPushOpenedWithoutATokenOnlyOpensTheMainScreen() throws Exception {
        // An empty stored token means nobody is logged in, so the push must open only the main
        // screen, with no extras and no second activity.
        SPManager.saveString(RuntimeEnvironment.getApplication(), SPConstants.SP_TOKEN, "");
        openPush("{\"msgType\":\"0\",\"contentType\":\"1\",\"contentId\":\"" + id(article) + "\",\"contentName\":\"0\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getExtras());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void browseTheLiveTabsListsAndOpenThem() throws Exception {
        // Status 1 with a future start counts as upcoming, and status 2 counts as on air; each
        // page counter should show 1.
        add(server, Live.LIVES, "title", "River concert", "startTime", "2030-06-01 20:00:00", "status", 1);
        add(server, Live.LIVES, "title", "Morning news", "startTime", "2020-01-01 08:00:00", "status", 2);
        // The replay is inserted straight into the store with an empty videos array, and it should
        // still be listed and counted.
        JsonObject replay = new JsonObject();
        replay.addProperty("title", "Harbour fireworks");
        replay.add("videos", new JsonArray());
        server.store().insert(Live.PLAYBACKS, replay);
        MainActivity main = main();
        click(main.findViewById(R.id.tab_live));
        HomeLiveFragment hub = tab(main, HomeLiveFragment.class);
        await(() -> !hub.getChildFragmentManager().getFragments().isEmpty());
        View page = ((LiveFragment) hub.getChildFragmentManager().getFragments().get(0)).getView();
        await(() -> "1个预告".equals(text(page.findViewById(R.id.tv_advance_count))));
        assertEquals("1个直播", text(page.findViewById(R.id.tv_live_count)));
        assertEquals("1个回放", text(page.findViewById(R.id.tv_playback_count)));
        RecyclerView upcoming = page.findViewById(R.id.rv_advance);
        await(() -> row(upcoming, 0) != null);
        assertEquals("River concert", text(row(upcoming, 0).findViewById(R.id.tv_content)));

        click(page.findViewById(R.id.tv_advance_count));
        LiveAdvanceListActivity upcomingList = next(main, LiveAdvanceListActivity.class);
        // The same list activity serves upcoming and on-air lives; argInt 1 selects upcoming and 2
        // selects on air, matching the status values seeded above.
        assertEquals(1, ((BaseArgument) upcomingList.getIntent().getSerializableExtra(BaseActivity.ARGUMENT)).argInt);
        RecyclerView rows = upcomingList.findViewById(R.id.rv_advance);
        await(() -> row(rows, 0) != null);
        assertEquals("River concert", text(row(rows, 0).findViewById(R.id.tv_content)));

        click(page.findViewById(R.id.tv_live_count));
        LiveAdvanceListActivity onAir = next(main, LiveAdvanceListActivity.class);
        assertEquals(2, ((BaseArgument) onAir.getIntent().getSerializableExtra(BaseActivity.ARGUMENT)).argInt);
        RecyclerView onAirRows = onAir.findViewById(R.id.rv_advance);
        await(() -> row(onAirRows, 0) != null);
        assertEquals("Morning news", text(row(onAirRows, 0).findViewById(R.id.tv_content)));

        click(page.findViewById(R.id.tv_playback_count));
        RecyclerView replays = next(main, LivePlayBackListActivity.class).findViewById(R.id.rv_back);
        await(() -> row(replays, 0) != null);
        assertEquals("Harbour fireworks", text(row(replays, 0).findViewById(R.id.tv_content)));
    }

    @Test
    public void turningThePhoneLeavesOneTabOnScreen() throws Exception {
        // Kept as a controller, so the activity can be recreated the way a rotation does it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get().findViewById(R.id.tab_live));
        screen.recreate();
        // Lets fragment transactions posted during recreation run before the fragments are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            // Only tab fragments in fl_main that are not hidden count. If restored and newly added
            // fragments were both visible, the count would be above 1.
            if (tab.getId() == R.id.fl_main && !tab.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /**
     * The tv_ministry entry on Home opens the work-group screen; next also checks that this is the
     * activity started.
     */
    private GovernmentAffairsActivity openWorkGroups(MainActivity main) {
        click(tab(main, HomeFragment.class).getView().findViewById(R.id.tv_ministry));
        return next(main, GovernmentAffairsActivity.class);
    }

    @Test
    public void findAWorkGroupJoinItAndOpenItsChat() throws Exception {
        // Only organisations with isWord 1 appear as tiles, which is why the tile count is 1.
        // isChat 1 makes this one joinable for chat.
        JsonObject city = add(server, Government.ORGS, "label", "市政府", "isWord", 1, "isChat", 1);
        add(server, Government.ORGS, "label", "档案室", "isWord", 0);
        GovernmentAffairsActivity groups = openWorkGroups(main());
        RecyclerView tiles = groups.findViewById(R.id.rv_data);
        await(() -> row(tiles, 0) != null);
        assertEquals(1, tiles.getAdapter().getItemCount());
        assertEquals("市政府", text(row(tiles, 0).findViewById(R.id.tv_name)));

        EditText search = groups.findViewById(R.id.tv_search);
        SessionPanel found = groups.findViewById(R.id.session_panel);
        search.setText("政府");
        // Sends the search action as the keyboard would; the results fill the session panel.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the adapter, its one result, and a laid-out child, because performItemClick
        // needs the child view.
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1 && found.getChildCount() == 1);
        found.performItemClick(found.getChildAt(0), 0, 0);
        // peek leaves the intent queued, so getNextStartedActivity below can still read it.
        await(() -> shadowOf(groups).peekNextStartedActivity() != null);
        // Clicking the result should make the logged-in user a member of the group before the chat
        // opens.
        assertEquals(id(me), server.store().where(Government.MEMBERS, "groupId", id(city)).get(0).get("userId").getAsString());
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the group's id as INTENT_DATA.
        assertEquals(id(city), chat.getStringExtra("INTENT_DATA"));
    }

    @Test
    public void openAnOrganisationsPage() throws Exception {
        JsonObject bureau = add(server, Government.ORGS, "label", "交通局", "isWord", 1);
        JsonObject other = add(server, Government.ORGS, "label", "教育局", "isWord", 1);
        // A banner on the bureau's page that points at the seeded article (sectionType 1, newsType
        // 0).
        add(server, Government.BANNERS, "orgId", id(bureau), "contentType", 1, "sectionType", 1, "newsType", 0,
                "sectionItem", id(article));
        // A notice and a news item for each organisation; only the bureau's should appear on its
        // page, which is why the counts below are 1.
        add(server, Government.ANNOUNCEMENTS, "orgId", id(bureau), "content", "Road works on Monday");
        add(server, Government.ANNOUNCEMENTS, "orgId", id(other), "content", "School starts");
        add(server, News.NEWS, "title", "New bus lanes", "orgId", id(bureau));
        add(server, News.NEWS, "title", "Exam dates", "orgId", id(other));
        GovernmentAffairsActivity groups = openWorkGroups(main());
        RecyclerView tiles = groups.findViewById(R.id.rv_data);
        await(() -> row(tiles, 0) != null);

        click(row(tiles, 0));
        GovernmentDetailActivity page = next(groups, GovernmentDetailActivity.class);
        assertTrue(shows(page.getWindow().getDecorView(), "交通局"));
        RecyclerView news = page.findViewById(R.id.rv_newsList);
        await(() -> row(news, 0) != null);
        assertEquals(1, news.getAdapter().getItemCount());
        TextSwitcher notice = page.findViewById(R.id.vt_notice);
        await(() -> "Road works on Monday".equals(text(notice.getCurrentView())));
        assertEquals("Road works on Monday", text(notice.getCurrentView()));
        click(page.findViewById(R.id.tv_into));
        RecyclerView notices = next(page, NoticeListActivity.class).findViewById(R.id.rv_data);
        await(() -> row(notices, 0) != null);
        assertEquals(1, notices.getAdapter().getItemCount());
        assertEquals("Road works on Monday", text(row(notices, 0).findViewById(R.id.tv_tongzhi)));

        ViewGroup pages = (ViewGroup) ((ViewGroup) page.findViewById(R.id.cb_page)).getChildAt(0);
        await(() -> pages.getChildCount() == 1);
        // Once the banner has a page, the iv_bg placeholder is gone.
        assertEquals(View.GONE, page.findViewById(R.id.iv_bg).getVisibility());
        click(pages.getChildAt(0));
        showsTheArticle(next(page, NewsDetailsActivity.class));
    }

    @Test
    public void browseTheReporterTips() throws Exception {
        // A tip owned by the logged-in user; it should be listed by its title.
        add(server, "shortVideos", "title", "Pothole on Elm Street", "phone", "13900000001", "userId", id(me));
        MainActivity main = main();
        click(tab(main, HomeFragment.class).getView().findViewById(R.id.tv_find));
        FindReporterListActivity tips = next(main, FindReporterListActivity.class);
        RecyclerView list = tips.findViewById(R.id.rv_newsList);
        await(() -> row(list, 0) != null);
        assertEquals("Pothole on Elm Street", text(row(list, 0).findViewById(R.id.tv_report_content)));
        click(row(list, 0));
        // Only the target of the detail intent is checked; the detail activity itself is not
        // built.
        Intent detail = shadowOf(tips).getNextStartedActivity();
        assertEquals(FindReporterDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
