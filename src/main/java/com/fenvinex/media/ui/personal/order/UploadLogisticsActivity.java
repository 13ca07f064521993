/*
 * Shows return-shipping details for a refund and works in one of two modes. In one, the user picks
 * a logistics company and enters a tracking number to submit; in the other, shipping already
 * submitted is shown read-only. The "type" extra picks the mode: 0 fetches the company list for
 * the picker, and 1 fills and locks the shipping fields when refund details arrive and lets the
 * look button open tracking. Presenter callbacks fill logisticsList, mList and the shipping codes,
 * which the click handler then reads. On commit, the picked company's code and the typed number go
 * to the presenter.
 */
package com.fenvinex.media.ui.personal.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.UploadLogisticsContract;
import com.fenvinex.media.model.LogisticsCompanyBean;
import com.fenvinex.media.model.RefundDetailBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.LogisticsUtils;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传物流
 */
public class UploadLogisticsActivity extends BaseActivity<UploadLogisticsContract.UploadLogisticsView, UploadLogisticsContract.UploadLogisticsPresenter> implements UploadLogisticsContract.UploadLogisticsView {

    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;//仅退款/退货退款
    @BindView(R.id.tv_sample)
    TextView tvSample;
    @BindView(R.id.tv_recName)
    TextView tvRecName;//收件人
    @BindView(R.id.tv_recPhone)
    TextView tvRecPhone;//收件人电话
    @BindView(R.id.tv_addAddress)
    TextView tvAddAddress;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.et_logistics)
    TextView etLogistics;
    @BindView(R.id.et_logistics_number)
    EditText etLogisticsNumber;
    @BindView(R.id.tv_commit)
    Button tvCommit;


    /**
     * Company entries from the presenter. initView creates this list only in mode 0.
     */
    List<LogisticsCompanyBean> logisticsList;
    int type;
    String code;
    String shipCode;
    String shipLogisticCode;

    @Override
    protected void initView() {
        setPageTitle("上传物流");

        // A missing extra gives -1, which matches neither mode, so no companies are fetched and
        // the fields are never locked.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            logisticsList = new ArrayList<>();
            presenter.getLogisticsCompany();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_upload_logistics;
    }

    @Override
    protected UploadLogisticsContract.UploadLogisticsPresenter initPresenter() {
        return new UploadLogisticsContract.UploadLogisticsPresenter();
    }

    @Override
    public void showLogisticsInfo(RefundDetailBean bean) {
        // A refundType of 1 picks the return-and-refund label, and any other value shows the
        // refund-only label.
        if (bean.getRefundType() == 1) {
            tvRefundType.setText("退货退款");
        } else {
            tvRefundType.setText("仅退款");
        }
        tvRecName.setText(bean.getRefundName());
        tvRecPhone.setText(bean.getRefundMobileNo());
        tvAddAddress.setText(bean.getAddress());

        // In mode 1 the stored shipper code and tracking number are shown, both fields are
        // disabled and submit is hidden. The codes are kept for the look button.
        if (type == 1) {
            shipCode = bean.getRefundShipperCode();
            shipLogisticCode = bean.getRefundLogisticCode();
            etLogistics.setText(LogisticsUtils.transformation2(shipCode));
            etLogisticsNumber.setText(shipLogisticCode);
            etLogistics.setEnabled(false);
            etLogisticsNumber.setEnabled(false);
            tvCommit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLogisticsCompanyList(List<LogisticsCompanyBean> list) {
        logisticsList = list;
        // Company names are appended to mList, whose index the picker reports; entries already in
        // mList are kept.
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i).getCompany());
        }
    }

    /**
     * A field initializer runs at construction, so mList exists before any callback even though it
     * is declared below them.
     */
    List<String> mList = new ArrayList<>();

    @OnClick({R.id.et_logistics, R.id.tv_commit, R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_logistics:
                OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes mList, and the code is then found by matching that name
                        // in logisticsList, with the first match winning. If no name matches, code
                        // keeps its previous value, which is null before any pick.
                        String company = mList.get(options1);

                        for (int i = 0; i < logisticsList.size(); i++) {
                            if (logisticsList.get(i).getCompany().equals(mList.get(options1))) {
                                code = logisticsList.get(i).getCode();
                                break;
                            }
                        }
                        etLogistics.setText(company);
                    }
                }).build();
                pickerView.setPicker(mList);
                pickerView.show();
                break;
            case R.id.tv_commit:
                // Sends whatever code the picker last set, null if nothing was picked, together
                // with the raw tracking-number text.
                presenter.uploadLogistics(code, etLogisticsNumber.getText().toString());
                break;
            case R.id.tv_look:
                // The look button opens tracking only in mode 1, where showLogisticsInfo has set
                // shipCode and shipLogisticCode.
                if (type == 1) {
                    Intent intent = new Intent(mContext, LogisticsActivity.class);
                    intent.putExtra("shipCode", shipCode);
                    intent.putExtra("shipLogisticCode", shipLogisticCode);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
