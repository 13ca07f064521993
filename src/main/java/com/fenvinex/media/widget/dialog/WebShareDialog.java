/*
 * Share sheet driven by a web page bridge. newInstance stores a title, URL, text and Callback in
 * static fields. Each tap builds a ShareContentBean from them and shares directly through
 * WXShareUtil, QQShareUtil or SinaShareUtil, without the presenter. Results come back in two ways:
 * QQ through iuiListener, and the others as String events on EventBus, which this fragment listens
 * to from initView until onDestroy. On a recognised success or failure, the dialog closes and a
 * JSON object with code, result and msg is passed to the Callback on a new thread.
 */
package com.fenvinex.media.widget.dialog;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.SenCommentContract;
import com.fenvinex.media.model.ReasonBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.share.QQShareUtil;
import com.fenvinex.media.share.ShareContentBean;
import com.fenvinex.media.share.SinaShareUtil;
import com.fenvinex.media.share.WXShareUtil;
import com.fenvinex.media.widget.webbridgel.Callback;
import com.daltelor.widget.dialog.BaseDialogFragment;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebShareDialog extends BaseDialogFragment<SenCommentContract.SenCommentContractView, SenCommentContract.SenCommentContractPresenter> implements SenCommentContract.SenCommentContractView {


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
     * These statics are shared by all instances, so a second newInstance call replaces the first
     * one's data and Callback.
     */
    static String title = "";
    static String url = "";
    static String content = "";
    static Callback callbacks;
    public IWeiboShareAPI mWeiboShareAPI;
    ShareContentBean shareContentBean;
    Unbinder unbinder;
    @BindView(R.id.iv_report)
    TextView ivReport;

    /**
     * info becomes the URL and info2 the text, matching the ShareContentBean(title, content, url,
     * "") built on each tap.
     */
    public static WebShareDialog newInstance(String tle, String info, String info2, final Callback callback) {
        title = tle;
        url = info;
        content = info2;
        callbacks = callback;

        // No arguments Bundle is set, so the data exists only in the statics.
        WebShareDialog fragment = new WebShareDialog();
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    protected void initView() {
        // The check avoids a second registration if initView runs again; EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Events are matched by exact string, and any other string is ignored. Both failure
        // strings produce code 0 with the same result and msg.
        if ("分享失败".equals(event) || "微博分享失败".equals(event)) {
            dismiss();
            // The Callback runs on a fresh background thread rather than the main thread this
            // subscriber runs on, so apply must cope with that.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 0);
                        jsonObject.put("result", "分享失败");
                        jsonObject.put("msg", "分享失败");
                        callbacks.apply(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }


        // This is the plain success string: code 1, with a msg that differs from the Weibo case.
        if ("分享成功".equals(event)) {
            dismiss();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 1);
                        jsonObject.put("result", "分享成功");
                        jsonObject.put("msg", "微信分享成功");
                        callbacks.apply(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // Weibo success gives the same code and result as the other success path; only msg
        // differs.
        if ("微博分享成功".equals(event)) {
            dismiss();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 1);
                        jsonObject.put("result", "分享成功");
                        jsonObject.put("msg", "微博分享成功");
                        callbacks.apply(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    protected SenCommentContract.SenCommentContractPresenter initPresenter() {
        return new SenCommentContract.SenCommentContractPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showNewDialog(TaskBean taskBean) {
        NewNewsDialog newsDialog = new NewNewsDialog();
        // Only the first task is shown, and an empty task list would throw at get(0).
        newsDialog.setTvBi(taskBean.getTasks().get(0).getRbAdd(), taskBean.getTasks().get(0).getTaskDesc());
        if (getFragmentManager() != null)
            newsDialog.show(getFragmentManager(), "NewNewsDialog");
    }

    @OnClick({R.id.iv_weixin, R.id.iv_pyq, R.id.iv_qq, R.id.iv_qq_zone, R.id.iv_weibo, R.id.tv_quxiao})
    public void onViewClicked(View view) {
        // The bean is rebuilt on every tap, cancel included, and its image URL is always empty.
        shareContentBean = new ShareContentBean(title, content, url, "");
        switch (view.getId()) {
            case R.id.iv_weixin:
                WXShareUtil.shareToWX(mActivity, shareContentBean, "wx_share_web");
                break;
            case R.id.iv_pyq:
                WXShareUtil.shareToWXCircle(mActivity, shareContentBean, "wx_share_web");
                break;
            case R.id.iv_qq:
                QQShareUtil.onClickShare(mActivity, shareContentBean, iuiListener);
                break;
            case R.id.iv_qq_zone:
                QQShareUtil.shareToQQzone(mActivity, shareContentBean, iuiListener);
                break;
            case R.id.iv_weibo:
                SinaShareUtil.shareToSina(mActivity, mWeiboShareAPI, shareContentBean);
                break;
            case R.id.tv_quxiao:
                dismiss();
                break;
        }
    }

    /**
     * For QQ, only onComplete closes the dialog and reports to the Callback; onError and onCancel
     * just log, so the dialog stays open and the Callback is never called.
     */
    IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.e("tagsssss", "成功");
            dismiss();
            // Any reply the presenter sends through showNewDialog shows a dialog, while
            // showTaskDialog does nothing in this class.
            presenter.shareTaskTrigger();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 1);
                        jsonObject.put("result", "分享成功");
                        jsonObject.put("msg", "qq分享成功");
                        callbacks.apply(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("tagsssss", "取消");

        }

        @Override
        public void onCancel() {
            Log.e("tagsssss", "取消");

        }
    };

    @Override
    public void getAppraiseNew() {

    }

    @Override
    public void showShare(int shareType, String shareUrl) {

    }

    @Override
    public void showReasonList(List<ReasonBean> reasonBeans) {

    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {

    }
}
