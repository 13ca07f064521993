/*
 * Robolectric tests that drive the Me tab of MainActivity, and the screens it opens, against a
 * MediaServer started fresh for each test with one logged-in user. setUp starts the server, logs a
 * fixed phone number in, keeps that user's id for seeding rows and hosts the time service;
 * tearDown stops the server again. Each test seeds collections with TestSupport.add, builds
 * MainActivity (mostly through openMeTab), waits on the asynchronous answers with await, and then
 * checks view text and visibility, started intents and the server's store. The user record me is
 * shared with the server: rbNumber set on it shows on screen, and reward claims change it.
 */
package com.fenvinex.media.ui;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.daltelor.util.SPManager;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.dialog.ClearDialog;
import com.fenvinex.media.dialog.TipSettingDialog;
import com.fenvinex.media.ui.login.LoginActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.personal.setting.SettingActivity;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab of MainActivity, started with a stored token: its counts, clearing the cache
 * and logging out, customer service, the task rewards (the timed chest, the cards
 * a collect deals) and the merchant's
 * write-off scan.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * A new server per test, so rows seeded by one test never reach another.
     */
    private MediaServer server;
    /**
     * The logged-in user's record; tests set rbNumber on it before a screen opens and read it back
     * after a claim, so it behaves as the server's live copy.
     */
    private JsonObject me;
    /**
     * Used as userId on seeded rows so that they belong to the logged-in user; rows seeded with
     * "999" belong to someone else and must not be counted.
     */
    private String myId;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000031");
        myId = me.get("id").getAsString();
        TestSupport.hostTimeService();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * setup() runs the full create, start and resume lifecycle, so the tab views exist and the
     * click can switch to the personal tab; the live activity is returned so callers can look up
     * views and started intents.
     */
    private static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_personal));
        return main;
    }

    /** A store of the user with its licence: the user is a merchant. */
    private JsonObject myStore() {
        // Only the owner and the licence field bear on the merchant check; the name is arbitrary,
        // and the returned record gives callers the store id that ticket batches need.
        return add(server, "stores", "userId", myId, "storeName", "河畔茶馆", "businessLicense", "l.jpg");
    }

    /**
     * Each count comes from seeded rows: 2 of the user's collects, 1 comment and 3 histories, 1
     * live forum post and 2 messages, against which another user's collect and a trashed post must
     * not count.
     */
    @Test
    public void theMeTabShowsTheServersCountsAndAMerchantsEntries() throws Exception {
        me.addProperty("rbNumber", 30);
        // The array repeats collection names, so one loop seeds 2 collects, 1 news comment and 3
        // histories, all for this user.
        for (String collection : new String[]{"collects", "collects", "newsComments", "histories", "histories", "histories"}) {
            add(server, collection, "userId", myId, "newsId", "1");
        }
        // Another user's collect, which would lift tv_collection to 3 if the count ignored the
        // owner.
        add(server, "collects", "userId", "999", "newsId", "1");
        add(server, "forums", "userId", myId, "content", "茶馆开张");
        // The trashed post is left out of the release count, so tv_release shows 1 and not 2.
        add(server, "forums", "userId", myId, "content", "旧帖", "trashed", "1");
        // Two messages of different types, both counted in the badge of 2.
        add(server, "messages", "userId", myId, "type", 2, "content", "评论了你");
        add(server, "messages", "userId", myId, "type", 10, "content", "系统通知");
        myStore();

        // getRootView widens the lookups from the user-info layout to the whole window, where the
        // other count views live.
        View tab = openMeTab().findViewById(R.id.layout_userInfo).getRootView();
        // Waits on the balance, the browse count and the certification entry, which arrive from
        // separate requests; the asserts after it expect the remaining counts to be in by then.
        await(() -> "融币30".equals(text(tab, R.id.tv_money)) && "3".equals(text(tab, R.id.tv_browse))
                && tab.findViewById(R.id.tv_business_certification).getVisibility() == View.VISIBLE);
        assertEquals("2", text(tab, R.id.tv_collection));
        assertEquals("1", text(tab, R.id.tv_comment));
        assertEquals("1", text(tab, R.id.tv_release));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_msg_count).getVisibility());
        assertEquals("2", text(tab, R.id.tv_msg_count));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_business).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_write_off).getVisibility());
        // Not a promoter: no promotion entry.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_promotion).getVisibility());
    }

    /**
     * Tapping customer service only starts an ACTION_DIAL intent with the number filled in; the
     * dialler is opened and no call is placed.
     */
    @Test
    public void customerServiceOpensTheDialler() throws Exception {
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.layout_customerService));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:00000000000", dial.getDataString());
    }

    /**
     * No store is seeded, so the user is no merchant; 99 unread messages are already enough to
     * turn the badge into "99+" instead of "99".
     */
    @Test
    public void aPlainUserSeesNoMerchantEntriesAndTheBadgeStopsAt99() throws Exception {
        for (int i = 0; i < 99; i++) {
            add(server, "messages", "userId", myId, "type", 2, "content", "评论了你");
        }
        View tab = openMeTab().findViewById(R.id.layout_userInfo).getRootView();
        // rbNumber is never set in this test, so the balance reads 融币0.
        await(() -> "融币0".equals(text(tab, R.id.tv_money)) && "99+".equals(text(tab, R.id.tv_msg_count)));
        assertEquals(View.GONE, tab.findViewById(R.id.layout_business).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_write_off).getVisibility());
    }

    @Test
    public void settingsClearTheCacheAndLogOutToTheLoginScreen() throws Exception {
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.layout_setting));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // A file inside a subdirectory of the cache, so the check can show that clearing removes
        // directories as well as files.
        File cached = new File(settings.getCacheDir(), "images/cover.jpg");
        // Both calls return false when they fail, so the assertion stops the test early if the
        // sandbox cache could not be written.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());

        click(settings.findViewById(R.id.tv_clear_cache));
        ClearDialog ask = (ClearDialog) settings.getSupportFragmentManager().findFragmentByTag("");
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ask.getDialog();
        // Only the positive button of the confirmation clears the cache.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(cached.exists());
        // The parent directory is gone too, not just the file inside it.
        assertFalse(cached.getParentFile().exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // Logging out empties the stored token and user id, starts the login screen and finishes
        // both settings and the main activity beneath it.
        click(settings.findViewById(R.id.bt_logOut));
        // The default "x" comes back only when the key is absent, so reading "" shows that the
        // keys are kept but blanked.
        assertEquals("", SPManager.getString(settings, "sp_token", "x"));
        assertEquals("", SPManager.getString(settings, "sp_user_id", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }

    /**
     * An online-time task shows a chest after the app's timer runs; opening it adds the task's
     * coins to the balance and writes a coin record.
     */
    @Test
    public void theOnlineTimersTreasureIsClaimedIntoTheBalance() throws Exception {
        me.addProperty("rbNumber", 30);
        // A task of obtain method 2 already assigned to this user, worth 8 coins.
        add(server, "currentTasks", "userId", myId, "obtainMethod", "2", "scheduledTime", "1", "rbAdd", 8);
        // The user let the app show its chest over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The clock is moved only once the app has bound a service, because a timer started after
        // idleFor would not fire.
        await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        // The task's minute online passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Dialog chest = null;
        // Other dialogs may be shown as well, so the loop keeps the last shown dialog that has the
        // open-chest view.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            chest = shown.findViewById(R.id.iv_treasure_open) != null ? shown : chest;
        }
        assertNotNull(chest);
        assertTrue(chest.isShowing());
        // A final copy of chest, which the lambda below needs because chest was reassigned in the
        // loop.
        Dialog opened = chest;
        click(chest.findViewById(R.id.iv_treasure_open));
        await(() -> opened.findViewById(R.id.ll_opened).getVisibility() == View.VISIBLE);
        assertEquals("8融币", text(chest.findViewById(R.id.ll_opened), R.id.tv_card_amount));
        assertEquals(View.GONE, chest.findViewById(R.id.iv_treasure).getVisibility());
        // The claim adds the task's 8 coins to the 30 set above: 30 + 8 = 38.
        assertEquals(38, me.get("rbNumber").getAsInt());
        // get(0) expects the claim to be the only coin record in the store.
        assertEquals("任务奖励", server.store().all("coinRecords").get(0).get("typeStr").getAsString());
    }

    /**
     * A collect task of obtain method 4 deals a set of cards; turning one claims that task's 6
     * coins, and the card shows the amount.
     */
    @Test
    public void collectingAnArticleDealsCardsAndTheTurnedOneIsClaimed() throws Exception {
        me.addProperty("rbNumber", 30);
        add(server, "tasks", "trigger", "collect", "obtainMethod", 4, "rbAdd", "6", "taskDesc", "收藏资讯");
        NewsDetailsActivity page = likeAnArticleWithTasksOn();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("MissionRewardsCardDialog") != null);

        Dialog cards = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("MissionRewardsCardDialog")).getDialog();
        // The second card is turned; whichever card is picked carries the claimed task's amount.
        click(cards.findViewById(R.id.card2));
        // Waits for both the server and the card, since the balance and the label update on their
        // own: 30 + 6 = 36.
        await(() -> me.get("rbNumber").getAsInt() == 36 && "6融币".equals(text(cards.findViewById(R.id.card2), R.id.tv_card_msg)));
        assertEquals("6融币", text(cards.findViewById(R.id.card2), R.id.tv_card_msg));
        assertEquals(36, me.get("rbNumber").getAsInt());
    }

    /** Likes an article once the start-up has learnt from the server that tasks are on. */
    private NewsDetailsActivity likeAnArticleWithTasksOn() throws Exception {
        // The article whose like is the collect the tasks are triggered by.
        JsonObject article = add(server, "news", "title", "Harbour reopens", "content", "<p>Ships.</p>", "newsType", 0);
        // The start-up learns from the server that tasks are on.
        add(server, "versions", "type", 1, "version", "1.0.0", "taskStatus", 1);
        // Only the MainActivity start-up makes that version check; its result is kept in the
        // sp_task preference.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Without sp_task set, the like would trigger no task, so the page is opened only after
        // the flag is true.
        await(() -> SPManager.getBoolean(RuntimeEnvironment.getApplication(), "sp_task", false));
        // The article id travels as BaseArgument under BaseActivity.ARGUMENT, which
        // NewsDetailsActivity reads.
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class, new Intent()
                .putExtra(BaseActivity.ARGUMENT, new BaseArgument(article.get("id").getAsString()))).setup().get();
        // The like is tapped only after the article has loaded, so it acts on this article.
        await(() -> "Harbour reopens".equals(text(page.getWindow().getDecorView(), R.id.tv_newsDetails_title)));
        click(page.findViewById(R.id.iv_news_details_like));
        return page;
    }

    /**
     * Two collect tasks of obtain method 2, worth 6 and 9, each show a chest; opening both must
     * credit each task once.
     */
    @Test
    public void twoChestsFromOneCollectEachClaimTheirOwnTask() throws Exception {
        me.addProperty("rbNumber", 30);
        add(server, "tasks", "trigger", "collect", "obtainMethod", 2, "rbAdd", "6", "taskDesc", "收藏资讯");
        add(server, "tasks", "trigger", "collect", "obtainMethod", 2, "rbAdd", "9", "taskDesc", "收藏资讯");
        NewsDetailsActivity page = likeAnArticleWithTasksOn();
        ArrayList<DialogFragment> chests = new ArrayList<>();
        // The list is cleared on every poll so that repeated polls don't add the same fragment
        // twice; the wait ends when exactly two chests are attached.
        await(() -> {
            chests.clear();
            for (android.support.v4.app.Fragment shown : page.getSupportFragmentManager().getFragments()) {
                if (shown instanceof MissionRewardsTreasureDialog) {
                    chests.add((DialogFragment) shown);
                }
            }
            return chests.size() == 2;
        });
        for (DialogFragment chest : chests) {
            click(chest.getDialog().findViewById(R.id.iv_treasure_open));
            // Lets the first claim's answer arrive before the second chest is tapped, so the two
            // claims don't overlap.
            TestSupport.settle();
        }
        // 30 + 6 + 9 = 45; a chest claiming the other's task would give 42 or 48 instead.
        assertEquals(45, me.get("rbNumber").getAsInt());
    }

    /**
     * The merchant scans a customer's coupon code from the Me tab, and the coupon issued by the
     * merchant's store is written off.
     */
    @Test
    public void aMerchantScansACustomersCouponAndItIsWrittenOff() throws Exception {
        JsonObject store = myStore();
        JsonObject batch = add(server, "tickets", "storeId", store.get("id").getAsString(), "ticketType", 1,
                "ticketName", "满50减10", "price", "10", "quantity", "10");
        // The coupon is held by another user, status 0 (unused) and valid into 2099, so it can be
        // written off.
        JsonObject coupon = add(server, "userTickets", "ticketId", batch.get("id").getAsString(), "userId", "999",
                "userTicketNo", "T0001", "receiveTime", "2024-05-01", "expiredTime", "2099-12-31", "status", 0);
        // Camera permission is granted before the tap, so the scan is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMeTab();
        View writeOff = main.findViewById(R.id.tv_write_off);
        // The write-off entry appears only once the merchant check has come back, so the tap waits
        // on it.
        await(() -> writeOff.getVisibility() == View.VISIBLE);

        click(writeOff);
        // The camera sees the customer's code.
        TestSupport.scan(main, "T0001");

        await(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof TipSettingDialog);
        // Status 1 marks the coupon as used on the server.
        assertEquals(1, coupon.get("status").getAsInt());
        Dialog done = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        ArrayList<View> said = new ArrayList<>();
        // findViewsWithText collects every view whose text contains the phrase; exactly one means
        // the success message is shown once.
        done.getWindow().getDecorView().findViewsWithText(said, "核销成功", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, said.size());
    }
}
