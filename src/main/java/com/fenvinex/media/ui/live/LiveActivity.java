/*
 * Screen that hosts a LiveFragment inside fragment_container, with the page title set and no
 * presenter.
 */
package com.fenvinex.media.ui.live;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class LiveActivity extends BaseActivity {
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void initView() {
        setPageTitle("直播");
        // After recreation the fragment manager restores the earlier LiveFragment, so this check
        // keeps a second copy from being stacked on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new LiveFragment()).commit();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
