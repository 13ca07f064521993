/*
 * Tests punching in and out on WorkActivity. The phone's position comes from the "media.location"
 * system property as "latitude,longitude", set before each screen is built and cleared in
 * tearDown. The rules come either from an organisation the user belongs to (joinOrg, sp_work_type
 * 1) or from the settings of the user's reviewer (setReviewer, sp_work_type 0). Each punch lands
 * in the server's "workDays" collection, which today() reads. Tests wait on dialogs by their
 * fragment tag, or on a PunchSuccessDialog appearing.
 */
package com.fenvinex.media.ui.personal.work;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.dialog.PunchSuccessDialog;
import com.google.gson.JsonObject;

import java.time.Duration;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Punching in and out, with a reason when late, and the rules punches rest on, against the
 * stand-in server. The phone is where the media.location setting puts it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {

    /** The place: 30.2741, 120.1551. 0.01 degrees of latitude is about 1.1 km. */
    private static final double LATITUDE = 30.2741;
    /**
     * The centre of the attendance area together with LATITUDE; tests move the phone only in
     * latitude.
     */
    private static final double LONGITUDE = 120.1551;

    private MediaServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000017");
        // Granted by default; the permission test denies it again to get the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so the position does not carry over to other tests in the same JVM.
        System.clearProperty("media.location");
        TestSupport.stop(server);
    }

    /** Rules: the place, 300 m around it, every day a working day, and the two clock times. */
    private static Object[] rules(String clockIn, String clockOut, Object... more) {
        // Flat key/value pairs, the shape add takes as varargs: 5 pairs of place and times, then 7
        // weekday pairs, all set to 1.
        Object[] base = {"clockInTime", clockIn, "clockOutTime", clockOut, "latitude", LATITUDE, "longitude", LONGITUDE,
                "maxRange", 300, "monday", 1, "tuesday", 1, "wednesday", 1, "thursday", 1, "friday", 1, "saturday", 1, "sunday", 1};
        // The extra pairs go after the base. For example, rules(a, b, "name", "x") returns the 24
        // base entries plus 2, 26 in all.
        Object[] all = new Object[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    /** A member of an organisation with these clock times (sp_work_type 1). */
    private String joinOrg(String clockIn, String clockOut) {
        // The organisation carries the rules, and a workOrgUsers row makes the logged-in user a
        // worker in it.
        JsonObject org = add(server, "workOrgs", rules(clockIn, clockOut, "name", "融媒体中心"));
        add(server, "workOrgUsers", "orgId", org.get("id").getAsString(), "userId", me.get("id").getAsString(),
                "isWorker", 1, "department", "采编部");
        // Saved after seeding, so WorkActivity reads the organisation's rules when it opens.
        SPManager.saveInt(RuntimeEnvironment.getApplication(), "sp_work_type", 1);
        return org.get("id").getAsString();
    }

    /** A personal user whose reviewer has these clock times (sp_work_type 0). */
    private void setReviewer(String clockIn, String clockOut) {
        // The reviewer is linked to the user through workExaminers, and the rules are stored under
        // the reviewer's id, not the user's.
        JsonObject reviewer = add(server, "users", "mobileNo", "13900000018", "nickName", "王主任", "headPortrait", "http://127.0.0.1/head.png");
        String reviewerId = reviewer.get("id").getAsString();
        add(server, "workExaminers", "userId", me.get("id").getAsString(), "examinerId", reviewerId);
        add(server, "workSettings", rules(clockIn, clockOut, "userId", reviewerId, "address", "解放东路18号"));
        SPManager.saveInt(RuntimeEnvironment.getApplication(), "sp_work_type", 0);
    }

    /** The punch screen with the phone at the point given, once the day's state has come. */
    private WorkActivity openAt(double latitude, double longitude) throws InterruptedException {
        // Set before the activity is built, so the first location fix already uses this point.
        System.setProperty("media.location", latitude + "," + longitude);
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        TextView place = activity.findViewById(R.id.tv_place_status);
        // The place status is filled only once the day's state and a fix have arrived, so the
        // tests start clicking after both.
        await(() -> place.getText().length() > 0);
        return activity;
    }

    private JsonObject today() {
        // Null until the first punch of the day is recorded.
        return server.store().first("workDays", "userId", me.get("id").getAsString());
    }

    private static Dialog shown(WorkActivity activity, String tag) throws InterruptedException {
        // The dialog fragment is added asynchronously, so this waits for its tag before reading
        // it.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.getDialog();
    }

    /**
     * Any PunchSuccessDialog among the added fragments counts as a successful punch.
     */
    private static boolean succeeded(WorkActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PunchSuccessDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void punchInLateWithAReasonThenPunchOutInTime() throws Exception {
        // With both times at midnight, a punch at any later time of day falls after the clock-in
        // time, which the screen treats as late and asks a reason for.
        joinOrg("00:00:00", "00:00:00");
        // 0.001 degrees of latitude is about 110 m, inside the 300 m range.
        WorkActivity activity = openAt(LATITUDE + 0.001, LONGITUDE);
        assertEquals("已经进入考勤范围", ((TextView) activity.findViewById(R.id.tv_place_status)).getText().toString());

        click(activity.findViewById(R.id.bt));
        await(() -> activity.workTipDialog != null && activity.workTipDialog.getDialog() != null);
        // The late punch waits on the reason dialog and is not stored before it.
        assertNull("a late punch without a reason is not recorded", today());
        Dialog tip = activity.workTipDialog.getDialog();
        assertEquals("异常打卡提醒", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) tip.findViewById(R.id.et_content)).setText("地铁晚点");
        // The right-hand button sends the punch with the typed reason.
        click(tip.findViewById(R.id.tv_right));
        await(() -> succeeded(activity));

        JsonObject day = today();
        assertEquals(0, day.get("clockInState").getAsInt());
        assertEquals("地铁晚点", day.get("outsideReason1").getAsString());
        assertEquals(0, day.get("isOutSide1").getAsInt());

        // The second press is the clock-out; it needs no reason dialog here.
        click(activity.findViewById(R.id.bt));
        await(() -> today().has("workEnd"));
        assertEquals(1, today().get("clockOutState").getAsInt());
    }

    @Test
    public void aPunchOutOfRangeIsAnOutsidePunchWithItsReason() throws Exception {
        // A clock-in time of 23:59:59 keeps a daytime punch before it, so only the outside-range
        // check applies.
        setReviewer("23:59:59", "00:00:00");
        // 0.01 degrees is about 1.1 km, well beyond 300 m.
        WorkActivity activity = openAt(LATITUDE + 0.01, LONGITUDE);
        assertEquals("未进入考勤范围", ((TextView) activity.findViewById(R.id.tv_place_status)).getText().toString());
        assertEquals("王主任", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        click(activity.findViewById(R.id.bt));
        // The outside-range alert appears under the "dialog" tag; confirming it opens the reason
        // dialog under "reasondialog".
        Dialog alert = shown(activity, "dialog");
        assertEquals("外勤打卡提醒", ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
        click(alert.findViewById(R.id.tv_sure));
        Dialog reason = shown(activity, "reasondialog");
        ((EditText) reason.findViewById(R.id.et_content)).setText("外出采访");
        click(reason.findViewById(R.id.tv_sure));
        await(() -> today() != null);

        JsonObject day = today();
        assertEquals(1, day.get("isOutSide1").getAsInt());
        assertEquals("外出采访", day.get("outsideReason1").getAsString());
        // A clock-in state of 1 here, unlike the 0 the late punch recorded.
        assertEquals(1, day.get("clockInState").getAsInt());
    }

    @Test
    public void leavingThePunchScreenStopsLocating() throws Exception {
        setReviewer("23:59:59", "00:00:00");
        System.setProperty("media.location", LATITUDE + "," + LONGITUDE);
        ActivityController<WorkActivity> screen = Robolectric.buildActivity(WorkActivity.class).setup();
        TextView place = screen.get().findViewById(R.id.tv_place_status);
        await(() -> place.getText().length() > 0);
        // Running pause, stop and destroy in order lets the screen stop its location updates
        // before the looper clock is advanced.
        screen.pause().stop().destroy();
        // The client located every 5 s; once the screen is gone no fix reaches its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    @Test
    public void grantingLocationAtThePromptLetsThePunchThrough() throws Exception {
        setReviewer("23:59:59", "00:00:00");
        // Denying the permission makes setup raise the location prompt.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("media.location", LATITUDE + "," + LONGITUDE);
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // The last prompt supplies the request code and permissions to answer with.
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        // Robolectric does not answer a prompt, so the permission is granted first and the result
        // then delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets the work started by the granted permission run before the button is pressed.
        TestSupport.settle();
        click(activity.findViewById(R.id.bt));
        await(() -> succeeded(activity));
        assertTrue(succeeded(activity));
    }

    @Test
    public void aSecondPunchIsTheClockOut() throws Exception {
        setReviewer("23:59:59", "00:00:00");
        WorkActivity activity = openAt(LATITUDE, LONGITUDE);
        click(activity.findViewById(R.id.bt));
        await(() -> succeeded(activity));
        // The clock-in time recorded by the first punch.
        String clockIn = today().get("workBegin").getAsString();

        click(activity.findViewById(R.id.bt));
        await(() -> today().has("workEnd"));

        JsonObject day = today();
        assertEquals("the first punch stays the clock-in", clockIn, day.get("workBegin").getAsString());
        // Both punches write into the same single row for the day.
        assertEquals(1, server.store().where("workDays", "userId", me.get("id").getAsString()).size());
    }

    @Test
    public void withoutAReviewerThePunchIsRefused() throws Exception {
        // Personal mode, but no workExaminers row is seeded.
        SPManager.saveInt(RuntimeEnvironment.getApplication(), "sp_work_type", 0);
        System.setProperty("media.location", LATITUDE + "," + LONGITUDE);
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // The presenter sets notSet once it learns there is no reviewer.
        await(() -> activity.presenter.notSet);
        click(activity.findViewById(R.id.bt));
        // The reviewer field offers to add one instead of showing a name.
        assertEquals("添加", ((TextView) activity.findViewById(R.id.tv_names)).getText().toString());
        assertNull(today());
    }
}
