/*
 * Builds a full-width bottom sheet from a plain Dialog and sends every button to this fragment's
 * onClick, which maps the pressed view to a publish type and starts PublishActivity with it.
 */
package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.fenvinex.media.R;
import com.fenvinex.media.ui.local.PublishActivity;

/**
 * Asks a merchant what to publish on the map: a promotion, a new product, an experience
 * invitation or another item, and opens PublishActivity with that publishType (1 to 4).
 */
public class PublishTypeDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_publish_type, new GridLayout(getActivity()), false);
        view.findViewById(R.id.tv_promotion).setOnClickListener(this);
        view.findViewById(R.id.tv_new_product).setOnClickListener(this);
        view.findViewById(R.id.tv_invite).setOnClickListener(this);
        view.findViewById(R.id.tv_other).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.setContentView(view);
        // Gravity and MATCH_PARENT width are set on the window after setContentView, so the sheet
        // spans the screen along its bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // 0 means no type: tv_cancel and any unlisted id leave it at 0, so nothing is started.
        int publishType = 0;
        switch (v.getId()) {
            case R.id.tv_promotion:
                publishType = 1;
                break;
            case R.id.tv_new_product:
                publishType = 2;
                break;
            case R.id.tv_invite:
                publishType = 3;
                break;
            case R.id.tv_other:
                publishType = 4;
                break;
        }
        if (publishType != 0) {
            // For example tv_invite gives publishType 3, sent as the int extra "publishType".
            Intent intent = new Intent(getActivity(), PublishActivity.class);
            intent.putExtra("publishType", publishType);
            startActivity(intent);
        }
        // Closes in every case, after any activity was started.
        dismiss();
    }
}
