/*
 * Message centre screen with three tabs: interaction, logistics and system notices. Each tab holds
 * a fragment in a ViewPager. initView builds the fragments first, then the pager, whose tabs are
 * given custom views showing a title and a dot. Intent extras decide two things: whether the
 * system-notice tab shows the dot ("system_msg" non-zero) and whether the screen opens on that tab
 * ("notice_msg" non-empty). The tab listener recolours titles and hides a tab's dot once that tab
 * is selected.
 */
package com.fenvinex.media.ui.personal.message;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息中心
 */

public class MessageActivity extends BaseActivity implements XTabLayout.OnTabSelectedListener {

    @BindView(R.id.xTabLayout)
    XTabLayout xTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The order here must match the fragment order in initFragment; getTabView and
     * setCurrentItem(2) rely on these indexes.
     */
    private String[] title = {"互动", "物流信息", "系统通知"};

    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Read from the intent in initPage before the tab views are built, because getTabView checks
     * it.
     */
    private int systemMsg;
    private int systemLogi;

    MessagePager messagePager;

    @Override
    protected void initView() {
        setPageTitle("消息");
        initFragment();
        initPage();
    }

    private void initFragment() {
        mFragmentList.add(MessageFragment.getInstance(1));
        // The type arguments are 1, 7 and 0 for the interaction, logistics and system fragments.
        mFragmentList.add(LogisticsMessageFragment.getInstance(7));
        mFragmentList.add(SystemMessageFragment.getInstance(0));
    }




    private void initPage() {
        systemMsg = getIntent().getIntExtra("system_msg", 0);
        systemLogi = getIntent().getIntExtra("system_logi",0);
        messagePager = new MessagePager(getSupportFragmentManager(), Arrays.asList(title));
        messagePager.setFragmentList(mFragmentList);
        viewPager.setAdapter(messagePager);
        // With three pages, a limit of 2 keeps all three fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        xTabLayout.setupWithViewPager(viewPager);
        Paint p = new Paint();
        for (int i = 0; i < xTabLayout.getTabCount(); i++) {
            // Each pass sets the single shared indicator width, so after the loop the width comes
            // from the last tab's title, measured with a default Paint and passed through dip2px.
            xTabLayout.setSelectedTabIndicatorWidth(ScreenUtil.dip2px(mContext, p.measureText(xTabLayout.getTabAt(i).getText().toString())));
            View tb = getTabView(i);
            xTabLayout.getTabAt(i).setCustomView(tb);
        }
        xTabLayout.addOnTabSelectedListener(this);
        // Any non-empty "notice_msg" extra opens the screen on index 2, the system-notice tab.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("notice_msg"))) {
            viewPager.setCurrentItem(2);
        }
    }


    public View getTabView(int position) {
        View iv = LayoutInflater.from(mContext).inflate(R.layout.tab_message_custom_layout,
                null);

        TextView tab_title = iv.findViewById(R.id.tv_title);
        tab_title.setText(title[position]);
        ImageView ivMsg = iv.findViewById(R.id.iv_msg);
        // Only the first tab, which starts selected, gets the highlight colour here; the others
        // keep the layout's colour until a tab listener changes it.
        if (position == 0) {
            tab_title.setTextColor(ContextCompat.getColor(mContext, R.color.textColor));
        }

        // The dot appears only on the system-notice tab, and only when the "system_msg" extra was
        // non-zero.
        if (systemMsg != 0 && title[position].equals("系统通知")) {
            ivMsg.setVisibility(View.VISIBLE);
        }
        return iv;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message;
    }



    /**
     * setFragmentList must be called before the pager asks for pages, because getItem reads that
     * list directly.
     */
    public class MessagePager extends FragmentPagerAdapter {

        private List<String> mTitleList;

        private List<Fragment> mFragmentList;

        public MessagePager(FragmentManager fm, List<String> mTitleList) {
            super(fm);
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
            return this.mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the titles, not from the fragments; an empty title list
            // still reports 1 page.
            return mTitleList.size() != 0 ? mTitleList.size() : 1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return this.mTitleList.get(position);
        }
    }


    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Highlights the selected title and hides its dot, so the dot disappears once the tab has
        // been opened.
        View view = tab.getCustomView();
        if (view != null) {
            TextView tab_title = view.findViewById(R.id.tv_title);
            tab_title.setTextColor(ContextCompat.getColor(mContext, R.color.textColor));
            ImageView ivMsg = view.findViewById(R.id.iv_msg);
            int visibility = ivMsg.getVisibility();
            if (visibility == View.VISIBLE) {
                ivMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
        // Returns the title of a tab that loses selection to grey.
        View view = tab.getCustomView();
        if (view != null) {
            TextView tab_title = view.findViewById(R.id.tv_title);
            tab_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
    }

}
