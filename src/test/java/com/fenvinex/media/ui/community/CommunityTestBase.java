/*
 * Gives the community tests a fresh MediaServer and a logged-in user for each test. Before each
 * test it seeds two communities, one extra membership and one post, and it stops the server
 * afterwards. The seeding helpers write records straight into the server's store through
 * TestSupport.add, and member reads them back, so tests can check what the app wrote. The screen
 * helpers drive Robolectric activities: open builds and resumes an activity, row lays a
 * RecyclerView out so its holders exist, and shown idles the main looper before it looks up a
 * fragment. pickMenu and sure chain tapMenu and shown to go through a bottom menu or a confirm
 * dialog.
 */
package com.fenvinex.media.ui.community;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.toolbar.ToolbarMenu;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.community.manager.CmyEditActivity;
import com.fenvinex.media.ui.community.manager.CmyMangerActivity;
import com.google.gson.JsonObject;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the community tests share against the stand-in server: I own "Runners"
 * (Ann is a member and posted "Sunday run"), Ann owns "Painters", which approves its joiners.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CommunityTestBase {

    /**
     * Started anew in setUp and stopped in tearDown, so no records carry over from one test to the
     * next.
     */
    protected MediaServer server;
    /**
     * The user whose session the app holds after TestSupport.logIn; ann is only a record added to
     * the store.
     */
    protected JsonObject me;
    protected JsonObject ann;
    protected JsonObject runners;
    protected JsonObject painters;
    protected JsonObject run;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Logging in before the communities are added lets community take my id as the owner of
        // Runners.
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000001");
        ann = add(server, "users", "mobileNo", "13900000002", "nickName", "Ann");
        // needApply is 0 for Runners and 1 for Painters; each call also makes the owner a member
        // with roleType 2.
        runners = community("Runners", me, 0);
        painters = community("Painters", ann, 1);
        // Ann joins Runners with roleType 0 and isTop 0, next to my owner membership with roleType
        // 2.
        add(server, "communityMembers", "communityId", id(runners), "userId", id(ann), "roleType", 0, "isTop", 0);
        // The empty pic gives the post no picture.
        run = add(server, "dynamics", "communityId", id(runners), "userId", id(ann), "title", "Sunday run",
                "content", "10 km by the river", "pic", "");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Adds the community record with applyStatus 1 and isDissolved 0, then the owner's membership
     * with roleType 2. needApply is stored as given, for example 1 for Painters.
     */
    protected JsonObject community(String name, JsonObject owner, int needApply) {
        JsonObject community = add(server, "communities", "name", name, "icon", "", "intro", name + " meet weekly",
                "tagName", "运动", "suffix", "人", "needApply", needApply, "applyStatus", 1, "isDissolved", 0,
                "userId", id(owner));
        add(server, "communityMembers", "communityId", id(community), "userId", id(owner), "roleType", 2, "isTop", 0);
        return community;
    }

    /**
     * Reads the id as a string, the form in which every foreign key in these records is written
     * and compared.
     */
    protected static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    /**
     * Scans the community's memberships for the user's id and returns null when the user is not a
     * member, so callers can assert absence too.
     */
    protected JsonObject member(JsonObject community, JsonObject user) {
        for (JsonObject member : server.store().where("communityMembers", "communityId", id(community))) {
            if (member.get("userId").getAsString().equals(id(user))) {
                return member;
            }
        }
        return null;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // returned activity is on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Wraps the value in a BaseArgument under the BaseActivity.ARGUMENT key.
     */
    protected static Intent argument(String value) {
        return new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(value));
    }

    /**
     * Returns -1 while no adapter is set, so a test can tell a list that has not loaded from an
     * empty list, which gives 0.
     */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row view at position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // Measures at 1080 px wide and up to 4000 px tall, then lays out at the measured height.
        // Without layout no holders are bound and findViewHolderForAdapterPosition returns null,
        // which makes this throw; rows beyond the laid-out height throw the same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        // Casts the view found under id to TextView, so any other view type throws
        // ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The dialog fragment of the given type the activity shows. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Idling first lets pending fragment transactions commit before the list is read. Returns
        // the first fragment of the type, or null when none is added.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the toolbar menu (the last one added). */
    protected static void tapMenu(Activity activity) {
        // Gathers every ToolbarMenu in the window depth first and clicks the last one found; with
        // none, get throws IndexOutOfBoundsException.
        List<View> menus = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), ToolbarMenu.class, menus);
        click(menus.get(menus.size() - 1));
    }

    /**
     * Adds the view itself before its descendants, visiting children in index order, so outer
     * matches come before inner ones.
     */
    protected static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** Picks the entry of the bottom menu the community page shows. */
    protected static void pickMenu(FragmentActivity activity, String entry) {
        tapMenu(activity);
        DialogFragment menu = shown(activity, com.fenvinex.media.widget.BottomMenuDialog.class);
        ListView list = menu.getView().findViewById(R.id.lv_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares the entry with each adapter item by equals, so the items must be the menu's
            // strings.
            if (entry.equals(list.getAdapter().getItem(i))) {
                // Passes the list as the clicked view and i as both position and id, then idles
                // the looper so whatever the click posts has run before returning.
                list.performItemClick(list, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item equals entry.
        throw new AssertionError("no menu entry " + entry);
    }

    protected static void sure(FragmentActivity activity) {
        // shown returns null when no AlertDialog fragment is up, and this line then throws
        // NullPointerException.
        click(shown(activity, com.fenvinex.media.dialog.AlertDialog.class).getDialog().findViewById(R.id.tv_sure));
    }

    protected static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is asserted again after TestSupport.await so that a failure message
        // carries the latest toast's tv_toast_msg text, or "no toast".
        await(condition);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertTrue(toast == null ? "no toast" : "the latest toast: " + ((TextView) toast.getView()
                .findViewById(R.id.tv_toast_msg)).getText(), condition.getAsBoolean());
    }

    protected static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 40 by 30 px bitmap in one opaque colour is written as PNG into the app's cache
        // directory under name, replacing any file already there.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
