/*
 * Tests the attendance settings and reports against the local server. WorkSettingActivity starts
 * child screens for place and weekdays; the test builds each child from the started intent and
 * hands its result back through answer(), because Robolectric does not deliver results between
 * activities built this way. Other tests read the punch guide URL, choose a reviewer by phone,
 * count a seeded late day in the month statistics and calendar, and list an organisation's
 * members. Each expected value is checked against the screen's text or the record the server
 * stored.
 */
package com.fenvinex.media.ui.personal.work;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.model.LocationInfo;
import com.google.gson.JsonObject;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A month's statistics, the members' attendance, and a reviewer's settings and
 * choosing a reviewer, against the stand-in server and the places file.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkSettingJobsTest {

    private MediaServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000027");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private String myId() {
        return me.get("id").getAsString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows text (the toolbar's menus have no id). */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The result the started screen gave, handed back under the request code it was started with. */
    private static void answer(WorkSettingActivity from, Activity started, int requestCode) {
        // The requestCode must be the constant the screen checks in onActivityResult, or the
        // result is ignored.
        from.onActivityResult(requestCode, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void aReviewerSetsPlaceWeekdaysAndTimesWithTheRangeAsItStarts() throws Exception {
        WorkSettingActivity settings = Robolectric.buildActivity(WorkSettingActivity.class).setup().get();
        ((TextView) settings.findViewById(R.id.tv_start_time)).setText("09:00");
        ((TextView) settings.findViewById(R.id.tv_end_time)).setText("18:00");
        ((TextView) settings.findViewById(R.id.tv_refresh_time)).setText("05:00");

        click(settings.findViewById(R.id.layout_place));
        // Peeking leaves the intent queued; only its extras are needed to build the place screen.
        Intent placeIntent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        WorkSettingPlaceActivity place = Robolectric.buildActivity(WorkSettingPlaceActivity.class, placeIntent).setup().get();
        EditText search = place.findViewById(R.id.ed_search);
        search.setText("融媒体");
        // The search action starts the keyword search the list fills from.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = place.findViewById(R.id.rv_data);
        // More than one row means the keyword's place and at least one nearby place have arrived.
        await(() -> rows.getAdapter().getItemCount() > 1);
        // The keyword's place first, then the places within 500 m of it, nearest first.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        // The confirm item in the toolbar has no id, so it is found by its text.
        click(withText(place.getWindow().getDecorView(), "确定"));
        LocationInfo chosen = shadowOf(place).getResultIntent().getParcelableExtra("info");
        assertEquals("融媒体中心", chosen.getTitle());
        answer(settings, place, WorkSettingActivity.SETTING_PLACE);
        // The chosen place's title is shown on the settings screen once the result is handed back.
        assertEquals("融媒体中心", text(settings, R.id.tv_place));

        click(settings.findViewById(R.id.tv_time));
        Intent timeIntent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        WorkSettingTimeActivity days = Robolectric.buildActivity(WorkSettingTimeActivity.class, timeIntent).setup().get();
        // Monday and Friday are toggled on, and the save returns them to the settings screen.
        click(days.findViewById(R.id.tv_monday));
        click(days.findViewById(R.id.tv_friday));
        click(days.findViewById(R.id.tv_save));
        answer(settings, days, WorkSettingActivity.SETTING_TIME);
        // Friday taken off again.
        click(settings.findViewById(R.id.tv_time));
        timeIntent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        days = Robolectric.buildActivity(WorkSettingTimeActivity.class, timeIntent).setup().get();
        // The days screen opens with the earlier choice, so this click turns Friday off again and
        // leaves only Monday.
        click(days.findViewById(R.id.tv_friday));
        click(days.findViewById(R.id.tv_save));
        answer(settings, days, WorkSettingActivity.SETTING_TIME);
        assertEquals("每周一", text(settings, R.id.tv_time));

        click(settings.findViewById(R.id.tv_save));
        await(() -> server.store().first("workSettings", "userId", myId()) != null);
        JsonObject saved = server.store().first("workSettings", "userId", myId());
        // The 09:00 typed in is stored with seconds added.
        assertEquals("09:00:00", saved.get("clockInTime").getAsString());
        assertEquals("融媒体中心", saved.get("placeName").getAsString());
        // 300 is the range the settings screen starts with; the test never sets it.
        assertEquals(300, saved.get("maxRange").getAsInt());
        assertEquals(1, saved.get("monday").getAsInt());
        assertEquals(0, saved.get("tuesday").getAsInt());
        assertEquals(0, saved.get("friday").getAsInt());
    }

    @Test
    public void readThePunchGuide() throws Exception {
        // The guide screen loads whatever illustrateUrl the server returns.
        add(server, "h5Info", "illustrateUrl", "about:blank#guide");
        OperationInstructionsActivity guide = Robolectric.buildActivity(OperationInstructionsActivity.class).setup().get();
        com.fenvinex.media.widget.X5ProgressWebView page = guide.findViewById(R.id.web_view);
        await(() -> "about:blank#guide".equals(page.getUrl()));
        assertEquals("about:blank#guide", page.getUrl());
    }

    @Test
    public void aUserChoosesAReviewerByPhone() throws Exception {
        add(server, "users", "mobileNo", "13900000028", "nickName", "王主任");
        // The reviewer screen is opened with type 0.
        Intent intent = new Intent().putExtra("type", 0);
        SettingReviewerActivity screen = Robolectric.buildActivity(SettingReviewerActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.tv_phone)).setText("13900000028");
        click(screen.findViewById(R.id.btn_setting));
        await(() -> server.store().first("workExaminers", "userId", myId()) != null);
        JsonObject reviewer = server.store().first("users", "mobileNo", "13900000028");
        assertEquals(reviewer.get("id").getAsString(),
                server.store().first("workExaminers", "userId", myId()).get("examinerId").getAsString());
    }

    @Test
    public void aMonthsStatisticsCountTheLateDayAndTheCalendarShowsIt() throws Exception {
        // Today's date puts the seeded day in the month the statistics and calendar show by
        // default.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        JsonObject reviewer = add(server, "users", "mobileNo", "13900000029", "nickName", "王主任");
        add(server, "workExaminers", "userId", myId(), "examinerId", reviewer.get("id").getAsString());
        add(server, "workSettings", "userId", reviewer.get("id").getAsString(), "clockInTime", "09:00:00",
                "clockOutTime", "18:00:00", "maxRange", 300, "monday", 1, "tuesday", 1, "wednesday", 1, "thursday", 1,
                "friday", 1, "saturday", 1, "sunday", 1);
        // A clock-in at 09:20 against 09:00 and a clock-out at 18:10 against 18:00: late in,
        // normal out, with the same state values a real late punch records.
        add(server, "workDays", "userId", myId(), "orgId", "", "day", today, "workBegin", "09:20:00",
                "clockInState", 0, "isOutSide1", 0, "outsideReason1", "地铁晚点", "workEnd", "18:10:00", "clockOutState", 1,
                "isOutSide2", 0);
        SPManager.saveInt(RuntimeEnvironment.getApplication(), "sp_work_type", 0);

        WorkStatisticsActivity month = Robolectric.buildActivity(WorkStatisticsActivity.class).setup().get();
        // The name filling in shows the month's data has loaded.
        await(() -> text(month, R.id.tv_name).length() > 0);
        // The resource strings are formatted with the same argument types the screen uses: a
        // string for work_num and an int for work_day.
        assertEquals(String.format(month.getString(R.string.work_num), "1"), text(month, R.id.tv_late_num));
        assertEquals(String.format(month.getString(R.string.work_day), 1), text(month, R.id.tv_attendance_num));
        assertEquals(String.format(month.getString(R.string.work_num), "0"), text(month, R.id.tv_leave_early_num));

        WorkCalendarActivity calendar = Robolectric.buildActivity(WorkCalendarActivity.class,
                new Intent().putExtra("userId", myId())).setup().get();
        // The calendar waits for the late status, then checks that the end time is normal.
        await(() -> text(calendar, R.id.tv_start_time_status).equals("迟到"));
        assertEquals("正常", text(calendar, R.id.tv_end_time_status));
    }

    @Test
    public void theMembersAttendanceListsEachMembersMonth() throws Exception {
        JsonObject org = add(server, "workOrgs", "name", "融媒体中心", "clockInTime", "09:00:00", "clockOutTime", "18:00:00",
                "maxRange", 300, "monday", 1, "tuesday", 1, "wednesday", 1, "thursday", 1, "friday", 1, "saturday", 1, "sunday", 1);
        String orgId = org.get("id").getAsString();
        JsonObject colleague = add(server, "users", "mobileNo", "13900000030", "nickName", "李记者");
        add(server, "workOrgUsers", "orgId", orgId, "userId", myId(), "isWorker", 1, "department", "采编部");
        add(server, "workOrgUsers", "orgId", orgId, "userId", colleague.get("id").getAsString(), "isWorker", 0, "department", "采编部");
        SPManager.saveInt(RuntimeEnvironment.getApplication(), "sp_work_type", 1);

        // The organisation id goes in a BaseArgument with argInt set to 1, under the "argument"
        // extra.
        com.daltelor.BaseArgument argument = new com.daltelor.BaseArgument(orgId);
        argument.argInt = 1;
        Intent intent = new Intent().putExtra("argument", argument);
        WorkPersonalActivity members = Robolectric.buildActivity(WorkPersonalActivity.class, intent).setup().get();
        RecyclerView rows = members.findViewById(R.id.rv_data);
        // Both seeded members, the worker and the non-worker, have to appear.
        await(() -> rows.getAdapter().getItemCount() >= 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Position 1 holds the colleague, seeded after the logged-in user.
        assertEquals("李记者", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
