/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The polls: "votes" {title, backgroundPic, rule, explains, typesetting, dayNum: the votes a user
 * may cast a day, 1 when not set}, their options ("voteOptions" {voteId, number, options,
 * backgroundPic, intro, videoUrl, topVideoUrl, topPic}) and the votes cast ("ballots" {voteId,
 * optionId, userId, day}). Counts, ranks and the gap to the option above follow from the ballots.
 */
public final class Polls {

    public static final String VOTES = "votes";

    public static final String OPTIONS = "voteOptions";

    public static final String BALLOTS = "ballots";

    private Polls() {
    }

    /** A poll as VoteBean reads it, with its vote count (list(page, pageSize)). A Shaper. */
    public static JsonObject shownVote(Request request, JsonObject vote) {
        JsonObject shown = vote.deepCopy();
        shown.addProperty("voteNum", String.valueOf(request.store().where(BALLOTS, "voteId", Store.text(vote.get("id"))).size()));
        return shown;
    }

    /** detail/{id}(page, pageSize, sort): the poll's options, those whose number or name holds sort. */
    public static Answer options(Request request) {
        String sort = request.field("sort");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject option : ranked(request.store(), request.field("id"))) {
            if (sort == null || sort.isEmpty() || Store.text(option.get("number")).contains(sort)
                    || String.valueOf(Store.text(option.get("options"))).contains(sort)) {
                rows.add(option);
            }
        }
        return Ops.page(request, rows);
    }

    /** option/{id}: one option with its count and rank. */
    public static Answer option(Request request) {
        JsonObject option = request.store().byId(OPTIONS, request.field("id"));
        if (option == null) {
            return Answer.fail("选项不存在");
        }
        for (JsonObject shown : ranked(request.store(), Store.text(option.get("voteId")))) {
            if (Store.matches(shown, "id", Store.text(option.get("id")))) {
                return Answer.ok(shown);
            }
        }
        return Answer.fail("选项不存在");
    }

    /** appCheckVote/{voteId}: the poll's votes, and the token's user's votes today and those left. */
    public static Answer check(Request request) {
        JsonObject vote = request.store().byId(VOTES, request.field("voteId"));
        if (vote == null) {
            return Answer.fail("投票不存在");
        }
        int cast = castToday(request, Store.text(vote.get("id")));
        JsonObject data = new JsonObject();
        data.addProperty("voteNum", request.store().where(BALLOTS, "voteId", Store.text(vote.get("id"))).size());
        data.addProperty("numed", cast);
        data.addProperty("num", Math.max(0, dayNum(vote) - cast));
        return Answer.ok(data);
    }

    /** appVote/{optionId}: the token's user votes for the option, while votes are left today. */
    public static Answer vote(Request request) {
        Store store = request.store();
        JsonObject option = store.byId(OPTIONS, request.field("optionId"));
        JsonObject vote = option == null ? null : store.byId(VOTES, Store.text(option.get("voteId")));
        if (vote == null) {
            return Answer.fail("选项不存在");
        }
        String voteId = Store.text(vote.get("id"));
        if (castToday(request, voteId) >= dayNum(vote)) {
            return Answer.fail("今日投票次数已用完");
        }
        JsonObject ballot = new JsonObject();
        ballot.addProperty("voteId", voteId);
        ballot.addProperty("optionId", Store.text(option.get("id")));
        ballot.addProperty(Ops.OWNER, request.userId());
        ballot.addProperty("day", Store.now().substring(0, 10));
        store.insert(BALLOTS, ballot);
        return Answer.okMessage("投票成功");
    }

    private static int dayNum(JsonObject vote) {
        return vote.has("dayNum") ? vote.get("dayNum").getAsInt() : 1;
    }

    private static int castToday(Request request, String voteId) {
        int cast = 0;
        String day = Store.now().substring(0, 10);
        for (JsonObject ballot : request.store().where(BALLOTS, "voteId", voteId)) {
            if (Store.matches(ballot, Ops.OWNER, request.userId()) && Store.matches(ballot, "day", day)) {
                cast++;
            }
        }
        return cast;
    }

    /** The poll's options with voteNum, ranking (1 for the most votes) and gapNum, in the order added. */
    private static List<JsonObject> ranked(Store store, String voteId) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject option : store.where(OPTIONS, "voteId", voteId)) {
            JsonObject shown = option.deepCopy();
            shown.addProperty("voteNum", store.where(BALLOTS, "optionId", Store.text(option.get("id"))).size());
            options.add(shown);
        }
        for (JsonObject option : options) {
            int votes = option.get("voteNum").getAsInt();
            int ahead = 0;
            int nextAbove = Integer.MAX_VALUE;
            for (JsonObject other : options) {
                int others = other.get("voteNum").getAsInt();
                if (others > votes) {
                    ahead++;
                    nextAbove = Math.min(nextAbove, others);
                }
            }
            option.addProperty("ranking", ahead + 1);
            option.addProperty("gapNum", ahead == 0 ? 0 : nextAbove - votes);
        }
        return options;
    }
}
