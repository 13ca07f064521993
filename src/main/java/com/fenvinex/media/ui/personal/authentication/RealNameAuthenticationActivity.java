/*
 * Form screen for submitting or reviewing a real-name application. initView reads operatingType
 * from the Intent: 1 gives an empty form, while 2 takes the record passed as "info". With type 2
 * the record is either shown locked (statuses 1 and 3) or shown with the rejection reason and a
 * "重新认证" button (status 2). Photos of both card sides are picked with PhotoPicker and passed to
 * the presenter as soon as each returns in onActivityResult. The submit button sends only the
 * record id, the name and the ID number.
 */
package com.fenvinex.media.ui.personal.authentication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.RealNameAuthenticationContract;
import com.fenvinex.media.model.UserIDCardBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * 实名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity<RealNameAuthenticationContract.RealNameAuthenticationView, RealNameAuthenticationContract.RealNameAuthenticationPresenter> implements RealNameAuthenticationContract.RealNameAuthenticationView {
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.tv_IdCard)
    EditText tvIdCard;
    @BindView(R.id.layout_idCard)
    LinearLayout layoutIdCard;
    @BindView(R.id.tv_zjz)
    TextView tvZjz;
    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_opposite)
    ImageView ivOpposite;
    @BindView(R.id.layout_pic)
    RelativeLayout layoutPic;
    @BindView(R.id.tv_submission)
    TextView tvSubmission;
    @BindView(R.id.layout_submission)
    LinearLayout layoutSubmission;
    @BindView(R.id.tv_reviewing)
    TextView tvReviewing;
    @BindView(R.id.tv_failure)
    TextView tvFailure;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.layout_failure)
    LinearLayout layoutFailure;

    /**
     * Request codes given to PhotoPicker; onActivityResult compares against them to tell which
     * card side the returned photo belongs to.
     */
    public final static int POSITIVE_CODE = 777;
    public final static int OPPOSITE_CODE = 888;
    /**
     * Set only when operatingType is 2. Its id is reused when a rejected application is submitted
     * again.
     */
    UserIDCardBean userIDCardBean;
    //提交类型:1.提交认证 2.重新认证
    int operatingType = 0;
    /**
     * Holds only the latest chosen front photo, and the list is handed to the presenter.
     */
    private ArrayList<String> headPath = new ArrayList<>();
    /**
     * Local paths of the most recently picked front and back photos.
     */
    String positivePath, oppositePath;

    @Override
    protected void initView() {
        setPageTitle("实名认证");
        // A missing extra yields 0, which matches neither branch, so the button keeps its layout
        // text and no record is loaded.
        operatingType = getIntent().getIntExtra("operatingType", 0);
        if (operatingType == 1) {
            tvSubmission.setText("提交");
        } else if (operatingType == 2) {
            userIDCardBean = (UserIDCardBean) getIntent().getSerializableExtra("info");
            // Statuses 1 (pending) and 3 (approved) fill the fields, then disable them and hide
            // the submit area, making the page read-only. Status 2 fills the same fields but
            // leaves them editable.
            switch (userIDCardBean.getApplyStatus()) {
                case 1: //待审核
                    tvReviewing.setVisibility(View.VISIBLE);
                    tvReviewing.setText("审核中");
                    tvName.setText(userIDCardBean.getLinkman());
                    tvName.setEnabled(false);
                    tvName.setClickable(false);
                    tvIdCard.setText(userIDCardBean.getLegalPersonIdcard());
                    tvIdCard.setEnabled(false);
                    tvIdCard.setClickable(false);
                    GlideHelper.with(mContext, userIDCardBean.getLegalPersonIdcardPositive()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    ivPositive.setClickable(false);
                    GlideHelper.with(mContext, userIDCardBean.getLegalPersonIdcardNegative()).into(ivOpposite);
                    ivOpposite.setEnabled(false);
                    ivOpposite.setClickable(false);
                    layoutSubmission.setVisibility(View.GONE);
                    break;
                case 2://未通过
                    layoutFailure.setVisibility(View.VISIBLE);
                    tvReason.setText("原因：" + userIDCardBean.getRejectReason());
                    tvName.setText(userIDCardBean.getLinkman());
                    tvIdCard.setText(userIDCardBean.getLegalPersonIdcard());
                    GlideHelper.with(mContext, userIDCardBean.getLegalPersonIdcardPositive()).into(ivPositive);
                    GlideHelper.with(mContext, userIDCardBean.getLegalPersonIdcardNegative()).into(ivOpposite);
                    // onViewClicked checks this label: any text other than "提交" makes the next tap
                    // reset the form instead of submitting.
                    tvSubmission.setText("重新认证");
                    break;
                case 3://已通过
                    tvReviewing.setVisibility(View.VISIBLE);
                    tvReviewing.setText("已认证");
                    tvName.setText(userIDCardBean.getLinkman());
                    tvName.setEnabled(false);
                    tvName.setClickable(false);
                    tvIdCard.setText(userIDCardBean.getLegalPersonIdcard());
                    tvIdCard.setEnabled(false);
                    tvIdCard.setClickable(false);
                    GlideHelper.with(mContext, userIDCardBean.getLegalPersonIdcardPositive()).into(ivPositive);
                    ivPositive.setEnabled(false);
                    ivPositive.setClickable(false);
                    GlideHelper.with(mContext, userIDCardBean.getLegalPersonIdcardNegative()).into(ivOpposite);
                    ivOpposite.setEnabled(false);
                    ivOpposite.setClickable(false);
                    layoutSubmission.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    protected RealNameAuthenticationContract.RealNameAuthenticationPresenter initPresenter() {
        return new RealNameAuthenticationContract.RealNameAuthenticationPresenter();
    }

    @OnClick({R.id.iv_positive, R.id.iv_opposite, R.id.tv_submission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_positive://-正面照
                // Without storage permission, the tap only requests storage and camera permission;
                // the picker is not opened on that tap.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
                } else {
                    // Opens the picker for one photo, with the camera allowed and the image
                    // cropped to a 1:1 ratio. The result returns to onActivityResult under
                    // POSITIVE_CODE.
                    PhotoPicker.builder().setPhotoCount(1).setPreviewEnabled(false).setCrop(true).setCropXY(1, 1).setShowCamera(true).start(mActivity, POSITIVE_CODE);
                }
                break;
            case R.id.iv_opposite://反面照
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
                } else {
                    PhotoPicker.builder().setPhotoCount(1).setPreviewEnabled(false).setCrop(true).setCropXY(1, 1).setShowCamera(true).start(mActivity, OPPOSITE_CODE);
                }
                break;
            case R.id.tv_submission://提交
                // Trace for a rejected application: the page opens showing "重新认证". The first tap
                // takes the else branch, clears the form and relabels the button "提交". The second
                // tap submits with userIDCardBean.getId(), because operatingType is still 2.
                if (tvSubmission.getText().toString().equals("提交")) {
                    if (operatingType == 1) {
                        // A new application sends an empty id.
                        presenter.sendAuthenticationInfo("", tvName.getText().toString(), tvIdCard.getText().toString());
                    } else {//重新提交
                        presenter.sendAuthenticationInfo(userIDCardBean.getId(), tvName.getText().toString(), tvIdCard.getText().toString());
                    }


                } else {//重新认证
                    layoutFailure.setVisibility(View.GONE);
                    tvName.setText("");
                    tvIdCard.setText("");
                    // Restores the placeholder card images; positivePath and oppositePath keep
                    // their earlier values.
                    GlideHelper.with(mContext, R.drawable.ic_card_positive).into(ivPositive);
                    GlideHelper.with(mContext, R.drawable.ic_card_opposite).into(ivOpposite);
                    tvSubmission.setText("提交");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == POSITIVE_CODE) {//正面照
                // The picker returns the chosen file path in the "CAMEAR_PATH" extra, spelled
                // exactly that way.
                positivePath = data.getStringExtra("CAMEAR_PATH");
                GlideHelper.with(mContext, positivePath, 2).into(ivPositive);
                headPath.clear();
                headPath.add(positivePath);
                // The presenter receives the photo as soon as it is picked, not when the form is
                // submitted.
                presenter.addImageMultipartBodyPart(headPath);
            } else if (requestCode == OPPOSITE_CODE) {//反面照
                oppositePath = data.getStringExtra("CAMEAR_PATH");
                GlideHelper.with(mContext, oppositePath, 2).into(ivOpposite);
                // The back photo goes to the presenter as a single path through a separate call,
                // unlike the front photo's list.
                presenter.uploadNegativePic(oppositePath);
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

}
