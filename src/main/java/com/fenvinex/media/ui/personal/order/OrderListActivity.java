/*
 * Hosts the order list screen as five swipeable tabs: four OrderFragment pages and one
 * OrderEvaluationFragment page, each created once in initView with its status string. titleLists
 * and fragments are filled in step, so the same index gives a tab's title and its page. The pager
 * adapter reads both by position and takes its count from the titles.
 */
package com.fenvinex.media.ui.personal.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private List<String> titleLists;
    private List<Fragment> fragments;

    @Override
    protected void initView() {
        setPageTitle("我的订单");
        titleLists = new ArrayList<>();
        fragments = new ArrayList<>();
        titleLists.add("全部");
        // An empty status is used for the tab showing all orders. The next pages pass "0", "1" and
        // "2", matching the status codes handled in OrderFragment.
        fragments.add(OrderFragment.newInstance(""));
        titleLists.add("待付款");
        fragments.add(OrderFragment.newInstance("0"));
        titleLists.add("待发货");
        fragments.add(OrderFragment.newInstance("1"));
        titleLists.add("待收货");
        fragments.add(OrderFragment.newInstance("2"));
        titleLists.add("待评价");
        fragments.add(OrderEvaluationFragment.newInstance("0"));

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleLists.get(position);
            }

            @Override
            public int getCount() {
                return titleLists.size();
            }
        });
        // Called after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_order_list;
    }

    /**
     * This screen has no presenter of its own; each tab's fragment creates one.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
