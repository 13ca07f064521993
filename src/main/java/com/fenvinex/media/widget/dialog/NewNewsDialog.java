/*
 * Dismissable popup with no presenter that shows a number followed by "融币" and a message. setTvBi
 * must be called before initView, which copies both values into the views. A later call changes
 * only the fields. The popup closes on tv_cancle or an outside tap.
 */
package com.fenvinex.media.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BasePresenter;
import com.daltelor.widget.dialog.BaseDialogFragment;

public class NewNewsDialog extends BaseDialogFragment {
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    String number,message;
@BindView(R.id.tv_cancle)
TextView tvCancle;


    @Override
    protected int initLayoutId() {
        return R.layout.dialog_news;
    }

    @Override
    protected void initView() {
        // If setTvBi was never called, Java string concatenation gives "null融币".
        tvNumber.setText(number+"融币");
        tvMessage.setText(message);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTvBi(String number,String message) {
        this.number=number;
        this.message=message;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
