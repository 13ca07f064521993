/*
 * Hosts the two quiz tabs, topic quizzes and video quizzes, in a ViewPager driven by a
 * FragmentPagerAdapter and linked to an XTabLayout. Titles and fragments are kept in two parallel
 * lists, so index i of each describes the same tab. The activity has no presenter. It routes back
 * presses through the video player first and releases all players when paused, because the video
 * tab plays inline video.
 */
package com.fenvinex.media.ui.reply;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReplyActivity extends BaseActivity {

    @BindView(R.id.vg_page)
    ViewPager vgPage;

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;


    private ReplyPageAdapter mAdapter;

    /**
     * Parallel to mFragmentList: entries must be added in the same order, since the adapter takes
     * the count and titles from this list and the pages from the other.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.activity_reply_layout;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }


    @Override
    protected void initView() {

        // Must run before the adapter is built, because the adapter holds these same list objects
        // rather than copies.
        initFragment();

        mAdapter = new ReplyPageAdapter(getSupportFragmentManager(), mTitleList);
        mAdapter.setFragmentList(mFragmentList);
        vgPage.setAdapter(mAdapter);

        // The tab labels come from ReplyPageAdapter.getPageTitle.
        tabLayout.setupWithViewPager(vgPage);

    }

    private void initFragment() {
        mTitleList.add("专题答题");
        mTitleList.add("视频答题");

        mFragmentList.add(new ReplaySubjectFragment());
        mFragmentList.add(new ReplyFragment());

    }


    public static class ReplyPageAdapter extends FragmentPagerAdapter {

        private List<String> mTitleList;
        private List<Fragment> mFragmentList;


        public ReplyPageAdapter(FragmentManager supportFragmentManager, List<String> mTitleList) {
            super(supportFragmentManager);
            this.mTitleList = mTitleList;
        }


        public void setPageList(List<String> mTitleList) {
            this.mTitleList = mTitleList;
        }

        public void setFragmentList(List<Fragment> mFragmentList) {
            this.mFragmentList = mFragmentList;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Never reports zero pages: an empty title list still yields a count of 1.
            return mTitleList.size() == 0 ? 1 : mTitleList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

    }


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @OnClick({R.id.iv_recode, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_recode:
                startActivity(new Intent(this, ReplyRecordActivity.class));
                break;
        }
    }




    @Override
    public void onBackPressed() {
        // The video player gets the back press first. If it reports that it handled it, for
        // example by leaving full screen, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground, so video does
        // not keep playing behind the next screen.
        Jzvd.releaseAllVideos();
    }
}
