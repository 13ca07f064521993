/*
 * Exercises the user's own post list, the trash screen and a post's detail page under Robolectric,
 * against a MediaServer restarted for each test. setUp seeds two posts by the logged-in user with
 * modifyTime 1000 and 2000, and the lists show the newer one first, so row 0 is second and row 1
 * is first. Destructive actions go through confirmation DialogFragments found by tag, which sure()
 * confirms. Screens opened from a list are built by hand from the intent the tap recorded.
 */
package com.fenvinex.media.ui.local;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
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
import org.robolectric.annotation.Config;

/**
 * My local posts: the list, the trash and back, and a post's comments and likes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPostsTest {

    private MediaServer server;
    private JsonObject me;
    /**
     * The older post, modifyTime 1000, shown at row 1.
     */
    private JsonObject first;
    /**
     * The newer post, modifyTime 2000, shown at row 0.
     */
    private JsonObject second;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000021");
        String id = me.get("id").getAsString();
        first = add(server, "forums", "userId", id, "content", "Sunrise at the lake", "pic", "", "video", "",
                "created", 1000, "modifyTime", 1000);
        second = add(server, "forums", "userId", id, "content", "Night market", "pic", "", "video", "",
                "created", 2000, "modifyTime", 2000);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Measures the list at 1080 px wide and at most 4000 px tall and lays it out before the
     * lookup, because RecyclerView only has view holders for laid-out rows; the holder is still
     * null for a position beyond what fits.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view under root that shows the text. */
    static View withText(View root, String text) {
        // Searches depth-first in child order and returns the first TextView, including subclasses
        // such as Button, whose text equals the given text, or null if none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Confirms the dialog fragment registered under tag by clicking its tv_sure view; with a wrong
     * tag the fragment is null and the call throws NullPointerException.
     */
    private static void sure(AppCompatActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        click(dialog.getDialog().findViewById(R.id.tv_sure));
    }

    @Test
    public void moveAPostToTheTrashAndBack() throws Exception {
        LocalPublishFnsActivity mine = Robolectric.buildActivity(LocalPublishFnsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // The newest is first; trash it.
        click(row(list, 0).findViewById(R.id.iv_remind));
        // The trash icon asks for confirmation under tag finish. Once confirmed, the post gets
        // trashed set to 1 and leaves the list.
        sure(mine, "finish");
        // Waits on the object add returned, so it depends on the server updating that same stored
        // record.
        await(() -> second.has("trashed") && list.getAdapter().getItemCount() == 1);
        assertEquals("1", second.get("trashed").getAsString());
        assertEquals(1, list.getAdapter().getItemCount());

        LocalRubActivity trash = Robolectric.buildActivity(LocalRubActivity.class).setup().get();
        RecyclerView bin = trash.findViewById(R.id.rv_list);
        await(() -> bin.getAdapter().getItemCount() == 1);
        // Each trashed row offers recovery through tv_status. Confirming under tag recover sets
        // trashed back to 0 and finishes the trash screen.
        assertEquals("自己删除: 申请恢复", ((TextView) row(bin, 0).findViewById(R.id.tv_status)).getText().toString());
        click(row(bin, 0).findViewById(R.id.tv_status));
        sure(trash, "recover");
        await(trash::isFinishing);
        assertEquals("0", server.store().byId("forums", second.get("id").getAsString()).get("trashed").getAsString());

        // A fresh list shows both posts again, so a recovered post rejoins the list.
        LocalPublishFnsActivity again = Robolectric.buildActivity(LocalPublishFnsActivity.class).setup().get();
        RecyclerView restored = again.findViewById(R.id.rv_list);
        await(() -> restored.getAdapter().getItemCount() == 2);
        assertEquals(2, restored.getAdapter().getItemCount());
    }

    @Test
    public void emptyTheTrashForGood() throws Exception {
        // Marks both posts trashed directly on the stored records, so the trash screen opens with
        // two rows.
        first.addProperty("trashed", "1");
        second.addProperty("trashed", "1");
        LocalRubActivity trash = Robolectric.buildActivity(LocalRubActivity.class).setup().get();
        RecyclerView bin = trash.findViewById(R.id.rv_list);
        await(() -> bin.getAdapter().getItemCount() == 2);

        // Row 0 is second. Deleting under tag rubbish removes the record from the store entirely,
        // not just its trashed flag.
        click(row(bin, 0).findViewById(R.id.iv_delete));
        sure(trash, "rubbish");
        await(() -> server.store().all("forums").size() == 1);
        assertNull(server.store().byId("forums", second.get("id").getAsString()));
        assertEquals(1, bin.getAdapter().getItemCount());

        // The clear-all control is found by its label and confirmed under tag all. This removes
        // every remaining post and finishes the screen.
        click(withText(trash.getWindow().getDecorView(), "一键清空"));
        sure(trash, "all");
        await(trash::isFinishing);
        assertEquals(0, server.store().all("forums").size());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void readAPostCommentAndLike() throws Exception {
        LocalPublishFnsActivity mine = Robolectric.buildActivity(LocalPublishFnsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the older post, so the detail page must show first's content.
        click(row(list, 1));
        Intent opened = shadowOf(mine).getNextStartedActivity();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, opened).setup().get();
        assertEquals("Sunrise at the lake", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        ((EditText) detail.findViewById(R.id.et_comment)).setText("Lovely");
        // Posting writes a forumAppraises record tied to first and raises the count label to one.
        click(detail.findViewById(R.id.tv_publish));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        TextView count = detail.findViewById(R.id.tv_comment_count);
        await(() -> "共1条评论".equals(count.getText().toString()));
        JsonObject comment = server.store().all("forumAppraises").get(0);
        assertEquals(first.get("id").getAsString(), comment.get("forumId").getAsString());
        assertEquals("共1条评论", count.getText().toString());
        // The comment list has room on the screen, above the input.
        assertTrue(detail.findViewById(R.id.ns_scroll).getHeight() > 0);

        // The star on the new comment writes a forumAppraiseZans record keyed by that comment's
        // id.
        click(row(comments, 0).findViewById(R.id.iv_star));
        await(() -> !server.store().all("forumAppraiseZans").isEmpty());
        assertEquals(comment.get("id").getAsString(),
                server.store().all("forumAppraiseZans").get(0).get("forumAppraiseId").getAsString());
    }

    @Test
    public void aReplyStandsUnderTheCommentItAnswers() throws Exception {
        String post = first.get("id").getAsString();
        // Three comments on first. The middle one answers the first through parentId, so the list
        // shows two entries with the reply folded into its parent. The other two come from userId
        // 98, not the logged-in user.
        JsonObject asked = add(server, "forumAppraises", "forumId", post, "content", "Open at dawn?", "userId", "98");
        add(server, "forumAppraises", "forumId", post, "content", "From six", "userId", me.get("id").getAsString(),
                "parentId", asked.get("id").getAsString());
        add(server, "forumAppraises", "forumId", post, "content", "Lovely", "userId", "98");
        LocalPublishFnsActivity mine = Robolectric.buildActivity(LocalPublishFnsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 1));
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter().getItemCount() == 2);

        // Newest first: a comment with no reply shows no reply avatar; the answered one shows its
        // reply below its own text.
        assertFalse(row(comments, 0).findViewById(R.id.iv_reply_avatar).isShown());
        // Row 1 is the asked comment. Its reply line is the reply's content prefixed with a colon,
        // and it must sit lower in the window than the comment's own text.
        View answered = row(comments, 1);
        assertEquals(":From six", ((TextView) answered.findViewById(R.id.tv_reply_content)).getText().toString());
        assertTrue(top(answered.findViewById(R.id.tv_reply_content)) > top(answered.findViewById(R.id.tv_content)));
    }

    /**
     * Returns the view's top edge in window coordinates, so views under different parents can be
     * compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
