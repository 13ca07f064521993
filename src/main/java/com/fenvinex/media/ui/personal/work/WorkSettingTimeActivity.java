/*
 * Edits the set of attendance weekdays. It reads the "time" extra and highlights each weekday
 * whose day character appears in it, and taps toggle each day. Save returns the chosen days as a
 * string under the same "time" key. A view's selected state is the only record of its day, and
 * save reads it back from there.
 */
package com.fenvinex.media.ui.personal.work;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class WorkSettingTimeActivity extends BaseActivity {

    @BindView(R.id.tv_monday)
    TextView tvMonday;
    @BindView(R.id.tv_save)
    Button tvSave;
    @BindView(R.id.tv_tuesday)
    TextView tvTuesday;
    @BindView(R.id.tv_wednesday)
    TextView tvWednesday;
    @BindView(R.id.tv_thursday)
    TextView tvThursday;
    @BindView(R.id.tv_friday)
    TextView tvFriday;
    @BindView(R.id.tv_saturday)
    TextView tvSaturday;
    @BindView(R.id.tv_sunday)
    TextView tvSunday;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_work_setting_time;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setPageTitle("考勤日期");
        // Each day is matched by contains on its own character, so order and separators do not
        // matter: "一、三、" selects Monday and Wednesday.
        String content = getIntent().getStringExtra("time");
        if (content.contains("一")) {
            tvMonday.setSelected(true);
        }
        if (content.contains("二")) {
            tvTuesday.setSelected(true);
        }
        if (content.contains("三")) {
            tvWednesday.setSelected(true);
        }
        if (content.contains("四")) {
            tvThursday.setSelected(true);
        }
        if (content.contains("五")) {
            tvFriday.setSelected(true);
        }
        if (content.contains("六")) {
            tvSaturday.setSelected(true);
        }
        if (content.contains("日")) {
            tvSunday.setSelected(true);
        }
    }

    /**
     * The seven day views toggle, and the save button builds and returns the result.
     */
    @OnClick({R.id.tv_monday, R.id.tv_tuesday, R.id.tv_wednesday, R.id.tv_thursday, R.id.tv_friday, R.id.tv_saturday, R.id.tv_sunday,R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_monday:
                isSelect(tvMonday);
                break;
            case R.id.tv_tuesday:
                isSelect(tvTuesday);
                break;
            case R.id.tv_wednesday:
                isSelect(tvWednesday);
                break;
            case R.id.tv_thursday:
                isSelect(tvThursday);
                break;
            case R.id.tv_friday:
                isSelect(tvFriday);
                break;
            case R.id.tv_saturday:
                isSelect(tvSaturday);
                break;
            case R.id.tv_sunday:
                isSelect(tvSunday);
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                // Days are added in Monday-to-Sunday order, each followed by "、", so the string
                // ends with a separator. Monday and Friday give "一、五、", and no days give an empty
                // string.
                String content = "";
                if (tvMonday.isSelected()) {
                   content+="一、";
                }
                if (tvTuesday.isSelected()) {
                    content+="二、";
                }
                if (tvWednesday.isSelected()) {
                    content+="三、";
                }
                if (tvThursday.isSelected()) {
                    content+="四、";
                }
                if (tvFriday.isSelected()) {
                    content+="五、";
                }
                if (tvSaturday.isSelected()) {
                    content+="六、";
                }
                if (tvSunday.isSelected()) {
                    content+="日、";
                }
                intent.putExtra("time", content);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Flips the view's selected state, which is all that marks a day as chosen.
     */
    private void isSelect(TextView select) {
        if (!select.isSelected()) {
            select.setSelected(true);
        } else {
            select.setSelected(false);

        }

    }
}
