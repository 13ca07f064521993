/*
 * Shows the live tab: a tappable banner, then three lists of upcoming, current and replayed
 * broadcasts, each with a count header and an empty placeholder. The presenter loads everything
 * through obtainMainLives and answers through displayShow and showBannerList. Banner taps either
 * open a screen directly or ask the presenter for details, which come back through showLiveDetail
 * or showReplyDetail. displayShow also keeps the user's own scheduled broadcast in fields, which
 * the start-broadcast button reads. When the anchor screen returns OK, onActivityResult hands its
 * result to the presenter to close the broadcast.
 */
package com.fenvinex.media.ui.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.leancloudlivekit.LCLiveKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LiveAdapter;
import com.fenvinex.media.adapter.LivePlayBackAdapter;
import com.fenvinex.media.contract.LiveMainContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.LiveMain;
import com.fenvinex.media.model.LivePlayBack;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.ui.NewsStartActivity;
import com.fenvinex.media.ui.live.advance.LiveAdvanceActivity;
import com.fenvinex.media.ui.live.advance.LiveAdvanceListActivity;
import com.fenvinex.media.ui.live.back.LivePlayBackActivity;
import com.fenvinex.media.ui.live.back.LivePlayBackListActivity;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.news.NewsVideoDetailsActivity;
import com.fenvinex.media.ui.reply.ReplyDetailActivity;
import com.fenvinex.media.ui.rongbi.WebViewTwo;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.util.ScreenUtil;
import com.daltelor.widget.CustomToast;

import java.text.ParseException;
import java.util.List;

/**
 * Acts as the presenter's view, the callback of the time dialog and the pull-to-refresh listener,
 * so the presenter, the dialog and the refresh layout all call back into this one object.
 */
public class LiveFragment extends BaseFragment<LiveMainContract.LiveMainView, LiveMainContract.LiveMainPresenter>
        implements LiveMainContract.LiveMainView, AlertDialog.AlertCallBack, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_advance)
    RecyclerView rvAdvance;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.rv_playback)
    RecyclerView rvPlayback;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.tv_advance_count)
    TextView tvAdvanceCount;
    @BindView(R.id.tv_live_count)
    TextView tvLiveCount;
    @BindView(R.id.tv_playback_count)
    TextView tvPlaybackCount;
    @BindView(R.id.iv_live)
    ImageView ivLive;
    @BindView(R.id.fl_advance_empty)
    FrameLayout flAdvanceEmpty;
    @BindView(R.id.fl_live_empty)
    FrameLayout flLiveEmpty;
    @BindView(R.id.fl_callback_empty)
    FrameLayout flCallBackEmpty;
    @BindView(R.id.swl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Serves the live list; it is the same adapter class as the advance list, set apart only by
     * setType(1).
     */
    private LiveAdapter mLiveAdapter;
    /**
     * Serves the advance list, created with setType(0).
     */
    private LiveAdapter mAdvaceAdapter;
    /**
     * Built in initStatus with this fragment as its callback; its text comes from getContent and
     * getDialogTitle.
     */
    private AlertDialog mTimeDialog;
    private LivePlayBackAdapter mBackAdapter;
    /**
     * mRoomId, mLiveId, playTime, pushName and delayTime describe the first entry of
     * getSeedingInfos and are copied in displayShow. They keep their old values when a later load
     * has no such entry.
     */
    private String mRoomId;
    private String mLiveId;
    /**
     * Read as seconds: the start check multiplies it by 1000 and subtracts it from the start time
     * in milliseconds.
     */
    private int delayTime;
    /**
     * Start time text parsed with the pattern "yyyy-MM-dd HH:mm:ss"; empty until displayShow finds
     * a scheduled broadcast.
     */
    private String playTime;
    @BindView(R.id.cb_page)
    ConvenientBanner banner;
    /**
     * Replaced by each showBannerList call and indexed by the banner click handler with the tapped
     * page position.
     */
    List<BannerBean> bannerList;
    private String pushName;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_live_layout;
    }

    @Override
    protected void initView() {
        // initStatus also issues the first obtainMainLives request, so loading starts before the
        // adapters are built.
        initStatus();
        initRecycleView();
        initCloud();
        swipeRefreshLayout.setOnRefreshListener(this);
        //轮播图
        banner.startTurning(2000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every branch reads bannerList at the tapped position, so it must already hold
                // the list that the banner pages were built from.
                if (bannerList.get(position).getContentType() == 1) { //内容类型 1 为 app 内
                    Intent intent = null;
                    switch (bannerList.get(position).getSectionType()) {
                        case 1: //资讯
                            // News types 0, 1 and 2 each pick a detail screen. Any other type
                            // leaves intent null, and the break below opens nothing.
                            if (bannerList.get(position).getNewsType() == 1) {
                                intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                            } else if (bannerList.get(position).getNewsType() == 0) {
                                intent = new Intent(mContext, NewsDetailsActivity.class);
                            } else if (bannerList.get(position).getNewsType() == 2) {
                                intent = new Intent(mContext, MeetingActivity.class);
                            }
                            if (intent == null) break;
                            intent.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                            startActivity(intent);
                            break;
                        case 2: //商品
                            intent = new Intent(mContext, GoodsDetailActivity.class);
                            intent.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                            startActivity(intent);
                            break;
                        case 3: //直播
                            // No screen opens here: the presenter fetches the broadcast and
                            // answers through showLiveDetail.
                            presenter.getLiveDetail(bannerList.get(position).getSectionItem());
                            break;
                        case 4: //回复
                            // The presenter fetches the reply and answers through showReplyDetail.
                            presenter.getReplyDetail(bannerList.get(position).getSectionItem());
                            break;
                        case 8:
                            intent = new Intent(mContext, NewsStartActivity.class);
                            // The tag id is added only when the section item is the string "1";
                            // the section item always goes along as "type". Section types not
                            // listed in this switch do nothing.
                            if (bannerList.get(position).getSectionItem().equals("1")) {
                                intent.putExtra("newstag", bannerList.get(position).getNewsTagId());
                            }
                            intent.putExtra("type", bannerList.get(position).getSectionItem());
                            startActivity(intent);
                            break;
                    }
                } else {
                    // Content types other than 1 open the link in the web view screen with type 2.
                    Intent intent = new Intent(mContext, WebViewTwo.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("link", bannerList.get(position).getLink());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showBannerList(List<BannerBean> bannerBeans) {
        // Stored before the visibility change so that clicks index the same list that showBanner
        // pages.
        bannerList = bannerBeans;
        if (bannerBeans.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        showBanner(bannerBeans);
    }

    @Override
    public void showReplyDetail(ReplyBean replyBean) {
        // A null reply shows a data-error toast instead of opening the detail screen.
        if (replyBean != null) {
            Bundle data = new Bundle();
            // The reply travels inside a Bundle that is itself stored under the same "replay_data"
            // key, so the receiver must read the Bundle first and then the parcelable.
            data.putParcelable("replay_data", replyBean);
            Intent intent = new Intent(mContext, ReplyDetailActivity.class);
            intent.putExtra("replay_data", data);
            startActivity(intent);
        } else {
            CustomToast.showNonIconToast(mContext, "数据异常");
        }
    }

    @Override
    public void showLiveDetail(LiveBean liveBean) {
        if (liveBean != null) {
            // Uses the same four extras as a tap in the live list, with the numeric id passed as a
            // string.
            Intent intent = new Intent(mContext, LiveRoomActivity.class);
            intent.putExtra("live_room", liveBean.getRoomId());
            intent.putExtra("live_id", String.valueOf(liveBean.getId()));
            intent.putExtra("live_path", liveBean.getLiveSeedingUrl());
            intent.putExtra("live_push_name", liveBean.getLiveSeedingNo());
            startActivity(intent);
        } else {
            CustomToast.showNonIconToast(mContext, "数据异常");
        }
    }

    private void initCloud() {
        // Uses the user id stored under "sp_user_id". With no stored id, the LiveKit client is
        // never opened.
        String userId = SPManager.getString(mContext, "sp_user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            LCLiveKit.getInstance().open(userId, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    // Only success is logged; a non-null exception goes unhandled.
                    if (e == null) {
                        Log.d("XXW", "登录成功");
                    }
                }
            });
        }

    }

    private void initRecycleView() {
        //初始化预告
        mAdvaceAdapter = new LiveAdapter(mContext);
        mAdvaceAdapter.setType(0);
        mAdvaceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Each list click looks the item up in its adapter's current data by position.
                LiveBean data = mAdvaceAdapter.getDatas().get(position);
                Intent intent = new Intent(getActivity(), LiveAdvanceActivity.class);
                intent.putExtra("live_advance", data);
                startActivity(intent);
            }
        });
        rvAdvance.setLayoutManager(new LinearLayoutManager(mContext));
        rvAdvance.setAdapter(mAdvaceAdapter);

        //初始化直播
        mLiveAdapter = new LiveAdapter(mContext);
        mLiveAdapter.setType(1);
        mLiveAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Only the read-storage grant is tested here. If it is missing, both storage and
                // camera are requested with code 100 and nothing opens, so the user must tap again
                // after granting.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
                } else {
                    String roomId = mLiveAdapter.getDatas().get(position).getRoomId();
                    String liveId = String.valueOf(mLiveAdapter.getDatas().get(position).getId());
                    // String.valueOf turns a null push name or URL into the text "null" rather
                    // than a null extra.
                    String pushName = String.valueOf(mLiveAdapter.getDatas().get(position).getLiveSeedingNo());
                    String livePath = String.valueOf(mLiveAdapter.getDatas().get(position).getLiveSeedingUrl());
                    Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                    intent.putExtra("live_room", roomId);
                    intent.putExtra("live_push_name", pushName);
                    intent.putExtra("live_id", liveId);
                    intent.putExtra("live_path", livePath);
                    startActivity(intent);
                }
            }
        });
        rvLive.setLayoutManager(new LinearLayoutManager(mContext));
        rvLive.setAdapter(mLiveAdapter);

        //初始化回放
        mBackAdapter = new LivePlayBackAdapter(mContext);
        mBackAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                LivePlayBack data = mBackAdapter.getDatas().get(position);
                Intent intent = new Intent(getActivity(), LivePlayBackActivity.class);
                // The whole LivePlayBack object is passed under "live_playback", so the playback
                // screen gets the record as listed.
                intent.putExtra("live_playback", data);
                startActivity(intent);
            }
        });
        rvPlayback.setLayoutManager(new LinearLayoutManager(mContext));
        rvPlayback.setAdapter(mBackAdapter);
    }

    private void initStatus() {
        //解决状态栏问题
        View statusBar = findViewById(R.id.statusBar);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(mActivity));
        statusBar.setLayoutParams(lp);
        mTimeDialog = new AlertDialog();
        mTimeDialog.setCallBack(this);

        // Starts the first load; the result arrives in displayShow, which is also reached after
        // onRefresh.
        presenter.obtainMainLives();
    }


    @Override
    protected LiveMainContract.LiveMainPresenter initPresenter() {
        return new LiveMainContract.LiveMainPresenter();
    }

    @Override
    public void displayShow(LiveMain liveMain) {
        // Stops the pull-to-refresh spinner, whether the load came from onRefresh or from
        // initStatus.
        swipeRefreshLayout.setRefreshing(false);
        //处理预告
        tvAdvanceCount.setText(String.valueOf(liveMain.getNoticeNum()) + "个预告");
        // Each of the three sections follows the same pattern. A non-empty list hides its
        // placeholder and replaces the adapter data. An empty list shows the placeholder and hides
        // the list, but leaves the adapter's old data in place.
        if (liveMain.getLiveSeedings().size() != 0) {
            flAdvanceEmpty.setVisibility(View.GONE);
            mAdvaceAdapter.setDatas(liveMain.getLiveSeedings());
            rvAdvance.setVisibility(View.VISIBLE);
        } else {
            flAdvanceEmpty.setVisibility(View.VISIBLE);
            rvAdvance.setVisibility(View.GONE);
        }
        //处理直播
        tvLiveCount.setText(String.valueOf(liveMain.getLsNum()) + "个直播");
        if (liveMain.getLiveSeedingInfos().size() != 0) {
            flLiveEmpty.setVisibility(View.GONE);
            mLiveAdapter.setDatas(liveMain.getLiveSeedingInfos());
            rvLive.setVisibility(View.VISIBLE);
        } else {
            flLiveEmpty.setVisibility(View.VISIBLE);
            rvLive.setVisibility(View.GONE);
        }

        tvPlaybackCount.setText(String.valueOf(liveMain.getPlaybackNum()) + "个回放");

        //处理回放
        if (liveMain.getPlaybackInfos().size() != 0) {
            flCallBackEmpty.setVisibility(View.GONE);
            rvPlayback.setVisibility(View.VISIBLE);
            mBackAdapter.setDatas(liveMain.getPlaybackInfos());
        } else {
            flCallBackEmpty.setVisibility(View.VISIBLE);
            rvPlayback.setVisibility(View.GONE);
        }

        // The start-broadcast button appears only when getIsHaveLs is exactly 1.
        if (liveMain.getIsHaveLs() == 1) {
            ivLive.setVisibility(View.VISIBLE);
        } else {
            ivLive.setVisibility(View.GONE);
        }

        // Only the first scheduled broadcast is kept. For example, with start time T ms and
        // delayTime 300, the button works once the clock passes T minus 300000 ms, five minutes
        // early.
        if (liveMain.getSeedingInfos() != null && liveMain.getSeedingInfos().size() != 0) {
            mRoomId = liveMain.getSeedingInfos().get(0).getRoomId();
            mLiveId = String.valueOf(liveMain.getSeedingInfos().get(0).getId());
            playTime = liveMain.getSeedingInfos().get(0).getStartTime();
            pushName = liveMain.getSeedingInfos().get(0).getLiveSeedingNo();
            delayTime = liveMain.getSeedingInfos().get(0).getDelayTime();
        }

    }

    @Override
    public String getContent() {
        // Message body for mTimeDialog.
        return "已到达直播开始时间,请开始直播";
    }

    @Override
    public String getDialogTitle() {
        // The dialog gets an empty title.
        return "";
    }

    @Override
    protected void sendRequest() {

    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {

    }

    /**
     * The three empty placeholders are bound here but have no case in the switch, so tapping them
     * does nothing.
     */
    @OnClick({R.id.fl_advance_empty, R.id.fl_callback_empty, R.id.fl_live_empty, R.id.iv_live, R.id.tv_playback_count, R.id.tv_advance_count, R.id.tv_live_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_advance_count: //预告
                // The advance and live headers open the same list screen, distinguished by a
                // BaseArgument of 1 or 2.
                Intent intent = new Intent(getActivity(), LiveAdvanceListActivity.class);
                intent.putExtra("argument", new BaseArgument(1));
                startActivity(intent);
                break;
            case R.id.tv_live_count: //直播
                Intent intent1 = new Intent(getActivity(), LiveAdvanceListActivity.class);
                intent1.putExtra("argument", new BaseArgument(2));
                startActivity(intent1);
                break;
            case R.id.tv_playback_count: //回放
                startActivity(new Intent(getActivity(), LivePlayBackListActivity.class));
                break;
            case R.id.iv_live: //立即直播
                try {
                    // An empty playTime fails the check and shows the not-yet toast. Unparseable
                    // text throws ParseException, which is printed and leaves the screen
                    // unchanged.
                    if (!TextUtils.isEmpty(playTime) && System.currentTimeMillis() > DateUtil.format(playTime, "yyyy-MM-dd HH:mm:ss").getTime() - delayTime*1000) {
                        // This checks both read-storage and camera, and also needs a second tap
                        // after granting.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
                        } else {
                            Intent intent2 = new Intent(getActivity(), LiveAnchorActivity.class);
                            intent2.putExtra("live_id", mLiveId);
                            intent2.putExtra("live_room", mRoomId);
                            intent2.putExtra("live_push_name", pushName);
                            // Started for result with request code 100, which onActivityResult
                            // uses to recognize the anchor screen's return.
                            startActivityForResult(intent2, 100);
                        }
                    } else {
                        showSuccessToast("未到直播开始时间");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void showBanner(final List<BannerBean> list) {
        // A single page is not restarted here, so it keeps any turning already set in initView.
        if (list.size() > 1) {
            banner.startTurning(3000);
        }
        // Each page gets a new HomeBannerHolderView, and the indicator uses the white dot and the
        // red dot for unselected and selected pages.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public HomeBannerHolderView createHolder() {
                return new HomeBannerHolderView();
            }
        }, list).
                setPointViewVisible(true).setPageIndicator(new int[]{R.drawable.bg_round_white, R.drawable.bg_round_red});

    }

    /**
     * Holds one ImageView per banner page: createView builds it, and UpdateUI fills it.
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
        public void UpdateUI(final Context context, int position, BannerBean data) {
            // Loads the banner picture URL into the view made by createView, so createView must
            // run first on this holder.
            GlideHelper.with(context, data.getPic()).into(imageView);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads every section and the scheduled-broadcast fields; displayShow stops the spinner
        // when the data arrives.
        presenter.obtainMainLives();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the anchor screen is handled. It returns the live id and barrage
        // size (an int, handed on as text), which go to the presenter to mark the live as finished.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // data is read without a null check, so this relies on the anchor screen always
            // returning an Intent with an OK result.
            String liveId = data.getStringExtra("live_id");
            String barrageSize = String.valueOf(data.getIntExtra("live_barrage_size", 0));
            presenter.changeLiveStatusFinish(liveId, barrageSize);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
