/*
 * Shows a cached advertisement before the welcome screen. initView reads an Advertise object
 * stored under "advertise" and loads its image with Glide. If the load succeeds, a background
 * thread drives a countdown label and then opens WelcomeActivity. With no cached ad, or a failed
 * load, it opens WelcomeActivity at once. Tapping the image opens the ad link in AdvertiseWebView
 * instead.
 */
package com.fenvinex.media.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.media.R;
import com.fenvinex.media.model.Advertise;
import com.fenvinex.media.ui.AdvertiseWebView;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.util.SPManager;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.ivAdvertise)
    ImageView ivAdvertise;
    @BindView(R.id.tvCountdown)
    TextView tvCountdown;
    Advertise advertise;
    /**
     * Defaults to 2 and is replaced by the ad's getSecond when an ad exists.
     */
    int timeSecond = 2;
    int currSecond = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected void initView() {
        int flag = getIntent().getFlags();
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity closes at once
        // instead of replaying the splash.
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }
        advertise = (Advertise) SPManager.getObject(mContext, "advertise");
        if (advertise != null) {
            timeSecond = advertise.getSecond();
            Glide.with(mContext).load(advertise.getAdsUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Drops results that arrive after the activity has begun closing, so no view
                    // or navigation work runs on a dead screen.
                    if (isFinishing() || isDestroyed()) return;
                    if (ivAdvertise != null) {
                        ivAdvertise.setImageBitmap(resource);
                        tvCountdown.setVisibility(View.VISIBLE);
                        tvCountdown.setText(String.format("倒计时%ss", timeSecond));
                        // The countdown starts only once the image is actually shown.
                        startThread();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (isFinishing() || isDestroyed()) return;
                    startActivity(new Intent(mContext, WelcomeActivity.class));
                    finish();
                }
            });

        } else {
            startActivity(new Intent(mContext, WelcomeActivity.class));
            finish();
        }

    }

    private void startThread() {
        new Thread(() -> {
            try {
                while (!isFinishing()) {
                    // Each step sleeps 800 ms, so one "second" on the label is 0.8 s. With
                    // timeSecond 2, the first step gives currTime 1, which shows "1s" and queues
                    // navigation about 0.8 s in.
                    Thread.sleep(800);
                    currSecond++;
                    int currTime = timeSecond - currSecond;
                    if (currTime >= 0 && tvCountdown != null) {
                        tvCountdown.post(() -> tvCountdown.setText(String.format("倒计时%ss", currTime)));
                    }
                    // Navigation fires at 1, not 0, so the label never has to reach 0 before
                    // leaving.
                    if (currTime <= 1) {
                        runOnUiThread(() -> {
                            startActivity(new Intent(mContext, WelcomeActivity.class));
                            finish();
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.ivAdvertise)
    public void onViewClicked(View view) {
        // Ignores taps when there is no ad, the link is empty, or the link is the literal text
        // "null".
        if (advertise == null || TextUtils.isEmpty(advertise.getLink()) || "null".equals(advertise.getLink()))
            return;
        Intent intent = new Intent(this, AdvertiseWebView.class);
        if (advertise.getLink().contains("http")) {
            intent.putExtra("link", advertise.getLink());
        } else {
            intent.putExtra("link", "http://" + advertise.getLink());
        }
        startActivityForResult(intent, 200);
        // The splash closes right after launching the web view, so going back from the web view
        // does not return here.
        finish();
    }
}
