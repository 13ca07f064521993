/*
 * Full-screen dialog showing a live item's title, cover and text, all taken from a LiveCallBack
 * when the view is built. The callback must be set before initView runs; otherwise the views stay
 * empty and the close tap reaches no one. It uses no presenter.
 */
package com.fenvinex.media.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.daltelor.BasePresenter;
import com.daltelor.widget.dialog.BaseDialogFragment;

public class LiveIntroDialog extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private LiveCallBack mCallBack;

    public void setCallBack(LiveCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_intro_live;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        if (mCallBack != null) {
            tvTitle.setText(mCallBack.getDialogTitle());
            tvContent.setText(mCallBack.getContent());
            Glide.with(mContext).load(mCallBack.getCover()).into(ivCover);
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        // The close button hands control to the callback instead of dismissing here.
        if (view.getId() == R.id.iv_close) {
            if (mCallBack != null) {
                mCallBack.onClose();
            }
        } else {
            dismiss();
        }
    }

    public interface LiveCallBack {
        void onClose();

        String getCover();

        String getContent();

        String getDialogTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // -1 is MATCH_PARENT, so the window fills both width and height.
        dialog.getWindow().setLayout(-1, -1);
    }
}
