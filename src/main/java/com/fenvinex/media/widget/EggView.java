/*
 * A FrameLayout that inflates layout_egg and shows a reward egg in one of two states. close()
 * shows the closed-egg image and hides the currency icon and the message. open() swaps in the
 * opened-egg image and shows both. setMsg fills the message text, and isOpen records which of
 * open() or close() ran last.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.media.R;

/**
 * 彩蛋view
 */
public class EggView extends FrameLayout {
    /**
     * These three child views are looked up once in init; setMsg, open and close all write to
     * them, so those calls only work after construction has finished.
     */
    ImageView ivBackground;
    ImageView ivCurrency;
    TextView tvMsg;
    /**
     *  false 未打开, true 已打开
     */
    boolean isOpen = false;

    public EggView(@NonNull Context context) {
        this(context, null);
    }

    public EggView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EggView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // addView then attaches it with this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_egg, null);
        ivBackground = view.findViewById(R.id.iv_egg_bg);
        ivCurrency = view.findViewById(R.id.iv_egg_currency);
        tvMsg = view.findViewById(R.id.tv_egg_msg);
        addView(view);
    }

    public void setMsg(String msg) {
        // The amount is shown as given, followed by a fixed suffix. For example, "20" becomes "20"
        // plus that suffix.
        tvMsg.setText(msg+"融币");
    }

    public void open(){
        ivBackground.setImageResource(R.drawable.ic_mission_rewards_egg_open);
        ivCurrency.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.VISIBLE);
        isOpen = true;
    }

    public void close(){
        ivBackground.setImageResource(R.drawable.ic_mission_rewards_egg);
        ivCurrency.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        isOpen = false;
    }
}
