/*
 * A dialog with no presenter that shows a title and a QR code built from a community id, both read
 * from its arguments. newInstance packs the values into the arguments. initView reads them back,
 * draws the code and wires the close button.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BasePresenter;
import com.daltelor.widget.SquareImageView;
import com.daltelor.widget.dialog.BaseDialogFragment;

import zxinglibrary.encode.CodeCreator;

public class CommunityCodeDialog extends BaseDialogFragment {

    @BindView(R.id.iv_dialog_close)
    ImageView ivClose;

    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;

    @BindView(R.id.ivCode)
    SquareImageView ivCode;


    /**
     * The values go into the arguments bundle, so they are kept if the fragment is recreated.
     */
    public static CommunityCodeDialog newInstance(String title,String headUrl,String communtyId) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("communityId",communtyId);
        bundle.putString("headUrl",headUrl);
        CommunityCodeDialog communityCodeDialog = new CommunityCodeDialog();
        communityCodeDialog.setArguments(bundle);
        return communityCodeDialog;
    }
    @Override
    protected void initView() {
        // Without arguments the title and code stay empty, and only the close button is wired.
        if(this.getArguments() !=null){
            tvTitle.setText(getArguments().getString("title"));
            String info = getArguments().getString("communityId");
            // The id string is encoded as a QR code bitmap 360 by 360 pixels.
            ivCode.setImageBitmap(CodeCreator.createQRCode(info,360, 360, null));

        }

        ivClose.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_community_code;
    }

    /**
     * Returns null because the dialog makes no requests.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

}
