/*
 * Edits an existing community or creates a new one. The screen is filled either from an existing
 * community record or from a creation cost quote. It collects the head image, name, suffix, tag,
 * intro and approval switch into a string map for the presenter's saveCommunity. The head image
 * takes a round trip: a click on the head row opens the photo picker, onActivityResult hands the
 * picked path to the presenter for upload, and updateImageSuccess stores the returned URL in
 * communityHeadUrl, which submit then reads. After a successful save the activity shows a toast
 * and closes.
 */
package com.fenvinex.media.ui.community;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.CommunityInfoEditContract;
import com.fenvinex.media.model.CommunityCostBean;
import com.fenvinex.media.model.CommunityInfoBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

public class CommunityInfoEditActivity extends BaseActivity<CommunityInfoEditContract.CommunityInfoEditView, CommunityInfoEditContract.CommunityInfoEditPresenter> implements CommunityInfoEditContract.CommunityInfoEditView {
    @BindView(R.id.ivCommunityHead)
    ImageView ivCommunityHead;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.edSuffix)
    EditText edSuffix;
    @BindView(R.id.edTagName)
    EditText edTagName;
    @BindView(R.id.swNeedApply)
    Switch swNeedApply;
    @BindView(R.id.edIntro)
    EditText edIntro;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.llAmount)
    LinearLayout llAmount;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvActivityTag)
    TextView tvActivityTag;
    @BindView(R.id.tvApplyStatus)
    TextView tvApplyStatus;
    @BindView(R.id.tvAgainSubmit)
    TextView tvAgainSubmit;
    @BindView(R.id.clApplyStatus)
    ConstraintLayout clApplyStatus;

    /**
     * URL of the head image sent as "icon". It stays null until a loaded record or a finished
     * upload sets it, and while it is null, submit shows the warning instead of saving.
     */
    private String communityHeadUrl;

    @Override
    protected void initView() {
        // All three required fields share one watcher, so a change in any of them re-checks all
        // three.
        edTagName.addTextChangedListener(edCheckNullTextWatcher);
        edName.addTextChangedListener(edCheckNullTextWatcher);
        edIntro.addTextChangedListener(edCheckNullTextWatcher);
    }

    TextWatcher edCheckNullTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Enables submit only when name, tag and intro are all non-empty. Suffix and the head
            // image are not checked here; the image is checked when submit is clicked.
            if (TextUtils.isEmpty(edName.getText().toString()) || TextUtils.isEmpty(edTagName.getText().toString()) || TextUtils.isEmpty(edIntro.getText().toString())) {
                tvSubmit.setEnabled(false);
            } else {
                tvSubmit.setEnabled(true);
            }
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_community_info_edit;
    }

    @Override
    protected CommunityInfoEditContract.CommunityInfoEditPresenter initPresenter() {
        return new CommunityInfoEditContract.CommunityInfoEditPresenter();
    }

    /**
     * Gates the head-image picker. showCommunityInfo clears it for roleType 1, together with
     * disabling the other fields.
     */
    boolean isApply = true;

    @OnClick({R.id.llHead, R.id.tvAgainSubmit, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
            // Both buttons build the same map and make the same saveCommunity call.
            case R.id.tvAgainSubmit:
                HashMap<String, String> paramsMap = new HashMap<>(7);
                paramsMap.put("icon", communityHeadUrl);
                paramsMap.put("name", edName.getText().toString());
                paramsMap.put("intro", edIntro.getText().toString());
                paramsMap.put("tagName", edTagName.getText().toString());
                paramsMap.put("needApply", swNeedApply.isChecked() ? "1" : "0");
                // Rejects the map when any value is empty or null. For example, with no head image
                // yet, icon is null and the warning toast appears. needApply is always "1" or "0",
                // so it never fails this check.
                if (!paramsMap.containsValue("") && !paramsMap.containsValue(null)) {
                    // Suffix is optional and is added only after the check, so an empty suffix is
                    // left out of the map rather than blocking the save.
                    if (!TextUtils.isEmpty(edSuffix.getText().toString())) {
                        paramsMap.put("suffix", edSuffix.getText().toString());
                    }
                    presenter.saveCommunity(paramsMap);
                } else {
                    showWarnToast("请填写完整信息");
                }
                break;
            case R.id.llHead:
                // When isApply is false the click does nothing, so the head cannot be changed.
                if (isApply)
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setPreviewEnabled(false)
                            .setCrop(true)
                            .setCropXY(1, 1)
                            .setOpenCamera(false)
                            .start(mActivity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: request code of the photo picker started in onViewClicked
        if (resultCode == RESULT_OK && requestCode == 101) {
            // The picked image path comes back under this extra key. An empty or missing path
            // skips the upload.
            String path = data.getStringExtra("CAMEAR_PATH");
            if (!TextUtils.isEmpty(path)) {
                presenter.addImageMultipartBodyPart(path);
            }
        }
    }

    @Override
    public void showCommunityInfo(CommunityInfoBean communityInfoBean) {
        setPageTitle("社群资料编辑");
        tvSubmit.setText("保存");
        communityHeadUrl = communityInfoBean.getIcon();
        GlideHelper.with(mContext, communityInfoBean.getIcon()).into(ivCommunityHead);
        edIntro.setText(communityInfoBean.getIntro());
        edTagName.setText(communityInfoBean.getTagName());
        edSuffix.setText(communityInfoBean.getSuffix());
        // The switch is checked only when needApply is 1.
        swNeedApply.setChecked(communityInfoBean.getNeedApply() == 1);
        edName.setText(communityInfoBean.getName());
        edName.setSelection(edName.getText().toString().length());
        // applyStatus 0 locks name and tag and hides resubmit. -1 shows the status panel with the
        // resubmit button. Other values leave the panel as the layout sets it.
        if (communityInfoBean.getApplyStatus() == 0) {
            tvApplyStatus.setText("待审核，无法编辑");
            clApplyStatus.setVisibility(View.VISIBLE);
            tvAgainSubmit.setVisibility(View.GONE);
            edName.setEnabled(false);
            edTagName.setEnabled(false);
        } else if (communityInfoBean.getApplyStatus() == -1) {
            tvApplyStatus.setText("未通过，");
            tvAgainSubmit.setVisibility(View.VISIBLE);
            clApplyStatus.setVisibility(View.VISIBLE);
        }
        // roleType 1 locks every field except intro, and through isApply it also blocks the head
        // picker.
        if (communityInfoBean.getRoleType() == 1) {
            isApply = false;
            edName.setEnabled(false);
            edTagName.setEnabled(false);
            edSuffix.setEnabled(false);
            swNeedApply.setEnabled(false);
        }
    }

    @Override
    public void updateImageSuccess(String url) {
        communityHeadUrl = url;
        GlideHelper.with(mContext, url).into(ivCommunityHead);
    }

    @Override
    public void saveCommunitySuccess(boolean isCreate) {
        // isCreate picks the toast prefix; the screen then closes.
        showSuccessToast((isCreate ? "创建" : "保存") + "成功");
        finish();
    }

    @Override
    public void showCommunityCostBean(CommunityCostBean costBean) {
        setPageTitle("创建社群");
        llAmount.setVisibility(View.VISIBLE);
        tvSubmit.setText("确定创建");
        // A non-empty activity cost is shown, with its tag, in place of the normal cost.
        if (!TextUtils.isEmpty(costBean.getActivityCost())) {
            tvActivityTag.setVisibility(View.VISIBLE);
            tvAmount.setText(costBean.getActivityCost());
        } else {
            tvAmount.setText(costBean.getCost());
        }
    }
}
