/*
 * Two-page screen pairing LiveFragment at index 0 and SynFragment at index 1 with two text tabs.
 * The tab for the visible page is disabled and the other is enabled. Tapping a tab switches the
 * pager, and a page change listener keeps the tab states correct after swipes. There is no
 * presenter and no request.
 */
package com.fenvinex.media.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.ui.live.LiveFragment;
import com.fenvinex.media.ui.syn.SynFragment;
import com.daltelor.BaseFragment;
import com.daltelor.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveFragment extends BaseFragment {

    @BindView(R.id.tvSyn)
    TextView tvSyn;

    @BindView(R.id.tvLive)
    TextView tvLive;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    List<Fragment> fragments;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_home_live;
    }

    @Override
    protected void initView() {
        // The list order sets the page indexes used below: 0 is live and 1 is sync.
        fragments = new ArrayList<>();
        fragments.add(new LiveFragment());
        fragments.add(new SynFragment());
        // Matches the pager's starting page 0, so the live tab begins disabled.
        tvLive.setEnabled(false);
        tvSyn.setEnabled(true);
        tvLive.setOnClickListener(view -> {
            tvLive.setEnabled(false);
            tvSyn.setEnabled(true);
            viewPager.setCurrentItem(0);
        });
        tvSyn.setOnClickListener(view -> {
            tvLive.setEnabled(true);
            tvSyn.setEnabled(false);
            viewPager.setCurrentItem(1);
        });
        // Count and pages come straight from the list, so this pager always has exactly two pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 disables the sync tab. Any other index (only 0 here) disables the live
                // tab instead.
                if(i == 1){
                    tvLive.setEnabled(true);
                    tvSyn.setEnabled(false);
                }else{
                    tvLive.setEnabled(false);
                    tvSyn.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }



    @Override
    protected BasePresenter initPresenter() {
        // A null presenter; this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void sendRequest() {

    }

}
