/*
 * Shows the detail page of an activity item. The presenter delivers a NewsInfo to
 * displayDetailInfo, which fills the header, video, signup and payment state and the HTML body
 * through handleData and initWebView. For activity type 1 with a link, it also asks the presenter
 * for the linked goods, whose name and price arrive in showGoodsDetail. Comments come back through
 * showDetailsNewsComment into MeetingDeatailAdapter, whose CallBack taps set the reply target that
 * the publish button sends with the comment text. mNewsInfo and linkType are set by
 * displayDetailInfo and read by the click handlers, so those clicks rely on a detail having
 * arrived first.
 */
package com.fenvinex.media.ui.meeting;

import android.content.Intent;
import android.net.http.SslError;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.MeetingDeatailAdapter;
import com.fenvinex.media.contract.MeetingContract;
import com.fenvinex.media.model.GoodsDetailBean;
import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.fenvinex.media.widget.dialog.NewNewsDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.DateUtil;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.JzVideoPlayerFull;

import java.text.ParseException;
import java.util.List;

/**
 * Serves both as the presenter's view and as the comment adapter's callback, so data delivery and
 * list taps both land in this class.
 */
public class MeetingActivity extends BaseActivity<MeetingContract.MeetingView, MeetingContract.MeetingPresenter> implements MeetingContract.MeetingView, MeetingDeatailAdapter.CallBack {

    @BindView(R.id.wv_view)
    WebView wvNewsDetailsContent;
    @BindView(R.id.tv_activity_name)
    TextView tvActivityName;
    @BindView(R.id.tv_activity_message)
    TextView tvActivityMessage;
    @BindView(R.id.tv_apply_day)
    TextView tvApplyDay;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_detail_content)
    TextView tvDetailContent;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.jz_video)
    JzVideoPlayerFull jzVideo;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.space_four)
    View spaceFour;
    @BindView(R.id.tv_offline_apply)
    TextView tvOfflineApply;
    @BindView(R.id.space_five)
    View spaceFive;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_activity_money)
    TextView tvActivityMoney;
    @BindView(R.id.space_six)
    View spaceSix;
    @BindView(R.id.cl_offline)
    ConstraintLayout clOffline;
    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.cl_message)
    ConstraintLayout clMessage;
    @BindView(R.id.tv_go_pay)
    TextView tvPay;
    @BindView(R.id.tv_go_apply)
    TextView tvGoApply;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_video)
    TextView tvVideo;

    /**
     * Last detail received; null until displayDetailInfo runs. handleData, the apply, pay and
     * publish clicks and the comment callbacks read it without a null check.
     */
    private NewsInfo mNewsInfo;
    private MeetingDeatailAdapter mAdapter;
    /**
     * Set only when a type 1 detail arrives; the pay click passes it as the BaseArgument for the
     * goods page.
     */
    private String linkType;
    /**
     * Reply target for the next published comment, written by onGroupClick and onChildClick and
     * read by the publish click.
     */
    private String mParentId;
    private String mGrandparentId;



    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public boolean needStatusBarVisibility() {
        return false;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_metting_layout;
    }

    @Override
    protected void initView() {
        setPageTitle("活动详情");
        // The adapter is created once here and filled later by showDetailsNewsComment; registering
        // this activity as its callback routes reply, star and detail taps back here.
        mAdapter = new MeetingDeatailAdapter(mContext);
        mAdapter.setCallBack(this);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(mAdapter);
    }

    @Override
    protected MeetingContract.MeetingPresenter initPresenter() {
        return new MeetingContract.MeetingPresenter();
    }

    @Override
    public void displayDetailInfo(NewsInfo info) {
        // mNewsInfo must be stored before handleData runs, because handleData reads it throughout.
        mNewsInfo = info;
        handleData();
        // For type 1, a non-empty link goes to presenter.getGoodsDetail and the answer is shown by
        // showGoodsDetail; an empty link hides the goods title, price, pay button and spacer
        // instead.
        if (info.getActivityType() == 1) {
            linkType = info.getLink();
            if (!TextUtils.isEmpty(linkType)) {
                presenter.getGoodsDetail(linkType);
            } else {
                tvActivityTitle.setVisibility(View.GONE);
                tvActivityMoney.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                spaceFive.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDetailsNewsComment(List<NewsCommentInfo> data) {
        // An empty list shows the empty label and hides the list without touching the adapter, so
        // comments from an earlier load stay in it while hidden.
        if (data.size() != 0) {
            rvComment.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            mAdapter.setDatas(data);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvComment.setVisibility(View.GONE);
        }

    }

    @Override
    public void showStarResult(int position) {
    }

    @Override
    public void showGoodsDetail(GoodsDetailBean detail) {
        // The price is shown with a yuan sign and String.valueOf of getNowPrice, with no rounding
        // or formatting here.
        tvActivityMoney.setText("¥" + String.valueOf(detail.getNowPrice()));
        tvActivityTitle.setText(detail.getName());

    }

    /**
     * 获取活动所赠送的彩蛋或卡牌或宝箱
     *
     * @param taskBean
     */
    @Override
    public void showTaskDialog(TaskBean taskBean) {
        // Walks the tasks from last to first and shows one reward per task. Obtain method 4 opens
        // the card dialog, 5 the egg dialog, 2 the treasure dialog, and 1 a toast with the coin
        // amount; other values are skipped. For example, tasks [method 1, method 4] show the card
        // dialog first and then the coin toast. Every dialog uses the tag "Meeting", so several
        // can be open at once.
        for (int i = taskBean.getTasks().size() - 1; i >= 0; i--) {
            if (taskBean.getTasks().get(i).getObtainMethod() == 4) {
                MissionRewardsCardDialog missionRewardsCardDialog = MissionRewardsCardDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                missionRewardsCardDialog.show(getSupportFragmentManager(), "Meeting");
            } else if (taskBean.getTasks().get(i).getObtainMethod() == 5) {
                MissionRewardsEggDialog missionRewardsEggDialog = MissionRewardsEggDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                missionRewardsEggDialog.show(getSupportFragmentManager(), "Meeting");
            } else if (taskBean.getTasks().get(i).getObtainMethod() == 2) {
                MissionRewardsTreasureDialog missionRewardsTreasureDialog = MissionRewardsTreasureDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId());
                missionRewardsTreasureDialog.show(getSupportFragmentManager(), "Meeting");
            } else if (taskBean.getTasks().get(i).getObtainMethod() == 1) {
                CustomToast.showIconToast(mContext, taskBean.getTasks().get(i).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
            }
        }
    }

    @Override
    public void showNewDialog(TaskBean taskBean) {

        // Only the first task is read; its coin amount and description fill the dialog.
        NewNewsDialog newNewsDialog = new NewNewsDialog();
        newNewsDialog.setTvBi(taskBean.getTasks().get(0).getRbAdd(), taskBean.getTasks().get(0).getTaskDesc());
        newNewsDialog.show(getSupportFragmentManager(), "NewNewsDialog");
    }

    /**
     * 处理数据
     */
    private void handleData() {
        // Type 0 hides the signup and offline blocks and only sets the keyword hint when a keyword
        // exists. Any other type shows both blocks and fills the count, video, pay state, signup
        // state and signup dates.
        if (mNewsInfo.getActivityType() == 0) {
            clMessage.setVisibility(View.GONE);
            clOffline.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mNewsInfo.getKeyword())) {
                etComment.setHint("回复关键字'" + mNewsInfo.getKeyword() + "'参与讨论,获取奖品");
            }
        } else {
            clMessage.setVisibility(View.VISIBLE);
            clOffline.setVisibility(View.VISIBLE);

            // The dates are parsed last, so if either fails to parse only the date range keeps
            // its earlier state.
            try {
                // Shown as signed count over capacity; for example, 12 signed out of 50 places
                // displays "12/50".
                tvNumber.setText(mNewsInfo.getSignedPerson() + "/" + mNewsInfo.getSignPerson());
                if (TextUtils.isEmpty(mNewsInfo.getVideoUrl())) {
                    jzVideo.setVisibility(View.GONE);
                    tvVideo.setVisibility(View.GONE);
                } else {
                    tvVideo.setVisibility(View.VISIBLE);
                    jzVideo.setVisibility(View.VISIBLE);
                    jzVideo.setUp(mNewsInfo.getVideoUrl(), "", 0);
                    // The cover image doubles as the player thumbnail, and the player's fullscreen
                    // button is hidden.
                    Glide.with(mContext).load(mNewsInfo.getCover()).into(jzVideo.thumbImageView);
                    jzVideo.fullscreenButton.setVisibility(View.GONE);
                }
                // isPay 1 shows the paid label in gray; any other value shows the go-pay label in
                // orange.
                if (mNewsInfo.getIsPay() == 1) {
                    tvPay.setText("已支付");
                    tvPay.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    tvPay.setText("去支付");
                    tvPay.setTextColor(getResources().getColor(R.color.orange));
                }
                // The same rule applies to signup: isSign 1 shows the signed label in gray,
                // anything else shows the go-apply label in orange.
                if (mNewsInfo.getIsSign() == 1) {
                    tvGoApply.setText("已报名");
                    tvGoApply.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    tvGoApply.setText("去报名");
                    tvGoApply.setTextColor(getResources().getColor(R.color.orange));
                }
                // Each value is parsed with the full yyyy-MM-dd HH:mm:ss pattern and then
                // reformatted so that only its yyyy-MM-dd part is shown.
                String signStart = DateUtil.format(DateUtil.format(mNewsInfo.getSignStart(), "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy-MM-dd");
                String signEnd = DateUtil.format(DateUtil.format(mNewsInfo.getSignEnd(), "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy-MM-dd");
                tvApplyDay.setText(signStart + " - " + signEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Runs for every activity type: the body HTML, cover, title and a history save are redone
        // on each displayDetailInfo call.
        initWebView();
        Glide.with(mContext).load(mNewsInfo.getCover()).into(ivCover);
        tvActivityName.setText(mNewsInfo.getTitle());
        presenter.saveOrUpdateHistory(mNewsInfo.getId());

    }

    private void initWebView() {
        // shouldOverrideUrlLoading loads clicked links itself and returns true, so links in the
        // body open inside this WebView rather than being handed elsewhere.
        wvNewsDetailsContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        WebSettings settings = wvNewsDetailsContent.getSettings();
        // Text autosizing, together with the viewport meta tag and the img max-width rule, keeps
        // the content within the screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        String newString = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>" +
                "<body style='margin:0;padding:0';word-wrap:break-word>";
        String endString = "</body></html>";
        // strip anchor tags and div wrappers from the content
        String desc = mNewsInfo.getContent().replaceAll("(?i)<(\\s*\\/\\s*)?a(\\s[^>]*)?>", "").replaceAll("<div>", "").replaceAll("</div>", "");
        String str = newString + desc + endString;
        // The encoding is given as UTF-8 so non-ASCII text in the content renders
        // correctly.
        wvNewsDetailsContent.loadDataWithBaseURL(null, str,
                "text/html", "UTF-8", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the players through Jzvd so playback stops while the page is not in the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, because onResume follows creation; the id comes from the
        // presenter.
        presenter.getCoinRecordsList(presenter.getId());
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it consumed the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 按钮点击
     */
    @OnClick({R.id.iv_back, R.id.tv_publish, R.id.tv_go_apply, R.id.tv_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go_apply://去报名
                // The form opens only if not yet signed and the signed count is below capacity;
                // for example, 49/50 opens the form and 50/50 shows the full toast. The infos
                // extra is added only when it is non-empty.
                if (mNewsInfo.getIsSign() == 0) {
                    if (mNewsInfo.getSignedPerson() < mNewsInfo.getSignPerson()) {
                        Intent intent = new Intent(mContext, MeetingApplyActivity.class);
                        if (!TextUtils.isEmpty(mNewsInfo.getInfos())) {
                            intent.putExtra("meeting_apply_info", mNewsInfo.getInfos());
                        }
                        intent.putExtra("meeting_apply_id", mNewsInfo.getId());
                        startActivity(intent);
                    } else {
                        showSuccessToast("活动报名名额已满，请关注融媒中心的更多消息");
                    }
                } else {
                    showSuccessToast("已报名");
                }
                break;
            case R.id.tv_go_pay://去支付
                // Only isPay 0 opens the goods page; linkType is non-null here only when the
                // detail was type 1 with a link.
                if (mNewsInfo.getIsPay() == 0) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("argument", new BaseArgument(linkType));
                    intent.putExtra("newsId", mNewsInfo.getId());//从活动过来支付
                    startActivity(intent);
                } else {
                    showSuccessToast("已支付");
                }
                break;
            case R.id.tv_publish://发布评论
                String mDetailCommentContent = etComment.getText().toString();
                // An empty text shows a toast and returns early, leaving the reply target and the
                // input untouched.
                if (TextUtils.isEmpty(mDetailCommentContent)) {
                    showSuccessToast("评论内容不能为空");
                    return;
                }
                // mParentId and mGrandparentId keep whatever the last reply tap set; they are
                // reset after sending. Both are null if no reply was chosen.
                presenter.getAppraiseNews(mNewsInfo.getId(), mDetailCommentContent, mParentId, mGrandparentId);
                // The reply target and the input are cleared as soon as the request is issued,
                // without waiting for its result.
                mParentId = null;
                mGrandparentId = null;
                etComment.setText("");
                break;
        }
    }


    @Override
    public void onGroupClick(int groupPosition) {
        // groupPosition indexes the adapter's current list. A top-level reply uses the tapped
        // comment's own id as parent and an empty string as grandparent.
        NewsCommentInfo info = mAdapter.getDatas().get(groupPosition);
        mParentId = info.getId();
        mGrandparentId = "";
        etComment.setHint("回复: " + info.getNickName());
    }

    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // A nested reply keeps the thread's parent id and records the tapped reply's own id as
        // grandparent, so both levels are sent with the comment.
        NewsCommentInfo info = mAdapter.getDatas().get(groupPosition).getAppraises().get(childPosition);
        mParentId = info.getParentId();
        mGrandparentId = info.getId();
        etComment.setHint("回复: " + info.getNickName());
    }

    @Override
    public void handleCommentDetail(int position) {
        // Opens the full thread for one comment, passing the adapter item and this detail's id.
        Intent intent = new Intent(mContext, MeetingCommentActivity.class);
        intent.putExtra("comment_detail", mAdapter.getItem(position));
        intent.putExtra("comment_detail_frouid", mNewsInfo.getId());
        startActivity(intent);
    }

    /**
     * 点赞 回调接口
     *
     * @param commentId 评论Id
     */
    @Override
    public void onStarClick(String commentId, int groupPosition, int childPosition) {
        // Empty comment ids are ignored; the group and child positions are not used here.
        if (!TextUtils.isEmpty(commentId)) {
            presenter.getZan(commentId, mNewsInfo.getId());
        }
    }

}
