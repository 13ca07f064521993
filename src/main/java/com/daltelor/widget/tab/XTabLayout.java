package com.daltelor.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltelor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable tab strip driven by a ViewPager: one tab per page titled with getPageTitle, an
 * indicator under the selected tab that follows the page scroll, and an optional fixed indicator
 * width. When the tabs are narrower than the view they share its whole width.
 */
public class XTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelectedTab;

    private ViewPager mViewPager;
    private TabPageChangeListener mPageChangeListener;

    private final int mTextColor;
    private final int mSelectedTextColor;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs alone would not fill it.
        setFillViewport(true);
        mTextColor = ContextCompat.getColor(context, R.color.xtab_text_normal);
        mSelectedTextColor = ContextCompat.getColor(context, R.color.colorTextTitle);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Rebuilds the tabs from the pager's adapter and keeps tabs and pages in step. Call it after
     * the adapter is set; calling it again (with the same or another pager) replaces the tabs.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        removeAllTabs();
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(adapter.getPageTitle(i));
            }
        }
        if (mPageChangeListener == null) {
            mPageChangeListener = new TabPageChangeListener();
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        int current = viewPager.getCurrentItem();
        if (current >= 0 && current < mTabs.size()) {
            selectTab(mTabs.get(current));
            mTabStrip.setIndicatorPosition(current, 0f);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    /**
     * Draws the indicator this many pixels wide, centred under the selected tab, instead of the
     * tab's full width.
     */
    public void setSelectedTabIndicatorWidth(int width) {
        mTabStrip.indicatorWidth = width;
        mTabStrip.invalidate();
    }

    private void addTab(CharSequence text) {
        Tab tab = new Tab(mTabs.size());
        tab.mText = text;
        tab.mView.update();
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void removeAllTabs() {
        mTabStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
    }

    /**
     * Marks the tab selected and tells the listeners: reselected for the current tab, otherwise
     * unselected for the old one followed by selected for the new one.
     */
    private void selectTab(Tab tab) {
        Tab old = mSelectedTab;
        if (old == tab) {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        mSelectedTab = tab;
        if (old != null) {
            old.mView.setSelected(false);
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onTabUnselected(old);
            }
        }
        tab.mView.setSelected(true);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onTabSelected(tab);
        }
    }

    /**
     * Scrolls so the indicator's tab sits in the middle of the view where the strip allows it.
     */
    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        View next = mTabStrip.getChildAt(position + 1);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (next != null) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * offset;
        }
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * One tab: its title from the pager adapter, or a custom view shown in place of the title.
     */
    public final class Tab {

        private final int mPosition;
        private final TabView mView;
        private CharSequence mText;
        private View mCustomView;

        Tab(int position) {
            mPosition = position;
            mView = new TabView(getContext(), this);
        }

        public CharSequence getText() {
            return mText;
        }

        public int getPosition() {
            return mPosition;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            mView.update();
            return this;
        }
    }

    /**
     * Tab selection callbacks. Selecting another tab calls onTabUnselected for the old tab before
     * onTabSelected for the new one; clicking the current tab calls onTabReselected.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * The view of one tab: a centred title, replaced by the custom view when there is one.
     * Clicking it moves the pager to its page.
     */
    private class TabView extends FrameLayout implements OnClickListener {

        private final Tab mTab;
        private final TextView mTextView;
        private View mShownCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            int padding = getResources().getDimensionPixelSize(R.dimen.xtab_padding);
            setPadding(padding, 0, padding, 0);
            mTextView = new TextView(context);
            mTextView.setSingleLine(true);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.xtab_text_size));
            mTextView.setTextColor(mTextColor);
            addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setOnClickListener(this);
        }

        void update() {
            mTextView.setText(mTab.mText);
            View custom = mTab.mCustomView;
            if (mShownCustomView != custom) {
                if (mShownCustomView != null) {
                    removeView(mShownCustomView);
                }
                if (custom != null) {
                    if (custom.getParent() != null) {
                        ((ViewGroup) custom.getParent()).removeView(custom);
                    }
                    addView(custom, new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                mShownCustomView = custom;
            }
            mTextView.setVisibility(custom == null ? VISIBLE : GONE);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            mTextView.setTextColor(selected ? mSelectedTextColor : mTextColor);
        }

        @Override
        public void onClick(View v) {
            if (mSelectedTab == mTab || mViewPager == null) {
                selectTab(mTab);
            } else {
                // The pager's page change then selects the tab.
                mViewPager.setCurrentItem(mTab.mPosition);
            }
        }
    }

    /**
     * Row of tab views that draws the indicator along its bottom edge.
     */
    private class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mIndicatorHeight;
        private int mPosition;
        private float mOffset;
        int indicatorWidth;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mPaint.setColor(mSelectedTextColor);
            mIndicatorHeight = dp(2);
        }

        void setIndicatorPosition(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(mPosition + 1);
            if (next != null && mOffset > 0f) {
                left += (next.getLeft() - left) * mOffset;
                right += (next.getRight() - right) * mOffset;
            }
            if (indicatorWidth > 0) {
                float center = (left + right) / 2f;
                left = center - indicatorWidth / 2f;
                right = center + indicatorWidth / 2f;
            }
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.setIndicatorPosition(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < mTabs.size()) {
                selectTab(mTabs.get(position));
                if (mViewPager.getWidth() == 0) {
                    // No scroll callbacks come before the pager is laid out.
                    mTabStrip.setIndicatorPosition(position, 0f);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
