/*
 * Lets the user pick one square-cropped photo of a business licence, previews it, and hands its
 * path to the presenter to build upload parts. The submit button then asks the presenter to upload
 * for the current storeId. showBusinessInfo stores the StoreBean and its id. setBusinessInfo
 * copies the returned licence into that bean, opens AddBusinessActivity with it and closes this
 * screen, so it relies on showBusinessInfo having run first.
 */
package com.fenvinex.media.ui.personal.business;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.UploadBusinessLicenseContract;
import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.ui.personal.promotion.AddBusinessActivity;
import com.daltelor.BaseActivity;
import com.daltelor.util.ActivityManager;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

public class UploadBusinessLicenseActivity extends BaseActivity<UploadBusinessLicenseContract.UploadBusinessLicenseView, UploadBusinessLicenseContract.UploadBusinessLicensePresenter> implements UploadBusinessLicenseContract.UploadBusinessLicenseView {


    @Override
    protected int initLayoutId() {
        return R.layout.activity_upload_business_license;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setPageTitle("上传营业执照");
    }

    @Override
    protected UploadBusinessLicenseContract.UploadBusinessLicensePresenter initPresenter() {
        return new UploadBusinessLicenseContract.UploadBusinessLicensePresenter();
    }

    @OnClick({R.id.iv_add, R.id.iv_pic, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
            case R.id.iv_pic:
                // If read-storage permission is missing, the app requests it together with camera
                // permission using request code 100, and the picker does not open on this tap; it
                // opens on a later tap once permission is granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            100);
                } else {
                    // The picker allows one photo with no preview, crops to a 1:1 ratio and offers
                    // the camera. Its result comes back to onActivityResult under
                    // STORE_LICENSE_CODE.
                    PhotoPicker.builder()
                            .setPhotoCount(1)//最多传1张图片
                            .setPreviewEnabled(false)
                            .setCrop(true).setCropXY(1, 1)
                            .setShowCamera(true)
                            .start(mActivity, STORE_LICENSE_CODE);
                }
                break;
            case R.id.tv_sub:
                // storeId stays null until showBusinessInfo has been called.
                presenter.uploadBusinessLicense(storeId);
                break;
        }
    }

    /**
     * The request code that onActivityResult matches to recognise the picker's result.
     */
    public final static int STORE_LICENSE_CODE = 999;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    /**
     * The path list handed to the presenter to build multipart parts.
     */
    private ArrayList<String> businessLicensePath = new ArrayList<>();
    String storeLicensePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and any other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case STORE_LICENSE_CODE:
                    // The path is read from the "CAMEAR_PATH" extra; the key must match what the
                    // picker puts, character for character.
                    storeLicensePath = data.getStringExtra("CAMEAR_PATH");
                    // The add placeholder is swapped for the preview image that shows the chosen
                    // photo.
                    ivAdd.setVisibility(View.GONE);
                    ivPic.setVisibility(View.VISIBLE);
                    GlideHelper.with(mContext, storeLicensePath).into(ivPic);
                    // The new path is appended, and then the whole list is handed to the
                    // presenter.
                    businessLicensePath.add(storeLicensePath);
                    //商家营业执照
                    presenter.addImageMultipartBodyPart(businessLicensePath);
                    break;
            }
        }
    }
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    String storeId;
    StoreBean info;
    @Override
    public void showBusinessInfo(StoreBean info) {
        this.info=info;
        tvStoreName.setText("商家名称："+info.getStoreName());
        storeId = info.getId();
        Log.d("TAG", "showBusinessInfo: "+storeId);
    }
    @Override
    public void setBusinessInfo(String businessLicense) {
      //操作成功
        info.setBusinessLicense(businessLicense);
        // The updated bean goes to AddBusinessActivity under "info", along with fixed userType 2
        // and operatingType 1 extras.
        Intent intent = new Intent(mContext,AddBusinessActivity.class);
        intent.putExtra("info",info);
        intent.putExtra("userType",2);
        intent.putExtra("operatingType",1);
        startActivity(intent);
        // The screen is closed through the shared ActivityManager rather than by calling finish
        // directly.
        ActivityManager.getInstance().finishActivity(UploadBusinessLicenseActivity.class);
    }
}
