/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The quizzes. Video quizzes ("videoExams" {title, description, cover, videoUrl, videoLong,
 * playNum, showType, scoreByItem}) have their questions ("examSubjects" {videoExamId, content,
 * answerA..answerD, rightAnswer}) and the details a user fills in first ("answerSheets"
 * {videoExamId, name, type}; what was filled in: "sheetAnswers" {settingId, settingName, content,
 * userId}). Special-topic quizzes ("specialSubjects" {name, quesNum, beginDate, endDate, status})
 * are answered on the web. Every answered quiz is an "examRecords" record {videoExamId or
 * subjectId, title, score, rightNum, missNum, examType: 1 special topic, 2 video, userId}.
 */
public final class Quiz {

    public static final String EXAMS = "videoExams";

    public static final String SUBJECTS = "examSubjects";

    public static final String SHEETS = "answerSheets";

    public static final String SHEET_ANSWERS = "sheetAnswers";

    public static final String SPECIALS = "specialSubjects";

    public static final String RECORDS = "examRecords";

    private Quiz() {
    }

    /** insertPlayHistory(videoExamId): the quiz video was played once more. */
    public static Answer played(Request request) {
        JsonObject exam = request.store().byId(EXAMS, request.field("videoExamId"));
        if (exam == null) {
            return Answer.fail("视频不存在");
        }
        exam.addProperty("playNum", (exam.has("playNum") ? exam.get("playNum").getAsInt() : 0) + 1);
        return Answer.okMessage("成功");
    }

    /** listSubject(videoExamId): the quiz's questions and the score of each right answer. */
    public static Answer subjects(Request request) {
        JsonObject exam = request.store().byId(EXAMS, request.field("videoExamId"));
        if (exam == null) {
            return Answer.fail("视频不存在");
        }
        JsonArray infos = new JsonArray();
        for (JsonObject subject : request.store().where(SUBJECTS, "videoExamId", Store.text(exam.get("id")))) {
            infos.add(subject);
        }
        JsonObject data = new JsonObject();
        data.add("scoreByItem", exam.get("scoreByItem"));
        data.add("subjectInfos", infos);
        return Answer.ok(data);
    }

    /** submitAnswerSheet, JSON array of {settingId, settingName, content}: the details the user filled in. */
    public static Answer putSheet(Request request) {
        JsonElement body = request.body();
        if (body == null || !body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            return Answer.fail("请完善信息");
        }
        for (JsonElement answer : body.getAsJsonArray()) {
            JsonObject record = answer.getAsJsonObject().deepCopy();
            record.addProperty(Ops.OWNER, request.userId());
            request.store().insert(SHEET_ANSWERS, record);
        }
        return Answer.okMessage("成功");
    }

    /** submitSubject, JSON body {videoExamId, score, rightNum, missNum}: the user's answer to a video quiz. */
    public static Answer submit(Request request) {
        JsonObject exam = request.store().byId(EXAMS, request.field("videoExamId"));
        if (exam == null) {
            return Answer.fail("视频不存在");
        }
        JsonObject record = new JsonObject();
        record.add("videoExamId", exam.get("id"));
        record.add("title", exam.get("title"));
        for (String field : new String[]{"score", "rightNum", "missNum"}) {
            record.addProperty(field, request.intField(field, 0));
        }
        record.addProperty("examType", 2);
        record.addProperty(Ops.OWNER, request.userId());
        request.store().insert(RECORDS, record);
        return Answer.okMessage("提交成功");
    }

    /** listAnswerHistory(videoExamId): who answered the quiz, newest first, with their names. */
    public static Answer joined(Request request) {
        return records(request, request.store().where(RECORDS, "videoExamId", request.field("videoExamId")));
    }

    /** listExamRecords: the token's user's answered quizzes, newest first. */
    public static Answer mine(Request request) {
        return records(request, request.store().where(RECORDS, Ops.OWNER, request.userId()));
    }

    /**
     * listSubjects(page): the special-topic quizzes, each with the token's user's answerStatus
     * (-1 not answered, 1 answered) and the newest record's id and score.
     */
    public static JsonObject special(Request request, JsonObject subject) {
        JsonObject shown = subject.deepCopy();
        JsonObject last = null;
        for (JsonObject record : request.store().where(RECORDS, "subjectId", Store.text(subject.get("id")))) {
            if (Store.matches(record, Ops.OWNER, request.userId())) {
                last = record;
            }
        }
        shown.addProperty("answerStatus", last == null ? -1 : 1);
        if (last != null) {
            shown.add("recordId", last.get("id"));
            shown.add("recordScore", last.get("score"));
        }
        return shown;
    }

    private static Answer records(Request request, List<JsonObject> found) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : found) {
            JsonObject shown = record.deepCopy();
            JsonObject user = request.store().byId(Account.USERS, Store.text(record.get(Ops.OWNER)));
            if (user != null) {
                shown.add("nickName", user.get("nickName"));
            }
            rows.add(shown);
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }
}
