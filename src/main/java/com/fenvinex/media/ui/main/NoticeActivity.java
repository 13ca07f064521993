/*
 * Posts a notice text. The submit click checks the box, wraps the text in a JSON object and hands
 * it to the presenter's addNotice. The picture and video callbacks required by the view interface
 * do nothing here.
 */
package com.fenvinex.media.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.GovernFeedBackContract;

import com.daltelor.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布公告: the city secretary writes the notice that the work groups show, posted through
 * addNotice.
 */
public class NoticeActivity extends BaseActivity<GovernFeedBackContract.DetailFeedBackView, GovernFeedBackContract.DetailFeedBackPresenter>
        implements GovernFeedBackContract.DetailFeedBackView {
    @BindView(R.id.et_text)
    EditText etText;
    /**
     * Bound but not used directly; its click goes through onViewClicked.
     */
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void initView() {
        setPageTitle("发布公告");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected GovernFeedBackContract.DetailFeedBackPresenter initPresenter() {
        return new GovernFeedBackContract.DetailFeedBackPresenter();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        // Blank input is refused, but the text sent keeps its spaces as typed.
        if (TextUtils.isEmpty(etText.getText().toString().trim())) {
            showWarnToast("请输入公告内容");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The body sent is {"content": text}. If put throws a JSONException, the request is
            // skipped and the error is only printed.
            jsonObject.put("content", etText.getText().toString());
            presenter.addNotice(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No media is picked on this page, so these stay empty.
     */
    @Override
    public void selectPicPath(List<String> list) {
    }

    @Override
    public void selectVideoPath(String path) {
    }
}
