/*
 * Drives several contract presenters against a RecordingServer, then checks the requests they sent
 * and the calls they made on a recording view. Each test queues canned JSON replies with
 * server.answer and attaches a presenter to a view proxy that appends a text line for each call to
 * shown. It then waits with await for a view call or a request count before it asserts. setUp
 * points the network API at the server and stores the token before any presenter runs, so recorded
 * requests carry "token=token-7". The last test uses the community DAO directly, without the
 * server.
 */
package com.fenvinex.media.contract;

import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.recordingView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltelor.BasePresenter;
import com.daltelor.BaseView;
import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.TestSupport.RecordingServer;
import com.fenvinex.media.model.bean.CommunityDaoApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so queued answers and recorded requests
     * never carry over between tests.
     */
    private RecordingServer server;
    private Activity activity;
    /**
     * Synchronized because await keeps reading this list while view calls are still adding to it.
     */
    private final List<String> shown = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        // Has to run before any presenter sends a request, or the calls would not reach this
        // test's server.
        TestSupport.pointNetApiAt(server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every recorded request shows this value as "token=token-7", except the image upload,
        // which records "token=null".
        SPManager.saveString(activity, SPConstants.SP_TOKEN, "token-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps the view interface in a proxy that reports each call into shown, attaches it with the
     * test activity, and returns the same presenter so a test can declare and attach it in one
     * statement.
     */
    private <V extends BaseView, P extends BasePresenter<V>> P attach(P presenter, Class<V> view) {
        presenter.onAttach(recordingView(view, shown), activity);
        return presenter;
    }

    @Test
    public void aListPresenterPagesAndAsksForTheSamePageAgainAfterAFailure() throws Exception {
        // Answers are used in order. Page 1 has 2 rows of 2 pages, so isLoadMore is true. The
        // first onLoadMore asks for page 2 and gets the 500. The second onLoadMore asks for page 2
        // again, gets 1 row (3 in all), and, being on the last page, isLoadMore turns false.
        server.answer("{\"code\":200,\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}],\"pageUtil\":{\"totalPage\":2}}",
                "{\"code\":500,\"message\":\"busy\"}",
                "{\"code\":200,\"data\":[{\"id\":\"3\"}],\"pageUtil\":{\"totalPage\":2}}");
        CouponHistoryListContract.CouponHistoryListPresenter presenter = attach(
                new CouponHistoryListContract.CouponHistoryListPresenter(),
                CouponHistoryListContract.CouponHistoryListView.class);

        presenter.onStart();
        await(() -> shown.contains("isLoadMore true"));
        presenter.onLoadMore();
        // Waits on the request count, because the failed page leaves no view call that this test
        // looks for.
        await(() -> server.requests.size() == 2);
        presenter.onLoadMore();
        await(() -> shown.contains("isLoadMore false"));

        // A recorded request reads "METHOD path?query token=value body"; GET has an empty body,
        // which is why each entry ends in a space.
        String path = "GET /webapi/ticket/rest/user/ticket/selectCountPage?page=";
        assertEquals(Arrays.asList(path + "1&pageSize=10 token=token-7 ", path + "2&pageSize=10 token=token-7 ",
                path + "2&pageSize=10 token=token-7 "), server.requests);
        assertTrue(shown.containsAll(Arrays.asList("updateListView list of 2", "stopRefreshOrLoadMore true, true",
                "updateListView list of 3", "stopRefreshOrLoadMore false, true")));
    }

    @Test
    public void theVoteListAsksForAFailedPageAgain() throws Exception {
        // totalPage 3 means more pages remain after page 2, so this test waits for the merged list
        // of 2 rather than for isLoadMore false.
        server.answer("{\"code\":200,\"data\":[{\"id\":\"1\"}],\"pageUtil\":{\"currentPage\":1,\"totalPage\":3}}",
                "{\"code\":500,\"message\":\"busy\"}",
                "{\"code\":200,\"data\":[{\"id\":\"2\"}],\"pageUtil\":{\"currentPage\":2,\"totalPage\":3}}");
        VoteMainListContract.VoteMainListPresenter presenter = attach(
                new VoteMainListContract.VoteMainListPresenter(), VoteMainListContract.VoteMainListView.class);

        presenter.onStart();
        await(() -> shown.contains("isLoadMore true"));
        presenter.onLoadMore();
        await(() -> server.requests.size() == 2);
        presenter.onLoadMore();
        await(() -> shown.contains("updateListView list of 2"));

        String path = "GET /webapi/forum/app/vote/data/list?page=";
        assertEquals(Arrays.asList(path + "1&pageSize=10 token=token-7 ", path + "2&pageSize=10 token=token-7 ",
                path + "2&pageSize=10 token=token-7 "), server.requests);
    }

    @Test
    public void aFormIsCheckedThenSentAsJsonWithTheToken() throws Exception {
        EditAddressContract.EditAddressPresenter presenter = attach(new EditAddressContract.EditAddressPresenter(),
                EditAddressContract.EditAddressView.class);
        // The phone "12345" is rejected before anything is sent, and the check runs straight away
        // with no await.
        presenter.saveAndEditAddress("", "Li", "广东", "广州", "天河", "1 Road", "12345");
        assertTrue(server.requests.isEmpty());

        // The first valid save gets this failure, and its message should reach the view as a
        // warning toast.
        server.answer("{\"code\":500,\"message\":\"地址已满\"}");
        presenter.saveAndEditAddress("", "Li", "广东", "广州", "天河", "1 Road", "13800000000");
        await(() -> shown.contains("showWarnToast 地址已满"));
        presenter.saveAndEditAddress("9", "Li", "广东", "广州", "天河", "1 Road", "13800000000");
        await(() -> shown.contains("onSuccess"));

        // Splits into at most four pieces (method, path, token, and the JSON body), so spaces
        // inside the body stay intact.
        String[] first = server.requests.get(0).split(" ", 4);
        assertEquals("POST /webapi/uac/app/user/address/data/saveOrUpdateUserAddress token=token-7",
                first[0] + " " + first[1] + " " + first[2]);
        JsonObject body = new JsonParser().parse(first[3]).getAsJsonObject();
        assertEquals("13800000000", body.get("recPhone").getAsString());
        assertEquals("天河", body.get("recArea").getAsString());
        // An empty id leaves "id" out of the body, while the second save, with id "9", sends it.
        assertFalse(body.has("id"));
        assertEquals("9", new JsonParser().parse(server.requests.get(1).split(" ", 4)[3])
                .getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void picturesAreUploadedAsPartsAndTheFeedbackSentWithThem() throws Exception {
        // A small file in the activity's cache directory to act as the picked picture.
        File picture = new File(activity.getCacheDir(), "smile.gif");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{71, 73, 70});
        }
        server.answer("{\"code\":200,\"data\":[\"http://127.0.0.1/files/1/smile.gif\"]}");
        GovernFeedBackContract.DetailFeedBackPresenter presenter = attach(
                new GovernFeedBackContract.DetailFeedBackPresenter(), GovernFeedBackContract.DetailFeedBackView.class);

        presenter.addImageMultipartBodyPart(Arrays.asList(picture.getPath()));
        await(() -> shown.contains("selectPicPath list of 1"));
        // The upload is recorded with token=null, unlike the other calls, which carry the stored
        // token.
        assertTrue(server.requests.get(0).startsWith("POST /webapi/uac/auth/data/uploadImg token=null "));
        // The multipart field is named "attach", and the file name is sent with "menu" in front of
        // it.
        assertTrue(server.requests.get(0).contains("name=\"attach\"; filename=\"menusmile.gif\""));

        presenter.addFeed("{\"content\":\"slow\",\"pics\":[\"http://127.0.0.1/files/1/smile.gif\"]}");
        // A successful feedback post finishes the activity, so this waits on that rather than on a
        // view call.
        await(() -> activity.isFinishing());
        assertEquals("POST /webapi/uac/feedback/addFeed token=token-7 "
                + "{\"content\":\"slow\",\"pics\":[\"http://127.0.0.1/files/1/smile.gif\"]}", server.requests.get(1));
        assertTrue(shown.contains("showSuccessToast 反馈成功"));
    }

    @Test
    public void communityMessageTimesAreSavedAndReadBack() {
        // An unknown community id reads back as an empty string, not null.
        assertEquals("", CommunityDaoApi.getCommunityLastMsgTimeByCommunityId("c1"));

        CommunityDaoApi.updateCommunity("c1", "2026-12-01 10:00");
        CommunityDaoApi.updateCommunity("c2", "2026-12-02 10:00");
        // Saving c1 a second time replaces its time rather than adding a row, so two ids give a
        // count of 2.
        CommunityDaoApi.updateCommunity("c1", "2026-12-03 10:00");

        assertEquals("2026-12-03 10:00", CommunityDaoApi.getCommunityLastMsgTimeByCommunityId("c1"));
        assertEquals("2026-12-02 10:00", CommunityDaoApi.getCommunityLastMsgTimeByCommunityId("c2"));
        assertEquals(2, CommunityDaoApi.getCommunityDao().count());
    }
}
