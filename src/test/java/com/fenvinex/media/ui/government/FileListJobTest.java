/*
 * Checks that tapping a file row in FileListActivity downloads the file with FileDownloader into
 * external storage, records the download on the server and opens the saved file with a view
 * intent. The test first uploads real bytes through the app's HTTP API so the server holds a file
 * at a URL, then seeds an organisation and a file record pointing at that URL. FileDownloader
 * reaches its service by binding, so the service is created in this process and its binder is
 * registered with the shadow application before the screen opens.
 */
package com.fenvinex.media.ui.government;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.net.NetApiFactory;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import mediaserver.MediaServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Downloading and opening an organisation's file, against the stand-in server, with FileDownloader
 * doing the download.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListJobTest {

    private MediaServer server;
    /**
     * The logged-in user, whose id must appear as userId in the fileDownloads record.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000050");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    @Test
    public void downloadAnOrganisationsFileAndOpenIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, so the download does not wait on a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The downloader's service runs in this process: the binding hands over its binder.
        Class<?> serviceClass = FileDownloadService.SeparateProcessService.class;
        // create runs the service's onCreate, so the onBind call below returns a binder from a
        // set-up service.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // Robolectric hands this binder to any bindService call for that component, so the
        // downloader's bind succeeds without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                service.onBind(new Intent(app, serviceClass)));

        byte[] agenda = "Agenda: roads".getBytes(StandardCharsets.UTF_8);
        // blockingFirst waits for the upload response; the first element of its data list is the
        // stored file's URL, which the file record below points at.
        String url = NetApiFactory.getHttpApi().upload(Collections.singletonList(MultipartBody.Part.createFormData("attach",
                "agenda.txt", RequestBody.create(MediaType.parse("text/plain"), agenda)))).blockingFirst().getData().get(0);
        JsonObject org = add(server, "orgs", "label", "交通局", "isWord", 1);
        JsonObject file = add(server, "orgFiles", "orgId", org.get("id").getAsString(), "filename", "agenda.txt",
                "filesize", String.valueOf(agenda.length), "url", url);

        // Registers txt, so the type looked up for agenda.txt can be text/plain, as the final
        // check expects.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        Intent intent = new Intent(app, FileListActivity.class).putExtra("argument", new BaseArgument(org.get("id").getAsString()));
        FileListActivity screen = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        RecyclerView files = screen.findViewById(R.id.rv_data);
        // The list loads asynchronously, so the test waits until the one file row is in.
        await(() -> files.getAdapter().getItemCount() == 1);
        // Fixed 1080 by 1920 bounds are measured and laid out, so the first row's holder is bound
        // before it is clicked.
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        files.layout(0, 0, 1080, 1920);
        click(files.findViewHolderForAdapterPosition(0).itemView);

        // The path where the download is expected to land, under downFile in external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "downFile/agenda.txt");
        // The downloader hands its news to the main thread with a short delay: let time pass.
        long deadline = System.currentTimeMillis() + 10000;
        // Loops until the server has a download record or 10 s of real time pass. Each round
        // advances the main looper's clock by 50 ms so delayed messages run, and sleeps 10 ms so
        // the downloader's threads can progress. On timeout the loop just ends and the assertions
        // below fail.
        while (server.store().all("fileDownloads").isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals("Agenda: roads", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(file.get("id").getAsString(), server.store().all("fileDownloads").get(0).get("fileId").getAsString());
        assertEquals(me.get("id").getAsString(), server.store().all("fileDownloads").get(0).get("userId").getAsString());
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
        // The opened data URI comes from the content provider under this authority, not from a
        // file path.
        assertEquals("com.daltelor.fileprovider", opened.getData().getAuthority());
    }
}
