/*
 * Shows a community intro, passed in the "intro" intent extra, under a fixed title. It has no
 * presenter, because initPresenter returns null.
 */
package com.fenvinex.media.ui.community;

import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class CommunityInfoIntroActivity extends BaseActivity {
    @BindView(R.id.tvIntro)
    TextView tvIntro;

    @Override
    protected void initView() {
        setPageTitle("社群简介");
        // A missing extra gives null, and the view shows empty text.
        tvIntro.setText(getIntent().getStringExtra("intro"));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_community_info_intro;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
