/*
 * Routes app start after the splash. Returning users go straight to LoginActivity or MainActivity,
 * depending on whether a token is stored. First-time users see a three-page guide in a ViewPager;
 * its last page reveals an enter button. The page listener updates three indicator dots, and the
 * enter button records the guide as seen and then applies the same token rule.
 */
package com.fenvinex.media.ui.login;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.util.SPManager;
import com.daltelor.util.statusBar.MyStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.layout_round)
    LinearLayout layoutRound;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_into)
    ImageView ivInto;

    List<View> mViewList;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public boolean needNavigationIcon() {
        return false;
    }

    @Override
    protected void initView() {
        // A missing key defaults to true, so a fresh install counts as a first run.
        boolean isFirst = SPManager.getBoolean(mContext, "sp_first", true);
        if (!isFirst) {
            // An empty or missing token sends the user to login; any stored token goes to the main
            // screen.
            if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                startActivity(new Intent(mContext, MainActivity.class));
            }
            finish();
            return;
        }

        MyStatusBarUtil.setStatusBarVisibility(getWindow());
        initData();
        // The adapter receives the list built by initData, so initData must run first.
        viewpager.setAdapter(new WelcomeAdatper(mViewList));
        viewpager.addOnPageChangeListener(this);
    }

    private void initData() {
        mViewList = new ArrayList<>();
        LayoutInflater mLi = LayoutInflater.from(getApplicationContext());
        View view1 = mLi.inflate(R.layout.layout_guide_pager_one, null);
        View view2 = mLi.inflate(R.layout.layout_guide_pager_two, null);
        View view3 = mLi.inflate(R.layout.layout_guide_pager_three, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
    }


    /**
     * Serves a fixed list of pre-inflated views. Each page's key object is the view itself, so
     * isViewFromObject is a plain identity check.
     */
    public class WelcomeAdatper extends PagerAdapter {
        private List<View> mViewList;

        public WelcomeAdatper(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the same view instance that is returned as the key. destroyItem only removes it
            // from the container, so the list keeps it for reuse.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }

    @OnClick(R.id.iv_into)
    public void onViewClicked() {
        // Reached only from the last guide page: the guide is seen, then the same token rule as initView.
        SPManager.saveBoolean(mContext, "sp_first", false);
        if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected page's dot gets bg_round_blank and the others get gray. Only position 2
        // shows the enter button, and positions outside 0–2 change nothing.
        if (position == 0) {
            ivInto.setVisibility(View.GONE);
            iv1.setImageResource(R.drawable.bg_round_blank);
            iv2.setImageResource(R.drawable.bg_round_gray);
            iv3.setImageResource(R.drawable.bg_round_gray);
        } else if (position == 1) {
            ivInto.setVisibility(View.GONE);
            iv2.setImageResource(R.drawable.bg_round_blank);
            iv1.setImageResource(R.drawable.bg_round_gray);
            iv3.setImageResource(R.drawable.bg_round_gray);
        } else if (position == 2) {
            ivInto.setVisibility(View.VISIBLE);
            iv1.setImageResource(R.drawable.bg_round_gray);
            iv2.setImageResource(R.drawable.bg_round_gray);
            iv3.setImageResource(R.drawable.bg_round_blank);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
