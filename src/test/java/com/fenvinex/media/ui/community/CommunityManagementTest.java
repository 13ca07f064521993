/*
 * These tests drive the community screens for posting, replying in a comment thread, creating a
 * community, applying again after a rejection, managing members and dissolving. Each test fills
 * the in-memory server's store, opens a screen with the intent it expects, acts on its views and
 * then polls with until until the store or the screen shows the result. The store objects such as
 * runners are the live records, so a change made through a screen shows up in them directly.
 * Indexes into store lists count the fixture's own records first.
 */
package com.fenvinex.media.ui.community;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.ui.community.manager.CmyEditActivity;
import com.fenvinex.media.ui.community.manager.CmyMangerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Posting, replying in a thread, creating and managing a community, each through its screens.
 */
public class CommunityManagementTest extends CommunityTestBase {

    @Test
    public void postADynamicWithAPicture() throws Exception {
        // The post screen takes the community's id as its argument, so the new dynamic is filed
        // under runners.
        CommunityPostActivity post = open(CommunityPostActivity.class, argument(id(runners)));
        RecyclerView pictures = post.findViewById(R.id.rv_picture);
        // Row 0 of the picture grid starts as the add tile, and tapping it starts the picker,
        // which the next line captures.
        click(row(pictures, 0).findViewById(R.id.iv_add));
        Intent picker = shadowOf(post).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("river.png").getAbsolutePath());
        // Answering the picker through receiveResult with the selection-path extra stands in for
        // the user choosing one picture file.
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", picked));
        // Once the picture fills row 0, that row's add icon is hidden, which shows the result was
        // taken in.
        until(() -> row(pictures, 0).findViewById(R.id.iv_add).getVisibility() == View.GONE);

        ((EditText) post.findViewById(R.id.et_title)).setText("Evening run");
        ((EditText) post.findViewById(R.id.et_content)).setText("Meet at the bridge");
        click(post.findViewById(R.id.tv_publish));
        // The fixture holds one dynamic, so two records mean the publish reached the server, and
        // index 1 is the new one.
        until(() -> server.store().all("dynamics").size() == 2);

        JsonObject posted = server.store().all("dynamics").get(1);
        assertEquals("Evening run", posted.get("title").getAsString());
        assertEquals(id(runners), posted.get("communityId").getAsString());
        assertEquals(id(me), posted.get("userId").getAsString());
        // Only the file name is checked because the stored pic value is whatever path the upload
        // returned, which contains the picked file's name.
        assertTrue(posted.get("pic").getAsString().contains("river"));
        until(post::isFinishing);
    }
    @Test
    public void replyInTheThreadOfAComment() throws Exception {
        // The top comment is Ann's, and the second record answers it through replyId, so the
        // thread opens with one reply.
        JsonObject top = add(server, "dynamicAppraises", "dynamicId", id(run), "content", "Count me in",
                "userId", id(ann));
        add(server, "dynamicAppraises", "dynamicId", id(run), "content", "Me too", "replyId", id(top), "userId", id(me));
        // The thread screen takes its comment as a LocalComment extra, so the stored JSON is
        // turned into that model with Gson.
        com.fenvinex.media.model.LocalComment comment = new com.google.gson.Gson().fromJson(top,
                com.fenvinex.media.model.LocalComment.class);
        CommunityAllCommentActivity thread = open(CommunityAllCommentActivity.class, new Intent()
                .putExtra("comment_detail", comment).putExtra("comment_detail_frouid", id(top)));
        RecyclerView replies = thread.findViewById(R.id.rv_list);
        until(() -> count(replies) == 1);
        // The header counts replies only, not the top comment itself, so one reply reads 共1条回复.
        assertEquals("共1条回复", text(thread.getWindow().getDecorView(), R.id.tv_comment_size));
        // A reply is shown as 回复, then the name of the top comment's author, a colon and the text.
        assertEquals("回复Ann:Me too", text(row(replies, 0), R.id.tv_content));

        ((EditText) thread.findViewById(R.id.et_comment)).setText("Bring water");
        click(thread.findViewById(R.id.tv_publish));
        until(() -> count(replies) == 2);
        // Index 2 follows the two comments added above, and the checks show the new reply is tied
        // to both the top comment and its dynamic.
        JsonObject reply = server.store().all("dynamicAppraises").get(2);
        assertEquals(id(top), reply.get("replyId").getAsString());
        assertEquals(id(run), reply.get("dynamicId").getAsString());
    }
    @Test
    public void deleteMyCommentFromItsThread() throws Exception {
        // The comment is written by me, so the thread treats it as the viewer's own.
        JsonObject top = add(server, "dynamicAppraises", "dynamicId", id(run), "content", "Count me in",
                "userId", id(me));
        com.fenvinex.media.model.LocalComment comment = new com.google.gson.Gson().fromJson(top,
                com.fenvinex.media.model.LocalComment.class);
        CommunityAllCommentActivity thread = open(CommunityAllCommentActivity.class, new Intent()
                .putExtra("comment_detail", comment).putExtra("comment_detail_frouid", id(top)));
        // On one's own comment, tv_like leads to a DeleteDialog, and its tv_report button removes
        // the comment from the store.
        click(thread.findViewById(R.id.tv_like));
        click(shown(thread, DeleteDialog.class).getDialog().findViewById(R.id.tv_report));
        until(() -> server.store().all("dynamicAppraises").isEmpty());
    }
    @Test
    public void createACommunityThatWaitsForReview() throws Exception {
        // The cost record supplies the fee that the create screen shows as tvAmount.
        add(server, "communityCosts", "cost", "100", "activityCost", "");
        LocalCommunityMainActivity home = open(LocalCommunityMainActivity.class, new Intent());
        tapMenu(home);
        // The menu opens a dialog, and its create entry starts the edit screen that the next line
        // opens from the captured intent.
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvCommunityCreate));
        CommunityInfoEditActivity edit = open(CommunityInfoEditActivity.class, shadowOf(home).getNextStartedActivity());
        until(() -> "100".contentEquals(((TextView) edit.findViewById(R.id.tvAmount)).getText()));
        click(edit.findViewById(R.id.llHead));
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // The head picker answers with the CAMEAR_PATH extra naming the chosen file.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("CAMEAR_PATH", picture("head.png").getAbsolutePath()));
        ((EditText) edit.findViewById(R.id.edName)).setText("Swimmers");
        ((EditText) edit.findViewById(R.id.edIntro)).setText("Lake swims");
        ((EditText) edit.findViewById(R.id.edTagName)).setText("运动");
        // The head URL is set only after the picture is handled, so submitting waits on the
        // private field through reflection, or the record would lack an icon.
        java.lang.reflect.Field head = CommunityInfoEditActivity.class.getDeclaredField("communityHeadUrl");
        head.setAccessible(true);
        until(() -> {
            try {
                return head.get(edit) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(edit.findViewById(R.id.tvSubmit));
        // Two fixture communities precede it, so the third record, index 2, is the new one.
        until(() -> server.store().all("communities").size() == 3);

        JsonObject created = server.store().all("communities").get(2);
        assertEquals("Swimmers", created.get("name").getAsString());
        // applyStatus 0 is the waiting-for-review state that the test name points to.
        assertEquals(0, created.get("applyStatus").getAsInt());
        assertTrue(created.get("icon").getAsString().contains("head"));
        // The creator is stored as a member with roleType 2, the owner's role in these tests.
        assertEquals(2, member(created, me).get("roleType").getAsInt());
        until(edit::isFinishing);
    }
    @Test
    public void applyAgainAfterARejection() throws Exception {
        // applyStatus -1 marks the rejected case, and the icon points at the fake server so the
        // list can load it.
        runners.addProperty("applyStatus", -1);
        runners.addProperty("icon", server.rootUrl() + "files/1/runners.png");
        CommunityMineActivity mine = open(CommunityMineActivity.class, new Intent());
        RecyclerView list = CommunityJobsTest.page(mine.findViewById(R.id.vpPage), 0).findViewById(R.id.rvCommunity);
        until(() -> count(list) == 1);
        // A rejected community's status reads 重新申请, and tapping it opens the edit screen for a new
        // application.
        assertEquals("重新申请", text(row(list, 0), R.id.tvStatus));
        click(row(list, 0).findViewById(R.id.tvStatus));
        CommunityInfoEditActivity edit = open(CommunityInfoEditActivity.class, shadowOf(mine).getNextStartedActivity());
        View again = edit.findViewById(R.id.tvAgainSubmit);
        // The again-submit button shows only for a new application, and it loads after the screen
        // opens.
        until(() -> again.getVisibility() == View.VISIBLE);
        // The status row leaves room for the save button below it.
        View screen = edit.getWindow().getDecorView();
        // Heights stay zero until a layout pass runs, so a full 1080 by 1920 pass is forced before
        // both buttons are measured.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(again.getHeight() > 0 && edit.findViewById(R.id.tvSubmit).getHeight() > 0);
        ((EditText) edit.findViewById(R.id.edIntro)).setText("Runs on Sundays, now with a coach");
        click(again);
        // Resubmitting puts the record back to 0 and saves the edited intro with it.
        until(() -> runners.get("applyStatus").getAsInt() == 0);
        assertEquals("Runs on Sundays, now with a coach", runners.get("intro").getAsString());
    }
    @Test
    public void setAnAdminRemoveAMemberAndHandOverTheOwner() throws Exception {
        JsonObject bob = add(server, "users", "mobileNo", "13900000003", "nickName", "Bob");
        // Bob is added as a plain member, roleType 0, making three members in runners with me and
        // Ann.
        add(server, "communityMembers", "communityId", id(runners), "userId", id(bob), "roleType", 0, "isTop", 0);
        BaseArgument argument = new BaseArgument();
        // argInt carries the community id, argInt1 the viewer's role, where 2 is the owner, and
        // argStr the name.
        argument.argInt = Integer.parseInt(id(runners));
        argument.argInt1 = 2;
        argument.argStr = "Runners";
        CmyEditActivity edit = open(CmyEditActivity.class, new Intent().putExtra(BaseActivity.ARGUMENT, argument));
        until(() -> "成员（3）".contentEquals(((TextView) edit.findViewById(R.id.tvCount)).getText()));
        click(edit.findViewById(R.id.clManager));
        Intent admins = shadowOf(edit).getNextStartedActivity();
        // The admin picker is started with community_type 1. Further down, 0 opens removal and 2
        // the hand-over, each with the id in community_name.
        assertEquals(1, admins.getIntExtra("community_type", -1));

        CmyMangerActivity setAdmins = open(CmyMangerActivity.class, admins);
        RecyclerView members = setAdmins.findViewById(R.id.rvManager);
        // Three members give two rows because the owner's own row is not offered.
        until(() -> count(members) == 2);
        ((CheckBox) rowOf(members, "Ann").findViewById(R.id.cbCheck)).setChecked(true);
        click(setAdmins.findViewById(R.id.btnSubmit));
        // Submitting makes Ann an admin, roleType 1, and closes the picker.
        until(() -> member(runners, ann).get("roleType").getAsInt() == 1 && setAdmins.isFinishing());

        CmyMangerActivity remove = open(CmyMangerActivity.class, new Intent().putExtra("community_type", 0)
                .putExtra("community_name", argument.argInt));
        RecyclerView all = remove.findViewById(R.id.rvManager);
        until(() -> count(all) == 2);
        // tvManager is tapped before any box is ticked on the removal list.
        click(remove.findViewById(R.id.tvManager));
        // An admin's row offers no box to tick.
        assertEquals(View.GONE, rowOf(all, "Ann").findViewById(R.id.cbCheck).getVisibility());
        ((CheckBox) rowOf(all, "Bob").findViewById(R.id.cbCheck)).setChecked(true);
        click(remove.findViewById(R.id.btnDelete));
        // member returns null once Bob's membership record is gone.
        until(() -> member(runners, bob) == null);

        CmyMangerActivity hand = open(CmyMangerActivity.class, new Intent().putExtra("community_type", 2)
                .putExtra("community_name", argument.argInt));
        RecyclerView heirs = hand.findViewById(R.id.rvManager);
        // With Bob removed, only Ann is left to take over.
        until(() -> count(heirs) == 1);
        ((CheckBox) rowOf(heirs, "Ann").findViewById(R.id.cbCheck)).setChecked(true);
        click(hand.findViewById(R.id.btnSubmit));
        // The hand-over swaps roles: Ann becomes owner and the old owner drops to 0.
        until(() -> member(runners, ann).get("roleType").getAsInt() == 2);
        assertEquals(0, member(runners, me).get("roleType").getAsInt());
    }
    @Test
    public void handTheOwnerToTheSecondMemberPicked() throws Exception {
        JsonObject bob = add(server, "users", "mobileNo", "13900000003", "nickName", "Bob");
        add(server, "communityMembers", "communityId", id(runners), "userId", id(bob), "roleType", 0, "isTop", 0);
        CmyMangerActivity hand = open(CmyMangerActivity.class, new Intent().putExtra("community_type", 2)
                .putExtra("community_name", Integer.parseInt(id(runners))));
        RecyclerView heirs = hand.findViewById(R.id.rvManager);
        // Ann and Bob are both plain members, so both can be picked.
        until(() -> count(heirs) == 2);
        ((CheckBox) rowOf(heirs, "Ann").findViewById(R.id.cbCheck)).setChecked(true);
        // The main looper is idled after each tick so the list's refresh runs before the next box
        // is touched.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) rowOf(heirs, "Bob").findViewById(R.id.cbCheck)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh that moves the tick to Bob keeps Bob picked.
        assertFalse(((CheckBox) rowOf(heirs, "Ann").findViewById(R.id.cbCheck)).isChecked());
        assertTrue(((CheckBox) rowOf(heirs, "Bob").findViewById(R.id.cbCheck)).isChecked());
        click(hand.findViewById(R.id.btnSubmit));
        until(() -> member(runners, bob).get("roleType").getAsInt() == 2);
        assertEquals(0, member(runners, ann).get("roleType").getAsInt());
    }

    /**
     * Scans the adapter's rows in order and returns the first whose tvName equals name exactly,
     * and fails the test with an AssertionError if none does.
     */
    protected static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (name.equals(text(row, R.id.tvName))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
    @Test
    public void dissolveACommunity() throws Exception {
        BaseArgument argument = new BaseArgument();
        argument.argInt = Integer.parseInt(id(runners));
        argument.argInt1 = 2;
        argument.argStr = "Runners";
        CmyEditActivity edit = open(CmyEditActivity.class, new Intent().putExtra(BaseActivity.ARGUMENT, argument));
        // The fixture's two members, me and Ann, give 成员（2）.
        until(() -> "成员（2）".contentEquals(((TextView) edit.findViewById(R.id.tvCount)).getText()));
        click(edit.findViewById(R.id.btnDisband));
        // Dissolving flags the record with isDissolved 1, closes the screen and, as the next check
        // shows, drops every membership of the community.
        until(() -> runners.get("isDissolved").getAsInt() == 1 && edit.isFinishing());
        assertTrue(server.store().where("communityMembers", "communityId", id(runners)).isEmpty());
    }
}
