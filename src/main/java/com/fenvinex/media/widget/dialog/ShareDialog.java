/*
 * Bottom share sheet for one news item. newInstance stores the id, title, text and image URL in
 * static fields, and stores the QQ callbacks on the instance. initView creates and registers a
 * Weibo API object. A tap on a target calls the presenter's doOperateShare with the id and a
 * target number from 1 to 5. The presenter answers through showShare with that number and a share
 * URL; showShare builds a ShareContentBean and hands it to WXShareUtil, SinaShareUtil or the
 * caller's OnClickListener.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.SenCommentContract;
import com.fenvinex.media.model.ReasonBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.share.ShareContentBean;
import com.fenvinex.media.share.SinaShareUtil;
import com.fenvinex.media.share.WXShareUtil;
import com.daltelor.util.SPManager;
import com.daltelor.widget.dialog.BaseDialogFragment;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.List;

public class ShareDialog extends BaseDialogFragment<SenCommentContract.SenCommentContractView, SenCommentContract.SenCommentContractPresenter> implements SenCommentContract.SenCommentContractView {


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
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    /**
     * These statics are shared by all instances; each newInstance call overwrites them, so an
     * older open dialog would share the latest item's data.
     */
    static String newsid = "";
    static String mImgUrl;
    static String mTitle;
    static String mContent;
    public IWeiboShareAPI mWeiboShareAPI;
    ShareContentBean shareContentBean;
    /**
     * It is kept only on the instance and not in the arguments, so only the object built by
     * newInstance carries it.
     */
    OnClickListener onClickListener;

    public static ShareDialog newInstance(String id, String title, String info, String imgurl, OnClickListener listener) {
        Bundle args = new Bundle();
        newsid = id;
        mTitle = title;
        mContent = info;
        mImgUrl = imgurl;
        ShareDialog fragment = new ShareDialog();
        // The Bundle stays empty; all data travels through the statics and the listener field.
        fragment.setArguments(args);
        fragment.onClickListener = listener;
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    protected void initView() {
        // An app id stored under "control_version" takes priority; if it is missing or empty,
        // SinaShareUtil.SINA_APP_ID is used instead.
        TecentModel tecentModel = (TecentModel) SPManager.getObject(getActivity(), "control_version");
        if (tecentModel != null && !TextUtils.isEmpty(tecentModel.getWeiboAppId())) {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(), tecentModel.getWeiboAppId());
        } else {
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(getActivity(), SinaShareUtil.SINA_APP_ID);
        }
        // 初始化 WeiboSDK
        mWeiboShareAPI.registerApp();
    }

    @Override
    public void showNewDialog(TaskBean taskBean) {
        NewNewsDialog newsDialog = new NewNewsDialog();
        newsDialog.setTvBi(taskBean.getTasks().get(0).getRbAdd(), taskBean.getTasks().get(0).getTaskDesc());
        if (getFragmentManager() != null)
            newsDialog.show(getFragmentManager(), "NewNewsDialog");
    }

    @Override
    public void showShare(int shareType, String shareUrl) {
        // With an id, the item's own data is shared; with an empty id the bean falls back to a
        // fixed title, empty text and no image, keeping only the URL.
        if (!TextUtils.isEmpty(newsid)) {
            // Text over 200 characters is cut to its first 200, so 350 characters become 200.
            // Because mContent itself is overwritten, later shares reuse the cut text.
            mContent = mContent.length() > 200 ? mContent.substring(0, 200) : mContent;
            shareContentBean = new ShareContentBean(mTitle, mContent, shareUrl,
                    mImgUrl);
        } else {
            shareContentBean = new ShareContentBean("全项城", "", shareUrl, "");
        }
        // These numbers match onViewClicked: 1 shareToWX, 2 shareToWXCircle, 3 qqshare, 4 qqzone,
        // 5 Weibo. Any other value builds the bean and shares nothing.
        if (shareType == 1) WXShareUtil.shareToWX(mActivity, shareContentBean, "wx_share");
        else if (shareType == 2)
            WXShareUtil.shareToWXCircle(mActivity, shareContentBean, "wx_share");
        else if (shareType == 3) onClickListener.qqshare(shareContentBean);
        else if (shareType == 4) onClickListener.qqzone(shareContentBean);
        else if (shareType == 5)
            SinaShareUtil.shareToSina(mActivity, mWeiboShareAPI, shareContentBean);
    }

    @Override
    public void getAppraiseNew() {
    }

    @Override
    protected SenCommentContract.SenCommentContractPresenter initPresenter() {
        return new SenCommentContract.SenCommentContractPresenter();
    }

    @OnClick({R.id.iv_weixin, R.id.iv_pyq, R.id.iv_qq, R.id.iv_qq_zone, R.id.iv_weibo, R.id.tv_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_weixin:
                // The share itself starts only when the presenter calls showShare back with the
                // URL for this target number.
                presenter.doOperateShare(newsid, 1);
                break;
            case R.id.iv_pyq:
                presenter.doOperateShare(newsid, 2);
                break;
            case R.id.iv_qq:
                presenter.doOperateShare(newsid, 3);
                break;
            case R.id.iv_qq_zone:
                presenter.doOperateShare(newsid, 4);
                break;
            case R.id.iv_weibo:
                presenter.doOperateShare(newsid, 5);
                break;
            case R.id.tv_quxiao:
                dismiss();
                break;
        }
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        // Touching outside does not close the sheet.
        return false;
    }

    @Override
    public void showReasonList(List<ReasonBean> reasonBeans) {

    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {

    }

    /**
     * Receives the built bean for targets 3 and 4, so the host performs the QQ and QQ zone calls
     * itself.
     */
    public interface OnClickListener {
        void qqshare(ShareContentBean shareContentBean);

        void qqzone(ShareContentBean shareContentBean);
    }
}
