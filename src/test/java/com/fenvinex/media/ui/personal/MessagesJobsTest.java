/*
 * Checks the message centre: which tab shows each message type, liking and replying from an
 * interaction row, and agreeing to a community join request. setUp starts the server, logs in the
 * current user and adds a second user, Ann, who is the author of the comment, reply and join
 * request the messages point at. message seeds a messages row owned by the current user, and the
 * list, count and row helpers find a tab's RecyclerView, size it and lay it out so its rows can be
 * read. Tabs after the first are fetched only once they are clicked, so each test reaches them by
 * clicking before it reads them.
 */
package com.fenvinex.media.ui.personal;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.text;
import static com.fenvinex.media.ui.personal.AccountJobsTest.expectToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.daltelor.BaseArgument;
import com.daltelor.widget.tab.XTabLayout;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.personal.message.LogisticsMessageFragment;
import com.fenvinex.media.ui.personal.message.MessageActivity;
import com.fenvinex.media.ui.personal.message.MessageFragment;
import com.fenvinex.media.ui.personal.message.SystemMessageFragment;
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
 * Reading my messages by tab, liking and replying from an interaction, and approving a
 * request to join a community), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    /**
     * A new server is started for each test, so messages never carry over between tests.
     */
    private MediaServer server;
    private JsonObject me;
    /**
     * Ann's id stands as the owner of the one foreign message and as the author of the seeded
     * comment and join request.
     */
    private JsonObject ann;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000054");
        ann = add(server, "users", "mobileNo", "13900000055", "nickName", "Ann");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Fields are passed to add as alternating name and value pairs; userId is written onto the
     * returned object after the add, the same way the join test later reads a change back from an
     * object add returned.
     */
    private JsonObject message(Object... fields) {
        JsonObject message = add(server, "messages", fields);
        message.addProperty("userId", me.get("id").getAsString());
        return message;
    }

    /**
     * Only fragments the manager holds at call time are searched, and the first one of the given
     * class wins; none found fails the test with that class's simple name.
     */
    private static RecyclerView list(MessageActivity screen, Class<? extends Fragment> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_data);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * A list with no adapter yet counts as empty, so await can check it before the first answer.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * View holders exist only after layout, so the list is measured at an exact 1080 px width and
     * up to 4000 px height and laid out before the row is fetched.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MessageActivity open() {
        // setup runs the create, start and resume steps, so the first tab has asked for its data
        // when this returns.
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    @Test
    public void eachTabShowsItsOwnMessages() throws Exception {
        // Type 2 is an interaction, type 7 a shipping message and type 0 a system message; each
        // tab below should count exactly one of them.
        message("type", 2, "nickName", "Ann", "content", "Ann replied: agreed");
        message("type", 7, "content", "已发货", "goodsName", "Tea", "orderNum", "SF100");
        message("type", 0, "content", "Welcome", "secContent", "Your account is ready");
        // Someone else's message shows on no tab.
        add(server, "messages", "type", 0, "content", "Not mine", "userId", ann.get("id").getAsString());

        MessageActivity screen = open();
        XTabLayout tabs = screen.findViewById(R.id.xTabLayout);
        RecyclerView interactions = list(screen, MessageFragment.class);
        // The interactions tab loads when the screen opens, with no click.
        await(() -> count(interactions) == 1);
        // The other tabs ask for their messages when they are chosen.
        click((View) tabs.getTabAt(1).getCustomView().getParent());
        // The click went to the custom view's parent, the tab view itself, which is what reacts to
        // the press.
        RecyclerView logistics = list(screen, LogisticsMessageFragment.class);
        await(() -> count(logistics) == 1);
        click((View) tabs.getTabAt(2).getCustomView().getParent());
        RecyclerView system = list(screen, SystemMessageFragment.class);
        await(() -> count(system) == 1);
        // Counts are checked again after all three tabs loaded, so loading a later tab neither
        // added to nor cleared an earlier list.
        assertEquals(1, count(interactions));
        assertEquals(1, count(logistics));
        assertEquals(1, count(system));

        assertEquals("Ann replied: agreed", text(row(interactions, 0), R.id.tv_content));
        // An interaction row shows its like and reply controls.
        assertEquals(View.VISIBLE, row(interactions, 0).findViewById(R.id.layout_operating).getVisibility());
        assertEquals("已发货", text(row(logistics, 0), R.id.tv_status));
        // tv_num shows a fixed label followed by the orderNum field, here SF100.
        assertEquals("运单编号：SF100", text(row(logistics, 0), R.id.tv_num));
        assertEquals("Welcome", text(row(system, 0), R.id.tv_title));
        // A system row maps content to its title and secContent to its body.
        assertEquals("Your account is ready", text(row(system, 0), R.id.tv_content));
    }

    @Test
    public void likeAnInteractionAndReplyFromTheList() throws Exception {
        // appraiseEnabled 1 lets the news page take comments, which the reply step below needs.
        JsonObject news = add(server, "news", "title", "Pocket parks open", "content", "<p>Three parks</p>",
                "newsType", 0, "showType", 0, "appraiseEnabled", 1, "lookNum", "3");
        JsonObject post = add(server, "forums", "content", "Sunrise", "userId", me.get("id").getAsString());
        JsonObject comment = add(server, "forumAppraises", "forumId", post.get("id").getAsString(),
                "content", "Lovely", "userId", ann.get("id").getAsString());
        // A type 4 message points at Ann's comment on my post through itemId; isSelfZan is 1 yet
        // the heart below starts unselected, so this field does not set it.
        message("type", 4, "nickName", "Ann", "content", "Lovely", "itemId", comment.get("id").getAsString(),
                "newsId", post.get("id").getAsString(), "isSelfZan", 1);
        message("type", 2, "nickName", "Ann", "content", "Ann replied", "newsId", news.get("id").getAsString(),
                "newsType", 0, "isSelfZan", 1);

        MessageActivity screen = open();
        RecyclerView interactions = list(screen, MessageFragment.class);
        // Two rows: the type 4 like target and the type 2 news reply.
        await(() -> count(interactions) == 2);
        // Newest first: the news reply, then the comment on my post.
        assertFalse(row(interactions, 1).findViewById(R.id.iv_zan).isSelected());
        // Liking row 1 likes the comment its itemId names, not the post.
        click(row(interactions, 1).findViewById(R.id.iv_zan));
        await(() -> row(interactions, 1).findViewById(R.id.iv_zan).isSelected());
        expectToast("点赞成功");
        // One like row keyed to that comment id is stored, and its userId is mine.
        assertEquals(1, server.store().where("forumAppraiseZans", "forumAppraiseId", comment.get("id").getAsString()).size());
        assertEquals(me.get("id").getAsString(), server.store().all("forumAppraiseZans").get(0).get("userId").getAsString());

        // Reply on the news message opens that news item's detail page; the started intent is
        // taken from the shadow and used to build the page.
        click(row(interactions, 0).findViewById(R.id.tv_reply));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class, opened).setup().get();
        // The comment box has to be opened before its text field and send button are used.
        click(page.findViewById(R.id.tv_news_details_edComment));
        ((EditText) page.findViewById(R.id.ed_comment_content)).setText("Thanks, Ann");
        click(page.findViewById(R.id.tv_comment_send));
        // Exactly one comment is stored, carrying my text, the news id from the message and my
        // user id.
        await(() -> server.store().all("newsComments").size() == 1);
        JsonObject reply = server.store().all("newsComments").get(0);
        assertEquals("Thanks, Ann", reply.get("content").getAsString());
        assertEquals(news.get("id").getAsString(), reply.get("newsId").getAsString());
        assertEquals(me.get("id").getAsString(), reply.get("userId").getAsString());
    }

    @Test
    public void approveARequestToJoinMyCommunity() throws Exception {
        // A pending join request (status 0) from Ann for community 5.
        JsonObject apply = add(server, "communityApplies", "communityId", "5", "userId", ann.get("id").getAsString(), "status", 0);
        // A type 8 message links to the request through itemId, and its secContent names the
        // community.
        message("type", 8, "nickName", "Ann", "content", "Ann", "secContent", "Hill walkers",
                "itemId", apply.get("id").getAsString(), "status", 0);

        MessageActivity screen = open();
        RecyclerView interactions = list(screen, MessageFragment.class);
        await(() -> count(interactions) == 1);
        // Type 8 rows show the community block with its agree button.
        assertEquals(View.VISIBLE, row(interactions, 0).findViewById(R.id.ll_community).getVisibility());
        click(row(interactions, 0).findViewById(R.id.tv_agree));
        expectToast("已同意");
        // Agreeing sets the request's status to 1, and the screen finishes.
        assertEquals(1, apply.get("status").getAsInt());
        assertTrue(screen.isFinishing());

        // A second, fresh screen reloads from the server and shows the agreed status on the same
        // row.
        MessageActivity again = open();
        RecyclerView reopened = list(again, MessageFragment.class);
        await(() -> count(reopened) == 1);
        assertEquals("已同意", text(row(reopened, 0), R.id.tv_status));
    }
}
