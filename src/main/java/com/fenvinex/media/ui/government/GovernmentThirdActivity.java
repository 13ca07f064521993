/*
 * Hosts two tabs, "我的群聊" and "组织列表", in a ViewPager linked to an XTabLayout. The first tab's
 * fragment gets an empty string and the second gets the "id" extra from the caller. The publish
 * button is visible only when the presenter reports isMayor as 1, and it opens NoticeActivity. The
 * back icon finishes the activity.
 */
package com.fenvinex.media.ui.government;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.GovernmentThirdContract;
import com.fenvinex.media.ui.main.NoticeActivity;
import com.daltelor.BaseActivity;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class GovernmentThirdActivity extends BaseActivity<GovernmentThirdContract.GovernmentThirdView, GovernmentThirdContract.GovernmentThirdPresenter> implements GovernmentThirdContract.GovernmentThirdView {
    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    @Override
    protected void initView() {
        String id = getIntent().getStringExtra("id");
        mTitleList.add("我的群聊");
        mTitleList.add("组织列表");
        // Fragments are added in the same order as the titles, because getItem and getPageTitle
        // use the same position.
        mFragmentList.add(MediaGroupFragment.newInstance(""));
        mFragmentList.add(GovernmentThirdFragment.newInstance(id));
        // Titles go in through the constructor and fragments through setFragmentList, so
        // setFragmentList has to run before the adapter is attached and asked for items.
        MessagePager messagePager = new MessagePager(getSupportFragmentManager(),mTitleList);
        messagePager.setFragmentList(mFragmentList);
        viewPager.setAdapter(messagePager);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected GovernmentThirdContract.GovernmentThirdPresenter initPresenter() {
        return new GovernmentThirdContract.GovernmentThirdPresenter();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_third_layout;
    }


    @Override
    public boolean needToolbarTitle() {
        return false;
    }


    @OnClick({R.id.tv_publish,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void displayMayor(int isMayor) {
        // Only the value 1 shows the publish button; 0 or any other value hides it.
        if (isMayor == 1) {
            tvPublish.setVisibility(View.VISIBLE);
        } else {
            tvPublish.setVisibility(View.GONE);
        }
    }

    /**
     * Holds references to the lists passed in, so later changes to those lists show through the
     * adapter.
     */
    public class MessagePager extends FragmentPagerAdapter{
        private List<String> mTitleList ;
        private List<Fragment> mFragmentList;
        private MessagePager(FragmentManager fm, List<String> list) {
            super(fm);
            mTitleList = list;
        }
        private void setFragmentList(List<Fragment> fragments){
            mFragmentList = fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Returns the title count, which is 2 here, and reports 1 when the title list is
            // empty.
            return mTitleList.size() == 0 ? 1 : mTitleList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
