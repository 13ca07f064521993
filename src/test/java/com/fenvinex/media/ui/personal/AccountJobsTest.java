/*
 * Drives the account screens (profile, phone number, account binding and password) under
 * Robolectric against a server started for each test, and checks both the UI and the logged-in
 * user's record. setUp logs in the user PHONE and saves that number under "sp_phone". The
 * assertions read fields of me after the screens act, so they rely on me following the server's
 * copy of the user. Where a check needs the server's verdict, the test calls NetApiFactory's HTTP
 * API directly and blocks on the first answer. The helpers wait for and read toasts, write a
 * picture file and answer the photo picker.
 */
package com.fenvinex.media.ui.personal;

import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltelor.util.SPManager;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.ui.personal.setting.AccountSettingActivity;
import com.fenvinex.media.ui.personal.setting.EditUserInfoActivity;
import com.fenvinex.media.ui.personal.setting.ForgetPasswordActivity;
import com.fenvinex.media.ui.personal.setting.ModifyPasswordActivity;
import com.fenvinex.media.ui.personal.setting.PasswordSettingActivity;
import com.fenvinex.media.ui.personal.setting.SetNewPhoneActivity;
import com.fenvinex.media.ui.personal.setting.UserInfoActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPickerActivity;
import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing my profile, changing my phone, binding or unbinding WeChat and changing my
 * password, against the stand-in server, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The tests treat "secret" as this user's starting login password.
     */
    private static final String PHONE = "13900000014";

    private MediaServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), PHONE);
        // Screens that prefill the phone read it from "sp_phone", as the forgotten-password test
        // checks.
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_phone", PHONE);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /** The latest toast's text: the app's own toasts show it in their own view. */
    static String toast() {
        // Null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // Toasts without a custom view fall back to their plain text; the app's own toasts are
        // read from tv_toast_msg.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    static void expectToast(String message) throws InterruptedException {
        // Waits first and then asserts, so a timeout still reports the last toast text that was
        // seen.
        await(() -> message.equals(toast()));
        assertEquals(message, toast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small picture file, as the gallery would give. */
    static String picture() throws Exception {
        // createTempFile gives each call a unique name in the cache dir, and the file is a real
        // 40x30 PNG.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Hands the picker the activity started the file to pick, and gives its answer back. */
    static void pick(Activity activity, String path) {
        // The picker is started with a plain start, so it is taken from getNextStartedActivity and
        // the path is added to that same intent.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        picker.putStringArrayListExtra(PhotoPickerActivity.EXTRA_HANDED_PATHS, new ArrayList<>(Collections.singletonList(path)));
        // create() alone is enough for the picker to set its result; the result is then handed to
        // the activity together with the intent it sent.
        PhotoPickerActivity answered = Robolectric.buildActivity(PhotoPickerActivity.class, picker).create().get();
        shadowOf(activity).receiveResult(picker, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
    }

    @Test
    public void editMyProfile() throws Exception {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(profile.findViewById(R.id.layout_name));
        Intent edit = shadowOf(profile).getNextStartedActivity();
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.tv_content)).setText("Lin");
        click(editor.findViewById(R.id.tv_save));
        // Robolectric does not send the editor's result back by itself, so the profile receives it
        // by hand.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        click(profile.findViewById(R.id.tv_head));
        DialogFragment sheet = null;
        // Keeps the last fragment in the manager and takes it to be the photo sheet that tv_head
        // just opened.
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            sheet = (DialogFragment) fragment;
        }
        click(sheet.getDialog().findViewById(R.id.tv_album));
        pick(profile, picture());
        expectToast("上传成功");

        click(profile.findViewById(R.id.tv_save));
        await(profile::isFinishing);
        // Saving the profile updates the user's nickname and head picture on the server, and the
        // picture URL is also cached under "sp_photo".
        assertEquals("Lin", me.get("nickName").getAsString());
        assertTrue(me.get("headPortrait").getAsString().startsWith("http://127.0.0.1:"));
        assertEquals(me.get("headPortrait").getAsString(), SPManager.getString(profile, "sp_photo", ""));

        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A fresh profile screen shows the saved name.
        assertEquals("Lin", text(reopened, R.id.tv_name));
    }

    private SetNewPhoneActivity askForCode(String phone) {
        SetNewPhoneActivity screen = Robolectric.buildActivity(SetNewPhoneActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
        // Tapping get-code makes the server store an SMS code for the number, which codeSentTo
        // then reads back.
        click(screen.findViewById(R.id.bt_getCode));
        return screen;
    }

    private String codeSentTo(String phone) throws InterruptedException {
        // Waits for the code record, then reads its code field.
        await(() -> server.store().first("smsCodes", "mobile", phone) != null);
        return server.store().first("smsCodes", "mobile", phone).get("code").getAsString();
    }

    @Test
    public void changeMyPhoneNumber() throws Exception {
        SetNewPhoneActivity screen = askForCode("13900000015");
        ((EditText) screen.findViewById(R.id.ed_code)).setText(codeSentTo("13900000015"));
        click(screen.findViewById(R.id.tv_sure));
        await(screen::isFinishing);

        // The number is changed on the server and shown on the account screen.
        assertEquals("13900000015", me.get("mobileNo").getAsString());
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals("13900000015", text(account, R.id.tv_phone));
    }

    @Test
    public void aWrongSmsCodeKeepsThePhone() throws Exception {
        SetNewPhoneActivity screen = askForCode("13900000016");
        String code = codeSentTo("13900000016");
        // The app's answer to the request comes first, so that its toast is not the last one.
        expectToast("验证码已发送，请注意查收");
        ((EditText) screen.findViewById(R.id.ed_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(screen.findViewById(R.id.tv_sure));
        expectToast("验证码错误");
        // The wrong code leaves mobileNo at PHONE.
        assertEquals(PHONE, me.get("mobileNo").getAsString());
        // Nor does the server take a new number whose code was never checked.
        assertTrue(NetApiFactory.getHttpApi().updateMobileNo(
                SPManager.getString(screen, "sp_token", ""), "13900000016").blockingFirst().getCode() != 200);
    }

    @Test
    public void bindAndUnbindWeChat() throws Exception {
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class)
                .putExtra("openId", "wx-open-14");
        AccountSettingActivity binding = Robolectric.buildActivity(AccountSettingActivity.class, fromWeChat).setup().get();
        await(binding::isFinishing);
        assertEquals("wx-open-14", me.get("providerUserId").getAsString());

        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        await(() -> "已绑定".equals(text(account, R.id.tv_wx_bind)));
        click(account.findViewById(R.id.tv_wx_bind));
        // Unbinding asks for confirmation in an alert dialog, and its positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(account::isFinishing);
        // After unbinding, providerUserId is an empty string rather than absent.
        assertEquals("", me.get("providerUserId").getAsString());
    }

    private ModifyPasswordActivity openModifyPassword() {
        PasswordSettingActivity settings = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.layout_modify));
        return Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static void type(ModifyPasswordActivity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_re_password)).setText(again);
        click(screen.findViewById(R.id.tv_submit));
    }

    private static int logInCode(String password) {
        // Returns the server's code for a password login as PHONE; 200 means the login succeeded.
        return NetApiFactory.getHttpApi().passwordLogin("", PHONE, password).blockingFirst().getCode();
    }

    @Test
    public void changeMyPassword() throws Exception {
        ModifyPasswordActivity screen = openModifyPassword();
        type(screen, "secret", "river42", "river42");
        await(screen::isFinishing);
        assertEquals(200, logInCode("river42"));
        // Once the password is changed, the old one must also stop working.
        assertTrue(logInCode("secret") != 200);
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        PasswordSettingActivity settings = Robolectric.buildActivity(PasswordSettingActivity.class).setup().get();
        click(settings.findViewById(R.id.layout_forget));
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The phone field is prefilled from "sp_phone", which setUp saved.
        assertEquals(PHONE, text(screen, R.id.ed_phone));
        assertEquals("新密码", text(screen, R.id.tv_pwd));
        click(screen.findViewById(R.id.bt_getCode));
        ((EditText) screen.findViewById(R.id.ed_code)).setText(codeSentTo(PHONE));
        ((EditText) screen.findViewById(R.id.ed_password)).setText("meadow77");
        ((EditText) screen.findViewById(R.id.ed_confirm_password)).setText("meadow77");
        click(screen.findViewById(R.id.tv_sure));
        await(screen::isFinishing);
        assertEquals(200, logInCode("meadow77"));
    }

    @Test
    public void passwordsThatDoNotMatchAreNotSent() throws Exception {
        ModifyPasswordActivity screen = openModifyPassword();
        type(screen, "secret", "river42", "river43");
        // Read without waiting, so a mismatch is rejected at once, before any request is made.
        assertEquals("新密码两次输入不一致", toast());
        type(screen, "secret", "r42", "r42");
        // Six characters is the minimum length, so "r42" is refused.
        assertEquals("密码长度不能少于6位", toast());
        type(screen, "wrong1", "river42", "river42");
        // A wrong old password is only found out by the server's answer, hence the wait.
        expectToast("原密码错误");
        // None of the three rejected tries changed the stored password.
        assertEquals("secret", me.get("loginPwd").getAsString());
    }
}
