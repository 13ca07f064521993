/*
 * Drives the quiz screens in Robolectric against a MediaServer started for each test, and checks
 * both what the screens show and the records the server stores. setUp logs a user in and seeds one
 * video quiz with two detail fields and two questions. watchTheVideo walks from the quiz list
 * through the video screen to the question screen. answer then fills the fields, picks options and
 * confirms the submit dialog, so it must be given the screen that watchTheVideo returns.
 */
package com.fenvinex.media.ui.reply;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.net.NetApiFactory;
import com.google.gson.JsonObject;

import mediaserver.MediaServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Answering a video quiz, answering a special-topic quiz on the web, and my quiz
 * records, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test sees only the records that it
     * and setUp add.
     */
    private MediaServer server;
    private JsonObject me;
    /**
     * The seeded quiz, whose showType 2, playNum 3 and 50 points per right question are what the
     * checks further down build on.
     */
    private JsonObject exam;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000058");
        // playNum starts at 3 so that watchTheVideo can see one play counted as 4, and scoreByItem
        // 50 makes one right answer out of two worth 50.
        exam = add(server, "videoExams", "title", "Fire safety", "description", "Using an extinguisher",
                "videoUrl", server.baseUrl() + "files/fire.mp4", "showType", 2, "playNum", 3, "scoreByItem", 50);
        // The two answer sheet fields become the two input rows on the question screen: answer
        // types the name into row 0 and the phone number into row 1.
        add(server, "answerSheets", "videoExamId", id(exam), "name", "姓名", "type", 1);
        add(server, "answerSheets", "videoExamId", id(exam), "name", "手机号", "type", 1);
        // Right answers are A for the first question and B for the second, so choosing A then C
        // gives one right and one wrong.
        add(server, "examSubjects", "videoExamId", id(exam), "content", "Pull the pin first?",
                "answerA", "Yes", "answerB", "No", "answerC", "Maybe", "answerD", "Never", "rightAnswer", "A");
        add(server, "examSubjects", "videoExamId", id(exam), "content", "Aim at the flames' top?",
                "answerA", "Yes", "answerB", "No", "answerC", "Maybe", "answerD", "Never", "rightAnswer", "B");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    private static String id(JsonObject record) {
        return record.get("id").getAsString();
    }

    /**
     * Reads the message from the toast's tv_toast_msg view because the toasts use a custom layout,
     * and returns null when no toast has been shown yet.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row at position, the screen laid out at a phone's size first. */
    private static View item(RecyclerView list, int position) {
        // Lays out the whole window at 1080 by 2400 before looking up the row, because a
        // RecyclerView binds no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would then return null.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    /** The quiz screen, on its video tab, with the quiz videos loaded. */
    private static ReplyActivity openQuizzes(int tab) throws Exception {
        ReplyActivity quizzes = Robolectric.buildActivity(ReplyActivity.class).setup().get();
        ((ViewPager) quizzes.findViewById(R.id.vg_page)).setCurrentItem(tab);
        // Runs the main looper's pending work so the pager's page switch, and whatever it posts,
        // has happened before the caller waits on adapters.
        shadowOf(Looper.getMainLooper()).idle();
        return quizzes;
    }

    /** From the video tab to the question screen that the end of the video opens. */
    private ReplyQuesActivity watchTheVideo() throws Exception {
        ReplyActivity quizzes = openQuizzes(1);
        RecyclerView videos = quizzes.findViewById(R.id.rv_reply);
        // Only the quiz seeded in setUp exists, so exactly one row is expected here.
        await(() -> videos.getAdapter().getItemCount() == 1);
        click(item(videos, 0));
        Intent started = shadowOf(quizzes).getNextStartedActivity();
        assertEquals(ReplyDetailActivity.class.getName(), started.getComponent().getClassName());
        ReplyDetailActivity detail = Robolectric.buildActivity(ReplyDetailActivity.class, started).setup().get();
        assertEquals("Fire safety", text(detail.findViewById(R.id.tv_title)));
        // Opening the detail screen is expected to count a play on the server, raising playNum
        // from the seeded 3 to 4.
        await(() -> server.store().byId("videoExams", id(exam)).get("playNum").getAsInt() == 4);

        // Setting the player's progress to 100 acts as the video ending, which is what starts the
        // question screen checked next.
        detail.jsVideo.progressBar.setProgress(100);
        started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReplyQuesActivity.class.getName(), started.getComponent().getClassName());
        ReplyQuesActivity questions = Robolectric.buildActivity(ReplyQuesActivity.class, started).setup().get();
        RecyclerView inputs = questions.findViewById(R.id.rv_input);
        // Two rows, one for each answer sheet field seeded in setUp.
        await(() -> inputs.getAdapter().getItemCount() == 2);
        return questions;
    }

    /** Fills in the details, then answers the questions with the given options and submits. */
    private void answer(ReplyQuesActivity questions, String phone, int... options) throws Exception {
        RecyclerView inputs = questions.findViewById(R.id.rv_input);
        ((EditText) row(inputs, 0, R.id.et_type)).setText("Li Lei");
        ((EditText) row(inputs, 1, R.id.et_type)).setText(phone);
        // Committing the details is what brings up the question list, so the wait for its two rows
        // must come after this click.
        click(questions.findViewById(R.id.btn_commit));
        RecyclerView list = questions.findViewById(R.id.rv_question);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Each id is clicked inside row i, so options[0] answers the first question; passing fewer
        // ids than there are questions leaves the rest unanswered.
        for (int i = 0; i < options.length; i++) {
            click(row(list, i, options[i]));
        }
        click(questions.findViewById(R.id.btn_reply));
        // The confirm dialog is looked up by its tag commit, and the answers are sent only once
        // its tv_sure button is clicked.
        DialogFragment sure = (DialogFragment) questions.getSupportFragmentManager().findFragmentByTag("commit");
        click(sure.getDialog().findViewById(R.id.tv_sure));
    }

    @Test
    public void answerAVideoQuizAndSeeTheScore() throws Exception {
        ReplyQuesActivity questions = watchTheVideo();
        answer(questions, "13900000058", R.id.ck_a, R.id.ck_c);
        // Worked through: A is right for question one and C is wrong for question two, so at 50
        // per right answer the score is 50 and missNum is 1.
        await(() -> server.store().all("examRecords").size() == 1);
        assertEquals("50", text(questions.findViewById(R.id.tv_grade)));
        assertEquals("正确1题，错误1 题", text(questions.findViewById(R.id.tv_answer)));
        JsonObject record = server.store().all("examRecords").get(0);
        assertEquals(50, record.get("score").getAsInt());
        assertEquals(1, record.get("missNum").getAsInt());
        assertEquals(id(me), record.get("userId").getAsString());
        // One stored answer per sheet field, the first holding the name typed into row 0.
        assertEquals(2, server.store().all("sheetAnswers").size());
        assertEquals("Li Lei", server.store().all("sheetAnswers").get(0).get("content").getAsString());

        // The record is among mine.
        ReplyRecordActivity records = Robolectric.buildActivity(ReplyRecordActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_list);
        // The records screen lists the logged-in user's records from the server, and this test has
        // created exactly one.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Fire safety", text(row(rows, 0, R.id.tv_title)));
        assertEquals("正确1题,错误1题", text(row(rows, 0, R.id.tv_count)));
        assertEquals("50", text(row(rows, 0, R.id.tv_grade)));
    }

    @Test
    public void aQuizVideoOfTheFirstKindShowsItsTitle() throws Exception {
        add(server, "videoExams", "title", "Flood drill", "description", "Sandbags", "videoUrl",
                server.baseUrl() + "files/flood.mp4", "showType", 1, "playNum", 0, "scoreByItem", 50);
        // Tab 1 is the video tab, and with the second quiz added its list holds two rows.
        RecyclerView videos = openQuizzes(1).findViewById(R.id.rv_reply);
        await(() -> videos.getAdapter().getItemCount() == 2);
        // The titles are collected rather than read at a fixed row, so the check does not depend
        // on the order in which the server returns the quizzes.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(text(row(videos, i, R.id.tv_content)));
        }
        assertTrue(titles.contains("Flood drill"));
    }

    @Test
    public void aWrongPhoneOrAnUnansweredQuestionIsNotSent() throws Exception {
        ReplyQuesActivity questions = watchTheVideo();
        RecyclerView inputs = questions.findViewById(R.id.rv_input);
        ((EditText) row(inputs, 0, R.id.et_type)).setText("Li Lei");
        ((EditText) row(inputs, 1, R.id.et_type)).setText("12345");
        click(questions.findViewById(R.id.btn_commit));
        assertEquals("请填写正确的手机号", toast());
        assertTrue(server.store().all("sheetAnswers").isEmpty());

        // Only the first of the two questions is answered.
        answer(questions, "13900000058", R.id.ck_b);
        // Submitting with one of the two questions answered is refused with this toast: no exam
        // record is stored and the grade panel stays hidden.
        assertEquals("请填写完成", toast());
        assertTrue(server.store().all("examRecords").isEmpty());
        assertEquals(View.GONE, questions.findViewById(R.id.fl_grad).getVisibility());
    }

    @Test
    public void openASpecialTopicQuizOnTheWeb() throws Exception {
        add(server, "h5Info", "specialAnswer", server.baseUrl() + "h5/answer", "specialAnalysis", server.baseUrl() + "h5/analysis");
        // Fetches the web path through the app's own API and saves it under sp_web_path, which is
        // where the web screen finds the page addresses seeded just above.
        SPManager.saveObject(RuntimeEnvironment.getApplication(), "sp_web_path",
                NetApiFactory.getHttpApi().getWebPath().blockingFirst().getData());
        JsonObject topic = add(server, "specialSubjects", "name", "Traffic rules", "quesNum", 10,
                "beginDate", "2024-05-01", "endDate", "2024-05-31", "status", 1);
        // Tab 0 is the special topic tab.
        ReplyActivity quizzes = openQuizzes(0);
        RecyclerView topics = quizzes.findViewById(R.id.rv_subject);
        await(() -> topics.getAdapter().getItemCount() == 1);
        assertEquals("开始答题", text(row(topics, 0, R.id.btn_reply)));
        assertEquals("共10道题", text(row(topics, 0, R.id.tv_reply_count)));

        click(row(topics, 0, R.id.btn_reply));
        Intent started = shadowOf(quizzes).getNextStartedActivity();
        assertEquals(ReplyWebViewActivity.class.getName(), started.getComponent().getClassName());
        ReplyWebViewActivity web = Robolectric.buildActivity(ReplyWebViewActivity.class, started).setup().get();
        String token = SPManager.getString(web, "sp_token", "");
        // The expected address is the seeded specialAnswer path, with the topic id and the stored
        // login token appended as query parameters.
        assertEquals(server.baseUrl() + "h5/answer?id=" + id(topic) + "&token=" + token, web.mWebView.getUrl());
    }
}
