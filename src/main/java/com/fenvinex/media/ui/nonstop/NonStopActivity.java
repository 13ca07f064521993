/*
 * Hosts a two-page ViewPager whose pages are NonStopFragment instances 0 and 1, titled from the
 * title array and shown as tabs in an XTabLayout, together with a collapsible shortcut panel.
 * iv_extend and iv_hide switch between the panel and the expand icon. The shortcuts open
 * NonStopCommonActivity with type 0 or 1, NonStopTvActivity with type 400, or a NonStopDialog, and
 * each then collapses the panel through closeTabWindow. The inner NonStopPager keeps titles and
 * fragments in two separate lists that the activity fills before attaching it.
 */
package com.fenvinex.media.ui.nonstop;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.dialog.NonStopDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NonStopActivity extends BaseActivity {

    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    @BindView(R.id.cl_window)
    ConstraintLayout clWindow;
    @BindView(R.id.xl_layout)
    XTabLayout xlLayout;
    @BindView(R.id.vp_list)
    ViewPager vpList;
    /**
     * Tab titles; their order matches initFragment, so title i labels the page built with
     * NonStopFragment.getInstance(i).
     */
    private String[] title = new String[]{"一键寻人","一键寻物"};
    private NonStopPager mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private NonStopDialog mNonStopDialog;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nonstop_layout;
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    protected void initView() {
        setPageTitle("一键到达");

        // Fragments are created first because initPage hands mFragmentList to the pager adapter
        // before setting that adapter on the ViewPager.
        initFragment();
        initPage();
    }

    private void initPage() {
        mAdapter = new NonStopPager(getSupportFragmentManager(), Arrays.asList(title));
        mAdapter.setFragmentList(mFragmentList);
        vpList.setAdapter(mAdapter);
        xlLayout.setupWithViewPager(vpList);
        Paint testPaint = new Paint();
        for (int i = 0; i < xlLayout.getTabCount(); i++) {
            // Each title is measured with a default Paint, passed through dip2px and set as the
            // indicator width. Each pass overwrites the previous value, so the width left after
            // the loop comes from the last tab.
            float textWidth = testPaint.measureText(xlLayout.getTabAt(i).getText().toString());
            xlLayout.setSelectedTabIndicatorWidth(ScreenUtil.dip2px(mContext, textWidth));
        }
    }

    private void initFragment() {
        mFragmentList.add(NonStopFragment.getInstance(0));
        mFragmentList.add(NonStopFragment.getInstance(1));
    }

    /**
     * Collapses the shortcut panel and shows the expand icon; each shortcut below calls it after
     * starting its target.
     */
    public void closeTabWindow() {
        clWindow.setVisibility(View.GONE);
        ivExtend.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_extend, R.id.iv_hide, R.id.tv_people, R.id.tv_thing,R.id.tv_tv,R.id.tv_broadcast})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_extend and iv_hide only swap which of the panel and the expand icon is visible.
            case R.id.iv_extend:
                ivExtend.setVisibility(View.GONE);
                clWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_hide:
                ivExtend.setVisibility(View.VISIBLE);
                clWindow.setVisibility(View.GONE);
                break;
            case R.id.tv_people:
                // Both shortcuts open the same NonStopCommonActivity; the type extra of 0 or 1 is
                // the only difference between them.
                Intent intentPeople = new Intent(this,NonStopCommonActivity.class);
                intentPeople.putExtra("type",0);
                startActivity(intentPeople);
                closeTabWindow();
                break;
            case R.id.tv_thing:
                Intent intent = new Intent(this,NonStopCommonActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                closeTabWindow();
                break;
            case R.id.tv_tv:
                Intent intentTv = new Intent(this,NonStopTvActivity.class);
                intentTv.putExtra("type",400);
                startActivity(intentTv);
                closeTabWindow();

                break;
            case R.id.tv_broadcast:
                contactNonStop();
                closeTabWindow();
                break;

        }
    }

    public void contactNonStop() {
        // The dialog is built on first use, and later taps show that same instance again under the
        // tag nonstop.
        if (mNonStopDialog == null) {
            mNonStopDialog = new NonStopDialog();
        }
        mNonStopDialog.show(getSupportFragmentManager(), "nonstop");
    }

    public class NonStopPager extends FragmentPagerAdapter {

        private List<String> mTitleList;
        /**
         * Set separately through setFragmentList; getItem indexes it directly, so it must be set
         * before the pager asks for pages.
         */
        private List<Fragment> mFragmentList;

        public NonStopPager(FragmentManager fm, List<String> list) {
            super(fm);
            mTitleList = list;
        }

        public void setPageList(List<String> titleList) {
            mTitleList = titleList;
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
            // The page count follows the title list, not the fragment list, so both lists must
            // have the same length. With the two titles here the count is 2, and an empty title
            // list reports 1.
            int titleCount = mTitleList.size() != 0 ? mTitleList.size() : 1;
            return titleCount;
        }

        /**
         * 重写这个方法，将设置每个Tab的标题
         */
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title by position, so position must be below the title list's size.
            return mTitleList.get(position);
        }
    }
}
