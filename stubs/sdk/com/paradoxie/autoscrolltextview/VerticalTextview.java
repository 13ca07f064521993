/*
 * Stand-in for com.paradoxie.autoscrolltextview, a vertically scrolling text widget which no
 * registry serves here: a TextSwitcher that shows its texts one after another, each sliding up into
 * place, while auto-scroll runs.
 */
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * Cycles through the text list, keeping each text still for the still time; the slide takes the
 * anim time.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private final ArrayList<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long textStillTime = 3000;
    private int currentIndex = -1;
    private boolean scrolling;

    private final Runnable nextText = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
            }
            handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimTime(300);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    /**
     * The new text comes in from below and the old one leaves upwards, each over animDuration ms.
     */
    public void setAnimTime(long animDuration) {
        int self = Animation.RELATIVE_TO_SELF;
        Animation in = new TranslateAnimation(self, 0, self, 0, self, 1, self, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(self, 0, self, 0, self, 0, self, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the texts and starts again from the first one; while scrolling it shows at once.
     */
    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        currentIndex = -1;
        if (scrolling) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        scrolling = true;
        handler.removeCallbacks(nextText);
        handler.post(nextText);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(nextText);
    }
}
