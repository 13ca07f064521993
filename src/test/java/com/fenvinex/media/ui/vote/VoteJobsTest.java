/*
 * Runs the poll screens under Robolectric against a MediaServer seeded with one poll, two options
 * and one earlier ballot for the second option. openPoll walks from the list of polls to the
 * poll's page and waits until the options and today's vote counts are shown. item lays out the
 * whole window at a fixed phone size before asking for a row, so the rows get bound without a real
 * screen. The tests then check the counts on screen, the ballots stored on the server and the
 * option's own page.
 */
package com.fenvinex.media.ui.vote;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
 * Voting in a poll and reading its options, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {

    private MediaServer server;
    private JsonObject me;
    private JsonObject poll;
    private JsonObject east;
    private JsonObject west;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000057");
        // typesetting 1 picks how the poll page lays out its options.
        poll = add(server, "votes", "title", "Best park", "explains", "Pick the park to renew", "rule", "One vote a day",
                "typesetting", 1);
        east = add(server, "voteOptions", "voteId", id(poll), "number", "1", "options", "East park", "intro", "<p>Lake</p>");
        west = add(server, "voteOptions", "voteId", id(poll), "number", "2", "options", "West park", "intro", "<p>Hill</p>");
        // This ballot is by another user on a past day, so the poll starts with 1 vote, West with
        // 1, East with 0, and the logged-in user with none today.
        add(server, "ballots", "voteId", id(poll), "optionId", id(west), "userId", "99", "day", "2000-01-01");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row at position, the screen laid out at a phone's size first. */
    private static View item(RecyclerView list, int position) {
        View root = list.getRootView();
        // Measuring and laying out at exactly 1080 × 2400 makes the RecyclerView bind its rows;
        // without it findViewHolderForAdapterPosition returns null and .itemView throws.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    /** From the list of polls to the poll's page, its options loaded. */
    private VoteDetailActivity openPoll() throws Exception {
        VoteMainListActivity list = Robolectric.buildActivity(VoteMainListActivity.class).setup().get();
        RecyclerView polls = list.findViewById(R.id.rvVoteData);
        // The adapter can still be null before the first answer arrives, so the check tests for
        // that first.
        await(() -> polls.getAdapter() != null && polls.getAdapter().getItemCount() == 1);
        click(item(polls, 0));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(VoteDetailActivity.class.getName(), started.getComponent().getClassName());
        VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, started).setup().get();
        RecyclerView options = detail.findViewById(R.id.rvVoteOption);
        // The counts line fills in from a separate answer, so the wait needs it as well as both
        // options.
        await(() -> options.getAdapter().getItemCount() == 2 && text(detail.findViewById(R.id.tvCheckVoteNum)).length() > 0);
        return detail;
    }

    @Test
    public void voteForAnOptionOnceADay() throws Exception {
        VoteDetailActivity detail = openPoll();
        RecyclerView options = detail.findViewById(R.id.rvVoteOption);
        assertEquals("“Best park”邀你投票", text(detail.findViewById(R.id.tvVoteTitle)));
        // The poll total starts at 1 from the seeded ballot; one vote raises it to 2, and East's
        // row goes from 0 to 1.
        assertEquals("1", text(detail.tvVoteNum));
        assertEquals("你今日已经投票 0 次，还可以投票 1 次", text(detail.findViewById(R.id.tvCheckVoteNum)));
        assertEquals("0票", text(row(options, 0, R.id.tvVoteNum)));

        click(row(options, 0, R.id.tvAppVote));
        await(() -> "2".equals(text(detail.tvVoteNum)) && "1票".equals(text(row(options, 0, R.id.tvVoteNum))));
        assertEquals("投票成功", toast());
        assertEquals("你今日已经投票 1 次，还可以投票 0 次", text(detail.findViewById(R.id.tvCheckVoteNum)));
        // Exactly one ballot for East, stored under the logged-in user's id.
        assertEquals(1, server.store().where("ballots", "optionId", id(east)).size());
        assertEquals(id(me), server.store().where("ballots", "optionId", id(east)).get(0).get("userId").getAsString());

        // A second vote the same day is refused and counts nothing.
        click(row(options, 1, R.id.tvAppVote));
        await(() -> "今日投票次数已用完".equals(toast()));
        assertEquals("今日投票次数已用完", toast());
        // Two ballots in all, the seeded one and this user's vote; the refused second vote added
        // none.
        assertEquals(2, server.store().all("ballots").size());
    }

    @Test
    public void searchTheOptionsAndReadOne() throws Exception {
        VoteDetailActivity detail = openPoll();
        RecyclerView options = detail.findViewById(R.id.rvVoteOption);
        ((TextView) detail.findViewById(R.id.edSearchVote)).setText("West");
        click(detail.findViewById(R.id.tvSearchVote));
        await(() -> options.getAdapter().getItemCount() == 1);
        // Only West is left; its row shows the option number before the name.
        assertEquals("2号 West park", text(row(options, 0, R.id.tvVoteOptionNumber)));

        click(item(options, 0));
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(VoteOptionDetailActivity.class.getName(), started.getComponent().getClassName());
        VoteOptionDetailActivity option = Robolectric.buildActivity(VoteOptionDetailActivity.class, started).setup().get();
        // The option page shows West's single seeded vote.
        await(() -> option.findViewById(R.id.tvVoteNum) != null && "1".equals(text(option.findViewById(R.id.tvVoteNum))));
        assertEquals("1", text(option.findViewById(R.id.tvVoteNum)));
    }
}
