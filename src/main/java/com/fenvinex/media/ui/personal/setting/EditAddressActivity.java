/*
 * A form for creating or editing one shipping address. With an "address" extra, initView prefills
 * the fields and keeps the id; without one, the id stays "" and region fields stay null. The three
 * region values come only from that extra or from the picker, held in fields rather than views.
 * Submit sends everything to the presenter. onSuccess marks the form saved and goes back. When
 * launched with type 1, going back after a save opens AddressListActivity instead.
 */
package com.fenvinex.media.ui.personal.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.EditAddressContract;
import com.fenvinex.media.model.AddressBean;
import com.fenvinex.media.widget.AddressOptionPicker;
import com.daltelor.BaseActivity;

public class EditAddressActivity extends BaseActivity<EditAddressContract.EditAddressView,
        EditAddressContract.EditAddressPresenter> implements EditAddressContract.EditAddressView {
    @BindView(R.id.ed_recName)
    EditText edRecName;
    @BindView(R.id.ed_recPhone)
    EditText edRecPhone;
    @BindView(R.id.tv_recProvinceCityArea)
    TextView tvRecProvinceCityArea;
    @BindView(R.id.ed_recAddress)
    EditText edRecAddress;
    @BindView(R.id.bt_sub)
    Button btSub;
    AddressOptionPicker addressOptionPicker;
    /**
     * Stays "" unless an address was passed in, and is sent to saveAndEditAddress as it stands.
     */
    String addressId = "";
    @BindView(R.id.layout_area)
    LinearLayout layoutArea;
    /**
     * Read from the "type" extra and defaults to 0 when absent.
     */
    int type;//1:保存后返回时打开地址列表
    AddressBean addressBean;
    /**
     * Null until prefilled or picked, so submitting without choosing a region sends nulls for all
     * three.
     */
    String recProvince, recCity, recArea;
    /**
     * Stays 0 until onSuccess sets it, and only onBackPressed reads it.
     */
    int num;//1:已保存

    @Override
    protected void initView() {
        setPageTitle("收货地址");
        addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        type = getIntent().getIntExtra("type", 0);
        if (addressBean != null) {
            edRecName.setText(addressBean.getRecName());
            edRecPhone.setText(addressBean.getRecPhone());
            recProvince = addressBean.getRecProvince();
            recCity = addressBean.getRecCity();
            recArea = addressBean.getRecArea();
            addressId = addressBean.getId();
            // The label joins the three parts with single spaces, for example "A B C"; the picker
            // callback builds it the same way.
            tvRecProvinceCityArea.setText(addressBean.getRecProvince() + " " +
                    addressBean.getRecCity() + " " + addressBean.getRecArea());
            edRecAddress.setText(addressBean.getRecAddress());
        }
    }

    @Override
    protected EditAddressContract.EditAddressPresenter initPresenter() {
        return new EditAddressContract.EditAddressPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_edit_address;
    }

    @OnClick({R.id.bt_sub, R.id.tv_recProvinceCityArea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sub:
                // No checks are made here; the texts and region fields are passed exactly as they
                // are.
                presenter.saveAndEditAddress(addressId, edRecName.getText().toString(), recProvince, recCity,
                        recArea,
                        edRecAddress.getText().toString(), edRecPhone.getText().toString());
                break;
            case R.id.tv_recProvinceCityArea:
                // A new picker is built on every tap. A selection overwrites all three region
                // fields and the label, while an error only shows a toast and keeps the earlier
                // choice.
                addressOptionPicker = new AddressOptionPicker(mActivity, new AddressOptionPicker.OnAddressOptionSelectListener() {
                    @Override
                    public void onOptionsSelect(String province, String city, String area) {
                        recProvince = province;
                        recCity = city;
                        recArea = area;
                        tvRecProvinceCityArea.setText(province + " " + city + " " + area);
                    }

                    @Override
                    public void onError(String msg) {
                        showWarnToast(msg);
                    }
                });
                addressOptionPicker.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both conditions are needed. type 1 with num 1 opens the list and closes this form, but
        // type 1 without a save, or a save with type 0, takes the normal back path.
        if (type == 1 && num == 1) {
            startActivity(new Intent(mContext, AddressListActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccess() {
        // num is set before onBackPressed is called, so the check there sees the save.
        num = 1;
        onBackPressed();
    }
}
