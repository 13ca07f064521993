/*
 * Bottom-anchored share sheet that sends content to one of five targets, coded 1 to 5, through
 * WXShareUtil, QQShareUtil or SinaShareUtil. A newInstance factory stores the id, type, url, title
 * and cover in the arguments, and initView reads them back through handleIntentData before showing
 * or hiding buttons by type. A tap then goes one of two ways. When a url is set and the type is
 * not "直播", storeShare shares from the arguments at once. Otherwise doShare asks the presenter,
 * and showShare builds the content from the url it is handed.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.LocalShareContract;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.share.QQShareUtil;
import com.fenvinex.media.share.ShareContentBean;
import com.fenvinex.media.share.SinaShareUtil;
import com.fenvinex.media.share.WXShareUtil;
import com.daltelor.util.SPManager;
import com.daltelor.widget.dialog.BaseDialogFragment;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class LocalShareDialog extends BaseDialogFragment<LocalShareContract.LocalShareView, LocalShareContract.LocalSharePresenter> implements LocalShareContract.LocalShareView {

    /**
     * Weibo handle created and registered in initView; type 5 in showShare and storeShare uses it.
     */
    public IWeiboShareAPI mWeiboShareAPI;
    /**
     * These fields start empty, but handleIntentData overwrites each with getString, so a key the
     * chosen factory did not set becomes null. For example, the url-only factory leaves forumId,
     * types, content and title null.
     */
    private String forumId = "";
    private String types = "";
    private String urls = "";
    /**
     * Filled from the "cover" key. storeShare puts it in the second ShareContentBean slot, where
     * showShare puts title, and the "直播" branch of showShare puts it in the fourth.
     */
    private String content = "";
    private String title = "";

    /**
     * No url is stored, so every share tap goes through doShare and the presenter.
     */
    public static LocalShareDialog newInstance(String questionId, String types) {
        Bundle bundle = new Bundle();
        bundle.putString("forumId", questionId);
        bundle.putString("type", types);
        LocalShareDialog fragment = new LocalShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * With a non-empty url, every share tap goes straight to storeShare. types stays null, so
     * initView takes its last branch and hides the report button.
     */
    public static LocalShareDialog newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        LocalShareDialog fragment = new LocalShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static LocalShareDialog newInstance(String questionId, String titles,String types) {
        Bundle bundle = new Bundle();
        bundle.putString("forumId", questionId);
        bundle.putString("type", types);
        bundle.putString("title", titles);
        LocalShareDialog fragment = new LocalShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets all five keys. If the url is non-empty and the type is not "直播", taps share directly;
     * with "直播", doShare runs and showShare appends this url to the one it receives.
     */
    public static LocalShareDialog newInstance(String forumId, String url,String type, String cover, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("forumId", forumId);
        bundle.putString("type", type);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("cover", cover);
        LocalShareDialog fragment = new LocalShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.iv_report)
    TextView ivReport;
    @BindView(R.id.iv_weixin)
    TextView ivWeixin;
    @BindView(R.id.iv_pyq)
    TextView ivPyq;
    @BindView(R.id.iv_qq)
    TextView ivQq;
    @BindView(R.id.iv_qq_zone)
    TextView ivQqZone;
    @BindView(R.id.iv_weibo)
    TextView ivWeibo;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    ShareContentBean shareContentBean;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    protected void initView() {
        // A cached TecentModel under "control_version" supplies the Weibo app id when it is
        // present and non-empty; otherwise SinaShareUtil.SINA_APP_ID is used.
        TecentModel item = (TecentModel) SPManager.getObject(getActivity(), "control_version");
        if (item != null && !TextUtils.isEmpty(item.getWeiboAppId())) {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(), item.getWeiboAppId());
        } else {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(), SinaShareUtil.SINA_APP_ID);
        }
        mWeiboShareAPI.registerApp();
        handleIntentData();

        // The report button stays visible only for "投票", which hides both QQ buttons and ll_two
        // instead. "捡便宜" and every other type, null included, make it INVISIBLE, which keeps its
        // space.
        if ("捡便宜".equals(types)) {
            ivReport.setVisibility(View.INVISIBLE);
        } else if ("投票".equals(types)) {
            ivQq.setVisibility(View.GONE);
            ivQqZone.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
        } else {
            ivReport.setVisibility(View.INVISIBLE);
        }


    }

    private void handleIntentData() {
        if (getArguments() != null) {
            forumId = getArguments().getString("forumId");
            urls = getArguments().getString("url");
            types = getArguments().getString("type");
            content = getArguments().getString("cover");
            title = getArguments().getString("title");
        }

    }

    @Override
    protected LocalShareContract.LocalSharePresenter initPresenter() {
        return new LocalShareContract.LocalSharePresenter();
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }


    @OnClick({R.id.iv_weixin, R.id.iv_qq, R.id.iv_qq_zone, R.id.iv_weibo, R.id.iv_pyq, R.id.tv_quxiao, R.id.iv_report})
    public void onViewClicked(View view) {
        if (!"直播".equals(types) && !TextUtils.isEmpty(urls)) {
            switch (view.getId()) {
                // Button-to-code map shared by both branches, showShare and storeShare: iv_weixin
                // 1, iv_pyq 2, iv_qq 3, iv_qq_zone 4, iv_weibo 5.
                case R.id.iv_weixin:
                    storeShare(1);
                    break;
                case R.id.iv_qq:
                    storeShare(3);
                    break;
                case R.id.iv_qq_zone:
                    storeShare(4);
                    break;
                case R.id.iv_weibo:
                    storeShare(5);
                    break;
                case R.id.iv_pyq:
                    storeShare(2);
                    break;
                case R.id.tv_quxiao:
                    dismiss();
                    break;

            }

            // Runs after any tap on this path, including iv_report, which has no case here and so
            // only closes the sheet.
            dismiss();
        } else {
            // Presenter path, used when urls is empty or the type is "直播". Here only tv_quxiao
            // closes the sheet directly; a share closes it later in showShare.
            switch (view.getId()) {
                case R.id.iv_weixin:
                    doShare(1);
                    break;
                case R.id.iv_qq:
                    doShare(3);
                    break;
                case R.id.iv_qq_zone:
                    doShare(4);
                    break;
                case R.id.iv_weibo:
                    doShare(5);
                    break;
                case R.id.iv_pyq:
                    doShare(2);
                    break;
                case R.id.tv_quxiao:
                    dismiss();
                    break;
                case R.id.iv_report:
                    // getFragmentManager returns null once the fragment is detached, so the report
                    // dialog opens only while it is attached.
                    if (getFragmentManager() != null) {
                        ReportDialog.newInstance(forumId, 0).show(getFragmentManager(), "ReportDialog");
                    }
                    break;

            }

        }


    }



    /**
     * Chooses the presenter call by types and passes the target code through unchanged. Example:
     * types "投票" with a tap on iv_pyq calls shareShareVote(forumId, 2). "商家详情" and unmatched types
     * do nothing and leave the sheet open.
     */
    private void doShare(int type) {

        if ("政务服务".equals(types)) {
            presenter.doGovernShare(forumId, type);
        } else if ("捡便宜".equals(types)) {
            presenter.doOperateShare(forumId, type);
        } else if ("商品".equals(types)) {
            presenter.doOperateShareGoods(forumId, type);
        }else if ("同步".equals(types)) {
            presenter.shareSynchroDetail(forumId, type);
        }else if ("直播回放".equals(types)) {
            presenter.sharePlaybackVideo(forumId, type);
        }else if ("直播回放列表".equals(types)) {
            presenter.sharePlayback(forumId, type);
        }else if ("寻人寻物".equals(types)) {
            presenter.shareSearchDetail(forumId, type);
        }  else if ("直播".equals(types)) {
            presenter.shareLs(forumId, type);
        } else if ("动态".equals(types)) {
            presenter.shareForumItem(forumId, type);
        } else if ("商家详情".equals(types)) {
            // 商家详情无需处理
        }else if ("本地圈详情".equals(types)) {
            presenter.doShares(forumId, type);
        }else if ("投票".equals(types)) {
            presenter.shareShareVote(forumId, type);
        }

    }



    /**
     * Handed to both QQShareUtil calls. On completion it runs shareTaskTrigger only when the
     * presenter's isTask is set; errors and cancels are only logged.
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

    /**
     * For "直播", urls is appended to url and the cover goes fourth, so url "a/" with urls "7"
     * shares "a/7". Other types share url as given with an empty fourth field. A code outside 1 to
     * 5 shares nothing but still dismisses.
     */
    @Override
    public void showShare(int type, String url) {

        if(!"直播".equals(types)){
            shareContentBean = new ShareContentBean("全项城", title, url, "");
        }
        else{
            shareContentBean = new ShareContentBean("全项城", title, url+urls, content);
        }

        if (type == 1) {
            WXShareUtil.shareToWX(mActivity, shareContentBean, "wx_share");
        } else if (type == 2) {
            WXShareUtil.shareToWXCircle(mActivity, shareContentBean, "wx_share");
        } else if (type == 3) {
            QQShareUtil.onClickShare(mActivity, shareContentBean, iuiListener);
        } else if (type == 4) {
            QQShareUtil.shareToQQzone(mActivity, shareContentBean, iuiListener);
        } else if (type == 5) {
            SinaShareUtil.shareToSina(mActivity, mWeiboShareAPI, shareContentBean);
        }
        dismiss();
    }

    /**
     * When urls is empty, shareContentBean is not rebuilt and keeps its previous value. Unlike
     * showShare, this does not dismiss; onViewClicked does that after it returns.
     */
    public void storeShare(int type) {

        if(!TextUtils.isEmpty(urls)){
            shareContentBean = new ShareContentBean("全项城", content, urls, "");
        }
        if (type == 1) {
            WXShareUtil.shareToWX(mActivity, shareContentBean, "wx_share");
        } else if (type == 2) {
            WXShareUtil.shareToWXCircle(mActivity, shareContentBean, "wx_share");
        } else if (type == 3) {
            QQShareUtil.onClickShare(mActivity, shareContentBean, iuiListener);
        } else if (type == 4) {
            QQShareUtil.shareToQQzone(mActivity, shareContentBean, iuiListener);
        } else if (type == 5) {
            SinaShareUtil.shareToSina(mActivity, mWeiboShareAPI, shareContentBean);
        }

    }

    @Override
    public void showTaskDialog(TaskBean bean) {
    }

}
