/*
 * Runs the government service screens in Robolectric against a MediaServer started for each test,
 * from the category grid to a service's detail, comments and likes. setUp logs a user in, seeds
 * two categories with two services under the first, and grants coarse location. The first test
 * moves through the grid, list and detail screens by following the intent each click starts, then
 * comments and likes. The second opens the detail directly by id and checks that an empty comment
 * is refused.
 */
package com.fenvinex.media.ui.service;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonObject;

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
 * Looking up a government service, seeing its detail, commenting and liking, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private MediaServer server;
    private JsonObject me;
    /**
     * The first service of the first category, carrying the text, phone, address and description
     * that the detail checks expect.
     */
    private JsonObject idCard;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000054");
        JsonObject household = add(server, "govAffairs", "name", "户籍");
        add(server, "govAffairs", "name", "社保");
        // Created before the second service, and expected at row 0 of the service list that the
        // first test clicks.
        idCard = add(server, "govServs", "govAffairId", id(household), "name", "身份证办理", "subtitle", "带上户口本",
                "description", "<p>材料清单</p>", "phoneNo", "0394-1234567", "address", "人民路1号",
                "videoTitle", "办理流程", "latitude", "33.44", "longitude", "114.88");
        add(server, "govServs", "govAffairId", id(household), "name", "户口迁移", "subtitle", "迁入迁出");
        // Granted up front so any coarse location permission check on these screens passes without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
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
     * Null when no toast has been shown yet; otherwise the text of the message view in the toast's
     * custom layout.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Does not lay the list out first, so callers run layOut on it beforehand or the view
        // holder comes back null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void layOut(View view) {
        // Exact width, and at most 1920 high, which is room enough for the few rows these tests
        // read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void lookUpAServiceCommentAndLike() throws Exception {
        GovernServiceActivity categories = Robolectric.buildActivity(GovernServiceActivity.class).setup().get();
        RecyclerView grid = categories.findViewById(R.id.rv_service);
        // Two rows, one per seeded category.
        await(() -> grid.getAdapter().getItemCount() == 2);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        // The list screen's intent is waited for rather than read at once, unlike the later
        // clicks, which read theirs straight away.
        await(() -> shadowOf(categories).peekNextStartedActivity() != null);
        Intent started = shadowOf(categories).getNextStartedActivity();
        assertEquals(GovernServiceListActivity.class.getName(), started.getComponent().getClassName());
        GovernServiceListActivity list = Robolectric.buildActivity(GovernServiceListActivity.class, started).setup().get();
        RecyclerView services = list.findViewById(R.id.rv_list);
        layOut(services);
        // Both seeded services belong to the first category, so the list shows two.
        assertEquals(2, services.getAdapter().getItemCount());
        click(services.findViewHolderForAdapterPosition(0).itemView);
        started = shadowOf(list).getNextStartedActivity();
        assertEquals(GovernServiceDetailActivity.class.getName(), started.getComponent().getClassName());

        GovernServiceDetailActivity detail = Robolectric.buildActivity(GovernServiceDetailActivity.class, started).setup().get();
        // The comments load on start and again on resume: both answers are in before the new one.
        TestSupport.settle();
        assertEquals("带上户口本", text(detail.findViewById(R.id.tv_intro)));
        // The phone row shows the stored number behind a label.
        assertEquals("电话: 0394-1234567", text(detail.findViewById(R.id.tv_phone)));
        assertEquals("人民路1号", text(detail.findViewById(R.id.tv_navigation)));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("办得很快");
        click(detail.findViewById(R.id.tv_publish));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // The new comment appears as the only row once the comments reload after publishing.
        await(() -> comments.getAdapter().getItemCount() == 1);
        layOut(comments);
        assertEquals("办得很快", text(row(comments, 0, R.id.tv_content)));
        assertEquals("评论成功", toast());
        // The stored comment points at the opened service and at the logged-in user.
        JsonObject comment = server.store().all("govServComments").get(0);
        assertEquals(id(idCard), comment.get("govServId").getAsString());
        assertEquals(id(me), comment.get("userId").getAsString());

        click(row(comments, 0, R.id.tv_like));
        // The like count text turns to 1 once the server has accepted the like.
        await(() -> "1".equals(text(row(comments, 0, R.id.tv_like))));
        assertEquals("点赞成功", toast());
        assertEquals(1, server.store().all("govServZans").size());

        // The full description opens on its own screen.
        click(detail.findViewById(R.id.cl_detail));
        started = shadowOf(detail).getNextStartedActivity();
        assertEquals(GovernInfoActivity.class.getName(), started.getComponent().getClassName());
        // The raw HTML description is passed to the info screen in the describe extra.
        assertEquals("<p>材料清单</p>", started.getStringExtra("describe"));
        // Building the info screen checks that it sets up from that extra without throwing.
        Robolectric.buildActivity(GovernInfoActivity.class, started).setup();
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        // Starts the detail screen directly with GOVERN_ID, skipping the grid and the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GovernServiceDetailActivity.class)
                .putExtra("GOVERN_ID", id(idCard));
        GovernServiceDetailActivity detail = Robolectric.buildActivity(GovernServiceDetailActivity.class, intent).setup().get();
        // Waits for both the service data and the empty-comments marker, so the publish click runs
        // on a fully loaded screen.
        await(() -> "人民路1号".equals(text(detail.findViewById(R.id.tv_navigation)))
                && detail.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_empty).getVisibility());
        click(detail.findViewById(R.id.tv_publish));
        // Publishing with no text is refused on the device with this toast, and nothing is stored
        // on the server.
        assertEquals("评论内容不能为空", toast());
        assertEquals(0, server.store().all("govServComments").size());
    }
}
