/*
 * Collects the details of a voucher to issue and submits them through the presenter, as a cash
 * voucher or an exchange voucher depending on the "type" intent extra. initView reads that extra
 * and reveals the matching input block. Tapping either time row opens UseTimeActivity for a
 * result, and onActivityResult stores the returned day count or dates in the string fields and
 * shows them. The submit button reads every text field plus those stored values and picks one of
 * four presenter calls by type and timeType, so any time value the user never picked goes out as
 * null.
 */
package com.fenvinex.media.ui.personal.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.VoucherContract;
import com.daltelor.BaseActivity;

public class VoucherActivity extends BaseActivity<VoucherContract.VoucherView,VoucherContract.VoucherPresenter> implements VoucherContract.VoucherView {

    @BindView(R.id.tv_coupon_name)
    EditText tvCouponName;
    @BindView(R.id.layout_deduction_money)
    LinearLayout layoutDeductionMoney;
    @BindView(R.id.tv_deduction_money)
    EditText tvDeductionMoney;
    @BindView(R.id.layout_prize)
    LinearLayout layoutPrize;
    @BindView(R.id.tv_prize_name)
    EditText tvPrizeName;
    @BindView(R.id.layout_prize_name)
    LinearLayout layoutPrizeName;
    @BindView(R.id.layout_prize_money)
    LinearLayout layoutPrizeMoney;
    @BindView(R.id.tv_prize_money)
    EditText tvPrizeMoney;
    @BindView(R.id.layout_num)
    LinearLayout layoutNum;
    @BindView(R.id.tv_num)
    EditText tvNum;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_use_time)
    LinearLayout layoutUseTime;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.layout_coupon_name)
    LinearLayout layoutCouponName;
    @BindView(R.id.tv_rule)
    EditText tvRule;

    /**
     * Day count for a fixed-length use period; only the timeType 1 submit calls send it.
     */
    String day;
    /**
     * Start of the issue window from request 564, with dashes replaced by dots; every submit call
     * sends it, together with endTime.
     */
    String startTime;
    String endTime;
    /**
     * Bounds of the date-range use period; only the timeType 2 submit calls send them, together
     * with useEndTime.
     */
    String useStartTime;
    String useEndTime;
    /**
     * Starts at 1, so a submit before any use-time pick takes the fixed-day branch; any other
     * value takes the date-range branch.
     */
    int timeType = 1;
    int type;//发送类型 1代金券 2兑换券

    @Override
    protected void initView() {
        // A missing extra gives 0, which shows the exchange layout here and also takes the
        // exchange path on submit.
        type = getIntent().getIntExtra("type",0);
            if (type == 1){
                setPageTitle("发代金券");
                layoutDeductionMoney.setVisibility(View.VISIBLE);
            }else {
                setPageTitle("发兑换券");
                layoutPrize.setVisibility(View.VISIBLE);
            }
    }

    @Override
    protected VoucherContract.VoucherPresenter initPresenter() {
        return new VoucherContract.VoucherPresenter();
    }

    @OnClick({R.id.layout_time, R.id.layout_use_time, R.id.tv_sub})
    public void onViewClicked(View view) {
        // Built before the switch but only launched by the two time rows; the submit branch never
        // uses it.
        Intent intent = new Intent(mContext,UseTimeActivity.class);
        switch (view.getId()) {
            case R.id.layout_time:
                // Request code 564 marks the issue-time pick and 291 the use-time pick;
                // onActivityResult tells the two results apart by these codes.
                intent.putExtra("type",2);
                startActivityForResult(intent,564);
                break;
            case R.id.layout_use_time:
                intent.putExtra("type",1);
                startActivityForResult(intent,291);
                break;
            case R.id.tv_sub:
                    // Mode argument 1 goes with the day count and blank range strings, and mode 2
                    // with a blank day and the use range; the issue window, count and rule are
                    // sent the same way in all four calls.
                    if (type == 1){
                        //代金券
                        if (timeType==1){
                            //固定时间
                            presenter.sendCashVoucher(tvCouponName.getText().toString(),tvDeductionMoney.getText().toString(),1,day,"","",tvNum.getText().toString(),startTime,endTime,tvRule.getText().toString());
                        }else {
                            //有效期
                            presenter.sendCashVoucher(tvCouponName.getText().toString(),tvDeductionMoney.getText().toString(),2,"",useStartTime,useEndTime,tvNum.getText().toString(),startTime,endTime,tvRule.getText().toString());
                        }
                    }else {
                        //兑换券
                        if (timeType==1){
                            //固定时间
                            presenter.sendExchangeVoucher(tvCouponName.getText().toString(),tvPrizeName.getText().toString(),tvPrizeMoney.getText().toString(),1,day,"","",tvNum.getText().toString(),startTime,endTime,tvRule.getText().toString());
                        }else {
                            //有效期
                            presenter.sendExchangeVoucher(tvCouponName.getText().toString(),tvPrizeName.getText().toString(),tvPrizeMoney.getText().toString(),2,"",useStartTime,useEndTime,tvNum.getText().toString(),startTime,endTime,tvRule.getText().toString());
                        }
                    }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier values and labels unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 291) {
                // The returned type overwrites timeType, so the submit branch follows the latest
                // use-time choice; a missing extra gives 0 and selects the date-range branch.
                timeType = data.getIntExtra("type", 0);
                if (timeType == 1) {
                    day = data.getStringExtra("time");
                    tvUseTime.setText("固定时间\n" + day + "天");
                } else {
                    // Dashes become dots in both the shown label and the value later submitted.
                    useStartTime = data.getStringExtra("tvBeginTime").replaceAll("-", ".");
                    useEndTime = data.getStringExtra("tvEndTime").replaceAll("-", ".");
                    tvUseTime.setText("有效期\n" + useStartTime + "—" + useEndTime);
                }
            }

            if (requestCode == 564){
                startTime = data.getStringExtra("tvBeginTime").replaceAll("-",".");
                endTime = data.getStringExtra("tvEndTime").replaceAll("-",".");
                tvTime.setText(startTime + "—" + endTime);
            }
        }

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_voucher;
    }
}
