package com.daltelor.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltelor.R;

/**
 * Short toasts shown in the middle of the screen on a dark rounded box: text alone, or an icon
 * above the text.
 */
public class CustomToast {

    /**
     * Warning, e.g. a failed request's message.
     */
    public static void showWarnToast(Context context, String msg) {
        show(context, msg, R.drawable.ic_toast_warn);
    }

    public static void showSuccessToast(Context context, String msg) {
        show(context, msg, R.drawable.ic_toast_success);
    }

    /**
     * Text only.
     */
    public static void showNonIconToast(Context context, String msg) {
        show(context, msg, 0);
    }

    /**
     * The icon is drawn above the text, e.g. a reward's currency icon over "5融币".
     */
    public static void showIconToast(Context context, String msg, @DrawableRes int iconId) {
        show(context, msg, iconId);
    }

    /**
     * An iconId of 0 leaves the icon hidden. The application context is used so a toast outliving
     * its screen does not hold the activity.
     */
    private static void show(Context context, String msg, @DrawableRes int iconId) {
        Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.layout_custom_toast, null);
        ImageView ivIcon = view.findViewById(R.id.iv_toast_icon);
        TextView tvMsg = view.findViewById(R.id.tv_toast_msg);
        if (iconId != 0) {
            ivIcon.setImageResource(iconId);
            ivIcon.setVisibility(View.VISIBLE);
        }
        tvMsg.setText(msg);

        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
