/*
 * A three-tab screen: person posts and item posts (NonStopPublishFragment with type 0 and type 1)
 * and a NonStopTvFragment. The pages are held in a ViewPager linked to an XTabLayout. No presenter
 * is used. The inner pager adapter takes its titles from the title array and its pages from
 * mListFragment, both indexed by position, so the two lists must stay in the same order and have
 * the same length.
 */
package com.fenvinex.media.ui.nonstop;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonStopMyActivity extends BaseActivity {

    /**
     * The tab order here must match the fragment order in initFragment, since the pager counts
     * pages by titles and fetches fragments by position.
     */
    private String[] title = {"寻人", "寻物", "上电视"};
    private List<Fragment> mListFragment = new ArrayList<>();
    private NonStopMyPager mAdapter;

    @BindView(R.id.vp_list)
    ViewPager vpPage;
    @BindView(R.id.xl_tab)
    XTabLayout xTabLayout;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nonstop_my;
    }

    @Override
    protected BasePresenter initPresenter() {
        // The screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    protected void initView() {
        setPageTitle("一键到达");
        initFragment();
        initPage();
    }

    private void initFragment() {
        mListFragment.add(NonStopPublishFragment.getInstance(0));
        mListFragment.add(NonStopPublishFragment.getInstance(1));
        mListFragment.add(new NonStopTvFragment());
    }

    private void initPage() {
        mAdapter = new NonStopMyPager(getSupportFragmentManager(), Arrays.asList(title));
        mAdapter.setFragmentList(mListFragment);
        vpPage.setAdapter(mAdapter);
        // The tabs are created from the adapter's getPageTitle values.
        xTabLayout.setupWithViewPager(vpPage);

        // Each tab text is measured and converted with dip2px, then set as the indicator width.
        // Each pass overwrites the one before, so the width left in place is that of the last tab,
        // "上电视".
        Paint mPaint = new Paint();
        for (int i = 0; i < xTabLayout.getTabCount(); i++) {
            String mWidth = xTabLayout.getTabAt(i).getText().toString();
            int width = ScreenUtil.dip2px(mContext, mPaint.measureText(mWidth));
            xTabLayout.setSelectedTabIndicatorWidth(width);
        }
    }

    /**
     * The page count comes from the title list, while pages come from the fragment list set
     * through setFragmentList; that setter must be called before the pager is attached.
     */
    public class NonStopMyPager extends FragmentPagerAdapter {
        private List<String> mTitleList;
        private List<Fragment> mFragmentList;

        public NonStopMyPager(FragmentManager fm, List<String> titleList) {
            super(fm);
            mTitleList = titleList;
        }

        public void setPageList(List<String> titleList) {
            this.mTitleList = titleList;
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // An empty title list still reports one page.
            return mTitleList.size() == 0 ? 1 : mTitleList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
