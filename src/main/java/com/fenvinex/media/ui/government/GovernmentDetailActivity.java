/*
 * Runs one organisation's detail screen: a picture carousel, a vertically scrolling notice ticker,
 * a paged news list, and shortcuts to attendance, group chat, files and the full notice list. The
 * presenter loads the data and pushes it back through showBannerList, showNotice, updateListView,
 * stopRefreshOrLoadMore and isLoadMore. Pull-to-refresh and reaching the list end call back into
 * the presenter through onRefresh and onLoadMoreRequested. News and banner taps first look for a
 * stored "sp_token" value; when it is empty they open the login screen, and otherwise they pick a
 * detail screen from the tapped item's fields. Banner data is kept in bannerList so the carousel
 * click handler can look items up by position, and notice data is kept in
 * orgAnnouncementNoticeList and chuanid so the tv_into button can pass it on.
 */
package com.fenvinex.media.ui.government;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsAdapter;
import com.fenvinex.media.contract.GovernmentDetailContract;
import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.OrgAnnouncementNoticeBean;
import com.fenvinex.media.ui.login.LoginActivity;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.news.NewsVideoDetailsActivity;
import com.fenvinex.media.ui.personal.work.WorkActivity;
import com.fenvinex.media.ui.rongbi.WebViewTwo;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.tencent.qcloud.uikit.BaseWebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the refresh listener and the load-more listener, so the same instance is
 * registered on the SwipeRefreshLayout and on the adapter.
 */
public class GovernmentDetailActivity extends BaseActivity<GovernmentDetailContract.GovernmentDetailView, GovernmentDetailContract.GovernmentDetailPresenter> implements GovernmentDetailContract.GovernmentDetailView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.cb_page)
    ConvenientBanner cbPage;
    @BindView(R.id.vt_notice)
    VerticalTextview vtNotice;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_group_chat)
    TextView tvGroupChat;
    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.rv_newsList)
    RecyclerView rvNewsList;
    @BindView(R.id.sl_newList)
    SwipeRefreshLayout slNewList;
    /**
     * Holds the ticker's lines, one per notice content, appended by showNotice.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Assigned only when showBannerList receives a non-empty list, and indexed by carousel
     * position in the click handler.
     */
    List<BannerBean> bannerList;
    List<OrgAnnouncementNoticeBean> orgAnnouncementNoticeList;
    /**
     * Holds the id delivered with the notices; it starts as an empty string and is forwarded to
     * NoticeListActivity.
     */
    String chuanid = "";
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_wu)
    TextView tvWu;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;
    NewsAdapter newsAdapter;
    @Override
    protected void initView() {
        setPageTitle(getIntent().getStringExtra("name"));
        // Each notice line stays on screen for 4000 ms and takes 300 ms to animate to the next
        // one.
        vtNotice.setTextStillTime(4000);
        vtNotice.setAnimTime(300);
        newsAdapter = new NewsAdapter(mContext);
        // This registration is the starting state; isLoadMore later adds or removes the listener
        // depending on whether more pages exist.
        newsAdapter.setOnLoadMoreListener(this);
        slNewList.setOnRefreshListener(this);
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //判断是否登录
                if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
                    // Only logged-in users reach this point; the presenter records the opened item
                    // in history before navigation starts.
                    presenter.saveOrUpdateHistory(newsAdapter.getItem(position).getId());
                    Intent intent ;
                    // A non-empty url wins over newsType and opens the item in the web view under
                    // "link". Otherwise newsType 1 opens the video detail screen, and any other
                    // value, for example 0 or 3, opens the text detail screen.
                    if(!TextUtils.isEmpty(newsAdapter.getItem(position).getUrl())){
                        intent   = new Intent(mContext,BaseWebViewActivity.class);
                        intent.putExtra("link",newsAdapter.getItem(position).getUrl());
                    }else {
                        if (newsAdapter.getItem(position).getNewsType() == 1){
                            intent   = new Intent(mContext, NewsVideoDetailsActivity.class);
                        }else {
                            intent   = new Intent(mContext, NewsDetailsActivity.class);
                        }
                    }
                    // Every branch, the web view included, receives the item id wrapped in a
                    // BaseArgument.
                    intent.putExtra("argument",new BaseArgument(newsAdapter.getItem(position).getId()));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        rvNewsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvNewsList.setAdapter(newsAdapter);
        cbPage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 判断是否登录
                if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    //1-APP内页，其余按链接打开
                    if (bannerList.get(position).getContentType() == 1) {
                        Intent intent = null;
                        // sectionType 0 and any unlisted value open nothing. For sectionType 1,
                        // newsType 0 opens text detail, 1 opens video detail and 2 opens the
                        // meeting screen; any other newsType leaves intent null, so nothing
                        // starts. sectionType 2 opens goods detail. Both opening cases pass
                        // sectionItem as the argument.
                        switch (bannerList.get(position).getSectionType()) {
                            case 0:
                                break;
                            case 1:
                                if (bannerList.get(position).getNewsType() == 1) {
                                    intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                                } else if(bannerList.get(position).getNewsType() == 0){
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                }else if(bannerList.get(position).getNewsType() == 2){
                                    intent = new Intent(mContext, MeetingActivity.class);
                                }
                                if (intent != null) {
                                    intent.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                                    startActivity(intent);
                                }
                                break;
                            case 2:
                                intent = new Intent(mContext, GoodsDetailActivity.class);
                                intent.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Every contentType other than 1 opens the banner's link in WebViewTwo,
                        // with type set to 2.
                        Intent intent = new Intent(mContext, WebViewTwo.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("link", bannerList.get(position).getLink());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected GovernmentDetailContract.GovernmentDetailPresenter initPresenter() {
        return new GovernmentDetailContract.GovernmentDetailPresenter();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_goverment_detail;
    }

    /**
     * The screen's own "id" extra is forwarded as a plain "id" string to the group chat screen,
     * but wrapped in a BaseArgument for the file list.
     */
    @OnClick({R.id.tv_attendance, R.id.tv_group_chat, R.id.tv_file, R.id.tv_into})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_attendance:
                startActivity(new Intent(mContext, WorkActivity.class));
                break;
            case R.id.tv_group_chat:
                Intent intent = new Intent(mContext, GovernmentThirdActivity.class);
                intent.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.tv_file:
                intent = new Intent(mContext, FileListActivity.class);
                intent.putExtra("argument", new BaseArgument(getIntent().getStringExtra("id")));
                startActivity(intent);
                break;
            case R.id.tv_into:
                intent = new Intent(mContext, NoticeListActivity.class);
                // orgAnnouncementNoticeList stays null until showNotice receives a non-empty list,
                // so the extra carries whatever value the field holds at click time.
                intent.putExtra("list", ((Serializable) orgAnnouncementNoticeList));
                intent.putExtra("argument", new BaseArgument(chuanid));
                startActivity(intent);
                break;
        }
    }

    /**
     * Together with onPause, this keeps the ticker scrolling only while the screen is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //开始轮播
        vtNotice.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止轮播
        vtNotice.stopAutoScroll();
    }

    /**
     * Appends each notice's content to titleList and hands the list to the ticker. A null or empty
     * list leaves both the ticker and the stored notice list unchanged, but id is stored in every
     * case.
     */
    @Override
    public void showNotice(List<OrgAnnouncementNoticeBean> orgAnnouncementNoticeList, String id) {
        if (orgAnnouncementNoticeList != null && orgAnnouncementNoticeList.size() > 0) {
            for (int i = 0; i < orgAnnouncementNoticeList.size(); i++) {
                titleList.add(orgAnnouncementNoticeList.get(i).getContent());
            }
            this.orgAnnouncementNoticeList = orgAnnouncementNoticeList;
            vtNotice.setTextList(titleList);
        }
        chuanid = id;
    }
    /**
     * With at least one banner, the carousel is shown and the ivBg placeholder is hidden. With
     * zero banners, the reverse happens and bannerList keeps its previous value.
     */
    @Override
    public void showBannerList(List<BannerBean> bannerList) {
        if (bannerList.size() > 0) {
            ivBg.setVisibility(View.GONE);
            cbPage.setVisibility(View.VISIBLE);
            this.bannerList = bannerList;
            showBanner(bannerList);
        } else {
            ivBg.setVisibility(View.VISIBLE);
            cbPage.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    /**
     * A non-empty page replaces the adapter data through setDatas. An empty one hides the list and
     * shows the no-data layout, with tvWu's compound drawables removed and its text set to "暂无内容".
     */
    @Override
    public void updateListView(List<NewsInfo> list) {
        if (list.size() > 0) {
            layoutNoData.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            newsAdapter.setDatas(list);
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            tvWu.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWu.setText("暂无内容");
            rvNewsList.setVisibility(View.GONE);
        }
    }

    /**
     * The null check returns early once the view fields are cleared by unbinding. After a refresh
     * only the spinner stops. After a load-more with no further pages, the list scrolls to its
     * last item. A load-more with more pages to come changes nothing.
     */
    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean hasMore) {
        if (slNewList == null)
            return;

        if (isRefresh) {
            slNewList.setRefreshing(false);
        } else if (!hasMore) {
            if (newsAdapter != null) {
                rvNewsList.scrollToPosition(newsAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * When more pages exist, the listener and the footer layout are attached. When none remain,
     * both are removed, with 0 passed as the layout.
     */
    @Override
    public void isLoadMore(boolean hasMore) {
        if (hasMore) {
            newsAdapter.setOnLoadMoreListener(this);
            newsAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            newsAdapter.setOnLoadMoreListener(null);
            newsAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }


    /**
     * 首页轮播图实现对象
     */
    public class HomeBannerHolderView implements Holder<BannerBean> {
        /**
         * Created in createView and reused by UpdateUI, so createView must run before UpdateUI for
         * each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerBean bannerBean) {
            // Loads the banner's pic into the image view created for this page.
            GlideHelper.with(context, bannerBean.getPic()).into(imageView);
        }
    }

    /**
     * 展示轮播图
     *
     * @param networkList 轮播图list数据
     */
    private void showBanner(List<BannerBean> networkList) {
        // Auto-turning every 3000 ms starts only with two or more banners; a list of one banner
        // stays still.
        if (networkList.size() > 1) {
            cbPage.startTurning(3000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
        // The creator returns a new HomeBannerHolderView each time the carousel asks for a page
        // holder.
        cbPage.setPages(new CBViewHolderCreator() {
            @Override
            public HomeBannerHolderView createHolder() {
                return new HomeBannerHolderView();
            }
        }, networkList)
                //设置指示器是否可见
                .setPointViewVisible(true)
                //设置指示器图片
                .setPageIndicator(new int[]{R.drawable.bg_round_white, R.drawable.bg_round_red});
    }
}
