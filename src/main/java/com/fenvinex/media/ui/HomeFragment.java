/*
 * Home screen fragment that builds a tabbed news pager from tag data, shows a clickable image
 * banner and sends shortcut taps to other activities. initView sizes the status bar spacer, asks
 * the presenter for news tags and attaches the search and banner listeners. The contract's view
 * callbacks then fill the pager, banner and shortcut row, or open reply and live screens. Banner
 * taps and shortcut clicks both check the stored "sp_token" first and open LoginActivity when it
 * is empty. The scan shortcut checks permissions, launches the QR scanner with request code 291,
 * and passes the scanned text to presenter.loginWeb.
 */
package com.fenvinex.media.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.HomeFragmentContract;
import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.NewsTagInfo;
import com.fenvinex.media.model.OpenOrCloseBean;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.ui.community.LocalCommunityMainActivity;
import com.fenvinex.media.ui.government.GovernmentAffairsActivity;
import com.fenvinex.media.ui.live.LiveRoomActivity;
import com.fenvinex.media.ui.login.LoginActivity;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.news.NewsFragment;
import com.fenvinex.media.ui.news.NewsVideoDetailsActivity;
import com.fenvinex.media.ui.news.SearchActivity;
import com.fenvinex.media.ui.nonstop.FindReporterListActivity;
import com.fenvinex.media.ui.nonstop.NonStopActivity;
import com.fenvinex.media.ui.personal.invoiceLottery.InvoiceLotteryActivity;
import com.fenvinex.media.ui.personal.work.WorkActivity;
import com.fenvinex.media.ui.reply.ReplyActivity;
import com.fenvinex.media.ui.reply.ReplyDetailActivity;
import com.fenvinex.media.ui.reply.ReplyWebViewActivity;
import com.fenvinex.media.ui.rongbi.WebViewTwo;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.fenvinex.media.ui.store.StoreActivity;
import com.fenvinex.media.ui.syn.SynMessageActivity;
import com.fenvinex.media.ui.vote.VoteMainListActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import zxinglibrary.android.CaptureActivity;
import zxinglibrary.bean.ZxingConfig;

/**
 * 主页--资讯、同步、直播
 */
public class HomeFragment extends BaseFragment<HomeFragmentContract.HomeFragmentView, HomeFragmentContract.HomeFragmentPresenter> implements HomeFragmentContract.HomeFragmentView {
    @BindView(R.id.cb_page)
    ConvenientBanner banner;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vg_home)
    ViewPager vgHome;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_video_answer)
    TextView tvVideo;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.iv_home_search)
    ImageView ivHomeSearch;
    @BindView(R.id.ll_show)
    LinearLayout llShow;

    /**
     * Adapter recreated on every showNewsTagList call; it keeps references to the same titles and
     * fragmentList objects held below.
     */
    NewsPage newsPage;
    /**
     * Parallel to titles: the fragment at index i is the page whose tab text is titles[i]; both
     * are cleared and refilled together.
     */
    List<Fragment> fragmentList;
    /**
     * Stays null until showBannerList runs; the banner click listener indexes it by the clicked
     * position.
     */
    List<BannerBean> bannerList;
    List<String> titles;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    protected void initView() {
        // Gives the status bar spacer exactly the system status bar height, so the content below
        // starts under the bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getStatusBarHeight(mActivity));
        findViewById(R.id.statusBar).setLayoutParams(params);

        // Both lists must exist before showNewsTagList runs, because clearList dereferences them.
        fragmentList=new ArrayList<>();
        titles=new ArrayList<>();
        presenter.getNewsTag();

        //跳转搜索
        ivHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Login gate: a missing or empty token sends the user to log in, and the banner
                // target is not opened.
                if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // contentType 1 picks an in-app screen by sectionType. Any other value opens
                    // the banner's link in WebViewTwo with type 2. sectionType values without a
                    // case below do nothing.
                    if (bannerList.get(position).getContentType() == 1) {
                        switch (bannerList.get(position).getSectionType()) {
                            //稿件
                            case 1:
                                Intent intent;
                                // newsType 1 opens the video detail screen and 2 the meeting
                                // screen. Any other value opens the plain news detail screen. Each
                                // receives sectionItem wrapped in a BaseArgument.
                                if (bannerList.get(position).getNewsType() == 1) {
                                    intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                                } else if (bannerList.get(position).getNewsType() == 2) {
                                    intent = new Intent(mContext, MeetingActivity.class);
                                } else {
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                }
                                intent.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                                startActivity(intent);
                                break;
                            //回复
                            case 4:
                                // Reply and live banners only start a detail request here;
                                // navigation happens later in showReplyDetail or showLiveDetail.
                                presenter.getReplyDetail(bannerList.get(position).getSectionItem());
                                break;
                            //直播
                            case 3:
                                presenter.getLiveDetail(bannerList.get(position).getSectionItem());
                                break;
                            //稿件类型
                            case 8:
                                Intent newintent=new Intent(mContext, NewsStartActivity.class);
                                // sectionItem "1" sends the banner's tag name and tag id (for
                                // example "newstag" = its name, "type" = its id). Any other
                                // sectionItem is sent as "type" itself.
                                if(bannerList.get(position).getSectionItem().equals("1")){
                                    newintent.putExtra("newstag",bannerList.get(position).getNewsTagName());
                                    newintent.putExtra("type",bannerList.get(position).getNewsTagId());
                                }else {
                                    newintent.putExtra("type",bannerList.get(position).getSectionItem());
                                }
                                startActivity(newintent);
                                break;
                            //商品跳转
                            case 2:
                                Intent intent1 = new Intent(mContext,GoodsDetailActivity.class);
                                intent1.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                                startActivity(intent1);
                                break;
                            //跳转到专题回复网页
                            case 0:
                                // This target needs a stored web path; if none is saved, the tap
                                // does nothing.
                                WebPath webPath = (WebPath) SPManager.getObject(mContext,"sp_web_path");
                                if(webPath!=null){
                                    Intent webIntent = new Intent(mContext, ReplyWebViewActivity.class);
                                    // The URL is the special-answer base plus the item and token,
                                    // e.g. base ".../answer" with item 42 gives
                                    // ".../answer?id=42&token=<token>".
                                    webIntent.putExtra("replay_url", webPath.getSpecialAnswer()+"?id="+ bannerList.get(position).getSectionItem()+"&token="+ SPManager.getString(mContext, "sp_token",""));
                                    webIntent.putExtra("replay_url_id", bannerList.get(position).getSectionItem());
                                    startActivity(webIntent);
                                }
                                break;
                        }
                    } else {
                        Intent intent = new Intent(mContext, WebViewTwo.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("link", bannerList.get(position).getLink());
                        startActivity(intent);
                    }
                }
            }
        });
        // The string needs at least two characters, because both spans use index 2. From index 2
        // to the end the text is gray, and characters 0–1 are set to 15dp.
        // SPAN_EXCLUSIVE_INCLUSIVE also colors text appended at the end.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.video_replay));
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 2, getString(R.string.video_replay).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 控制文字大小.
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVideo.setText(builder);

        // Same styling as above, applied to the vote label: first two characters at 15dp, the rest
        // gray.
        SpannableStringBuilder builder2 = new SpannableStringBuilder(getString(R.string.vote));
        builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), 2, builder2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 控制文字大小.
        builder2.setSpan(new AbsoluteSizeSpan(15, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVote.setText(builder2);
    }

    @Override
    protected HomeFragmentContract.HomeFragmentPresenter initPresenter() {
        return new HomeFragmentContract.HomeFragmentPresenter();
    }

    /**
     * 显示头条分类
     */
    @Override
    public void showNewsTagList(List<NewsTagInfo> list) {
        // Clearing first means a repeated callback replaces the pages instead of appending
        // duplicates.
        clearList();
        // A fixed "头条" tab with an empty-id tag always comes first, so n tags from the server
        // produce n+1 pages.
        titles.add("头条");
        fragmentList.add(NewsFragment.newInstance(new NewsTagInfo("","头条")));
        for(int i=0;i<list.size();i++){
            titles.add(list.get(i).getTagName());
            fragmentList.add(NewsFragment.newInstance(list.get(i)));
        }

        // Because the adapter shares these list objects, clearing them later also changes what the
        // adapter sees until the new adapter replaces it.
        newsPage = new NewsPage(getChildFragmentManager(), titles);
        newsPage.setFragmentList(fragmentList);
        vgHome.setAdapter(newsPage);
        // Re-syncing the tabs after the new adapter is set makes the tab labels come from
        // getPageTitle.
        tabLayout.setupWithViewPager(vgHome);
    }

    @Override
    public void showBannerList(List<BannerBean> list) {
        // Kept so the click listener's position refers to the same list that was handed to the
        // banner.
        bannerList = list;
        showBanner(list);
    }

    @Override
    public void showReplyDetail(ReplyBean replyBean) {
        // A null result shows a "数据异常" toast instead of opening the detail screen.
        if (replyBean != null) {
            Bundle bundle = new Bundle();
            // The bean goes inside a Bundle that is itself stored under the same "replay_data" key
            // in the intent.
            bundle.putParcelable("replay_data", replyBean);
            Intent intent = new Intent(mContext, ReplyDetailActivity.class);
            intent.putExtra("replay_data", bundle);
            startActivity(intent);
        } else {
            CustomToast.showNonIconToast(mContext, "数据异常");
        }
    }

    @Override
    public void showLiveDetail(LiveBean liveBean) {
        if (liveBean != null) {
            Intent intent = new Intent(mContext, LiveRoomActivity.class);
            intent.putExtra("live_room", liveBean.getRoomId());
            // The numeric id is sent as a String; the room, URL and push name are passed as
            // returned.
            intent.putExtra("live_id", String.valueOf(liveBean.getId()));
            intent.putExtra("live_path", liveBean.getLiveSeedingUrl());
            intent.putExtra("live_push_name", liveBean.getLiveSeedingNo());
            startActivity(intent);
        } else {
            CustomToast.showNonIconToast(mContext, "数据异常");
        }
    }

    @Override
    public void showOrClose(OpenOrCloseBean bean) {
        // Only homeBtn == 1 shows the shortcut row. Any other value uses GONE, which also removes
        // its space from the layout.
        if (bean.getHomeBtn() == 1) {
            llShow.setVisibility(View.VISIBLE);
        } else {
            llShow.setVisibility(View.GONE);
        }
    }

    private void clearList() {
        titles.clear();
        fragmentList.clear();
    }

    @Override
    protected void sendRequest() {
    }


    /**
     * Pager adapter over lists owned by the fragment; titles set the page count and tab labels,
     * and fragmentList supplies the pages.
     */
    public class NewsPage extends FragmentPagerAdapter {

        private List<Fragment> mFragmentList;
        private List<String> mTitleList ;

        public NewsPage(FragmentManager fm, List<String> titleList) {
            super(fm);
            mTitleList = titleList;
        }

        public void setPageList(List<String> titleList) {
            mTitleList = titleList;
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
            // The count follows the title list (3 titles give 3 pages). An empty title list still
            // reports 1 page, and getItem expects fragmentList to have an entry for each counted
            // index.
            return mTitleList.size()!=0?mTitleList.size():1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    /**
     * Every bound shortcut passes the same login gate. cl_nonstop and tv_nonstop share one target,
     * as do cl_reply and tv_video_answer. The scan icon goes through the permission check instead
     * of opening a screen directly.
     */
    @OnClick({R.id.cl_work,R.id.tv_store,R.id.tv_ministry, R.id.cl_nonstop,R.id.tv_lottery, R.id.tv_find,R.id.cl_reply,R.id.tv_nonstop
            ,R.id.tv_sync,R.id.tv_local_circle,R.id.iv_home_scanning,R.id.tv_video_answer,R.id.tv_vote})
    public void onViewClicked(View view) {
        if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))){
            startActivity(new Intent(mContext,LoginActivity.class));
        }else {
            switch (view.getId()) {
                case R.id.iv_home_scanning:
                    checkPermission();
                    break;
                case R.id.tv_local_circle:
                    startActivity(new Intent(getActivity(), LocalCommunityMainActivity.class));
                    break;
                case R.id.tv_lottery:
                    startActivity(new Intent(mContext, InvoiceLotteryActivity.class));
                    break;
                case R.id.tv_store:
                    startActivity(new Intent(mContext, StoreActivity.class));
                    break;
                case R.id.cl_work:
                    startActivity(new Intent(mContext, WorkActivity.class));
                    break;
                case R.id.tv_find:
                    startActivity(new Intent(mContext, FindReporterListActivity.class));
                    break;
                case R.id.cl_nonstop:
                case R.id.tv_nonstop:
                    startActivity(new Intent(getActivity(), NonStopActivity.class));
                    break;
                case R.id.tv_sync:
                    startActivity(new Intent(mContext, SynMessageActivity.class));
                    break;
                case R.id.cl_reply:
                case R.id.tv_video_answer:
                    startActivity(new Intent(getActivity(), ReplyActivity.class));
                    break;
                case R.id.tv_ministry:
                    startActivity(new Intent(mContext, GovernmentAffairsActivity.class));
                    break;
                case R.id.tv_vote:
                    startActivity(new Intent(mContext, VoteMainListActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 matches the request code used in loginWeb. Only an OK result carrying data forwards
        // its "codedContent" text, and a cancelled scan is ignored.
        if (requestCode == 291) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    presenter.loginWeb(content);
                }
            }
        }
    }

    /**
     * Banner page holder. createView builds one center-cropped ImageView and must run before
     * UpdateUI, which loads the banner's picture URL into that view through GlideHelper.
     */
    public class HomeBannerHolderView implements Holder<BannerBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            GlideHelper.with(context, data.getPic())
                    .into(imageView);
        }
    }

    private void showBanner(List<BannerBean> data) {
        // The banner turns automatically every 3000 ms and centers its indicator only when there
        // are two or more banners; a single or empty list stays still.
        if(data.size()>1){
            banner.startTurning(3000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
        // The pages come from the same list stored in bannerList, and the two drawables give the
        // indicator dot styles.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new HomeBannerHolderView();
            }
        }, data)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.bg_round_white, R.drawable.bg_round_red});
    }

    /**
     * The order camera, read, write matters because onRequestPermissionsResult checks the grant
     * results at indexes 0, 1 and 2.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public void checkPermission() {
        // All three must already be granted to open the scanner directly; otherwise all three are
        // requested together with code 1000.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&
                ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loginWeb();
        }else {
            requestPermissions(
                    permissions,
                    1000);
        }
    }

    public void loginWeb() {
        // The scanner hides its bottom layout and uses the app's frame color; its result comes
        // back to onActivityResult under code 291.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(false);
        config.setReactColor(R.color.react_color);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 291);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // 请求被取消时结果为空
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED&&grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    loginWeb();
                }
                break;
            default:
                break;
        }
    }
}
