/*
 * Shows the user's real-name verification status and links to the form screen. Each onResume asks
 * the presenter for the current record. showAuthenticationInfo stores that record in userBean and
 * switches between the unverified panel (status 0) and the status panel (statuses 1 to 3), which
 * shows the masked name and ID number. Tapping either entry opens RealNameAuthenticationActivity,
 * with operatingType 1 for a new application or operatingType 2 together with the stored record.
 */
package com.fenvinex.media.ui.personal.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.AuthenticationContract;
import com.fenvinex.media.model.UserIDCardBean;
import com.fenvinex.media.utils.ArcProgressBar;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;

/**
 * 实名认证状态
 */
public class AuthenticationActivity extends BaseActivity<AuthenticationContract.AuthenticationView, AuthenticationContract.AuthenticationPresenter> implements AuthenticationContract.AuthenticationView {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_unauthentication)
    ImageView ivUnauthentication;
    @BindView(R.id.tv_toAuthentication)
    TextView tvToAuthentication;
    @BindView(R.id.layout_un_authentication)
    RelativeLayout layoutUnAuthentication;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.layout_authenticationed)
    LinearLayout layoutAuthenticationed;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.layout_authentication)
    LinearLayout layoutAuthentication;
    @BindView(R.id.tv_status_bar)
    TextView tvStatusBar;
    @BindView(R.id.arcProgressBar)
    ArcProgressBar arcProgressBar;

    /**
     * Holds the last record passed to showAuthenticationInfo and stays null until the first result
     * arrives.
     */
    UserIDCardBean userBean;

    @Override
    protected void initView() {
        setPageTitle("实名认证");
    }

    @Override
    protected AuthenticationContract.AuthenticationPresenter initPresenter() {
        return new AuthenticationContract.AuthenticationPresenter();
    }

    @OnClick({R.id.layout_authenticationed, R.id.tv_toAuthentication})
    public void onViewClicked(View view) {
        Intent intent = new Intent(mContext, RealNameAuthenticationActivity.class);
        switch (view.getId()) {
            case R.id.tv_toAuthentication://我要认证
                // Type 1 tells the form screen to start with an empty form and a "提交" button.
                intent.putExtra("operatingType", 1);
                startActivity(intent);
                break;
            case R.id.layout_authenticationed://去认证
                // Type 2 passes the stored record, so the form screen can prefill it and then lock
                // or reopen it according to its status.
                intent.putExtra("operatingType", 2);
                intent.putExtra("info", userBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showAuthenticationInfo(UserIDCardBean data) {
        userBean = data;
        // Status 0 means there is no application yet, so only the "我要认证" panel is visible.
        if (data.getApplyStatus() == 0) {
            layoutUnAuthentication.setVisibility(View.VISIBLE);
            layoutAuthentication.setVisibility(View.GONE);

        } else {
            layoutUnAuthentication.setVisibility(View.GONE);
            layoutAuthentication.setVisibility(View.VISIBLE);
            // Values other than 1, 2 and 3 still show the status panel, but its texts stay as the
            // layout or a previous call left them.
            switch (data.getApplyStatus()) {
                case 1://待审核
                    tvStatusTitle.setText("您已提交资料");
                    tvName.setText(hideIName(data.getLinkman()));
                    tvId.setText(hideIdCard(data.getLegalPersonIdcard()));
                    tvStatusBar.setText("审核中");
                    arcProgressBar.setProgressColor(Color.parseColor("#3E6FEB"));
                    tvStatus.setText("审核中");
                    tvStatus.setTextColor(Color.parseColor("#FFB844"));
                    GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0).into(ivHead);
                    break;
                case 2://失败
                    tvStatusTitle.setText("未通过审核");
                    tvName.setText(hideIName(data.getLinkman()));
                    tvId.setText(hideIdCard(data.getLegalPersonIdcard()));
                    tvStatusBar.setText("认证\n失败");
                    arcProgressBar.setProgressColor(Color.parseColor("#EA2020"));
                    tvStatus.setText("认证失败");
                    tvStatus.setTextColor(Color.parseColor("#FFB844"));
                    GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0).into(ivHead);
                    break;
                case 3://成功
                    tvStatusTitle.setText("您已实名认证");
                    tvName.setText(hideIName(data.getLinkman()));
                    tvId.setText(hideIdCard(data.getLegalPersonIdcard()));
                    // Only the verified case sets a progress number; states 1 and 2 change only
                    // the arc color.
                    arcProgressBar.setProgressColor(Color.parseColor("#ffffff"));
                    arcProgressBar.setProgressNum(2000);
                    tvStatusBar.setText("保护中");
                    tvStatus.setText("已认证");
                    GlideHelper.with(mContext, SPManager.getString(mContext, "sp_photo", ""), 0).into(ivHead);

                    break;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initView reloads the status each time the user returns
        // from the form screen, for example after submitting.
        presenter.getAuthenticationInfo();
    }

    /**
     * 姓名隐藏处理
     */
    private String hideIName(String name) {
        // Replaces the first character with one asterisk and keeps the rest, so "ABC" becomes
        // "*BC". A one-character name is returned unchanged, and null or empty gives "".
        if (!TextUtils.isEmpty(name)) {
            return name.length() > 1 ? "*" + name.substring(1, name.length()) : name;
        } else {
            return "";
        }
    }

    /**
     * 身份证号隐藏处理
     */
    private String hideIdCard(String idCard) {
        // Keeps the first and last characters and replaces each character between them with an
        // asterisk, so the length is preserved: "1234567" has 5 middle characters and becomes
        // "1*****7". Strings of one or two characters come back unchanged, and null or empty gives
        // "".
        if (!TextUtils.isEmpty(idCard)) {
            if (idCard.length() > 2) {
                String centerString = "";
                // Builds the mask one asterisk per loop pass, with length - 2 passes in all.
                for (int i = 0; i < idCard.length() - 2; i++) {
                    centerString += "*";
                }
                String startString = idCard.substring(0, 1);
                String endString = idCard.substring(idCard.length() - 1, idCard.length());
                return startString + centerString + endString;
            } else {
                return idCard;
            }
        } else {
            return "";
        }

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_authentication;
    }


}
