/*
 * Hosts a quiz page in the SDK WebView and reacts to signals the page sends as navigations whose
 * URL contains a JSON code. The page URL and the reply id come from intent extras. isParse is set
 * by page load events and by those signals, and decides whether back leaves at once or first runs
 * the page's returnAnswerList(). A "perform" navigation can ask the presenter for reward tasks,
 * which come back through showTaskDialog.
 */
package com.fenvinex.media.ui.reply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.WebViewContract;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.daltelor.BaseActivity;
import com.daltelor.widget.CustomToast;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ReplyWebViewActivity extends BaseActivity<WebViewContract.WebViewView, WebViewContract.WebViewPresenter>
    implements WebViewContract.WebViewView {
  @BindView(R.id.wv_web)
  WebView mWebView;
  @BindView(R.id.tv_answer)
  TextView tvAnswer;
  /**
   * Reply id from the replay_url_id extra; while it is null, reward tasks are never requested.
   */
  private String mReplyId;
  /**
   * Last URL that carried the -1 code, kept so that a later page finish still counts as parsed.
   */
  private String finishCode;
  /**
   * When true, back closes the activity; when false, back asks the page for its answer list
   * instead.
   */
  boolean isParse;

  @Override
  protected void initView() {
    WebSettings setting = mWebView.getSettings();
    setting.setUseWideViewPort(true);
    setting.setSupportZoom(true);
    setting.setBuiltInZoomControls(false);
    setting.setJavaScriptEnabled(true);
    setting.setDomStorageEnabled(true);
    setting.setJavaScriptCanOpenWindowsAutomatically(true);
    // Cache is bypassed, so every visit reloads the page.
    setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("replay_url"))) {
      mWebView.loadUrl(getIntent().getStringExtra("replay_url"));
      mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
      mWebView.setVerticalFadingEdgeEnabled(false);

    }
    if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("replay_url_id"))) {
      mReplyId = getIntent().getStringExtra("replay_url_id");
    }
    mWebView.setWebChromeClient(new WebChromeClient() {

      // Replaces the page's alert with a native dialog that can only be closed by OK, which
      // confirms the JS result; returning true tells the WebView that the alert is handled.
      @Override
      public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        //在这里显示自定义dialog
        new AlertDialog.Builder(ReplyWebViewActivity.this).setTitle("Alert").setMessage(message)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                result.confirm();
              }
            }).setCancelable(false).create().show();
        return true;
      }

    });
    mWebView.setWebViewClient(new WebViewClient() {
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
          // While a page is loading, back exits directly and the answer button is shown.
          isParse = true;
          tvAnswer.setVisibility(View.VISIBLE);
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After a load, the page counts as parsed when it was opened with the replay_url_parse
        // extra or after an earlier -1 signal; otherwise back must first collect the answers.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("replay_url_parse"))) {
          isParse = true;
        } else if (!TextUtils.isEmpty(finishCode) && finishCode.contains("{\"code\":-1}")) {
          isParse = true;
        } else {
          isParse = false;
        }
      }

      /**
       * js接口回调时，点击完成退出
       */
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Codes 1 and 0 close the screen; -1 hides the answer button and stores the URL, so
        // onPageFinished keeps isParse true.
        if (url.contains("{\"code\":1}") || url.contains("{\"code\":0}")) {
          finish();
        } else if (url.contains("{\"code\":-1}")) {
          tvAnswer.setVisibility(View.GONE);
          isParse = true;
          finishCode = url;
        } else if (url.contains("perform") && !TextUtils.isEmpty(
            mReplyId)&&presenter.isTask) {
          // Reward tasks are requested only when the URL contains "perform", a reply id exists and
          // the presenter's isTask flag is set.
          presenter.getReplyTask(mReplyId);
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
    });
  }

  @Override
  public boolean needToolbarTitle() {
    return false;
  }

  @Override
  protected WebViewContract.WebViewPresenter initPresenter() {
    return new WebViewContract.WebViewPresenter();
  }

  @Override
  protected int initLayoutId() {
    return R.layout.activity_reply_web_layout;
  }


  @Override
  public void showLink(String url) {

  }

  @OnClick({R.id.iv_back, R.id.tv_answer})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onFinish();
        break;
      case R.id.tv_answer:
        // Runs the page's answerSheet() function; its return value is ignored.
        mWebView.evaluateJavascript("javascript:answerSheet()", new ValueCallback<String>() {
          //----JS代码调用一定要在 UI 线程中，不然会出现发不到JS代码的问题(因为WebView并非线程安全的)
          @Override
          public void onReceiveValue(String s) {

          }
        });
        break;
    }
  }

  public void onFinish() {
    // When not parsed, the activity stays open and only returnAnswerList() runs, with its result
    // ignored, so leaving then depends on a later code 1 or 0 navigation.
    if (isParse) {
      finish();
    } else {
      mWebView.evaluateJavascript("javascript:returnAnswerList()", new ValueCallback<String>() {
        //----JS代码调用一定要在 UI 线程中，不然会出现发不到JS代码的问题(因为WebView并非线程安全的)
        @Override
        public void onReceiveValue(String s) {

        }
      });
    }
  }


  @Override
  public void onBackPressed() {
    // Sends the back key through the same isParse rule as the back button.
    onFinish();
  }

  @Override
  public void showTaskDialog(TaskBean bean) {
    // Walks the tasks from last to first: 4, 5 and 2 open the card, egg or treasure dialog tagged
    // ReplyConsume, 1 shows a toast with the added amount, and other values are skipped.
    for (int i =  bean.getTasks().size()-1; i >=0; i--) {
      if (bean.getTasks().get(i).getObtainMethod() == 4) {
        MissionRewardsCardDialog
            .newInstance(bean.getTasks().get(i).getUserTaskId())
            .show(getSupportFragmentManager(), "ReplyConsume");
      }else if (bean.getTasks().get(i).getObtainMethod() == 5) {
        MissionRewardsEggDialog
            .newInstance(bean.getTasks().get(i).getUserTaskId())
            .show(getSupportFragmentManager(), "ReplyConsume");
      }else if (bean.getTasks().get(i).getObtainMethod() == 2) {
        MissionRewardsTreasureDialog
            .newInstance(bean.getTasks().get(i).getUserTaskId())
            .show(getSupportFragmentManager(), "ReplyConsume");
      }else if (bean.getTasks().get(i).getObtainMethod() == 1) {
        CustomToast.showIconToast(mContext,bean.getTasks().get(i).getRbAdd()
            + "融币", R.drawable.ic_mission_rewards_egg_currency);
      }
    }
  }


}
