/*
 * Hosts a two-page pager of comment lists (news and live fragments) with a shared toolbar for edit
 * mode, select-all and deletion. pos holds the visible page, and each button handler dispatches on
 * it to that page's fragment and adapter. The edit-button label for each page is kept in btList,
 * so switching pages restores the label and derives from it whether the select-all bar shows.
 * LiveCommentFragment reads liveEdit to decide whether a row tap toggles selection, and it also
 * updates cbChooseAll directly. Deletion hands the selected ids to the presenter, and onSuccess
 * leaves edit mode for the current page and reloads its list.
 */
package com.fenvinex.media.ui.personal.comment;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.CommentContract;
import com.daltelor.BaseActivity;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentActivity extends BaseActivity<CommentContract.CommentView,CommentContract.CommentPresenter> implements CommentContract.CommentView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cb_choose_all)
    ImageView cbChooseAll;
    @BindView(R.id.tv_choose_all)
    TextView tvChooseAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.parent_check_all)
    LinearLayout parentCheckAll;
    @BindView(R.id.tabLayout)
    XTabLayout xTabLayout;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Titles drive the page count through CommentPager.getCount, so their order must match
     * mFragmentList: index 0 news, index 1 live.
     */
    private String[] title = { "新闻", "直播"};
    private List<Fragment> mFragmentList = new ArrayList<>();

    CommentPager commentPager;
    NewsCommentFragment newsCommentFragment;
    LiveCommentFragment liveCommentFragment;
    LocalCircleFragment localCircleFragment;

    //是否是编辑状态
    boolean newsEdit;
    /**
     * Edit-mode flag for the live page; LiveCommentFragment checks it before toggling a row's
     * selection.
     */
    boolean liveEdit;
    boolean localEdit;

    /**
     * Edit-button label per page, indexed by page position. Arrays.asList returns a fixed-size
     * list, so set works but add or remove would throw.
     */
    List<String> btList = Arrays.asList("编辑","编辑","编辑");
    /**
     * Visible page index; starts at 0 and changes only in onPageSelected.
     */
    int pos;
    @Override
    protected void initView() {
        // Fragments must exist first because initPage hands mFragmentList to the adapter.
        initFragment();
        initPage();
    }
    /**
     * 初始化新闻和直播评论fragment
     */
    private void initFragment() {
        newsCommentFragment = NewsCommentFragment.newInstance();
        liveCommentFragment = LiveCommentFragment.newInstance();

        mFragmentList.add(newsCommentFragment);
        mFragmentList.add(liveCommentFragment);
    }

    private void initPage() {
        commentPager = new CommentPager(getSupportFragmentManager(), Arrays.asList(title));
        commentPager.setFragmentList(mFragmentList);
        viewPager.setAdapter(commentPager);
        xTabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both pages resident, so their fragments and adapters stay live while
        // the toolbar acts on them.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
                // The saved label decides the bar: "编辑" means the page is not in edit mode, so the
                // bar hides; otherwise the checkbox mirrors that page's fragment isAllSelect.
                tvEdit.setText(btList.get(position));
                if(tvEdit.getText().toString().equals("编辑")){
                    parentCheckAll.setVisibility(View.GONE);
                }else{
                    parentCheckAll.setVisibility(View.VISIBLE);
                    switch (pos){
                        case 0:
                            if(newsCommentFragment.isAllSelect){
                                cbChooseAll.setSelected(true);
                            }else {
                                cbChooseAll.setSelected(false);
                            }
                            break;
                        case 1:
                            if(liveCommentFragment.isAllSelect){
                                cbChooseAll.setSelected(true);
                            }else {
                                cbChooseAll.setSelected(false);
                            }
                            break;
                        case 2:
                            if(localCircleFragment.isAllSelect){
                                cbChooseAll.setSelected(true);
                            }else {
                                cbChooseAll.setSelected(false);
                            }
                            break;
                    }
                }
            }
        });
        Paint localPaint = new Paint();
        for (int index = 0; index < xTabLayout.getTabCount(); index++) {
            // Measures each tab title with a default Paint, converts via dip2px and sets it as
            // indicator width; each pass overwrites the last, so the final tab's measurement
            // stays.
            xTabLayout.setSelectedTabIndicatorWidth(ScreenUtil.dip2px(mContext, localPaint.measureText(xTabLayout.getTabAt(index).getText().toString())));
        }
    }

    @Override
    protected CommentContract.CommentPresenter initPresenter() {
        return new CommentContract.CommentPresenter();
    }

    @OnClick({R.id.iv_back, R.id.cb_choose_all, R.id.tv_choose_all, R.id.tv_delete, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cb_choose_all:
            // The checkbox image and its text share one handler, so both toggle select-all for the
            // current page.
            case R.id.tv_choose_all:
                switch (pos){
                    case 0:
                        chooseNewsCommentFragment();
                        break;
                    case 1:
                        chooseLiveCommentFragment();
                        break;
                    case 2:
                        chooseLocalCircleFragment();
                        break;
                }

                break;
            case R.id.tv_delete:
                switch (pos){
                    case 0:
                        deleteNewsComment();
                        break;
                    case 1:
                        deleteLiveComment();
                        break;
                    case 2:
                        deleteLocalCircleComment();
                        break;
                }
                break;
            case R.id.tv_edit:
                switch (pos){
                    case 0:
                        changeNewsCommentFragment();
                        break;
                    case 1:
                        changeLiveCommentFragment();
                        break;
                    case 2:
                        changeLocalCircleFragment();
                        break;
                }
                break;
        }
    }

    //编辑新闻评论
    private void changeNewsCommentFragment() {
        // The checkbox is cleared on both entering and leaving edit mode, since selection starts
        // over.
        cbChooseAll.setSelected(false);
        // Which way to toggle is decided from the visible label, not from newsEdit, so label and
        // flag must be kept in step; btList is updated alongside so page switches restore it.
        if (tvEdit.getText().toString().equals("编辑")){
            newsEdit = true;
            tvEdit.setText("完成");
            btList.set(0,"完成");
            parentCheckAll.setVisibility(View.VISIBLE);
            // Adapter type 1 on entry, type 0 on exit; entry also calls notifyDataSetChanged so
            // the rows redraw in the new mode.
            newsCommentFragment.newsCommentFragmentAdapter.setType(1);
            newsCommentFragment.newsCommentFragmentAdapter.notifyDataSetChanged();
        }else {
            newsEdit = false;
            tvEdit.setText("编辑");
            btList.set(0,"编辑");
            parentCheckAll.setVisibility(View.GONE);
            newsCommentFragment.newsCommentFragmentAdapter.setType(0);
            // Leaving edit mode clears every selection in the adapter and the fragment's flag, so
            // a later entry starts unselected.
            newsCommentFragment.newsCommentFragmentAdapter.setAllSelect(false);
            newsCommentFragment.isAllSelect = false;
        }
    }

    //编辑直播评论
    private void changeLiveCommentFragment() {
        cbChooseAll.setSelected(false);
        // Same toggle as the news page, applied to index 1 of btList and the live adapter.
        if (tvEdit.getText().toString().equals("编辑")){
            liveEdit = true;
            tvEdit.setText("完成");
            btList.set(1,"完成");
            parentCheckAll.setVisibility(View.VISIBLE);
            liveCommentFragment.liveCommentAdapter.setType(1);
            liveCommentFragment.liveCommentAdapter.notifyDataSetChanged();
        }else {
            liveEdit = false;
            tvEdit.setText("编辑");
            btList.set(1,"编辑");
            parentCheckAll.setVisibility(View.GONE);
            liveCommentFragment.liveCommentAdapter.setType(0);
            liveCommentFragment.liveCommentAdapter.setAllSelect(false);
            liveCommentFragment.isAllSelect = false;
        }
    }
    //编辑捡便宜评论
    private void changeLocalCircleFragment() {
        cbChooseAll.setSelected(false);
        if (tvEdit.getText().toString().equals("编辑")){
            localEdit = true;
            tvEdit.setText("完成");
            btList.set(2,"完成");
            parentCheckAll.setVisibility(View.VISIBLE);
            localCircleFragment.localCricleCommentFragmentAdapter.setType(1);
            localCircleFragment.localCricleCommentFragmentAdapter.notifyDataSetChanged();
        }else {
            localEdit = false;
            tvEdit.setText("编辑");
            btList.set(2,"编辑");
            parentCheckAll.setVisibility(View.GONE);
            localCircleFragment.localCricleCommentFragmentAdapter.setType(0);
            localCircleFragment.localCricleCommentFragmentAdapter.setAllSelect(false);
            localCircleFragment.isAllSelect = false;
        }
    }
    //新闻全选
    private void chooseNewsCommentFragment() {
        // Flips select-all from the fragment's isAllSelect, setting adapter, flag and checkbox
        // together so the three stay consistent.
        if (newsCommentFragment.isAllSelect == false){
            newsCommentFragment.newsCommentFragmentAdapter.setAllSelect(true);
            newsCommentFragment.isAllSelect = true;
            cbChooseAll.setSelected(true);
        }else {
            newsCommentFragment.newsCommentFragmentAdapter.setAllSelect(false);
            newsCommentFragment.isAllSelect = false;
            cbChooseAll.setSelected(false);
        }
    }
    //直播全选
    private void chooseLiveCommentFragment() {
        if (liveCommentFragment.isAllSelect == false){
            liveCommentFragment.liveCommentAdapter.setAllSelect(true);
            liveCommentFragment.isAllSelect = true;
            cbChooseAll.setSelected(true);
        }else {
            liveCommentFragment.liveCommentAdapter.setAllSelect(false);
            liveCommentFragment.isAllSelect = false;
            cbChooseAll.setSelected(false);
        }
    }
    //捡便宜全选
    private void chooseLocalCircleFragment() {
        if (localCircleFragment.isAllSelect == false){
            localCircleFragment.localCricleCommentFragmentAdapter.setAllSelect(true);
            localCircleFragment.isAllSelect = true;
            cbChooseAll.setSelected(true);
        }else {
            localCircleFragment.localCricleCommentFragmentAdapter.setAllSelect(false);
            localCircleFragment.isAllSelect = false;
            cbChooseAll.setSelected(false);
        }
    }
    //删除新闻评论
    private void deleteNewsComment() {
        // TextUtils.isEmpty treats null and "" alike: a toast is shown and nothing is sent.
        if(TextUtils.isEmpty(newsCommentFragment.newsCommentFragmentAdapter.getSelectIds())){
            CustomToast.showNonIconToast(mContext,"请选择要删除新闻评论");
        }else {
            // The non-empty check above guarantees length of at least 1, so length()-1 is never
            // negative; the last character is dropped, so a string "12,34," would be sent as
            // "12,34".
            String ids = (newsCommentFragment.newsCommentFragmentAdapter.getSelectIds()).substring(0,newsCommentFragment.newsCommentFragmentAdapter.getSelectIds().length()-1);
            presenter.deleteNewsComment(ids);
        }
    }
    //删除直播评论
    private void deleteLiveComment() {
        if(TextUtils.isEmpty(liveCommentFragment.liveCommentAdapter.getSelectIds())){
            CustomToast.showNonIconToast(mContext,"请选择要删除直播评论");
        }else {
            String ids = (liveCommentFragment.liveCommentAdapter.getSelectIds()).substring(0,liveCommentFragment.liveCommentAdapter.getSelectIds().length()-1);
            presenter.deleteLiveComment(ids);
        }
    }
    //删除捡便宜评论
    private void deleteLocalCircleComment() {
        if(TextUtils.isEmpty(localCircleFragment.localCricleCommentFragmentAdapter.getSelectIds())){
            CustomToast.showNonIconToast(mContext,"请选择要删除捡便宜评论");
        }else {
            String ids = (localCircleFragment.localCricleCommentFragmentAdapter.getSelectIds()).substring(0,localCircleFragment.localCricleCommentFragmentAdapter.getSelectIds().length()-1);
            presenter.deleteLocalComment(ids);
        }
    }

    @Override
    public void onSuccess() {
        // Resets the page at pos when the callback arrives: label back to "编辑", flag off, bar
        // hidden, list reloaded.
        switch (pos){
            case 0:
                btList.set(0,"编辑");
                tvEdit.setText("编辑");
                newsEdit = false;
                newsCommentFragment.getData();
                parentCheckAll.setVisibility(View.GONE);
                break;
            case 1:
                btList.set(1,"编辑");
                tvEdit.setText("编辑");
                liveEdit = false;
                // For the live page getData sets the adapter back to type 0 and restarts loading
                // through its presenter.
                liveCommentFragment.getData();
                parentCheckAll.setVisibility(View.GONE);
                break;
            case 2:
                btList.set(2,"编辑");
                tvEdit.setText("编辑");
                localEdit = false;
                localCircleFragment.getData();
                parentCheckAll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Titles come in through the constructor and fragments through setFragmentList, which must run
     * before the pager is attached because getItem reads mFragmentList.
     */
    public class CommentPager extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        private List<String> mTitleList;

        public CommentPager(FragmentManager fm, List<String> titleList) {
            super(fm);
            this.mTitleList = titleList;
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
            // The count follows the title list, not the fragment list, so both must have equal
            // length; with the two titles here it is 2, and an empty title list still reports 1.
            return mTitleList.size() != 0 ? mTitleList.size() : 1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the same title list that sets the count, so positions stay in range.
            return mTitleList.get(position);
        }

    }
    @Override
    protected int initLayoutId() {
        return R.layout.activity_comment2;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }
}
