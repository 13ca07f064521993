/*
 * Runs the local community home screen, with a picture banner, a scrolling announcement line, a
 * horizontal row of top communities and a four-column grid of all communities. The presenter from
 * initPresenter supplies the data through the show* callbacks. showBanner and showNewNotice keep
 * their lists in fields so that the click handlers can turn a clicked position back into an item,
 * which means those clicks depend on the callbacks having run first. onRestart asks the presenter
 * to load again, and most taps that open a community go through startCommunityInfoActivity.
 */
package com.fenvinex.media.ui.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.AllCommunityAdapter;
import com.fenvinex.media.adapter.TopCommunityAdapter;
import com.fenvinex.media.contract.LocalCommunityMainContract;
import com.fenvinex.media.model.CommunityBanner;
import com.fenvinex.media.model.CommunityInfoBean;
import com.fenvinex.media.model.CommunityNoticeBean;
import com.fenvinex.media.widget.MarqueeTextView;
import com.fenvinex.media.widget.dialog.LocalCommunityMainPostDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.GlideHelper;

import java.util.List;

/**
 * 本地圈主页
 *
 */
public class LocalCommunityMainActivity extends BaseActivity<LocalCommunityMainContract.LocalCommunityMainView, LocalCommunityMainContract.LocalCommunityMainPresenter> implements LocalCommunityMainContract.LocalCommunityMainView, MarqueeTextView.OnMarqueeTextViewClickListener {
    @BindView(R.id.banner)
    ConvenientBanner<CommunityBanner> banner;
    @BindView(R.id.tvAnnouncementMore)
    TextView tvAnnouncementMore;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.rvCommunityAll)
    RecyclerView rvCommunityAll;
    @BindView(R.id.marqueeTextView)
    MarqueeTextView marqueeTextView;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    TopCommunityAdapter topCommunityAdapter;
    AllCommunityAdapter allCommunityAdapter;

    /**
     * Set by showBanner and read by the banner click listener; it is null until showBanner has
     * run.
     */
    List<CommunityBanner> bannerList;
    List<CommunityNoticeBean> noticeList;

    @Override
    protected void initView() {
        setPageTitle("本地圈");
        // The toolbar menu icon opens the post dialog, which the onActivityResult comment ties to
        // the scanner.
        setMenuDrawable(v -> new LocalCommunityMainPostDialog(mActivity).show(), R.drawable.ic_organiza_add);

        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // There are three outcomes. sectionType 9 with isDissolved 0 opens the community info
        // screen. isDissolved 1 only shows a toast, whatever the type. Anything else, for example
        // sectionType 3 with isDissolved 0, opens CommunityMineDetailActivity.
        banner.setOnItemClickListener(position -> {
            CommunityBanner communityBanner = bannerList.get(position);
            if (communityBanner.getSectionType() == 9 && communityBanner.getIsDissolved() == 0) {
                startCommunityInfoActivity(bannerList.get(position).getSectionItem());
            } else if (communityBanner.getIsDissolved() == 1) {
                showWarnToast("该社群已解散");
            } else {
                Intent intent = new Intent(mContext, CommunityMineDetailActivity.class);
                // The same section item is passed twice, once wrapped in a BaseArgument and once
                // as a plain "id" extra.
                intent.putExtra("argument", new BaseArgument(communityBanner.getSectionItem()));
                intent.putExtra("id", communityBanner.getSectionItem());
                startActivity(intent);
            }
        });

        rvCommunity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        topCommunityAdapter = new TopCommunityAdapter(mActivity);
        rvCommunity.setAdapter(topCommunityAdapter);

        allCommunityAdapter = new AllCommunityAdapter(mActivity);
        rvCommunityAll.setAdapter(allCommunityAdapter);
        rvCommunityAll.setLayoutManager(new GridLayoutManager(mContext, 4));

        // Both adapters open the community info screen using the clicked item's own id.
        allCommunityAdapter.setOnItemClickListener((view, holder, position) -> startCommunityInfoActivity(allCommunityAdapter.getItem(position).getId()));
        topCommunityAdapter.setOnItemClickListener((view, holder, position) -> startCommunityInfoActivity(topCommunityAdapter.getItem(position).getId()));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_local_community_main;
    }

    @Override
    protected LocalCommunityMainContract.LocalCommunityMainPresenter initPresenter() {
        return new LocalCommunityMainContract.LocalCommunityMainPresenter();
    }

    @OnClick(R.id.tvAnnouncementMore)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvAnnouncementMore) {
            startActivity(new Intent(mActivity, AnnouncementListActivity.class));
        }
    }


    /**
     * Builds each banner page. createView makes a centre-cropped ImageView and keeps it in the
     * field, and UpdateUI loads the item's picture into that view, so UpdateUI depends on
     * createView having run first.
     */
    public class HomeBannerHolderView implements Holder<CommunityBanner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, CommunityBanner data) {
            GlideHelper.with(context, data.getPic()).into(imageView);
        }
    }


    @Override
    public void showAllCommunity(final List<CommunityInfoBean> data) {
        allCommunityAdapter.setDatas(data);
    }

    @Override
    public void showTopCommunity(final List<CommunityInfoBean> data) {
        // An empty list shows the no-data text and hides the row without calling setDatas, so any
        // earlier items stay in the adapter but are not visible.
        if (data.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            rvCommunity.setVisibility(View.VISIBLE);
            topCommunityAdapter.setDatas(data);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            rvCommunity.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewNotice(List<CommunityNoticeBean> data) {
        noticeList = data;
        // Index i of this array matches index i of noticeList, which onClick uses to find the
        // clicked notice.
        String[] noticeContents = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            noticeContents[i] = data.get(i).getContent();
        }
        marqueeTextView.setTextArraysAndClickListener(noticeContents, this);
    }

    @Override
    public void showBanner(List<CommunityBanner> bannerList) {
        this.bannerList = bannerList;
        // Automatic paging every 3000 ms starts only when there is more than one page, so a single
        // banner stays still.
        if (bannerList.size() > 1) {
            banner.startTurning(3000);
        }
        banner.setPages(HomeBannerHolderView::new, bannerList)
                //设置指示器是否可见
                .setPointViewVisible(true)
                //设置指示器的图片,顺序是未选中到选中
                .setPageIndicator(new int[]{R.drawable.bg_round_white, R.drawable.bg_round_red});
    }

    @Override
    public void onClick(View view, int position) {
        CommunityNoticeBean data = noticeList.get(position);
        // A type 1 notice opens its community by communityId, and every other type opens the full
        // announcement list.
        if (data.getType() == 1) {
            startCommunityInfoActivity(data.getCommunityId());
        } else {
            startActivity(new Intent(mActivity, AnnouncementListActivity.class));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks the presenter to fetch the data again when the user comes back to this screen.
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        // Releases the marquee's resources before the base class tears down the activity.
        marqueeTextView.releaseResources();
        super.onDestroy();
    }

    /**
     * The + menu's scanner answers with 291; a community's QR card holds its id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
            // The scanned text is used directly as the community id.
            startCommunityInfoActivity(data.getStringExtra("codedContent"));
        }
    }

    /**
     * Used by the banner, both adapters, the notice marquee and the scan result, and passes the id
     * to LocalCommunityInfoActivity inside a BaseArgument under the "argument" key.
     */
    void startCommunityInfoActivity(String id) {
        Intent intent = new Intent(mContext, LocalCommunityInfoActivity.class);
        intent.putExtra("argument", new BaseArgument(id));
        startActivity(intent);
    }

}
