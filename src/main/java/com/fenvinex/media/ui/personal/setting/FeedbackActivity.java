/*
 * A single-field feedback screen: tapping the save view sends the text box contents to the
 * presenter's sendFeedback, and empty text only shows a toast.
 */
package com.fenvinex.media.ui.personal.setting;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.FeedbackContract;
import com.daltelor.BaseActivity;
import com.daltelor.widget.CustomToast;

public class FeedbackActivity extends BaseActivity< FeedbackContract.FeedbackView,  FeedbackContract.FeedbackPresenter> implements FeedbackContract.FeedbackView {

    @BindView(R.id.tv_content)
    EditText tvContent;


    @Override
    protected void initView() {
        setPageTitle("建议反馈");
    }

    @Override
    protected FeedbackContract.FeedbackPresenter initPresenter() {
        return new FeedbackContract.FeedbackPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_feedback;
    }


    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Text made only of spaces still counts as filled in, because TextUtils.isEmpty checks
        // only for null or zero length.
        if (TextUtils.isEmpty(tvContent.getText().toString())) {
            CustomToast.showNonIconToast(mContext, "请填写建议内容");
        } else {
            presenter.sendFeedback(tvContent.getText().toString());
        }
    }
}
