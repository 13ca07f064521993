package com.fenvinex.media;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.ui.login.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import mediaserver.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README's start command runs it: the stand-in server with
 * stubs/server/seed.json, MediaApplication from the manifest, then the manifest's launcher
 * activity under Robolectric. Each screen starts the next as the code does, until one waits for
 * the user (past the first-run guide, whose entry it taps); each screen's picture and visible
 * texts go to target/start/. With -Dstart.phone (and
 * -Dstart.password) the user logs in first, as a saved token, and the start goes on to
 * MainActivity and each of its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File out = new File("target/start");
    private int shown;

    @Test
    public void start() throws Exception {
        MediaServer server = MediaServer.start(new File("stubs/server/seed.json"));
        TestSupport.pointNetApiAt(server.baseUrl());
        TestSupport.hostTimeService();
        Application app = RuntimeEnvironment.getApplication();
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            String token = NetApiFactory.getHttpApi().passwordLogin("", phone,
                    System.getProperty("start.password", "123456")).blockingFirst().getData().getAccess_token();
            SPManager.saveString(app, SPConstants.SP_TOKEN, "Bearer " + token);
            SPManager.saveBoolean(app, "sp_first", false);
        }
        out.mkdirs();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(next);
        Activity screen = null;
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            next = settle(screen);
            write(screen, screen.getClass().getSimpleName());
            if (next == null && screen instanceof WelcomeActivity) {
                // The first-run guide: its last page's entry is the one tap the start makes.
                ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
                write(screen, "WelcomeActivity-page3");
                TestSupport.click(screen.findViewById(R.id.iv_into));
                next = settle(screen);
            }
        }
        if (screen instanceof MainActivity) {
            int[] tabs = {R.id.tab_home, R.id.tab_live, R.id.tab_money, R.id.tab_organization, R.id.tab_personal};
            for (int i = 0; i < tabs.length; i++) {
                TestSupport.click(screen.findViewById(tabs[i]));
                settle(screen);
                write(screen, "MainActivity-tab" + (i + 1));
            }
        }
        TestSupport.stop(server);
    }

    /** Lets the screen load for up to 3 s and answers the screen it started, if any. */
    private static Intent settle(Activity screen) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 3000;
        Intent started = null;
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(50);
        }
        return started != null && started.getComponent() != null ? started : null;
    }

    private void write(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = String.format("%02d-%s", ++shown, name);
        try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter texts = new PrintWriter(new File(out, file + ".txt"), StandardCharsets.UTF_8.name())) {
            texts(root, texts);
        }
    }

    private static void texts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
