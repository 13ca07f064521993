/*
 * Builds a full-width bottom sheet from a plain Dialog; all four buttons share one click listener
 * that maps the view id to a callback of OnSelectHeadClickListener and then dismisses.
 */
package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;

import com.fenvinex.media.R;

/**
 * Bottom sheet for a new avatar: from the album, by a photo, or the default one. Each choice
 * calls the listener and closes the sheet; cancel only closes it.
 */
public class SelectHeadDialog extends DialogFragment {

    /**
     * Optional: with none set, every button only closes the sheet.
     */
    private OnSelectHeadClickListener onSelectHeadClickListener;

    public void setOnSelectHeadClickListener(OnSelectHeadClickListener onSelectHeadClickListener) {
        this.onSelectHeadClickListener = onSelectHeadClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_head, new GridLayout(getActivity()), false);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is checked inside the listener test, so tv_cancel, which matches no
                // branch, falls through to the dismiss.
                if (onSelectHeadClickListener != null) {
                    if (v.getId() == R.id.tv_album) {
                        onSelectHeadClickListener.onAlbum();
                    } else if (v.getId() == R.id.tv_photograph) {
                        onSelectHeadClickListener.onPhotograph();
                    } else if (v.getId() == R.id.tv_default) {
                        onSelectHeadClickListener.onDefault();
                    }
                }
                // Runs after the callback and for every button, whether or not a listener is set.
                dismiss();
            }
        };
        view.findViewById(R.id.tv_album).setOnClickListener(onClick);
        view.findViewById(R.id.tv_photograph).setOnClickListener(onClick);
        view.findViewById(R.id.tv_default).setOnClickListener(onClick);
        view.findViewById(R.id.tv_cancel).setOnClickListener(onClick);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        // An outside tap closes the sheet without any callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width in pixels together with gravity BOTTOM pins the sheet to the lower
        // edge.
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    public interface OnSelectHeadClickListener {

        void onAlbum();

        void onPhotograph();

        void onDefault();
    }
}
