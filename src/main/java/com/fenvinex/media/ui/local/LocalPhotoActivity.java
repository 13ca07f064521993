/*
 * Full-screen viewer for one media item whose location arrives in the network_path intent extra.
 * It plays the item as video or loads it as a GIF or still image, and closes on a touch with a
 * scale animation.
 */
package com.fenvinex.media.ui.local;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class LocalPhotoActivity extends BaseActivity {

    @BindView(R.id.iv_photo) ImageView ivPhoto;
    @BindView(R.id.vv_video) VideoView videoView;

    private String mPath;

    @Override
    protected void initView() {
        // With an empty or missing extra nothing is loaded, and both views keep their layout
        // state.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("network_path"))){
            mPath = getIntent().getStringExtra("network_path");
            // The match is a substring test anywhere in the path, so "x.mp4?t=1" plays as video;
            // .mp4 is checked first, so a path containing both goes to video.
            if (mPath.contains(".mp4")){
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(mPath);
                videoView.requestFocus();
                videoView.start();
            }else if (mPath.contains(".gif")){
                ivPhoto.setVisibility(View.VISIBLE);
                // asGif decodes the animation frames; SOURCE caches the downloaded original data
                // rather than a resized result.
                Glide.with(mContext).load(mPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivPhoto);
            }else {
                ivPhoto.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mPath).into(ivPhoto);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied right after finishing, so the close uses these scale animations instead of the
        // default.
        overridePendingTransition(R.anim.scale_out, R.anim.scale_int);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press on any area not consumed by a child view closes the screen.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onBackPressed();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_photo_layout;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }
}
