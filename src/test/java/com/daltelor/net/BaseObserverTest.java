/*
 * Feeds BaseObserver answers and errors directly, with no network, and checks where each one ends
 * up: onSuccess, onFailure, or a logout that empties the saved token and starts the login action.
 * Every check builds a fresh observer, so state that spans calls, such as the one-time logout on
 * HTTP 401, lives outside the instance. Beans passed to onNext are handled at once, while errors
 * reach onFailure only after the main looper runs.
 */
package com.daltelor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BaseObserver<BaseBean<String>> observer() {
        return new BaseObserver<BaseBean<String>>(activity) {
            @Override
            public void onSuccess(BaseBean<String> bean) {
                calls.add("success " + bean.getCode());
            }

            @Override
            protected void onFailure(BaseBean bean) {
                calls.add("failure " + bean.getCode() + " " + bean.getMessage());
            }
        };
    }

    private static BaseBean<String> bean(int code, String message) {
        BaseBean<String> bean = new BaseBean<>();
        bean.setCode(code);
        bean.setMessage(message);
        return bean;
    }

    private String loginAction() {
        // Robolectric removes the intent it returns, so each call sees only activities started
        // since the previous call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getAction();
    }

    @Test
    public void codesSortAnswersIntoSuccessFailureAndLogout() {
        // Seeds the cancel flag and a token so that clearing either shows up; the token is later
        // read with default "x" to tell a stored empty string from a missing one.
        SPManager.saveBoolean(activity, SPConstants.SP_CANCEL, true);
        SPManager.saveString(activity, SPConstants.SP_TOKEN, "token-1");

        observer().onNext(bean(200, "ok"));
        observer().onNext(bean(1, "ok"));
        assertFalse(SPManager.getBoolean(activity, SPConstants.SP_CANCEL, true));
        observer().onNext(bean(500, "busy"));
        // A 500 goes to onFailure without starting the login screen.
        assertNull(loginAction());
        // A 401 answer does not reach onFailure; it empties the token and starts the login action
        // instead.
        observer().onNext(bean(401, "expired"));

        assertEquals(Arrays.asList("success 200", "success 1", "failure 500 busy"), calls);
        assertEquals("android.intent.action.media.LOGIN", loginAction());
        assertEquals("", SPManager.getString(activity, SPConstants.SP_TOKEN, "x"));
    }

    @Test
    public void answersForAFinishingScreenAreDropped() {
        // Once the activity is finishing, neither success nor failure callbacks run.
        activity.finish();
        observer().onNext(bean(200, "ok"));
        observer().onNext(bean(500, "busy"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void onlyTheFirstHttp401LogsOutUntilASuccess() {
        HttpException unauthorized = new HttpException(Response.error(401,
                ResponseBody.create(MediaType.parse("application/json"), "{}")));

        // The first HTTP 401 only logs out; onFailure stays silent.
        observer().onError(unauthorized);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.intent.action.media.LOGIN", loginAction());
        assertTrue(calls.isEmpty());

        // A second 401 starts no login and instead fails with code 0 and a message beginning "HTTP
        // 401".
        observer().onError(unauthorized);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loginAction());
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("failure 0 HTTP 401"));

        // A success re-arms the logout, so the next 401 starts login again.
        observer().onNext(bean(200, "ok"));
        observer().onError(unauthorized);
        assertEquals("android.intent.action.media.LOGIN", loginAction());
    }

    @Test
    public void transportErrorsReachOnFailureAsMessages() {
        observer().onError(new SocketTimeoutException("timeout"));
        observer().onError(new ConnectException("refused"));
        observer().onError(new ApiException(7, "no such news"));
        observer().onError(new IllegalStateException("bad state"));
        observer().onError(new IOException("boom"));
        // Nothing is reported until the main looper runs what onError posted.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // Timeouts and refused connections map to fixed texts, and ApiException keeps its own code
        // and message. Other runtime errors give their message with code 0, and any other
        // IOException falls to a fixed unknown-error text.
        assertEquals(Arrays.asList("failure 0 网络连接超时，请稍后重试", "failure 0 网络异常，请检查您的网络",
                "failure 7 no such news", "failure 0 bad state", "failure 0 未知错误"), calls);
    }
}
