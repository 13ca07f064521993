/*
 * Runs a fragment built around a rotating banner, a list of group chat sessions, a row of shortcut
 * buttons and a QR scan for signing in on the web. Data arrives through the view contract methods
 * (showBannerList, showGroupList, obtainNotice, showLiveDetail, showReplyDetail, showGroupPic),
 * and the fragment turns it into UI or into activity launches. User taps either start an activity
 * directly or call back into the presenter. Banner taps read the bannerList that showBannerList
 * stored, and a group tap stores mGroupId so showGroupPic can open that chat with the saved
 * notice. A broadcast receiver registered in initView and removed in onDestroy refreshes the
 * session panel when new messages arrive.
 */
package com.fenvinex.media.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.OrganizationContract;
import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.ui.NewsStartActivity;
import com.fenvinex.media.ui.chat.ChatActivity;
import com.fenvinex.media.ui.government.GovernmentAffairsActivity;
import com.fenvinex.media.ui.live.LiveRoomActivity;
import com.fenvinex.media.ui.local.LocalMapActivity;
import com.fenvinex.media.ui.login.LoginActivity;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.news.NewsVideoDetailsActivity;
import com.fenvinex.media.ui.personal.invoiceLottery.InvoiceLotteryActivity;
import com.fenvinex.media.ui.personal.setting.GovernFeedBackActivity;
import com.fenvinex.media.ui.personal.work.WorkActivity;
import com.fenvinex.media.ui.reply.ReplyDetailActivity;
import com.fenvinex.media.ui.rongbi.WebViewTwo;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.model.GroupMember;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.ArrayList;
import java.util.List;

import zxinglibrary.android.CaptureActivity;
import zxinglibrary.bean.ZxingConfig;

/**
 * Acts as the contract's view for its presenter and as the session panel's click listener, so
 * group taps land in onSessionClick.
 */
public class OrganizationFragment extends BaseFragment<OrganizationContract.OrganizationView, OrganizationContract.OrganizationPresenter> implements OrganizationContract.OrganizationView , SessionClickListener{

    @BindView(R.id.cb_page)
    ConvenientBanner banner;
    @BindView(R.id.session_panel)
    SessionPanel sessionPanel;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Peer id of the group last tapped in the session panel, set in onSessionClick and read by
     * showGroupPic when it opens the chat.
     */
    String mGroupId;
    /**
     * Notice text stored by obtainNotice and passed to the group chat; it is null until
     * obtainNotice has been called.
     */
    private String mNotice;
    /**
     * Receiver for the "new_message" action, created and registered in initView and unregistered
     * in onDestroy.
     */
    private NewMessageBroadCast mBroadCast;
    /**
     * Set just before a group chat is opened, so that the next onResume reloads the session panel
     * once and then clears it.
     */
    boolean isRead=false;
    @Override
    protected int initLayoutId() {
        return R.layout.fragment_organization;
    }

    /**
     * Left empty: the fragment issues no request through this hook.
     */
    @Override
    protected void sendRequest() {

    }

    @Override
    protected void initView() {
        //注册广播
        mBroadCast=new NewMessageBroadCast();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("new_message");
        // The receiver is registered on the host activity, so the matching unregister in onDestroy
        // is needed or the activity keeps this fragment's receiver alive.
        getActivity().registerReceiver(mBroadCast,intentFilter);

        initBanner();
        // The publish button is shown only when the stored flag is exactly 1; a missing value
        // reads as -1 and leaves the layout's default visibility.
        if (SPManager.getInt(mContext, "sp_city_secretary", -1) == 1) {
            tvPublish.setVisibility(View.VISIBLE);
        }
        //如果登录了就获取一下消息
        if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
            // The notice is requested only when a login token is stored, so without a token
            // mNotice stays null.
            presenter.getNotice();
        }

    }

    private void initBanner() {
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every banner tap first needs a stored token; without one the login screen opens
                // instead of the banner's target.
                if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    // Content type 1 routes by section type to an in-app screen; any other content
                    // type opens the banner's link in WebViewTwo with type 2.
                    if (bannerList.get(position).getContentType() == 1) {
                        Intent intent = null;
                        // Only section types 1, 8, 2, 3 and 4 are handled; any other value, for
                        // example 5, ends the tap with no action.
                        switch (bannerList.get(position).getSectionType()) {
                            //新闻
                            case 1:
                                // The news type picks the detail screen: 1 for video, 0 for
                                // article, 2 for meeting; any other value leaves intent null and
                                // the tap does nothing.
                                if (bannerList.get(position).getNewsType() == 1) {
                                    intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                                } else if (bannerList.get(position).getNewsType() == 0) {
                                    intent = new Intent(mContext, NewsDetailsActivity.class);
                                } else if (bannerList.get(position).getNewsType() == 2) {
                                    intent = new Intent(mContext, MeetingActivity.class);
                                }
                                if (intent != null) {
                                    intent.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                                    startActivity(intent);
                                }
                                break;
                            case 8:
                                intent = new Intent(mContext, NewsStartActivity.class);
                                // The news tag id is sent only when the section item is the string
                                // "1"; the section item itself always goes as the "type" extra.
                                if (bannerList.get(position).getSectionItem().equals("1")) {
                                    intent.putExtra("newstag", bannerList.get(position).getNewsTagId());
                                }
                                intent.putExtra("type", bannerList.get(position).getSectionItem());
                                startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(mContext, GoodsDetailActivity.class);
                                intent.putExtra("argument", new BaseArgument(bannerList.get(position).getSectionItem()));
                                startActivity(intent);
                                break;
                            case 3:
                                // The live and reply sections start no activity here;
                                // showLiveDetail and showReplyDetail are the view methods that
                                // open those screens.
                                presenter.getLiveDetail(bannerList.get(position).getSectionItem());
                                break;
                            case 4:
                                presenter.getReplyDetail(bannerList.get(position).getSectionItem());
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
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置数据库信息的刷新问题
        if (null!=sessionPanel&&isRead){
            sessionPanel.loadNesMesaage();
            isRead=false;
        }
    }

    private void showBanner(List<BannerBean> list) {
        // Auto-turning every 3000 ms and the centred indicator apply only with two or more pages,
        // so a single banner stays still.
        if (list.size() > 1) {
            //设置自动翻页
            banner.startTurning(3000).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign
                    .CENTER_HORIZONTAL);
        }
        // Each page gets its own HomeBannerHolderView; the two drawables are the indicator dot
        // images.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public com.bigkoo.convenientbanner.holder.Holder createHolder() {
                return new HomeBannerHolderView();
            }
        }, list)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.bg_round_white, R.drawable.bg_round_red});
    }

    @Override
    protected OrganizationContract.OrganizationPresenter initPresenter() {
        return new OrganizationContract.OrganizationPresenter();
    }

    @Override
    public void showBannerList(List<BannerBean> bannerList) {
        // Kept for the click listener, which indexes this list by the clicked page position, so it
        // must be the same list passed to the banner.
        this.bannerList = bannerList;
        showBanner(bannerList);
    }

    @Override
    public void showReplyDetail(ReplyBean replyBean) {
        // A null result shows the data-error toast instead of opening the reply screen.
        if (replyBean != null) {
            Bundle bundle = new Bundle();
            // The parcel goes into a Bundle under "replay_data", and that Bundle goes onto the
            // intent under the same key, so the receiving screen must unpack both levels.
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
            // The numeric id is sent as a string, while the room id, stream URL and push name go
            // as read from the bean.
            intent.putExtra("live_id", String.valueOf(liveBean.getId()));
            intent.putExtra("live_path", liveBean.getLiveSeedingUrl());
            intent.putExtra("live_push_name", liveBean.getLiveSeedingNo());
            startActivity(intent);
        } else {
            CustomToast.showNonIconToast(mContext, "数据异常");
        }
    }

    @Override
    public void obtainNotice(String message) {
        mNotice = message;
    }

    @Override
    public void showGroupList(List<GroupInfo> groupInfos) {
        // Only the peer id and picture are copied from each group; after the list is set,
        // setSessionClick routes taps back to onSessionClick.
        List<SessionInfo> sessionInfos = new ArrayList<>();
        for (GroupInfo info : groupInfos) {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setPeer(info.getId());
            sessionInfo.setPic(info.getPic());
            sessionInfos.add(sessionInfo);
         }
        sessionPanel.setDataList(sessionInfos);
        sessionPanel.isHome();
        sessionPanel.initDefault();
        sessionPanel.setSessionClick(this);
        // An empty group list shows the empty-state text; otherwise the text is hidden again, so
        // repeated calls keep it in step with the data.
        if (groupInfos.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupPic(GroupMember member) {
        // A null member opens nothing and leaves isRead unchanged.
        if (null != member) {
            isRead=true;
            ChatActivity.startGroupChat(getActivity(), mGroupId, mNotice,member);
        }
    }

    @Override
    public void onSessionClick(SessionInfo sessionInfo) {
        // Only taps on a group session with a non-empty peer id start the member request; other
        // sessions are ignored.
        if (!TextUtils.isEmpty(sessionInfo.getPeer())&&sessionInfo.isGroup()) {
            presenter.getGroupMember(sessionInfo.getPeer());
            mGroupId = sessionInfo.getPeer();
        }
    }


    public class NewMessageBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the "new_message" action named in initView's filter, by reloading the
            // session panel's messages.
            if (null!=intent&&intent.getAction().equals("new_message")){
                    sessionPanel.loadNesMesaage();
            }
        }
    }
    /**
     * createView builds one centre-cropped ImageView, and UpdateUI loads the bean's picture into
     * that same view, so each holder is created before it is updated.
     */
    public class HomeBannerHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerBean data) {
            GlideHelper.with(context, data.getPic()).into(imageView);
        }
    }

    /**
     * 点击事件
     * @param view
     */
    @OnClick({R.id.tv_home_school, R.id.iv_home_search, R.id.tv_work, R.id.tv_govern, R.id.tv_news,R.id.tv_traffic,
            R.id.tv_publish,R.id.tv_lottery,R.id.tv_nonstop})
    public void onViewClicked(View view) {
        // Each id opens one screen, except the home-school entry, which only shows a
        // not-yet-available toast, and the search icon, which goes through the permission check
        // before the QR scanner.
        switch (view.getId()) {
            case R.id.tv_news:
                startActivity(new Intent(mContext, NewsActivity.class));
                break;
            case R.id.tv_govern:
                startActivity(new Intent(mContext, GovernmentAffairsActivity.class));
                break;
            case R.id.tv_work:
                startActivity(new Intent(mContext, WorkActivity.class));
                break;
            case R.id.tv_home_school:
                showSuccessToast("暂未开通,请期待~");
                break;
            case R.id.iv_home_search:
                //扫描web端登录
                checkPermission();
                break;
            case R.id.tv_traffic:
                //本地活动
                startActivity(new Intent(mContext, LocalMapActivity.class));
                break;
            case R.id.tv_publish:
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;
            case R.id.tv_lottery:
                //开奖
                startActivity(new Intent(mContext, InvoiceLotteryActivity.class));
                break;
            case R.id.tv_nonstop:
                startActivity(new Intent(mContext, GovernFeedBackActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 解析二维码结果的回调
         */
        if (requestCode == 291) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The decoded QR text under "codedContent" is passed unchanged to the
                    // presenter's web login.
                    String content = data.getStringExtra("codedContent");
                    presenter.loginWeb(content);
                }
            }
        }
    }
    /**
     * The order matters: onRequestPermissionsResult checks grantResults at indexes 0 to 2 against
     * this order.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public void checkPermission() {
        int camera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int read = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All three permissions must already be granted for the scanner to open at once; otherwise
        // all three are requested under code 1000, including any already held.
        if (camera == PackageManager.PERMISSION_GRANTED &&read == PackageManager.PERMISSION_GRANTED&&write==PackageManager.PERMISSION_GRANTED) {
            loginWeb();
        } else {
            requestPermissions(permissions, 1000);
        }
    }

    /**
     * 登录web端
     */
    public void loginWeb() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        // The scanner opens without its bottom bar and with the frame colour from react_color; its
        // result returns to onActivityResult under 291.
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(false);                                                       //底部布局（包括闪光灯和相册）
        config.setReactColor(R.color.react_color);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 291);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The length check guards the three index reads; if any permission is refused, the scanner
        // does not open and no message is shown.
        if (requestCode == 1000 && grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED&&grantResults[1] == PackageManager.PERMISSION_GRANTED&&grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            loginWeb();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(mBroadCast);
    }

    /**
     * Filled only by showBannerList; the banner click listener reads it by page position.
     */
    List<BannerBean> bannerList;

}
