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
 * Reward card of the mission rewards: face down until open() turns it over to show the amount.
 */
public class CardView extends FrameLayout {
    ImageView ivBackground;
    ImageView ivCurrency;
    TextView tvMsg;

    public CardView(@NonNull Context context) {
        this(context, null);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A new card starts face down.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_card_view, null);
        ivBackground = view.findViewById(R.id.iv_card_bg);
        ivCurrency = view.findViewById(R.id.iv_card_currency);
        tvMsg = view.findViewById(R.id.tv_card_msg);
        addView(view);
        close();
    }

    /**
     * The currency suffix is appended here, so pass only the amount: "20" is shown as "20融币".
     */
    public void setMsg(String msg) {
        tvMsg.setText(msg + "融币");
    }

    /**
     * Turns the card face up, showing the currency icon and the amount.
     */
    public void open() {
        ivBackground.setImageResource(R.drawable.ic_mission_rewards_card_open);
        ivCurrency.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the card face down again, hiding the currency icon and the amount.
     */
    public void close() {
        ivBackground.setImageResource(R.drawable.ic_mission_rewards_card);
        ivCurrency.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
    }
}
