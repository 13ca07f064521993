/*
 * Form opened for a result whose int extra "type" picks one of two sections: 1 shows time windows
 * for every day and for workdays, and 2 shows explanation options. Each option's on/off state is
 * kept in its view's selected flag, which clicks toggle through isSelect and which save then
 * reads. Save checks the input, then returns the chosen values as Intent extras with RESULT_OK and
 * finishes. With type 0, neither section is shown and save does nothing.
 */
package com.fenvinex.media.ui.local;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LeisureTimeActivity extends BaseActivity {
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_day_startTime)
    TextView tvDayStartTime;
    @BindView(R.id.tv_day_endTime)
    TextView tvDayEndTime;
    @BindView(R.id.constrain_leisureTime)
    ConstraintLayout constrainLeisureTime;
    @BindView(R.id.et_tip1)
    EditText etTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.constraint_intensity)
    ConstraintLayout constraintIntensity;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_select_1)
    TextView tvSelect1;
    @BindView(R.id.tv_workDay)
    TextView tvWorkDay;
    @BindView(R.id.tv_workDay_startTime)
    TextView tvWorkDayStartTime;
    @BindView(R.id.tv_workDay_endTime)
    TextView tvWorkDayEndTime;
    @BindView(R.id.view)
    View view;

    /**
     * Read once in initView, and decides both which section is visible and which checks the save
     * button runs.
     */
    int type;//0 默认，1.闲时指定，2.其他说明

    @Override
    protected int initLayoutId() {
        return R.layout.activity_leisure_time;
    }


    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);

        // Styles only characters 0 to 3 of the prompt, bold and coloured, leaving the bracketed
        // hint plain.
        SpannableStringBuilder char_style = new SpannableStringBuilder("请选择（可多选）");
        char_style.setSpan(new ForegroundColorSpan(Color.parseColor("#37363B")), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        char_style.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 加粗

        if (type == 1) {
            setPageTitle("闲时指定");
            constrainLeisureTime.setVisibility(View.VISIBLE);
            tvSelect.setText(char_style);
        } else if (type == 2) {
            setPageTitle("其他说明");
            constraintIntensity.setVisibility(View.VISIBLE);
            // In the explanation mode, the two fixed explanations start out selected, so saving
            // straight away already passes the check.
            tvTip2.setSelected(true);
            tvTip3.setSelected(true);
            tvSelect1.setText(char_style);
        }


    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter.
        return null;
    }


    @OnClick({R.id.tv_day, R.id.tv_day_startTime, R.id.tv_day_endTime,
            R.id.tv_workDay, R.id.tv_workDay_startTime, R.id.tv_workDay_endTime,
            R.id.bt_save, R.id.tv_tip1, R.id.tv_tip2, R.id.tv_tip3,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                isSelect(tvDay);
                break;
            case R.id.tv_day_startTime:
                selectTime(tvDayStartTime);
                break;
            case R.id.tv_day_endTime:
                selectTime(tvDayEndTime);
                break;

            case R.id.tv_workDay:
                isSelect(tvWorkDay);
                break;
            case R.id.tv_workDay_startTime:
                selectTime(tvWorkDayStartTime);
                break;
            case R.id.tv_workDay_endTime:
                selectTime(tvWorkDayEndTime);
                break;

            case R.id.tv_tip1:
                isSelect(tvTip1);
                break;
            case R.id.tv_tip2:
                isSelect(tvTip2);
                break;
            case R.id.tv_tip3:
                isSelect(tvTip3);
                break;


            case R.id.bt_save:
                // At least one of the two time sections must be on before compareTime checks its
                // times.
                if (type == 1) {
                    if (!tvWorkDay.isSelected() && !tvDay.isSelected()) {
                        CustomToast.showNonIconToast(mContext, "请选择闲时指定时间");
                        return;
                    }
                    compareTime();
                } else if (type == 2) {
                    // At least one explanation must be on before selectExplain gathers them.
                    if (!tvTip1.isSelected() && !tvTip2.isSelected() && !tvTip3.isSelected()) {
                        CustomToast.showNonIconToast(mContext, "请至少选择一条说明");
                        return;
                    }
                    selectExplain();
                }
                break;

        }
    }

    /**
     * The selected flag works as this option's checkbox; nothing else stores the choice.
     */
    private void isSelect(TextView textView) {
        if (textView.isSelected()) {
            textView.setSelected(false);
        } else {
            textView.setSelected(true);
        }

    }


    /**
     * For each selected section, both times must be set and the start must not be later than the
     * end, and the pair is then added as extras. An unselected section adds nothing. Any failed
     * check shows a toast and returns without finishing.
     */
    public void compareTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Intent intent = new Intent();
            if (tvDay.isSelected()) {
                if (TextUtils.isEmpty(tvDayStartTime.getText().toString()) || TextUtils.isEmpty(tvDayEndTime.getText().toString())) {
                    CustomToast.showNonIconToast(mContext, "请填写每天的开始时间与结束时间");
                    return;
                }

                // Both strings parse as HH:mm on the same base day, so comparing milliseconds
                // compares times of day: "09:00" against "18:00" passes, and equal times are also
                // allowed.
                if (sdf.parse(tvDayStartTime.getText().toString()).getTime() > sdf.parse(tvDayEndTime.getText().toString()).getTime()) {
                    CustomToast.showNonIconToast(mContext, "每天的结束时间不能早于开始时间");
                    return;
                }
                intent.putExtra("tvDayStartTime", tvDayStartTime.getText().toString());
                intent.putExtra("tvDayEndTime", tvDayEndTime.getText().toString());
            }
            if (tvWorkDay.isSelected()) {
                if (TextUtils.isEmpty(tvWorkDayStartTime.getText().toString()) || TextUtils.isEmpty(tvWorkDayEndTime.getText().toString())) {
                    CustomToast.showNonIconToast(mContext, "请填写工作日的开始时间与结束时间");
                    return;
                }
                if (sdf.parse(tvWorkDayStartTime.getText().toString()).getTime() > sdf.parse(tvWorkDayEndTime.getText().toString()).getTime()) {
                    CustomToast.showNonIconToast(mContext, "工作日的结束时间不能早于开始时间");
                    return;
                }
                intent.putExtra("tvWorkDayStartTime", tvWorkDayStartTime.getText().toString());
                intent.putExtra("tvWorkDayEndTime", tvWorkDayEndTime.getText().toString());

            }
            setResult(RESULT_OK, intent);
            finish();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a picker that writes the chosen time back into the tapped TextView, in the same HH:mm
     * format that compareTime later parses.
     */
    public void selectTime(TextView tvTime) {
        try {
            SimpleDateFormat sd = new SimpleDateFormat("HH:mm");

            TimePickerView pvNoTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tvTime.setText(sd.format(date));
                }
            }).setType(new boolean[]{false, false, false, true, true, false}).build();

            // If the field already holds a time, the picker opens on it instead of on the current
            // time.
            if (!TextUtils.isEmpty(tvTime.getText().toString())) {
                Date d = sd.parse(tvTime.getText().toString());
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                pvNoTime.setDate(c);
            }

            pvNoTime.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * The first explanation needs the user's own text; the other two add fixed sentences under
     * "explain2" and "explain3".
     */
    private void selectExplain() {
        Intent intent = new Intent();
        if (tvTip1.isSelected()) {
            if (TextUtils.isEmpty(etTip1.getText().toString())) {
                CustomToast.showNonIconToast(mContext, "请填写说明");
                return;
            }
            intent.putExtra("explain1", etTip1.getText().toString());
        }

        if (tvTip2.isSelected()) {
            intent.putExtra("explain2", "本活动不与店内其他优惠同时共享");
        }
        if (tvTip3.isSelected()) {
            intent.putExtra("explain3", "本活动最终解释权在法律允许范围内归本店所有");
        }

        // Only the keys for selected explanations are present in the returned Intent.
        setResult(RESULT_OK, intent);
        finish();
    }
}
