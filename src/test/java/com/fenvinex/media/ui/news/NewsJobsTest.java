package com.fenvinex.media.ui.news;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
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

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private MediaServer server;
    private JsonObject news;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000001");
        news = add(server, "news", "title", "Pocket parks open", "content", "<p>Three parks</p>", "newsType", 0,
                "showType", 0, "tagName", "要闻", "appraiseEnabled", 1, "lookNum", "3");
        add(server, "newsComments", "newsId", news.get("id").getAsString(), "content", "Nice", "userId", 99);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentOnANewsItem() throws Exception {
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(news.get("id").getAsString()));
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        RecyclerView comments = activity.findViewById(R.id.rv_news_details_latestComments);
        await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertEquals(1, comments.getAdapter().getItemCount());

        click(activity.findViewById(R.id.tv_news_details_edComment));
        ((EditText) activity.findViewById(R.id.ed_comment_content)).setText("Well done");
        click(activity.findViewById(R.id.tv_comment_send));
        await(() -> server.store().all("newsComments").size() == 2);
        await(() -> comments.getAdapter().getItemCount() == 2);

        assertEquals("Well done", server.store().all("newsComments").get(1).get("content").getAsString());
        assertEquals(2, comments.getAdapter().getItemCount());
    }
}
