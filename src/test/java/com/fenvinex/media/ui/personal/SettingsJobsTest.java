/*
 * Covers the settings screens: delivery addresses, notice switches, feedback, about us, interest
 * labels, the real-name check and the invite code. Each test starts a server and logs in one user,
 * then drives an activity built with Robolectric and reads the server's store to see what was
 * saved. The row and count helpers lay out a RecyclerView and size its adapter; inDialog and find
 * search the latest dialog's views for a TextView whose text matches exactly. Where one screen
 * opens another, the started intent is taken from the shadow and the next activity is built from
 * it; pause().resume() on the first screen's controller then reloads it.
 */
package com.fenvinex.media.ui.personal;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static com.fenvinex.media.TestSupport.text;
import static com.fenvinex.media.ui.personal.AccountJobsTest.expectToast;
import static com.fenvinex.media.ui.personal.AccountJobsTest.pick;
import static com.fenvinex.media.ui.personal.AccountJobsTest.picture;
import static com.fenvinex.media.ui.personal.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.personal.authentication.AuthenticationActivity;
import com.fenvinex.media.ui.personal.authentication.RealNameAuthenticationActivity;
import com.fenvinex.media.ui.personal.invite.InviteActivity;
import com.fenvinex.media.ui.personal.label.LabelActivity;
import com.fenvinex.media.ui.personal.setting.AddressListActivity;
import com.fenvinex.media.ui.personal.setting.EditAddressActivity;
import com.fenvinex.media.ui.personal.setting.FeedbackActivity;
import com.fenvinex.media.ui.personal.setting.NoticeSettingActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Delivery addresses, notification switches, feedback, about us, interest labels, the
 * real-name check and inviting friends, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * A new server for each test keeps addresses, labels and uploads apart between tests.
     */
    private MediaServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000024");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * View holders exist only after layout, so the list is measured at an exact 1080 px width and
     * up to 4000 px height and laid out before the row is fetched.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A list with no adapter yet counts as empty, so await can poll it before the first answer.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The store's order is what the index checks in the address test depend on: position 0 is the
     * seeded address and position 1 is the new one.
     */
    private List<JsonObject> myAddresses() {
        return server.store().where("addresses", "userId", me.get("id").getAsString());
    }

    /** The view with this text in the latest dialog's window. */
    private static View inDialog(String text) {
        // Only the most recently shown dialog is searched, and it must exist, so callers wait for
        // it first.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * A depth-first, pre-order walk: a view's own text is checked before its children, and the
     * first match wins. It returns null when no TextView's text equals the argument, including
     * when the tree holds no TextView.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addAnAddressAndMakeItTheDefault() throws Exception {
        // One address already stored as my default, so the new one starts with isDefault 0.
        add(server, "addresses", "userId", me.get("id").getAsString(), "recName", "Wu", "recPhone", "13900000025",
                "recProvince", "北京市", "recCity", "北京市", "recArea", "东城区", "recAddress", "1 Lane",
                "address", "北京市北京市东城区1 Lane", "isDefault", 1);
        ActivityController<AddressListActivity> opened = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = opened.get();
        RecyclerView rows = list.findViewById(R.id.rv_data);
        await(() -> count(rows) == 1);

        click(list.findViewById(R.id.tv_addAddress));
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.ed_recName)).setText("Zhao");
        ((EditText) form.findViewById(R.id.ed_recPhone)).setText("13900000026");
        ((EditText) form.findViewById(R.id.ed_recAddress)).setText("8 Road");
        click(form.findViewById(R.id.tv_recProvinceCityArea));
        // The region picker loads before its confirm button exists; both the dialog and that
        // button are awaited.
        await(() -> ShadowDialog.getLatestDialog() != null && inDialog("确定") != null);
        click(inDialog("确定"));
        // Confirming without changing any wheel keeps the picker's first choice, shown as
        // province, city and area joined by single spaces.
        assertEquals("北京市 北京市 东城区", text(form.getWindow().getDecorView(), R.id.tv_recProvinceCityArea));
        click(form.findViewById(R.id.bt_sub));
        await(form::isFinishing);
        assertEquals(2, myAddresses().size());

        // The list does not update on its own after the form finishes; pausing and resuming the
        // screen makes it reload, giving two rows.
        opened.pause().resume();
        await(() -> count(rows) == 2);
        assertEquals("Zhao", text(row(rows, 1), R.id.tv_recName));
        assertEquals("设为默认", text(row(rows, 1), R.id.tv_default));
        // Making row 1 the default also clears the flag on row 0: the labels swap and the store
        // ends with isDefault 0 then 1, so only one address is default.
        click(row(rows, 1).findViewById(R.id.tv_default));
        await(() -> "默认地址".equals(text(row(rows, 1), R.id.tv_default)));
        assertEquals("设为默认", text(row(rows, 0), R.id.tv_default));
        assertEquals(0, myAddresses().get(0).get("isDefault").getAsInt());
        assertEquals(1, myAddresses().get(1).get("isDefault").getAsInt());
    }

    @Test
    public void theAddressFormSendsNothingUntilItIsComplete() {
        // Each failed submit names the first check that fails, in the order name, phone, region;
        // "12345" fails the phone check.
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        click(form.findViewById(R.id.bt_sub));
        assertEquals("请填写收货人姓名", toast());
        ((EditText) form.findViewById(R.id.ed_recName)).setText("Zhao");
        ((EditText) form.findViewById(R.id.ed_recPhone)).setText("12345");
        click(form.findViewById(R.id.bt_sub));
        assertEquals("请输入正确的手机号", toast());
        ((EditText) form.findViewById(R.id.ed_recPhone)).setText("13900000026");
        ((EditText) form.findViewById(R.id.ed_recAddress)).setText("8 Road");
        click(form.findViewById(R.id.bt_sub));
        assertEquals("请选择收货人所在地区", toast());
        // After three rejected submits nothing is stored and the form stays open.
        assertTrue(myAddresses().isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void turningEveryNoticeTypeOffTurnsNoticesOff() {
        NoticeSettingActivity screen = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        Switch all = screen.findViewById(R.id.switch_allow_notice);
        // With notices on, the section of per-type switches is shown.
        all.setChecked(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_type).getVisibility());
        ((Switch) screen.findViewById(R.id.switch_news_notice)).setChecked(false);
        ((Switch) screen.findViewById(R.id.switch_information_notice)).setChecked(false);
        // With two of the three types off, the master switch stays on.
        assertTrue(all.isChecked());
        ((Switch) screen.findViewById(R.id.switch_system_notice)).setChecked(false);
        // Turning off the last type turns the master switch off and hides the section.
        assertFalse(all.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_type).getVisibility());
    }

    @Test
    public void sendFeedback() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty note shows a toast and sends nothing to the server.
        click(screen.findViewById(R.id.tv_save));
        assertEquals("请填写建议内容", toast());
        assertTrue(server.store().all("appFeedbacks").isEmpty());

        ((EditText) screen.findViewById(R.id.tv_content)).setText("Dark mode, please");
        click(screen.findViewById(R.id.tv_save));
        // A filled note is saved with my id and the screen closes.
        await(screen::isFinishing);
        JsonObject sent = server.store().all("appFeedbacks").get(0);
        assertEquals("Dark mode, please", sent.get("content").getAsString());
        assertEquals(me.get("id").getAsString(), sent.get("userId").getAsString());
    }

    @Test
    public void readAboutUs() throws Exception {
        // An empty logo string is passed; only the title and text are checked.
        add(server, "aboutUs", "title", "Riverside Media", "content", "News for the town since 1998.", "logo", "");
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        await(() -> "Riverside Media".equals(text(screen.getWindow().getDecorView(), R.id.tv_title)));
        assertEquals("News for the town since 1998.", text(screen.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void chooseAnInterestLabel() throws Exception {
        // One label tied to a community; the row's switch starts off.
        JsonObject tag = add(server, "tags", "tagName", "Hiking", "communityName", "Hill walkers", "communityIcon", "");
        LabelActivity screen = Robolectric.buildActivity(LabelActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_data);
        await(() -> count(rows) == 1);
        Switch on = row(rows, 0).findViewById(R.id.switch_allow_notice);
        assertFalse(on.isChecked());
        click(on);
        // A click posts a tagStatus row for this label with tagStatus 1; the switch is then read
        // again from a fresh layout to show it stayed on.
        await(() -> !server.store().where("tagStatuses", "tagId", tag.get("id").getAsString()).isEmpty());
        assertEquals(1, server.store().where("tagStatuses", "tagId", tag.get("id").getAsString()).get(0)
                .get("tagStatus").getAsInt());
        await(() -> ((Switch) row(rows, 0).findViewById(R.id.switch_allow_notice)).isChecked());
    }

    @Test
    public void verifyMyRealName() throws Exception {
        // Picking an ID photo needs storage read permission, granted on the application shadow up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AuthenticationActivity> opened = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity status = opened.get();
        // The status screen first shows its not-verified block, whose button opens the form.
        await(() -> status.findViewById(R.id.layout_un_authentication).getVisibility() == View.VISIBLE);
        click(status.findViewById(R.id.tv_toAuthentication));
        RealNameAuthenticationActivity form = Robolectric.buildActivity(RealNameAuthenticationActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.tv_name)).setText("李雷");
        ((EditText) form.findViewById(R.id.tv_IdCard)).setText("110105194912310021");
        click(form.findViewById(R.id.tv_submission));
        assertEquals("请填写正确身份证号", toast());
        ((EditText) form.findViewById(R.id.tv_IdCard)).setText("11010519491231002X");
        click(form.findViewById(R.id.tv_submission));
        // With a valid number the next check is the front photo.
        assertEquals("请先上传身份证正面照片", toast());

        click(form.findViewById(R.id.iv_positive));
        pick(form, picture());
        expectToast("上传成功");
        // Toasts are cleared between the two uploads, so the second success toast is checked on
        // its own.
        ShadowToast.reset();
        click(form.findViewById(R.id.iv_opposite));
        pick(form, picture());
        expectToast("上传成功");
        click(form.findViewById(R.id.tv_submission));
        await(form::isFinishing);

        JsonObject card = server.store().all("idCards").get(0);
        assertEquals("李雷", card.get("linkman").getAsString());
        // The stored card carries the entered name and applyStatus 1; after the status screen
        // resumes it shows the pending label.
        assertEquals(1, card.get("applyStatus").getAsInt());
        opened.pause().resume();
        await(() -> "审核中".equals(text(status.getWindow().getDecorView(), R.id.tv_status)));
        // The name shows only its last character after a star; the 18-character ID keeps its first
        // and last characters with 16 stars between.
        assertEquals("*雷", text(status.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("1****************X", text(status.getWindow().getDecorView(), R.id.tv_id));
    }

    @Test
    public void myInviteCodeDecodesToTheInviteLink() throws Exception {
        // Mei's inviterId is my id, so the invite screen counts one friend.
        add(server, "users", "mobileNo", "13900000027", "nickName", "Mei", "headPortrait", "",
                "inviterId", me.get("id").getAsString());
        InviteActivity screen = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ImageView code = screen.findViewById(R.id.iv_code);
        // The QR image is drawn once the server answers, so the test waits for a BitmapDrawable
        // before reading its pixels.
        await(() -> code.getDrawable() instanceof BitmapDrawable);
        await(() -> "我邀请的好友【1人】".equals(text(screen.getWindow().getDecorView(), R.id.tv_number)));

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] drawn = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels copies the whole bitmap, row after row, into a flat array of width × height
        // ints.
        bitmap.getPixels(drawn, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // An answer before the first layout draws the code at one pixel a module: read it enlarged.
        int scale = Math.max(1, 300 / bitmap.getWidth());
        // For a 33 px bitmap the scale is 300 / 33 = 9, giving 297 px; a bitmap 301 px or wider
        // gets 300 / width = 0, raised to 1, so it is read as is.
        int width = bitmap.getWidth() * scale;
        int height = bitmap.getHeight() * scale;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Nearest-neighbour upscaling: target pixel i sits at row i / width and column i %
            // width, and each is divided by scale to find the source pixel; with scale 9 and width
            // 297, i = 297 × 20 + 50 reads source row 2, column 5.
            pixels[i] = drawn[(i / width / scale) * bitmap.getWidth() + (i % width) / scale];
        }
        // ZXing binarises the enlarged pixels and decodes them as a QR code, returning the encoded
        // text.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
        String inviteCode = me.get("inviteCode").getAsString();
        // The code holds the register address with my inviteCode as its query, and the screen also
        // shows that code as text.
        assertEquals(server.baseUrl() + "uac/auth/register?inviteCode=" + inviteCode, link);
        assertEquals(inviteCode, text(screen.getWindow().getDecorView(), R.id.tv_inviteCode));
    }
}
