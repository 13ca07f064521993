/*
 * A LinearLayout that holds a ViewFlipper and cycles through single-line texts. Each new text
 * slides in from the bottom and the old one slides out through the top. Construction inflates the
 * layout and starts flipping at once. setTextArraysAndClickListener later replaces the flipper's
 * children with one TextView per string, and each TextView reports its index to the listener.
 * releaseResources stops the flipping and drops the views.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenvinex.media.R;

public class MarqueeTextView extends LinearLayout {

    private String[] textArrays;

    private View marqueeTextView;
    private ViewFlipper viewFlipper;

    private OnMarqueeTextViewClickListener marqueeTextViewClickListener;

    private Context mContext;

    public MarqueeTextView(Context context) {
        super(context);
        this.mContext = context;
        initBasicView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initBasicView();
    }

    public void setTextArraysAndClickListener(String[] textArrays, OnMarqueeTextViewClickListener marqueeTextViewClickListener) {
        this.textArrays = textArrays;
        this.marqueeTextViewClickListener = marqueeTextViewClickListener;
        initMarqueeTextView(textArrays, marqueeTextViewClickListener);
    }

    /**
     * Runs from both constructors. Flipping starts before any text exists, and the flipper simply
     * has nothing to show until initMarqueeTextView adds children.
     */
    public void initBasicView() {
        marqueeTextView = LayoutInflater.from(mContext).inflate(R.layout.marquee_textview_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(marqueeTextView, params);
        viewFlipper = marqueeTextView.findViewById(R.id.viewFlipper);
        Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        viewFlipper.setInAnimation(inAnim);
        viewFlipper.setOutAnimation(outAnim);
        viewFlipper.startFlipping();
    }

    public void initMarqueeTextView(String[] textArrays, OnMarqueeTextViewClickListener marqueeTextViewClickListener) {

        // An empty array returns early, so the texts shown before stay in place rather than being
        // cleared.
        if (textArrays.length == 0) {
            return;
        }
        // Old children are removed first, so a repeated call replaces the texts instead of adding
        // to them.
        viewFlipper.removeAllViews();
        for(int i = 0;i < textArrays.length;i++) {

            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.parseColor("#212121"));
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(textArrays[i]);
            // The loop index is copied into an effectively final local so the click lambda can
            // capture it. A click on the third text reports position 2.
            int position = i;
            textView.setOnClickListener(v -> marqueeTextViewClickListener.onClick(v,position));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            viewFlipper.addView(textView, params);
        }
    }

    public void releaseResources() {
        // The timer is stopped before the children are removed. The flipper reference is then
        // cleared, so this call belongs at the end of the view's use.
        if (marqueeTextView != null) {
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                viewFlipper = null;
            }
            marqueeTextView = null;
        }
    }

    public interface OnMarqueeTextViewClickListener{
        void onClick(View v, int position);
    }
}
