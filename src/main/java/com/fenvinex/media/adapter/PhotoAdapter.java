/*
 * Binds a shop's picture entries, each of which is either a video or a still picture. Video rows
 * show an inline player with the picture as its thumbnail and start playing as soon as they are
 * bound. Picture rows hide the player and load the picture into iv_photo.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.ShopDetailBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.ArrayList;

public class PhotoAdapter extends BaseRecyclerAdapter<ShopDetailBean.ItemPicListBean> {
    public PhotoAdapter(Context context) {
        super(context, R.layout.item_photo, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ShopDetailBean.ItemPicListBean data, int position) {
        JzvdStd jzVideo = (JzvdStd) holder.getView(R.id.jz_video);
        if (!TextUtils.isEmpty(data.getVideo())) {
            String video = data.getVideo();
            jzVideo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getPic()).into(jzVideo.thumbImageView);
            jzVideo.setUp(video, "", 0);
            // The fullscreen button is hidden, so playback stays inline in the row.
            jzVideo.fullscreenButton.setVisibility(View.GONE);
            jzVideo.startVideo();
        } else {
            // A row that was playing a video is released, and the player hidden so the picture view shows.
            if (jzVideo == JzvdMgr.getCurrentJzvd()) {
                Jzvd.releaseAllVideos();
            }
            jzVideo.setVisibility(View.GONE);
            Glide.with(mContext).load(data.getPic()).into((ImageView) holder.getView(R.id.iv_photo));
        }

    }
}
