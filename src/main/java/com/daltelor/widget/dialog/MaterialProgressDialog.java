package com.daltelor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.daltelor.R;
import com.daltelor.widget.material.MaterialCircleProgressBar;

/**
 * Loading dialog: a MaterialCircleProgressBar alone in the middle of the dimmed screen. Back
 * and outside taps close it unless the caller turns that off.
 */
public class MaterialProgressDialog extends Dialog {

    public MaterialProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = context.getResources().getDimensionPixelSize(R.dimen.material_progress_size);
        setContentView(new MaterialCircleProgressBar(context), new ViewGroup.LayoutParams(size, size));
        // Only the spinner is drawn, not the theme's dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
