/*
 * Shows an about-us page. initView sets the page title, the presenter from initPresenter loads the
 * data, and showAboutUs fills the title, text and logo views with it.
 */
package com.fenvinex.media.ui.personal;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.AboutUsContract;
import com.fenvinex.media.model.AboutUs;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity<AboutUsContract.AboutUsView, AboutUsContract.AboutUsPresenter> implements AboutUsContract.AboutUsView {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @Override
    protected void initView() {
          setPageTitle(getString(R.string.about_us));
    }

    @Override
    protected AboutUsContract.AboutUsPresenter initPresenter() {
        return new AboutUsContract.AboutUsPresenter();
    }

    /**
     * Called with the loaded data. It writes both text fields, then loads the logo image through
     * GlideHelper into ivLogo.
     */
    @Override
    public void showAboutUs(AboutUs data) {
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        GlideHelper.with(mContext, data.getLogo(), 0).into(ivLogo);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_about_us;
    }
}
