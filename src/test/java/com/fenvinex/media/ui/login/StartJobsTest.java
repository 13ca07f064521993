/*
 * Runs the start-up and login flows under Robolectric against a MediaServer started for each test.
 * Screens are chained by hand: open builds an activity from an intent, next waits for the activity
 * a screen starts and checks its class, and launch goes from the launcher intent through
 * SplashActivity to WelcomeActivity. WeChat answers come from a dynamic proxy set into
 * WXApiHelper's static wxApi field by reflection, and tearDown sets it back to null so no proxy
 * outlives its test. SMS codes are read back from the server's store, and loggedInAs checks that
 * the token and user id the app saved match a token the server issued.
 */
package com.fenvinex.media.ui.login;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;
import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.AdvertiseWebView;
import com.fenvinex.media.ui.personal.setting.AccountSettingActivity;
import com.fenvinex.media.wxapi.WXApiHelper;
import com.fenvinex.media.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import mediaserver.Account;
import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * From the launcher: the login screen by password and by SMS code, WeChat login with the
 * phone bound when the server asks, registering, resetting a forgotten password and the
 * agreement; the launch advert and the main screen's start-up; then the rules the start rests on: no token leads to login,
 * and a forced update.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private MediaServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The static field outlives the test instance, so it is reset before the server stops.
        setWxApi(null);
        TestSupport.stop(server);
    }

    private static void setWxApi(IWXAPI api) throws Exception {
        // wxApi is a private static field, so it is made accessible and set with a null target.
        Field field = WXApiHelper.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(null, api);
    }

    /** WeChat answers a request by opening WXEntryActivity; the SDK reads its answer from the intent. */
    private WXEntryActivity weChatAnswers(String transaction, String code) throws Exception {
        // The proxy stands in for the whole IWXAPI interface. On handleIntent it rebuilds a
        // SendAuth.Resp from the intent's extras (argument 0) and passes it to the handler
        // (argument 1).
        setWxApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("handleIntent")) {
                        ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                    }
                    // Methods returning boolean answer true and all others answer null.
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        // An ERR_OK answer carrying the code and the transaction; tests use "wx_login" and
        // "wx_bind", and these lead to different screens.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = code;
        answer.transaction = transaction;
        Bundle extras = new Bundle();
        // The answer is written into a Bundle and put in the intent, which the proxy's
        // handleIntent reads back.
        answer.toBundle(extras);
        return open(WXEntryActivity.class, new Intent().putExtras(extras));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) throws InterruptedException {
        // peek waits without consuming, then get takes the start, so the next call sees the one
        // after it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The launcher's splash, then the welcome screen, which opens the next screen or shows the guide. */
    private WelcomeActivity launch() throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(WelcomeActivity.class, next(open(SplashActivity.class, launcher), WelcomeActivity.class));
    }

    /** A user who has seen the guide and has no token starts on the login screen. */
    private LoginActivity loginScreen() throws InterruptedException {
        // SP_FIRST false marks the guide as seen; noTokenLeadsToLoginPastTheGuideOnce shows that
        // the welcome screen then opens the login screen itself.
        SPManager.saveBoolean(app, SPConstants.SP_FIRST, false);
        return open(LoginActivity.class, next(launch(), LoginActivity.class));
    }

    private JsonObject user(String phone) {
        // The password "secret" is what the password login types.
        return add(server, Account.USERS, "mobileNo", phone, "loginPwd", "secret", "nickName", "Ann");
    }

    /** Taps the screen's 获取验证码 and answers the code the server sent to the phone. */
    private String smsCode(Activity screen, String phone) throws InterruptedException {
        View getCode = screen.findViewById(R.id.tv_getCode);
        click(getCode);
        // The button turns disabled once a code was requested, and that is the signal the request
        // went out.
        await(() -> !getCode.isEnabled());
        assertFalse(getCode.isEnabled());
        // The code is read from the server's SMS_CODES record for the phone, not from the screen.
        return server.store().first(Account.SMS_CODES, "mobile", phone).get("code").getAsString();
    }

    /** The screen opened MainActivity with a token the server issued to the user. */
    private void loggedInAs(Activity screen, JsonObject user) throws InterruptedException {
        next(screen, MainActivity.class);
        // The app saves the token with a "Bearer " prefix; it is stripped to match the server's
        // token record.
        String token = SPManager.getString(app, SPConstants.SP_TOKEN, "").replace("Bearer ", "");
        JsonObject issued = server.store().first(Account.TOKENS, "token", token);
        assertNotNull(issued);
        assertEquals(user.get("id").getAsString(), issued.get("userId").getAsString());
        assertEquals(user.get("id").getAsString(), SPManager.getString(app, SPConstants.SP_USER_ID, ""));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        JsonObject ann = user("13900001801");
        LoginActivity login = loginScreen();
        type(login, R.id.tv_phone1, "13900001801");
        // The login button stays disabled with only a phone typed and enables once a password is
        // added.
        assertFalse(login.findViewById(R.id.tv_login1).isEnabled());
        type(login, R.id.tv_password, "secret");
        click(login.findViewById(R.id.tv_login1));
        loggedInAs(login, ann);
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        JsonObject ann = user("13900001802");
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_login_type1));
        // The main looper is moved on by LoginActivity.handleTime, so that the switch to the SMS
        // layout finishes and tv_phone2 shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginActivity.handleTime));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_phone2).getVisibility());
        type(login, R.id.tv_phone2, "13900001802");
        type(login, R.id.tv_code, smsCode(login, "13900001802"));
        click(login.findViewById(R.id.tv_login2));
        loggedInAs(login, ann);
    }

    @Test
    public void weChatLoginBindsThePhoneTheServerAsksFor() throws Exception {
        loginScreen();
        WXEntryActivity entry = weChatAnswers("wx_login", "wx-open-1803");
        // The "wx_login" answer goes back to LoginActivity, which then asks for a phone binding
        // and passes the WeChat code as "wx_msg".
        LoginActivity login = open(LoginActivity.class, next(entry, LoginActivity.class));
        Intent asked = next(login, BindPhoneActivity.class);
        assertEquals("wx-open-1803", asked.getStringExtra("wx_msg"));

        BindPhoneActivity bind = open(BindPhoneActivity.class, asked);
        type(bind, R.id.tv_phone, "13900001803");
        type(bind, R.id.tv_code, smsCode(bind, "13900001803"));
        click(bind.findViewById(R.id.tv_button));
        // Binding ends with a new user for the phone, so the test waits for that record before
        // checking it.
        await(() -> server.store().first(Account.USERS, "mobileNo", "13900001803") != null);
        JsonObject bound = server.store().first(Account.USERS, "mobileNo", "13900001803");
        // The bound user keeps the WeChat code as providerUserId.
        assertEquals("wx-open-1803", bound.get("providerUserId").getAsString());
        loggedInAs(bind, bound);
    }

    @Test
    public void registerAnAccount() throws Exception {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_registered1));
        RegistrationAndRetrievalActivity register = open(RegistrationAndRetrievalActivity.class,
                next(login, RegistrationAndRetrievalActivity.class));
        // The same activity handles registering and resetting; the 注册 title marks register mode.
        assertEquals("注册", ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
        type(register, R.id.tv_phone, "13900001804");
        type(register, R.id.tv_code, smsCode(register, "13900001804"));
        click(register.findViewById(R.id.tv_button));
        // The store is read only after the screen starts its next activity, which follows the
        // server creating the user.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        JsonObject added = server.store().first(Account.USERS, "mobileNo", "13900001804");
        assertNotNull(added);
        loggedInAs(register, added);
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        JsonObject ann = user("13900001805");
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_forget_password));
        RegistrationAndRetrievalActivity reset = open(RegistrationAndRetrievalActivity.class,
                next(login, RegistrationAndRetrievalActivity.class));
        // Reset mode hides tv_login.
        assertEquals(View.GONE, reset.findViewById(R.id.tv_login).getVisibility());
        type(reset, R.id.tv_phone, "13900001805");
        type(reset, R.id.tv_code, smsCode(reset, "13900001805"));
        click(reset.findViewById(R.id.tv_button));
        // Once the code is accepted, the screen swaps the retrieve layout for the reset layout,
        // and its button stays off until the passwords are filled.
        await(() -> reset.findViewById(R.id.layout_reset).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.findViewById(R.id.layout_retrieve).getVisibility());
        assertFalse(reset.findViewById(R.id.tv_button).isEnabled());
        type(reset, R.id.tv_password, "fresh1");
        type(reset, R.id.tv_sure_password, "fresh1");
        click(reset.findViewById(R.id.tv_button));
        next(reset, LoginActivity.class);
        // ann is the object add returned; the check passes only if that object shows the server's
        // change.
        assertEquals("fresh1", ann.get("loginPwd").getAsString());
    }

    @Test
    public void readTheAgreement() throws Exception {
        add(server, "h5Info", "userAgreement", "h5/agreement");
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_protocol));
        Intent opened = next(login, ProtocolActivity.class);
        ProtocolActivity protocol = open(ProtocolActivity.class, opened);
        // The agreement address is the base URL with "webapi/" removed, followed by the path from
        // h5Info.
        assertEquals(server.baseUrl().replace("webapi/", "") + "h5/agreement",
                shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void noTokenLeadsToLoginPastTheGuideOnce() throws Exception {
        // Without SP_FIRST set, the guide shows and nothing starts until the user leaves it.
        WelcomeActivity guide = launch();
        assertNull(shadowOf(guide).getNextStartedActivity());
        View into = guide.findViewById(R.id.iv_into);
        // The way in is hidden until the pager reaches item 2.
        assertEquals(View.GONE, into.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, into.getVisibility());
        click(into);
        next(guide, LoginActivity.class);

        // Once seen, the guide is skipped; a token opens MainActivity, none the login screen.
        next(launch(), LoginActivity.class);
        // Any saved token is enough for the welcome screen to open MainActivity.
        SPManager.saveString(app, SPConstants.SP_TOKEN, "Bearer t");
        next(launch(), MainActivity.class);
    }

    /**
     * The first AlertDialog among the dialogs shown, or null if there is none.
     */
    private static AlertDialog update() {
        for (Object shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    @Test
    public void theLaunchAdvertTheStartCachedOpensItsLink() throws Exception {
        TestSupport.logIn(server, app, "13900001807");
        add(server, "advertises", "adsUrl", "", "link", "example.test/spring", "second", 3);
        TestSupport.hostTimeService();
        open(MainActivity.class, new Intent());
        await(() -> SPManager.getObject(app, "advertise") != null);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launcher);
        click(splash.findViewById(R.id.ivAdvertise));
        Intent link = next(splash, AdvertiseWebView.class);
        assertEquals("http://example.test/spring", link.getStringExtra("link"));
        AdvertiseWebView page = open(AdvertiseWebView.class, link);
        assertEquals("http://example.test/spring",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // 关闭 goes on to the main screen.
        click(((ViewGroup) page.findViewById(R.id.webView).getParent()).getChildAt(1));
        next(page, MainActivity.class);
    }

    @Test
    public void anAdvertWhoseImageFailsToLoadGoesOnToTheWelcomeScreen() throws Exception {
        TestSupport.logIn(server, app, "13900001809");
        add(server, "advertises", "adsUrl", server.rootUrl() + "files/1/gone.jpg", "link", "", "second", 3);
        TestSupport.hostTimeService();
        open(MainActivity.class, new Intent());
        await(() -> SPManager.getObject(app, "advertise") != null);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launcher);
        next(splash, WelcomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theMainScreenLogsInToImAndSendsThePushIdAtStart() throws Exception {
        JsonObject me = TestSupport.logIn(server, app, "13900001808");
        add(server, "imConfig", "sdkAppId", "1400000001", "ossEndpoint", "oss.test", "ossBucket", "media");
        TestSupport.hostTimeService();
        open(MainActivity.class, new Intent());
        String pushId = JPushInterface.getRegistrationID(app);
        String imLogin = "im登录成功 " + me.get("id").getAsString();
        // Both the stored pushId and the IM log line are awaited, since they arrive independently.
        await(() -> me.has("pushId") && ShadowLog.getLogsForTag("XXW").stream().anyMatch(log -> imLogin.equals(log.msg)));
        assertEquals(pushId, me.get("pushId").getAsString());
        // The IM login took the signature the server made for the user.
        assertTrue(me.has("userSig"));
        assertTrue(ShadowLog.getLogsForTag("XXW").stream().anyMatch(log -> imLogin.equals(log.msg)));
    }

    @Test
    public void aWeChatBindAnswerGoesBackToTheAccountSettings() throws Exception {
        JsonObject me = TestSupport.logIn(server, app, "13900001809");
        WXEntryActivity entry = weChatAnswers("wx_bind", "wx-open-1809");
        AccountSettingActivity account = open(AccountSettingActivity.class, next(entry, AccountSettingActivity.class));
        await(account::isFinishing);
        assertEquals("wx-open-1809", me.get("providerUserId").getAsString());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() throws Exception {
        TestSupport.logIn(server, app, "13900001806");
        // A version record with forceUpdate 1 makes the main screen show an update prompt.
        add(server, "versions", "type", 1, "version", "99.0.0", "forceUpdate", 1, "taskStatus", 0);
        TestSupport.hostTimeService();
        MainActivity main = open(MainActivity.class, new Intent());
        await(() -> update() != null);
        AlertDialog update = update();
        assertNotNull(update);
        // A forced prompt has no visible put-off button, and pressing back leaves it showing.
        assertFalse(update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        update.onBackPressed();
        assertTrue(update.isShowing());
        // 更新 opens the app's page in the market, and the prompt stays.
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The positive button opens a market view for the app's package, and the prompt stays up
        // after it.
        assertEquals("market://details?id=com.fenvinex.media", market.getDataString());
        assertTrue(update.isShowing());
    }
}
