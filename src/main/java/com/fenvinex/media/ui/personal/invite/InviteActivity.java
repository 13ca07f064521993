/*
 * Shows the invite-friends screen: the list of invited friends with their count, an invite code
 * and QR image built from a link the presenter supplies, and buttons that share that link to QQ,
 * QQ zone, WeChat, WeChat moments or Weibo. initView prepares the Weibo share API and the list
 * adapter. The presenter then pushes data through showInviteList and showInviteQr. qrLink is the
 * shared state between these steps: it is set only by showInviteQr and read on each share click. A
 * successful QQ share reports back to the presenter when a task is active.
 */
package com.fenvinex.media.ui.personal.invite;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.InviteAdapter;
import com.fenvinex.media.contract.InviteContract;
import com.fenvinex.media.model.InviteBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.share.QQShareUtil;
import com.fenvinex.media.share.ShareContentBean;
import com.fenvinex.media.share.SinaShareUtil;
import com.fenvinex.media.share.WXShareUtil;
import com.fenvinex.media.utils.ZXingUtils;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * 邀请好友
 */

public class InviteActivity extends BaseActivity<InviteContract.InviteView, InviteContract.InvitePresenter> implements InviteContract.InviteView {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_inviteCode)
    TextView tvInviteCode;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;

    InviteAdapter inviteAdapter;
    /**
     * Null until showInviteQr receives a non-empty URL, so shares made before then carry a null
     * link.
     */
    String qrLink;
    /**
     * Created and registered in initView, then passed to every Weibo share.
     */
    public IWeiboShareAPI mWeiboShareAPI;


    @Override
    protected void initView() {
        setPageTitle("邀请好友");
        // Uses the Weibo app id from the TecentModel object stored under "control_version" when it
        // exists and has a non-empty id; otherwise it falls back to SinaShareUtil.SINA_APP_ID.
        TecentModel object = (TecentModel) SPManager.getObject(this, "control_version");
        if (object != null && !TextUtils.isEmpty(object.getWeiboAppId())) {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, object.getWeiboAppId());
        } else {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, SinaShareUtil.SINA_APP_ID);
        }
        // Registration follows creation, so the API is ready before any share button is pressed.
        mWeiboShareAPI.registerApp();
        inviteAdapter = new InviteAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(inviteAdapter);
    }

    @Override
    protected InviteContract.InvitePresenter initPresenter() {
        return new InviteContract.InvitePresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_invite;
    }

    @OnClick({R.id.layout_qq, R.id.layout_zone, R.id.layout_wx, R.id.layout_weibo, R.id.layout_pyq})
    public void onViewClicked(View view) {
        // The share content is rebuilt on every click from the app name, a fixed title, the
        // current qrLink and an empty fourth value, so it always uses the latest link.
        ShareContentBean shareContentBean = new ShareContentBean(getResources().getString(R.string.app_name), "邀请好友", qrLink, "");
        switch (view.getId()) {
            case R.id.layout_qq:
                // The QQ targets report through iuiListener, the WeChat targets pass the
                // "wx_share" tag, and Weibo uses the API prepared in initView.
                QQShareUtil.onClickShare(mActivity, shareContentBean, iuiListener);
                break;
            case R.id.layout_zone:
                QQShareUtil.shareToQQzone(mActivity, shareContentBean, iuiListener);
                break;
            case R.id.layout_wx:
                WXShareUtil.shareToWX(mActivity, shareContentBean, "wx_share");
                break;
            case R.id.layout_weibo:
                SinaShareUtil.shareToSina(mActivity, mWeiboShareAPI, shareContentBean);
                break;
            case R.id.layout_pyq:
                WXShareUtil.shareToWXCircle(mActivity, shareContentBean, "wx_share");
                break;
        }
    }

    @Override
    public void showInviteList(List<InviteBean> list) {
        // A null or empty list hides the list, shows the no-data layout and shows a count of 0;
        // three friends would show a count of 3.
        if (list == null || list.size() == 0) {
            rvData.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            tvNumber.setText("我邀请的好友【0人】");
        } else {
            rvData.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            inviteAdapter.setDatas(list);
            tvNumber.setText("我邀请的好友【" + list.size() + "人】");
        }
    }

    @Override
    public void showInviteQr(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.qrLink = url;
            // The displayed code is the text after the first '=' in the link, for example AB12 for
            // a link ending in ?code=AB12.
            String url1[] = this.qrLink.split("=");
            tvInviteCode.setText(url1[1]);
            // The QR bitmap is sized to the image view's current measured width and height.
            Bitmap qrImage = ZXingUtils.createQRImage(this.qrLink, ivCode.getWidth(), ivCode.getHeight(), null);
            ivCode.setImageBitmap(qrImage);
        }
    }

    /**
     * Left empty; this screen shows no task dialog.
     */
    @Override
    public void showTaskDialog(TaskBean bean) {

    }

    /**
     * Success triggers presenter.shareTaskTrigger only when presenter.isTask is set; errors and
     * cancels are only logged.
     */
    IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.e("tag", "成功");
            if (presenter.isTask) {
                presenter.shareTaskTrigger();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("tag", "取消");
        }

        @Override
        public void onCancel() {
            Log.e("tag", "取消");
        }
    };
}
