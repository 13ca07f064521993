/*
 * Drives the booking screens end to end under Robolectric, checking both the server's appointment
 * store and the events in a calendar content provider. setUp starts a server, logs a user in and
 * seeds two lives: a future one with status 1 and a past one with status 2. Each test either opens
 * the upcoming list or my bookings page and waits for its asynchronous load before asserting.
 * Opening a live from the list means tapping its row, then building LiveAdvanceActivity from the
 * intent the list started. calendarEvents reads titles and start times back from the provider, and
 * startMillis gives the expected start time to compare them with.
 */
package com.fenvinex.media.ui.live;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.live.advance.LiveAdvanceActivity;
import com.fenvinex.media.ui.live.advance.LiveAdvanceListActivity;
import com.fenvinex.media.ui.live.advance.SubscribeActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import mediaserver.Live;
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
 * The upcoming list, booking or cancelling an upcoming live (with a calendar reminder) and
 * my bookings and their reminders, against the stand-in server and a calendar provider.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBookingTest {

    /**
     * Started fresh in each setUp and stopped in tearDown, so store contents never carry over
     * between tests.
     */
    private MediaServer server;
    /**
     * The logged-in user's record; its id must appear as the userId of any booking the page makes.
     */
    private JsonObject me;
    /**
     * The future live; its id is the liveSeedingId a booking must reference.
     */
    private JsonObject concert;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000010");
        // Times use the pattern startMillis parses, so the calendar event's DTSTART can be
        // compared against the seeded start.
        concert = add(server, Live.LIVES, "title", "River concert", "description", "Songs by the river",
                "startTime", "2030-06-01 20:00:00", "endTime", "2030-06-01 22:00:00", "status", 1);
        // A second live with status 2 and a past start; the upcoming list's row count of 1 shows
        // it is left out.
        add(server, Live.LIVES, "title", "Morning news", "startTime", "2020-01-01 08:00:00", "status", 2);
        // Registers CalendarProvider under the calendar authority, so the app's calendar writes
        // and calendarEvents' query reach the same provider.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // Both permissions are granted up front; the permission test revokes WRITE_CALENDAR later
        // to take the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Whether a text view under root shows text (the page title is one). */
    static boolean shows(View root, String text) {
        // Depth-first search: tests the view itself, then recurses into each child of a ViewGroup,
        // returning on the first whole-text match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String toast() {
        // Returns null when no toast was shown; otherwise reads the message from tv_toast_msg in
        // the toast's custom view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /** The titles of the calendar's events, with their start times. */
    private static List<String> calendarEvents() {
        List<String> events = new ArrayList<>();
        // No selection or sort, so every event in the provider is listed; try-with-resources
        // closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART}, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each entry reads like "River concert @" followed by the epoch millis of its
                // start.
                events.add(cursor.getString(0) + " @" + cursor.getLong(1));
            }
        }
        return events;
    }

    private static long startMillis(String time) throws Exception {
        // Parses with the same pattern as the seeded times, so the result can be compared to the
        // DTSTART the page stored.
        return com.daltelor.util.DateUtil.format(time, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    /** The upcoming list (argInt 1), then a tap on its only row. */
    private LiveAdvanceActivity openFromTheUpcomingList() throws Exception {
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(1));
        LiveAdvanceListActivity list = Robolectric.buildActivity(LiveAdvanceListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_advance);
        // Loading is asynchronous, so await polls until the server's answer fills the adapter.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(shows(list.getWindow().getDecorView(), "直播预告"));
        assertEquals("River concert", text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)));
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        // The tap only records the intent; the next page is built by hand from it so its extras
        // carry over.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveAdvanceActivity.class.getName(), started.getComponent().getClassName());
        LiveAdvanceActivity page = Robolectric.buildActivity(LiveAdvanceActivity.class, started).setup().get();
        // An empty button text means the page has not yet loaded its booking state.
        await(() -> !text(page.findViewById(R.id.btn_commit)).isEmpty());
        return page;
    }

    @Test
    public void bookAnUpcomingLiveThenCancelIt() throws Exception {
        LiveAdvanceActivity page = openFromTheUpcomingList();
        TextView button = page.findViewById(R.id.btn_commit);
        assertEquals("River concert", text(page.findViewById(R.id.tv_title)));
        assertEquals("直播时间:2030-06-01 20:00:00", text(page.findViewById(R.id.tv_time)));
        assertEquals("我要预约", text(button));

        // The first tap books: the button flips, the count reads 1, and one appointment and one
        // calendar event are created.
        click(button);
        await(() -> "取消预约".equals(text(button)));
        assertEquals("取消预约", text(button));
        assertEquals("已有1人预约", text(page.findViewById(R.id.tv_advance)));
        // get(0) relies on this being the only appointment in the store.
        JsonObject booking = server.store().all(Live.APPOINTMENTS).get(0);
        assertEquals(me.get("id").getAsString(), booking.get("userId").getAsString());
        assertEquals(concert.get("id").getAsString(), booking.get("liveSeedingId").getAsString());
        assertEquals(1, calendarEvents().size());
        assertEquals("River concert @" + startMillis("2030-06-01 20:00:00"), calendarEvents().get(0));

        // With a booking in place, a tap opens a confirm dialog tagged "advance" instead of
        // cancelling at once.
        click(button);
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("advance");
        assertEquals("是否确定要取消预约", text(confirm.getDialog().findViewById(R.id.tv_content)));
        // Only the confirm button cancels, removing both the appointment and the calendar event.
        click(confirm.getDialog().findViewById(R.id.tv_sure));
        await(() -> "我要预约".equals(text(button)));
        assertEquals("我要预约", text(button));
        assertTrue(server.store().all(Live.APPOINTMENTS).isEmpty());
        assertTrue(calendarEvents().isEmpty());
    }

    @Test
    public void manageMyBookingsReminders() throws Exception {
        // Seeded straight into the store with reminder flag 0, so the row starts with no reminder
        // set.
        add(server, Live.APPOINTMENTS, "userId", me.get("id").getAsString(),
                "liveSeedingId", concert.get("id").getAsString(), "isSeetingRemaind", 0);
        SubscribeActivity mine = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // A hidden empty hint confirms the page took the non-empty path.
        assertEquals(View.GONE, mine.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("River concert", text(remindRow(rows, R.id.tv_content)));
        assertEquals("设置提醒", text(remindRow(rows, R.id.btn_remind)));

        // Setting the reminder writes flag 1 and adds an event at the live's start; the second tap
        // writes 0 and removes it.
        click(remindRow(rows, R.id.btn_remind));
        await(() -> "取消提醒".equals(text(remindRow(rows, R.id.btn_remind))));
        assertEquals(1, server.store().all(Live.APPOINTMENTS).get(0).get("isSeetingRemaind").getAsInt());
        assertEquals("River concert @" + startMillis("2030-06-01 20:00:00"), calendarEvents().get(0));

        click(remindRow(rows, R.id.btn_remind));
        await(() -> "设置提醒".equals(text(remindRow(rows, R.id.btn_remind))));
        assertEquals(0, server.store().all(Live.APPOINTMENTS).get(0).get("isSeetingRemaind").getAsInt());
        assertTrue(calendarEvents().isEmpty());
    }

    private static View remindRow(RecyclerView rows, int id) {
        // The row is looked up on every call rather than cached, so after a rebind the current
        // row's view is read.
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void aLiveAlreadyBookedAsksBeforeCancellingTheBooking() throws Exception {
        // This booking has no calendar event, so an empty calendar afterwards shows that opening
        // and tapping write none.
        add(server, Live.APPOINTMENTS, "userId", me.get("id").getAsString(),
                "liveSeedingId", concert.get("id").getAsString(), "isSeetingRemaind", 1);
        LiveAdvanceActivity page = openFromTheUpcomingList();
        // The page shows the booking made earlier, and its button cancels it.
        assertEquals("取消预约", text(page.findViewById(R.id.btn_commit)));
        click(page.findViewById(R.id.btn_commit));
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("advance");
        assertEquals("是否确定要取消预约", text(confirm.getDialog().findViewById(R.id.tv_content)));
        // Still one appointment: the dialog is shown but not confirmed.
        assertEquals(1, server.store().all(Live.APPOINTMENTS).size());
        assertTrue(calendarEvents().isEmpty());
    }

    @Test
    public void withoutTheCalendarPermissionATapOnlyAsksForIt() throws Exception {
        LiveAdvanceActivity page = openFromTheUpcomingList();
        // Revoked after the page has opened, so the check happens at the tap.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_CALENDAR);
        click(page.findViewById(R.id.btn_commit));
        // 100 is the request code the page passes when it asks for the permission.
        assertEquals(100, shadowOf(page).getLastRequestedPermission().requestCode);
        // Runs pending main-looper work, so anything posted by the tap has run before asserting
        // that nothing changed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("我要预约", text(page.findViewById(R.id.btn_commit)));
        assertTrue(server.store().all(Live.APPOINTMENTS).isEmpty());
    }

    @Test
    public void noBookingsShowsTheEmptyHint() throws Exception {
        // No appointments are seeded, so the list loads empty.
        SubscribeActivity mine = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        await(() -> mine.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
