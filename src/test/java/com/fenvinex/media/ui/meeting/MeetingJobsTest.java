/*
 * Drives the meeting screens under Robolectric, with each test seeding a local MediaServer store
 * with a news record that takes sign-ups. Tests open MeetingActivity, MeetingApplyActivity or
 * MeetingCommentActivity from the intents the app itself starts, click their views, and then check
 * both the rendered text and the records the screens wrote back to the store. setUp starts the
 * server and logs a user in before any activity is built, so every request carries that user's id;
 * tearDown stops the server. Network work finishes asynchronously, so each assertion follows an
 * await on the condition it depends on.
 */
package com.fenvinex.media.ui.meeting;

import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.dialog.ApplyDialog;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Opening an activity page, commenting, liking, and applying for an activity, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {

    /**
     * The extra fields the sign-up form asks for. The form renders one row per entry in this
     * order, and the answer list stored in "applies" keeps the same order. The second entry's
     * answer is the one the form checks as an ID number, as theFormRefusesMissingOrWrongAnswers
     * expects.
     */
    private static final String INFOS = "[{\"name\":\"单位\",\"type\":1},{\"name\":\"身份证\",\"type\":2}]";

    private MediaServer server;
    /**
     * The logged-in user's record, whose id is compared with the userId written on comments,
     * likes, rewards and applies.
     */
    private JsonObject me;
    private JsonObject meeting;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The reply tests expect this user to be shown as "user 13900000004" in hints and reply
        // text.
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000004");
        // signPerson 2 caps sign-ups at two, which the page shows as "0/2" and later "2/2". The
        // page shows only the date part of signStart and signEnd, as in "2024-05-01 - 2024-05-20".
        meeting = add(server, "news", "title", "Riverside clean-up", "content", "<p>Bring gloves</p>", "newsType", 2,
                "activityType", 2, "signStart", "2024-05-01 09:00:00", "signEnd", "2024-05-20 18:00:00",
                "signPerson", 2, "infos", INFOS);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String toast() {
        // Reads the message from the app's custom toast view rather than from the toast's own
        // text. It returns null before any toast has been shown, and only the latest toast is
        // visible, so each check must come right after the action that raised the toast.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static void expectToast(String message) throws InterruptedException {
        // Awaiting first and then asserting means a timeout still ends in a readable
        // expected-versus-actual failure.
        await(() -> message.equals(toast()));
        assertEquals(message, toast());
    }

    private String meetingId() {
        return meeting.get("id").getAsString();
    }

    private MeetingActivity openMeeting() throws Exception {
        // The record's id, passed as a string inside BaseArgument, is how MeetingActivity knows
        // which news to load.
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(meetingId()));
        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_activity_name);
        // Returning only after the title has arrived means callers never see a half-loaded page.
        await(() -> "Riverside clean-up".equals(name.getText().toString()));
        return activity;
    }

    /** From the activity page's 去报名 to the sign-up form it starts. */
    private MeetingApplyActivity openApplyForm() throws Exception {
        MeetingActivity meetingPage = openMeeting();
        click(meetingPage.findViewById(R.id.tv_go_apply));
        // Under Robolectric the click only records the intent, so the form is built from that same
        // intent and receives the extras the page put on it.
        Intent started = shadowOf(meetingPage).getNextStartedActivity();
        assertEquals(MeetingApplyActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MeetingApplyActivity.class, started).setup().get();
    }

    /** Types the answers into the form's extra rows, then name and phone. */
    private static void fill(MeetingApplyActivity form, String name, String phone, String... answers) {
        RecyclerView rows = form.findViewById(R.id.rv_apply);
        // Answer i goes into the i-th laid-out child of the list. This requires every field row to
        // be laid out, including the twelve rows in aLongFormSendsEveryAnswerForItsField.
        for (int i = 0; i < answers.length; i++) {
            ((EditText) rows.getLayoutManager().getChildAt(i).findViewById(R.id.et_name)).setText(answers[i]);
        }
        form.etName.setText(name);
        form.etNumber.setText(phone);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Only rows whose holders are currently bound can be found this way.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void openAMeetingPageCommentAndLike() throws Exception {
        // The comment is seeded before the page opens, so the first load already lists one comment
        // by another user.
        add(server, "newsComments", "newsId", meetingId(), "content", "See you there", "userId", 99);
        MeetingActivity activity = openMeeting();
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("2024-05-01 - 2024-05-20", text(activity.findViewById(R.id.tv_apply_day)));
        assertEquals("0/2", text(activity.findViewById(R.id.tv_number)));
        assertEquals("去报名", text(activity.findViewById(R.id.tv_go_apply)));
        // Opening the page also writes a browsing-history entry for this news.
        await(() -> server.store().all("histories").size() == 1);
        assertEquals(meetingId(), server.store().all("histories").get(0).get("newsId").getAsString());

        ((EditText) activity.findViewById(R.id.et_comment)).setText("I'll bring bags");
        click(activity.findViewById(R.id.tv_publish));
        await(() -> comments.getAdapter().getItemCount() == 2);
        // Index 1 assumes the store lists records in insertion order, which puts the seeded
        // comment at index 0.
        JsonObject mine = server.store().all("newsComments").get(1);
        assertEquals("I'll bring bags", mine.get("content").getAsString());
        assertEquals(me.get("id").getAsString(), mine.get("userId").getAsString());
        // The list shows the newest comment first, so the comment just published is row 0.
        assertEquals("I'll bring bags", text(row(comments, 0, R.id.tv_content)));

        // Newest first: the other user's comment is now the second row.
        click(row(comments, 1, R.id.tv_like));
        // The like count is the text of tv_like itself, and the server keeps one record per like.
        await(() -> "1".equals(text(row(comments, 1, R.id.tv_like))));
        assertEquals("1", text(row(comments, 1, R.id.tv_like)));
        assertEquals(1, server.store().all("newsCommentZans").size());
        assertEquals("点赞成功", toast());
    }

    @Test
    public void viewingTheMeetingWithTasksOnGivesTheViewReward() throws Exception {
        // Rewards are given only with this preference on; the seeded "view" task with rbAdd 5
        // produces the "5融币" toast and a taskRewards record for this user.
        SPManager.saveBoolean(RuntimeEnvironment.getApplication(), SPConstants.SP_TASK, true);
        add(server, "tasks", "trigger", "view", "obtainMethod", 1, "rbAdd", 5, "taskDesc", "Read an article");
        openMeeting();
        expectToast("5融币");
        assertEquals(me.get("id").getAsString(), server.store().all("taskRewards").get(0).get("userId").getAsString());
    }

    @Test
    public void emptyCommentsRepliesAndUnliking() throws Exception {
        // User 99's nickname is what appears in the reply hint below.
        add(server, "users", "id", 99, "nickName", "Wang");
        String first = add(server, "newsComments", "newsId", meetingId(), "content", "See you there", "userId", 99)
                .get("id").getAsString();
        MeetingActivity activity = openMeeting();
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        EditText input = activity.findViewById(R.id.et_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);

        // Publishing with an empty box only shows a toast, and the store stays at one comment.
        click(activity.findViewById(R.id.tv_publish));
        assertEquals("评论内容不能为空", toast());
        assertEquals(1, server.store().all("newsComments").size());

        // A tap on a comment makes the next one a reply to it ...
        click(row(comments, 0, R.id.cl_parent));
        assertEquals("回复: Wang", input.getHint().toString());
        input.setText("Count me in");
        click(activity.findViewById(R.id.tv_publish));
        // A reply is shown inside its parent's row, in the cl_first block, rather than as a new
        // row, so the adapter count stays at 1.
        await(() -> row(comments, 0, R.id.cl_first).getVisibility() == View.VISIBLE);
        assertEquals(first, server.store().all("newsComments").get(1).get("parentId").getAsString());
        assertEquals("Count me in", text(row(comments, 0, R.id.tv_content_one)));

        // ... and a tap on a reply, a reply that names whom it answers.
        click(row(comments, 0, R.id.cl_first));
        assertEquals("回复: user 13900000004", input.getHint().toString());
        input.setText("Me too");
        click(activity.findViewById(R.id.tv_publish));
        await(() -> row(comments, 0, R.id.cl_second).getVisibility() == View.VISIBLE);
        // A reply to a reply keeps parentId pointing at the top comment and puts the reply it
        // answers in grandparentId. For example, comment 2 here has parentId first and
        // grandparentId equal to comment 1's id.
        JsonObject answer = server.store().all("newsComments").get(2);
        assertEquals(first, answer.get("parentId").getAsString());
        assertEquals(server.store().all("newsComments").get(1).get("id").getAsString(),
                answer.get("grandparentId").getAsString());
        assertEquals("回复user 13900000004:Me too", text(row(comments, 0, R.id.tv_content_second)));

        // A second like takes the first back.
        click(row(comments, 0, R.id.tv_like));
        await(() -> "1".equals(text(row(comments, 0, R.id.tv_like))));
        click(row(comments, 0, R.id.tv_like));
        // A count of zero is shown as empty text, not "0", and the second tap deletes the like
        // record.
        await(() -> "".equals(text(row(comments, 0, R.id.tv_like))));
        assertEquals("取消点赞", toast());
        assertTrue(server.store().all("newsCommentZans").isEmpty());
    }

    @Test
    public void aCommentAfterAReplyAnswersNoOne() throws Exception {
        add(server, "newsComments", "newsId", meetingId(), "content", "See you there", "userId", 99);
        MeetingActivity activity = openMeeting();
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        EditText input = activity.findViewById(R.id.et_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);

        // After a reply is sent, the reply target is cleared, so the following publish is a
        // top-level comment with no parentId.
        click(row(comments, 0, R.id.cl_parent));
        input.setText("Count me in");
        click(activity.findViewById(R.id.tv_publish));
        await(() -> server.store().all("newsComments").size() == 2);
        input.setText("What time?");
        click(activity.findViewById(R.id.tv_publish));
        // A second adapter item can only be a new top-level comment, since replies are shown
        // inside rows.
        await(() -> comments.getAdapter().getItemCount() == 2);
        JsonObject plain = server.store().all("newsComments").get(2);
        assertEquals("What time?", plain.get("content").getAsString());
        assertFalse(plain.has("parentId"));
    }

    @Test
    public void allRepliesOfAComment() throws Exception {
        add(server, "users", "id", 99, "nickName", "Wang");
        String first = add(server, "newsComments", "newsId", meetingId(), "content", "See you there", "userId", 99)
                .get("id").getAsString();
        for (String reply : new String[]{"Yes", "Sure", "Maybe"}) {
            // Three replies to the first comment make the page show one row with a reply-count
            // link.
            add(server, "newsComments", "newsId", meetingId(), "content", reply, "parentId", first, "userId", 99);
        }
        MeetingActivity activity = openMeeting();
        RecyclerView comments = activity.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("查看全部3条回复", text(row(comments, 0, R.id.tv_msg_number)));

        click(row(comments, 0, R.id.tv_msg_number));
        // Tapping the count link starts the reply-detail screen for that comment.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetingCommentActivity.class.getName(), started.getComponent().getClassName());
        MeetingCommentActivity detail = Robolectric.buildActivity(MeetingCommentActivity.class, started).setup().get();
        RecyclerView replies = detail.findViewById(R.id.rv_list);
        assertEquals("共3条回复", text(detail.findViewById(R.id.tv_comment_size)));
        assertEquals(3, replies.getAdapter().getItemCount());
        assertEquals("See you there", text(detail.tvContent));

        click(detail.tvLike);
        await(() -> server.store().all("newsCommentZans").size() == 1);
        await(() -> "1".equals(text(detail.tvLike)));
        // A like on the detail screen targets the top comment, stored as newsAppraiseId.
        assertEquals(first, server.store().all("newsCommentZans").get(0).get("newsAppraiseId").getAsString());
        assertEquals("1", text(detail.tvLike));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("Agreed");
        click(detail.findViewById(R.id.tv_publish));
        // Five comments are 1 top comment, 3 seeded replies and the new one, which becomes a reply
        // to the top comment.
        await(() -> server.store().all("newsComments").size() == 5);
        JsonObject reply = server.store().all("newsComments").get(4);
        assertEquals("Agreed", reply.get("content").getAsString());
        assertEquals(first, reply.get("parentId").getAsString());
    }

    @Test
    public void applyForAMeeting() throws Exception {
        MeetingApplyActivity form = openApplyForm();
        RecyclerView rows = form.findViewById(R.id.rv_apply);
        // One row per INFOS entry, so two rows.
        assertEquals(2, rows.getLayoutManager().getChildCount());
        assertEquals("※ 身份证", text(rows.getLayoutManager().getChildAt(1).findViewById(R.id.tv_name)));

        fill(form, "Li Lei", "13912345678", "Green Club", "11010519491231002X");
        click(form.findViewById(R.id.btn_commit));
        await(() -> server.store().all("applies").size() == 1);
        // The success dialog is added under the tag "fragment" only after the server accepts the
        // sign-up.
        await(() -> form.getSupportFragmentManager().findFragmentByTag("fragment") != null);

        JsonObject apply = server.store().all("applies").get(0);
        assertEquals(meetingId(), apply.get("newsId").getAsString());
        assertEquals("Li Lei", apply.get("userName").getAsString());
        assertEquals("13912345678", apply.get("phone").getAsString());
        // The answers are stored as a JSON array in row order.
        assertEquals("[\"Green Club\",\"11010519491231002X\"]", apply.get("list").toString());
        assertEquals(me.get("id").getAsString(), apply.get("userId").getAsString());
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("fragment");
        assertTrue(dialog instanceof ApplyDialog);
        assertTrue(dialog.getDialog().isShowing());

        // Three seconds later the dialog goes and the form closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aLongFormSendsEveryAnswerForItsField() throws Exception {
        // Builds twelve type-1 fields; for i = 0 the entry is {"name":"问题1","type":1}, and every
        // later entry is preceded by a comma.
        StringBuilder infos = new StringBuilder("[");
        String[] answers = new String[12];
        for (int i = 0; i < answers.length; i++) {
            infos.append(i == 0 ? "" : ",").append("{\"name\":\"问题").append(i + 1).append("\",\"type\":1}");
            answers[i] = "Answer " + (i + 1);
        }
        // The form is expected to be built from these twelve fields, since the stored list below
        // must hold all twelve answers.
        meeting.addProperty("infos", infos.append("]").toString());
        MeetingApplyActivity form = openApplyForm();

        fill(form, "Li Lei", "13912345678", answers);
        click(form.findViewById(R.id.btn_commit));
        await(() -> server.store().all("applies").size() == 1);
        // Gson turns the String[] into a JSON array of strings, compared in order with the stored
        // list.
        assertEquals(new com.google.gson.Gson().toJsonTree(answers), server.store().all("applies").get(0).get("list"));
    }

    @Test
    public void theFormRefusesMissingOrWrongAnswers() throws Exception {
        // Each rejected submit only shows a toast. The order below follows the form's checks: the
        // field answers first, then the ID format, then name, then phone presence and phone
        // format.
        MeetingApplyActivity form = openApplyForm();
        View commit = form.findViewById(R.id.btn_commit);

        // An empty answer for the first field.
        fill(form, "Li Lei", "13912345678", "", "11010519491231002X");
        click(commit);
        expectToast("请完善信息");

        fill(form, "Li Lei", "13912345678", "Green Club", "110105194912310021");
        click(commit);
        expectToast("请填写正确的身份证");

        fill(form, "", "13912345678", "Green Club", "11010519491231002X");
        click(commit);
        expectToast("请填写姓名");

        fill(form, "Li Lei", "", "Green Club", "11010519491231002X");
        click(commit);
        expectToast("请填写联系电话");

        // A phone value the form rejects as a mobile number even though it is not empty.
        fill(form, "Li Lei", "12345", "Green Club", "11010519491231002X");
        click(commit);
        expectToast("请填写正确的手机号");

        // None of the rejected submits reached the store or opened the success dialog.
        assertTrue(server.store().all("applies").isEmpty());
        assertNull(form.getSupportFragmentManager().findFragmentByTag("fragment"));
    }

    @Test
    public void applyingTwiceOrToAFullMeetingIsRefused() throws Exception {
        // This user signed up elsewhere while the form was open: the server refuses with its message.
        MeetingApplyActivity form = openApplyForm();
        // The earlier sign-up is added after the form opened, so only the server can catch it; the
        // store still holds just that one.
        JsonObject earlier = add(server, "applies", "newsId", meetingId(), "userName", "Li Lei",
                "userId", me.get("id").getAsString());
        fill(form, "Li Lei", "13912345678", "Green Club", "11010519491231002X");
        click(form.findViewById(R.id.btn_commit));
        expectToast("您已报名");
        assertEquals(1, server.store().all("applies").size());
        assertNull(form.getSupportFragmentManager().findFragmentByTag("fragment"));

        // The page then knows: 已报名, and no form opens.
        MeetingActivity page = openMeeting();
        // The page reads the user's sign-up state on load, so the button text changes, and a tap
        // only toasts and starts nothing.
        assertEquals("已报名", text(page.findViewById(R.id.tv_go_apply)));
        click(page.findViewById(R.id.tv_go_apply));
        assertEquals("已报名", toast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Others take the last places while the form is open: the form reads the count again and refuses.
        server.store().remove("applies", earlier);
        MeetingApplyActivity late = openApplyForm();
        add(server, "applies", "newsId", meetingId(), "userName", "Han Meimei", "userId", 98);
        add(server, "applies", "newsId", meetingId(), "userName", "Wei Hua", "userId", 97);
        fill(late, "Li Lei", "13912345678", "Green Club", "11010519491231002X");
        click(late.findViewById(R.id.btn_commit));
        expectToast("活动报名名额已满，请关注融媒体中心的更多消息");
        // The refused submit leaves exactly the two other sign-ups.
        assertEquals(2, server.store().all("applies").size());

        // The page shows it full and opens no form.
        MeetingActivity fullPage = openMeeting();
        assertEquals("2/2", text(fullPage.findViewById(R.id.tv_number)));
        click(fullPage.findViewById(R.id.tv_go_apply));
        assertEquals("活动报名名额已满，请关注融媒中心的更多消息", toast());
        assertNull(shadowOf(fullPage).getNextStartedActivity());
    }
}
