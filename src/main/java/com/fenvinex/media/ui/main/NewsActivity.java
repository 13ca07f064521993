/*
 * Turns a list of news tags into swipeable pages. showNewsTagList builds a pager adapter over the
 * tags and links the tab bar to it. Each page and each tab title come from the tag at that
 * position. initView only finds the views; nothing here requests the tags.
 */
package com.fenvinex.media.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.daltelor.BaseActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.NewsContract;
import com.fenvinex.media.model.NewsTagInfo;
import com.fenvinex.media.ui.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation tab's news: a page of NewsFragment for each news tag, under tabs.
 */
public class NewsActivity extends BaseActivity<NewsContract.NewsView, NewsContract.NewsPresenter>
        implements NewsContract.NewsView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected NewsContract.NewsPresenter initPresenter() {
        return new NewsContract.NewsPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        setPageTitle("新闻");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_news);
    }

    @Override
    public void showNewsTagList(final List<NewsTagInfo> newsTagInfoList) {
        // A null list becomes an empty one, giving a pager with no pages and no tabs.
        final List<NewsTagInfo> tags = newsTagInfoList == null ? new ArrayList<NewsTagInfo>() : newsTagInfoList;
        // Every call installs a new adapter over the list it was given.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NewsFragment.newInstance(tags.get(position));
            }

            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tags.get(position).getTagName();
            }
        });
        // Called after the adapter is set, so the tabs are built from its page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
