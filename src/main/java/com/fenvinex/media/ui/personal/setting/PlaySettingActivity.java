/*
 * Shows a play-settings screen from its layout with a title set from resources, and no presenter
 * or further behaviour.
 */
package com.fenvinex.media.ui.personal.setting;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class PlaySettingActivity extends BaseActivity {
    @Override
    protected void initView() {
        setPageTitle(getString(R.string.setting_play));
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_play_setting;
    }
}
