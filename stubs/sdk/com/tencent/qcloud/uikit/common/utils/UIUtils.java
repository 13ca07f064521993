/*
 * Stand-in for com.tencent.qcloud.uikit, Tencent's IM UI kit, which no registry serves here: its UI
 * helpers, of which the app uses the long toast.
 */
package com.tencent.qcloud.uikit.common.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread, using the running application as context.
 */
public class UIUtils {

    public static void toastLongMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The kit would be handed the application at start-up; the app never does that, so it is
     * taken from the framework's current process state.
     */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
