/*
 * Keeps a master notification switch and three category switches in step. Toggling the master sets
 * all three categories to its state and shows or hides the category block. Toggling a category
 * turns the master on once all three are on, and off once all three are off. setChecked fires this
 * same listener only when a switch's state actually changes, so the cascade stops once no switch
 * changes. The switch states are not saved or sent anywhere here, and no presenter is created.
 */
package com.fenvinex.media.ui.personal.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class NoticeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.switch_allow_notice)
    Switch switchAllowNotice;
    @BindView(R.id.layout_allow_notice)
    LinearLayout layoutAllowNotice;
    @BindView(R.id.switch_news_notice)
    Switch switchNewsNotice;
    @BindView(R.id.layout_news_notice)
    LinearLayout layoutNewsNotice;
    @BindView(R.id.switch_information_notice)
    Switch switchInformationNotice;
    @BindView(R.id.layout_information_notice)
    LinearLayout layoutInformationNotice;
    @BindView(R.id.switch_system_notice)
    Switch switchSystemNotice;
    @BindView(R.id.layout_system_notice)
    LinearLayout layoutSystemNotice;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;

    @Override
    protected void initView() {
        // Listeners are attached only after binding, so the initial layout states do not trigger
        // onCheckedChanged.
        setPageTitle(getString(R.string.open_notice));
        switchAllowNotice.setOnCheckedChangeListener(this);
        switchNewsNotice.setOnCheckedChangeListener(this);
        switchInformationNotice.setOnCheckedChangeListener(this);
        switchSystemNotice.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: master off to on makes the block visible and checks news, information and
        // system in turn. The first two find another category still off in isOpenAll. The third
        // finds all on, but the master is already checked, so no further event fires.
        switch (buttonView.getId()) {
            case R.id.switch_allow_notice:
                if (isChecked) {
                    layoutType.setVisibility(View.VISIBLE);
                    switchNewsNotice.setChecked(true);
                    switchInformationNotice.setChecked(true);
                    switchSystemNotice.setChecked(true);
                } else {
                    layoutType.setVisibility(View.GONE);
                    switchNewsNotice.setChecked(false);
                    switchInformationNotice.setChecked(false);
                    switchSystemNotice.setChecked(false);
                }
                break;
            // The three category cases behave identically; each delegates to the shared all-on and
            // all-off checks.
            case R.id.switch_news_notice:
                if (isChecked) {
                    isOpenAll();
                } else {
                    isCloseAll();
                }
                break;
            case R.id.switch_information_notice:
                if (isChecked) {
                    isOpenAll();
                } else {
                    isCloseAll();
                }
                break;
            case R.id.switch_system_notice:
                if (isChecked) {
                    isOpenAll();
                } else {
                    isCloseAll();
                }
                break;
        }
    }

    /**
     * The master turns on only when every category is on. Turning news back on while information
     * is still off leaves the master unchanged.
     */
    private void isOpenAll() {
        if (switchNewsNotice.isChecked()
                && switchInformationNotice.isChecked()
                && switchSystemNotice.isChecked()) {
            switchAllowNotice.setChecked(true);
        }
    }

    /**
     * Example: with all categories on, switching one off does nothing to the master. Only when the
     * last one goes off is the master unchecked, which re-enters onCheckedChanged and hides the
     * block there as well.
     */
    private void isCloseAll() {
        if (!switchNewsNotice.isChecked()
                && !switchInformationNotice.isChecked()
                && !switchSystemNotice.isChecked()) {
            switchAllowNotice.setChecked(false);
            layoutType.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter, so the base class receives null.
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_notice_setting;
    }
}
