/*
 * Tests BaseNetPresenter against a local RecordingServer. Requests go through Retrofit with the
 * app's OkHttp client, its custom Gson converter and the RxJava 2 call adapter, and answers reach
 * a BaseObserver tied to a real activity. ListPresenter writes what each callback receives into
 * shown, and every test idles the main looper until that list fills. Uploads are caught by
 * overriding uploadImage, so the tests see the multipart parts the presenter builds instead of a
 * request.
 */
package com.daltelor.net;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.daltelor.BaseActivityTest;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.fenvinex.media.TestSupport;

import io.reactivex.Observable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class BaseNetPresenterTest {

    interface ListApi {
        @GET("list")
        Observable<BaseBean<List<String>>> list();
    }

    static class ListPresenter extends BaseNetPresenter<BaseView> {
        final List<String> shown = new ArrayList<>();

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
        }

        void load(ListApi api) {
            doRequest(api.list(), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> bean) {
                    // Data items come first, then the page count, so the order in shown is fixed.
                    shown.addAll(bean.getData());
                    shown.add("pages " + bean.getPageUtil().getTotalPage());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    shown.add("failure " + bean.getCode() + " " + bean.getMessage());
                }
            });
        }

        @Override
        protected void uploadImage(List<MultipartBody.Part> parts) {
            for (MultipartBody.Part part : parts) {
                // Each part is written as its Content-Disposition header and body media type, the
                // two things the tests compare.
                shown.add(part.headers().get("Content-Disposition") + " " + part.body().contentType());
            }
        }
    }

    private TestSupport.RecordingServer server;
    private ListPresenter presenter;
    private ListApi api;

    @Before
    public void setUp() throws Exception {
        server = new TestSupport.RecordingServer();
        api = new Retrofit.Builder()
                .baseUrl(server.baseUrl())
                .client(OkHttpClientUtil.getOkHttpClient())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ListApi.class);
        BaseActivityTest.PageActivity activity =
                Robolectric.buildActivity(BaseActivityTest.PageActivity.class).setup().get();
        presenter = new ListPresenter();
        // The same activity serves as both view and context, as a screen would pass itself.
        presenter.onAttach(activity, activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitForAnswer() throws InterruptedException {
        // Answers arrive on the main looper, so this idles it until a callback has written
        // something; TestSupport.await gives up after 20 s.
        TestSupport.await(() -> !presenter.shown.isEmpty());
    }

    @Test
    public void anAnswerReachesTheScreenOnSuccessOrAsItsMessageOnFailure() throws Exception {
        // Code 200 goes to onSuccess; the data list and pageUtil.totalPage 3 give "a", "b", "pages
        // 3".
        server.answer("{\"code\":200,\"message\":\"ok\",\"data\":[\"a\",\"b\"],\"pageUtil\":{\"totalPage\":3}}");
        presenter.load(api);
        waitForAnswer();
        assertEquals(Arrays.asList("a", "b", "pages 3"), presenter.shown);

        presenter.shown.clear();
        // A failure whose data does not fit the list type still brings its code and message.
        server.answer("{\"code\":500,\"message\":\"no such list\",\"data\":\"\"}");
        presenter.load(api);
        waitForAnswer();
        assertEquals(Arrays.asList("failure 500 no such list"), presenter.shown);
    }

    @Test
    public void filesAreSentAsAttachPartsTypedByTheirPath() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"clip.mp4", "smile.gif"}) {
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            paths.add(file.getPath());
        }
        // An empty path goes in with the two files, yet only two parts come out, so it yields no
        // part.
        paths.add("");
        presenter.addImageMultipartBodyPart(paths);
        waitForAnswer();
        // Each part is named attach, its filename is the file's name after a "menu" prefix, and
        // its type follows the extension: .mp4 gives video/mp4 and .gif gives image/gif.
        assertEquals(Arrays.asList(
                "form-data; name=\"attach\"; filename=\"menuclip.mp4\" video/mp4",
                "form-data; name=\"attach\"; filename=\"menusmile.gif\" image/gif"), presenter.shown);
    }

    @Test
    public void aPngIsCompressedAndSentAsAJpg() throws Exception {
        File png = new File(System.getProperty("java.io.tmpdir"), "shot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // A real 4 by 4 PNG is written here, not three arbitrary bytes as in the previous
            // test.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        presenter.addImageMultipartBodyPart(Arrays.asList(png.getPath()));
        waitForAnswer();
        // The part keeps the .png name but is typed image/jpg.
        assertEquals(Arrays.asList("form-data; name=\"attach\"; filename=\"menushot.png\" image/jpg"), presenter.shown);
    }
}
