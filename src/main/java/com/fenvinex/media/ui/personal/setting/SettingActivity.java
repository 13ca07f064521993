/*
 * Main settings menu. It shows the stored avatar and app version name and routes each row to its
 * sub-screen. Logout overwrites the stored session values, starts a chat-client logout, calls
 * ActivityManager's finishAllActivity, opens the login screen and finishes itself. Cache clearing
 * runs only after a confirmation dialog. The stored "sp_photo" value drives the avatar in initView
 * and onResume; "sp_pwd" decides what the password row opens.
 */
package com.fenvinex.media.ui.personal.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.SettingContract;
import com.fenvinex.media.dialog.ClearDialog;
import com.fenvinex.media.dialog.TipSettingDialog;
import com.fenvinex.media.ui.login.LoginActivity;
import com.hyphenate.chat.ChatClient;
import com.daltelor.BaseActivity;
import com.daltelor.util.ActivityManager;
import com.daltelor.util.DataCleanManager;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;

public class SettingActivity extends BaseActivity<SettingContract.SettingView, SettingContract.SettingPresenter> implements SettingContract.SettingView {
    @BindView(R.id.bt_logOut)
    TextView btLogOut;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_userId)
    TextView tvUserId;
    @BindView(R.id.layout_userInfo)
    RelativeLayout layoutUserInfo;
    @BindView(R.id.tv_pass_word)
    TextView tvPassWord;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_versionCode)
    TextView tvVersionCode;
    /**
     * Holds the count the presenter passes through showAddressListNum.
     */
    int addressNum;

    @Override
    protected void initView() {
        setPageTitle(getString(R.string.setting));
        // Loads the avatar from the stored "sp_photo" value, which logout sets to an empty string.
        GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0)
                .into(ivHead);
        // Shows getVerName's result, which is empty if the package lookup fails.
        tvVersionCode.setText(getVerName(mContext));
    }

    @Override
    protected SettingContract.SettingPresenter initPresenter() {
        return new SettingContract.SettingPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_setting;
    }


    /**
     * One handler serves all nine listed ids; ids outside the switch reach the empty default.
     */
    @OnClick({R.id.bt_logOut, R.id.layout_userInfo, R.id.tv_pass_word, R.id.layout_phone, R.id.layout_address, R.id.tv_play, R.id.tv_notice, R.id.tv_clear_cache, R.id.tv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_logOut:

                //清除本地sp文件
                SPManager.saveString(mContext, "sp_token", "");
                // Each key is overwritten with an empty string rather than removed. After logout,
                // the password check below reads "" and shows the dialog.
                SPManager.saveString(mContext, "sp_name", "");
                SPManager.saveString(mContext, "sp_user_id", "");
                SPManager.saveString(mContext, "sp_phone", "");
                SPManager.saveString(mContext, "sp_intro", "");
                SPManager.saveString(mContext, "sp_birthday", "");
                SPManager.saveString(mContext, "sp_vocation", "");
                SPManager.saveString(mContext, "sp_sex", "");
                SPManager.saveString(mContext, "sp_photo", "");
                SPManager.saveString(mContext, "sp_inviteQr", "");
                SPManager.saveString(mContext, "sp_pwd", "");
                SPManager.saveString(mContext, "sp_hx_name", "");
                SPManager.saveString(mContext, "sp_hx_pwd", "");
                // Integer keys are reset to 0 instead of being emptied.
                SPManager.saveInt(mContext, "sp_user_type", 0);
                SPManager.saveInt(mContext, "sp_work_type", 0);

                //环信登出
                ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {
                        Log.e("hx", "环信退出成功");
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });

                // Runs right after the chat logout is started, without waiting for its callback,
                // so the screens below change before logout completes.
                ActivityManager.getInstance().finishAllActivity(SettingActivity.this);
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;

            case R.id.layout_userInfo:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;

            case R.id.tv_pass_word:
                // An empty stored password shows the tip dialog with argument 1 instead of opening
                // password settings. For example, right after logout "sp_pwd" is "", so the dialog
                // appears.
                if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_pwd", ""))) {
                    TipSettingDialog dialog = TipSettingDialog.newInstance(1);
                    dialog.show(getSupportFragmentManager(), "");
                } else {
                    startActivity(new Intent(mContext, PasswordSettingActivity.class));
                }
                break;

            case R.id.layout_phone:
                startActivity(new Intent(mContext, AccountSettingActivity.class));
                break;

            case R.id.layout_address:
                startActivity(new Intent(mContext, AddressListActivity.class));
                break;

            case R.id.tv_play:
                startActivity(new Intent(mContext, PlaySettingActivity.class));
                break;

            case R.id.tv_notice:
                startActivity(new Intent(mContext, NoticeSettingActivity.class));
                break;

            case R.id.tv_clear_cache:
                // The cache is cleared only when the dialog's confirm is pressed. If clearing
                // throws, the stack trace is printed and no success toast is shown.
                ClearDialog dialog = new ClearDialog();
                dialog.setOnSureClickListener(new ClearDialog.OnSureClickListener() {
                    @Override
                    public void onSure() {
                        try {
                            DataCleanManager.clearAllCache(mContext);
                            Toast.makeText(mContext, "清除成功", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "");
                break;

            case R.id.tv_feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so an avatar changed on another
        // screen, such as user info, appears here.
        GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0)
                .into(ivHead);
    }

    /**
     * Stores the count from the presenter in the field.
     */
    @Override
    public void showAddressListNum(int addressNum) {
        this.addressNum = addressNum;
    }

    /**
     * 获取软件版本名
     */
    public static String getVerName(Context context) {
        // Starts empty so that a NameNotFoundException yields an empty version label instead of
        // propagating.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;

    }



}
