/*
 * Shows a form for registering a new store, or, when started with operatingType 1, for viewing and
 * editing an existing store passed in the "info" extra. initView reads the intent extras, and
 * initDefaultView then fills the fields and picks the list behind the picture grid: storePicList
 * for a new store, or presenter.storePic for an existing one. Images chosen through PhotoPicker
 * return in onActivityResult, are keyed by request code, and go to the presenter for upload;
 * uploadImageSuccess then redraws the grid. The submit button sends each field's text and the
 * stored coordinates to presenter.sendStore or presenter.modifyStore.
 */
package com.fenvinex.media.ui.personal.promotion;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.StorePicAdapter;
import com.fenvinex.media.contract.AddBusinessContract;
import com.fenvinex.media.model.LocationInfo;
import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.ui.personal.work.WorkSettingPlaceActivity;
import com.fenvinex.media.widget.AddressOptionPicker;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;

/**
 * 商家入驻
 */
public class AddBusinessActivity extends BaseActivity<AddBusinessContract.AddBusinessView, AddBusinessContract.AddBusinessPresenter> implements AddBusinessContract.AddBusinessView, StorePicAdapter.ImageOnClick {
    @BindView(R.id.tv_business_name)
    EditText tvBusinessName;
    @BindView(R.id.tv_contact)
    EditText tvContact;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_store_introduction)
    EditText tvStoreIntroduction;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.tv_store_license)
    TextView tvStoreLicense;
    @BindView(R.id.iv_store_license)
    ImageView ivStoreLicense;
    @BindView(R.id.layout_store_license)
    RelativeLayout layoutStoreLicense;
    @BindView(R.id.layout_business_pic)
    LinearLayout layoutBusinessPic;
    @BindView(R.id.ic_add_pic)
    ImageView icAddPic;
    @BindView(R.id.tv_hotLine)
    EditText tvHotLine;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_business_pic)
    ImageView ivBusinessPic;
    /**
     * Each business picture picked is appended here, and the whole list is handed to
     * presenter.addImageMultipartBodyPart.
     */
    private ArrayList<String> businessPath = new ArrayList<>();
    private ArrayList<String> businessLicensePath = new ArrayList<>();
    /**
     * Backs the picture grid only when adding a store; in edit mode the adapter is built on
     * presenter.storePic instead.
     */
    private ArrayList<String> storePicList = new ArrayList<>();
    StorePicAdapter storePicAdapter;
    /**
     * These codes tell the three picker launches apart in onActivityResult; the place screen uses
     * the literal 291.
     */
    public static final int STORE_PIC_CODE = 888;
    public static final int STORE_LICENSE_CODE = 999;
    public static final int BUSINESS_PIC_CODE = 777;
    String storeLicensePath;
    String businessPicPath;
    int operatingType = 0;//操作类型 0：为添加 1：修改
    int userType;
    /**
     * Sent with the form; set from storeBean in edit mode or from the place screen result, and
     * left at 0.0 if neither runs.
     */
    double longitude;
    double latitude;
    String storeId;
    AddressOptionPicker addressOptionPicker;
    StoreBean storeBean;

    @Override
    protected void initView() {
        // Both extras must be read before initDefaultView, which branches on them.
        // PromotionActivity's add button passes neither, so the defaults give userType 1 and
        // operatingType 0, which is the empty new-store form.
        userType = getIntent().getIntExtra("userType", 1);
        operatingType = getIntent().getIntExtra("operatingType", 0);
        initDefaultView();
        // The picker's choice is written as "province city district" with single spaces into
        // tvAddress, and that text is what gets submitted as the address.
        addressOptionPicker = new AddressOptionPicker(mActivity, new AddressOptionPicker.OnAddressOptionSelectListener() {

            @Override
            public void onOptionsSelect(String province, String city, String district) {
                tvAddress.setText(province + " " + city + " " + district);
            }

            @Override
            public void onError(String msg) {
                showWarnToast(msg);
            }
        });
    }

    @OnClick({R.id.ic_add_pic, R.id.layout_business_pic, R.id.tv_button, R.id.tv_address_detail, R.id.tv_address, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_business_pic:
                // If storage permission is missing, storage and camera are requested with code 100
                // and no picker opens, so the user must tap again once it is granted; otherwise a
                // single photo is picked, cropped square and returned under BUSINESS_PIC_CODE.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            100);

                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setPreviewEnabled(false)
                            .setCrop(true)
                            .setCropXY(1, 1)
                            .setShowCamera(true)
                            .start(mActivity, BUSINESS_PIC_CODE);
                }
                break;
            case R.id.ic_add_pic:
                // Same permission check and square single-photo crop as the business picture, but
                // the result comes back under STORE_LICENSE_CODE.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            100);

                } else {
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setPreviewEnabled(false)
                            .setCrop(true)
                            .setCropXY(1, 1)
                            .setShowCamera(true)
                            .start(mActivity, STORE_LICENSE_CODE);
                }
                break;
            case R.id.tv_button:
                // Reads each field's text at tap time; edit mode also passes storeId from the
                // incoming StoreBean and userType.
                if (operatingType == 1) {
                    presenter.modifyStore(storeId, userType, tvBusinessName.getText().toString(), tvContact.getText().toString(),
                            tvPhone.getText().toString(), tvAddress.getText().toString(),
                            tvAddressDetail.getText().toString(), tvStoreIntroduction.getText().toString(), longitude, latitude, tvHotLine.getText().toString());
                } else {
                    presenter.sendStore(tvBusinessName.getText().toString(), tvContact.getText().toString(),
                            tvPhone.getText().toString(), tvAddress.getText().toString(),
                            tvAddressDetail.getText().toString(), tvStoreIntroduction.getText().toString(), longitude, latitude, tvHotLine.getText().toString());
                }
                break;
            case R.id.tv_address_detail:
                // Opens the place screen with type 0; its LocationInfo comes back under request
                // code 291 and sets the detail address and coordinates.
                Intent intent = new Intent(mContext, WorkSettingPlaceActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 291);
                break;
            case R.id.tv_address:
                addressOptionPicker.show();
                break;
            case R.id.iv_delete:
                // Clears the license path both here and in the presenter, then swaps the preview
                // for the add button so another license can be picked.
                storeLicensePath = "";
                presenter.setStoreLicensePath(storeLicensePath);
                layoutStoreLicense.setVisibility(View.GONE);
                icAddPic.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initDefaultView() {
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (operatingType == 1) {
            // Edit mode needs a StoreBean in "info"; its id becomes storeId, which is sent back
            // through modifyStore.
            storeBean = (StoreBean) getIntent().getSerializableExtra("info");
            storeId = storeBean.getId();
            // userType 1 keeps the phone field and hides the add-license button; any other value
            // hides phone and delete, locks name and contact, and relabels the license as not
            // modifiable.
            if (userType == 1) {
                setPageTitle("查看详情");
                tvPhone.setText(storeBean.getMobile());
                icAddPic.setVisibility(View.GONE);
            } else {
                setPageTitle("商家认证");
                layoutPhone.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                tvContact.setEnabled(false);
                tvBusinessName.setEnabled(false);
                icAddPic.setVisibility(View.GONE);
                tvStoreLicense.setText("营业执照(不可修改)");
            }
            // Existing license and icon URLs are handed to the presenter as well as shown, so it
            // holds them even if the user picks no new image.
            if (!TextUtils.isEmpty(storeBean.getBusinessLicense())) {

                presenter.setStoreLicensePath(storeBean.getBusinessLicense());
                GlideHelper.with(mContext, storeBean.getBusinessLicense(), 8).into(ivStoreLicense);
            }
            if (!TextUtils.isEmpty(storeBean.getIcon())) {
                presenter.setBusinessPic(storeBean.getIcon());
                GlideHelper.with(mContext, storeBean.getIcon(), 8).into(ivBusinessPic);
            }
            tvBusinessName.setText(storeBean.getStoreName());
            tvContact.setText(storeBean.getUserName());
            tvAddress.setText(storeBean.getAddress());
            tvAddressDetail.setText(storeBean.getAddressDetail());
            longitude = storeBean.getLongitude();
            latitude = storeBean.getLatitude();
            tvStoreIntroduction.setText(storeBean.getDescription());
            tvHotLine.setText(storeBean.getHotline());
            if (!TextUtils.isEmpty(storeBean.getStorePic())) {
                // Stored pictures come as one comma-separated string; for example "a.jpg,b.jpg"
                // splits into two entries appended to presenter.storePic, which the adapter then
                // shows.
                String[] pics = storeBean.getStorePic().split(",");
                presenter.storePic.addAll(Arrays.asList(pics));
            }
            // The limit of 9 matches the picker's photo count for store pictures.
            storePicAdapter = new StorePicAdapter(presenter.storePic, mContext, 9);
            tvButton.setText("保存");
        } else {
            storePicAdapter = new StorePicAdapter(storePicList, mContext, 9);
            setPageTitle(getString(R.string.add_business));
            // Add mode hides the license preview until a license is picked in onActivityResult.
            layoutStoreLicense.setVisibility(View.GONE);
        }
        storePicAdapter.setOnItemClickListener(this);
        rvData.setAdapter(storePicAdapter);
    }

    @Override
    protected AddBusinessContract.AddBusinessPresenter initPresenter() {
        return new AddBusinessContract.AddBusinessPresenter();
    }

    @Override
    public void onItemClickListener(int position, String str) {
        // "add" marks the add tile; any other value is a picture entry, and tapping it removes
        // that picture.
        if (str.equals("add")) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        100);

            } else {
                // Preselecting storePicList makes the picker return the whole new selection, up to
                // 9, which replaces the list in onActivityResult.
                PhotoPicker.builder()
                        .setSelected(storePicList)
                        .setPhotoCount(9)
                        .setPreviewEnabled(false)
                        .setShowCamera(true)
                        .start(mActivity, STORE_PIC_CODE);
            }
        } else {
            // Add mode removes the entry at the same position from both storePicList and
            // presenter.storePic; edit mode removes it only from presenter.storePic, which is the
            // list the adapter shows there.
            if (operatingType == 0) {
                if (storePicList.contains(storePicList.get(position))) {
                    storePicList.remove(storePicList.get(position));
                    storePicAdapter.notifyDataSetChanged();
                    presenter.storePic.remove(presenter.storePic.get(position));
                }
            } else if (operatingType == 1) {
                presenter.storePic.remove(presenter.storePic.get(position));
                storePicAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and a cancelled place screen change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == BUSINESS_PIC_CODE) {
                // The cropped path arrives in the "CAMEAR_PATH" extra, is previewed, appended to
                // businessPath, and the full list goes to the presenter.
                businessPicPath = data.getStringExtra("CAMEAR_PATH");
                GlideHelper.with(mContext, businessPicPath, 2).into(ivBusinessPic);
                businessPath.add(businessPicPath);
                presenter.addImageMultipartBodyPart(businessPath);
            } else if (requestCode == STORE_LICENSE_CODE) {
                storeLicensePath = data.getStringExtra("CAMEAR_PATH");
                icAddPic.setVisibility(View.GONE);
                layoutStoreLicense.setVisibility(View.VISIBLE);
                GlideHelper.with(mContext, storeLicensePath, 2).into(ivStoreLicense);
                businessLicensePath.add(storeLicensePath);
                // The license upload passes 1 as the second argument, while store pictures pass 2.
                presenter.uploadPic(businessLicensePath, 1, operatingType);
            } else if (requestCode == STORE_PIC_CODE) {
                if (data != null) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Add mode replaces storePicList with the full selection and uploads all of
                    // it; edit mode passes only the newly picked photos, and the grid is redrawn
                    // in uploadImageSuccess.
                    if (operatingType == 0) {
                        storePicList.clear();
                        storePicList.addAll(photos);
                        storePicAdapter.notifyDataSetChanged();
                        presenter.uploadPic(storePicList, 2, operatingType);
                    } else {
                        presenter.uploadPic(photos, 2, operatingType);
                    }

                }
            } else if (requestCode == 291) {
                LocationInfo info = data.getParcelableExtra("info");
                if (info != null) {
                    // Uses the address when present and falls back to the snippet; coordinates
                    // change only when a LocationInfo came back.
                    if (!TextUtils.isEmpty(info.getAddress()))
                        tvAddressDetail.setText(info.getAddress());
                    else
                        tvAddressDetail.setText(info.getSnippet());
                    longitude = info.getLatLonPoint().getLongitude();
                    latitude = info.getLatLonPoint().getLatitude();
                }
            }
        }
    }

    @Override
    public void uploadImageSuccess() {
        // Called by the presenter after an upload finishes, so the grid shows any change the
        // presenter made to its picture list.
        storePicAdapter.notifyDataSetChanged();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_business;
    }
}
