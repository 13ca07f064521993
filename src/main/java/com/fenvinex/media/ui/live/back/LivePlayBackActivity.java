/*
 * Shows one replay series: a cover image and title above a two-tab pager. The first tab lists the
 * series' videos and the second shows its description. The LivePlayBack parcel from the intent
 * feeds both fragments, the header and the share action, so initView reads it before initFragment
 * and initPage run. Tab titles and fragments are kept in two parallel lists whose order must
 * match.
 */
package com.fenvinex.media.ui.live.back;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.LivePlayBack;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LivePlayBackActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back_share)
    ImageView ivBackShare;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.vp_list)
    ViewPager vpList;
    @BindView(R.id.xl_tab)
    XTabLayout xlTab;
    private LivePlayBack livePlayBack;
    private PlayBackPager mViewPage;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles, in the same order as the fragments added in initFragment.
     */
    private String[] title = {"回放", "简介"};

    @Override
    protected void initView() {
        // The key must match the one the list screen uses when it starts this activity.
        livePlayBack = (LivePlayBack) getIntent().getParcelableExtra("live_playback");
        initFragment();
        initPage();
    }

    private void initFragment() {
        // The order of adds fixes the tabs: index 0 is the video list and index 1 is the
        // description.
        mFragmentList.add(LivePlayBackFragment.getInstance(livePlayBack.getVideos(),livePlayBack.getId(),livePlayBack.getTitle()));
        mFragmentList.add(LiveIntroFragment.getIntance(livePlayBack.getDescription()));
    }


    private void initPage() {
        mViewPage = new PlayBackPager(getSupportFragmentManager(),Arrays.asList(title));
        mViewPage.setFragmentList(mFragmentList);
        vpList.setAdapter(mViewPage);
        xlTab.setupWithViewPager(vpList);

        // Every pass sets the same indicator width, so the value from the last tab's title is the
        // one kept. measureText uses a default Paint, not the tab's own text style, and the result
        // then goes through dip2px.
        Paint paint = new Paint();
        for (int i = 0; i < xlTab.getTabCount(); i++) {
            float textWidth = paint.measureText(xlTab.getTabAt(i).getText().toString());
            xlTab.setSelectedTabIndicatorWidth(ScreenUtil.dip2px(mContext,textWidth));
        }
        // The cover and title are filled only when the parcel was present.
        if(livePlayBack!=null){
            Glide.with(mContext).load(livePlayBack.getPlaybackPic()).into(ivCover);
            tvTitle.setText(livePlayBack.getTitle());
        }
    }


    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_live_playback_layout;
    }

    @OnClick({R.id.iv_back, R.id.iv_back_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_share:
               // Shares the series id as text, labelled as the replay list rather than a single
               // video.
               LocalShareDialog.newInstance(String.valueOf(livePlayBack.getId()),livePlayBack.getTitle(),"直播回放列表")
                       .show(getSupportFragmentManager(),"ShareDialog");
                break;
        }
    }

    /**
     * Takes its titles at construction and its fragments later through setFragmentList, which has
     * to be called before the pager is attached, because getItem reads that list.
     */
    public class PlayBackPager extends FragmentPagerAdapter{

        private List<Fragment> mFragmentList;
        private List<String> mTitleList;

        public PlayBackPager(FragmentManager fm,List<String>titles) {
            super(fm);
            mTitleList = titles;
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count follows the title list and falls back to 1 when that list is empty. With
            // the two titles here it is 2, matching the two fragments.
            return mTitleList.size()!=0?mTitleList.size():1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }
}
