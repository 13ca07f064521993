/*
 * Renders local-circle posts into item_circle_layout rows. Each row has a media area (a video
 * player or a picture grid), a location with distance, the author, time and text, plus action
 * buttons whose role depends on a mode flag. Mode 100 turns iv_remind into a delete button, mode
 * 200 shows a deleted-post status line, and any other mode makes iv_remind share the post. All
 * button taps go to a host-supplied LocalCallBack, with the position and post captured at bind
 * time. setCallBack must run before any tap, because the listeners call mCallBack directly.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.ui.local.LocalPhotoActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.util.StringUtils;
import com.daltelor.widget.nine.GlideGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalAdapter extends BaseRecyclerAdapter<PostBean> {
    private LocalCallBack mCallBack;
    /**
     * Mode flag with three branches (100, 200, anything else). It is read on each bind and read
     * again inside the iv_remind click.
     */
    private int mType;

    public void setCallBack(LocalCallBack callBack) {
        mCallBack = callBack;
    }

    public void setType(int type) {
        mType = type;
    }

    public LocalAdapter(Context context) {
        super(context, R.layout.item_circle_layout, new ArrayList<PostBean>());
    }

    @Override
    protected void convert(ViewHolder holder,
                           PostBean postBean, int position) {
        final FrameLayout fl_content = (FrameLayout) holder.getView(R.id.fl_content);
        final GlideGridLayout ggl_picture = (GlideGridLayout) holder.getView(R.id.ggl_picture);
        final JzvdStd js_video = (JzvdStd) holder.getView(R.id.js_video);
        // Both media views are hidden first, so a recycled row does not keep a previous post's
        // video or pictures.
        ggl_picture.setVisibility(View.GONE);
        js_video.setVisibility(View.GONE);
        // A video URL takes priority over pictures, and forumPics is then loaded as the player's
        // thumbnail.
        if (!TextUtils.isEmpty(postBean.getVideoUrl())) {
            fl_content.setVisibility(View.VISIBLE);
            js_video.setVisibility(View.VISIBLE);
            js_video.backButton.setVisibility(View.GONE);
            js_video.setUp(postBean.getVideoUrl(), "", 0);
            Glide.with(mContext).load(postBean.getForumPics()).into(js_video.thumbImageView);
        } else if (!TextUtils.isEmpty(postBean.getForumPics())) {
            fl_content.setVisibility(View.VISIBLE);
            ggl_picture.setVisibility(View.VISIBLE);
            // forumPics holds comma-separated URLs. For example, "a.jpg,b.jpg" becomes a
            // two-element list. Arrays.asList returns a fixed-size list.
            List<String> pictureList = Arrays.asList(postBean.getForumPics().split(","));
            ggl_picture.setIsShowAll(false);
            ggl_picture.setUrlList(pictureList);
            ggl_picture.setCallBack(new GlideGridLayout.CallBack() {
                @Override
                public void onPictureOnClick(String imgUrl) {
                    // Tapping a picture opens LocalPhotoActivity, passing the tapped URL under
                    // "network_path".
                    Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                    intent.putExtra("network_path", imgUrl);
                    mContext.startActivity(intent);
                }
            });
        }
        // A distance under 1000 is shown as is with the metre suffix; for example, 850 gives
        // street + "850" + suffix. Larger distances are divided by 1000.0f and passed to
        // StringUtils.reserveTayste before the "km" suffix, so 2500 becomes 2.5f first.
        holder.setText(R.id.tv_location, postBean.getDistance() < 1000 ? postBean.getStreet() + postBean.getDistance() + "米"
                : postBean.getStreet() + StringUtils.reserveTayste(postBean.getDistance() / 1000.0f) + "km");
        holder.setText(R.id.tv_name, postBean.getNickName());
        holder.setText(R.id.tv_time, DateUtil.getTimeInterval(postBean.getCreateTime()));
        holder.setText(R.id.tv_content, postBean.getContent());
        GlideHelper.with(mContext, postBean.getHeadPortrait(), 0).into((ImageView) holder.getView(R.id.iv_avatar));
        // The current user's id comes from shared preferences and is empty if unset. It is
        // compared with delOperateId to choose the self-deleted or system-deleted label.
        String user_id = SPManager.getString(mContext, "sp_user_id", "");
        if (mType == 100) {
            holder.setImageResource(R.id.iv_remind, R.drawable.ic_delete_local);
            holder.setOnClickListener(R.id.iv_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is checked again at click time, so after a setType away from 100
                    // this existing listener does nothing.
                    if (mType == 100) {
                        mCallBack.onDeleteLocal(position);
                    }

                }
            });
        } else if (mType == 200) {
            // Mode 200 hides the remind button and shows the fl_rub panel holding the status text.
            holder.setVisible(R.id.iv_remind, View.GONE);
            holder.setVisible(R.id.fl_rub, View.VISIBLE);
            // Status values -1, 0 and 2 each build a coloured label through Html.fromHtml. Any
            // other applyStatus leaves tv_status unwritten.
            if (postBean.getApplyStatus() == -1) {//申请恢复
                if (user_id.equals(postBean.getDelOperateId())) {
                    holder.setText(R.id.tv_status, Html.fromHtml("自己删除: " + "<font color='" + "#FF6103" + "'>申请恢复</font>"));
                } else {
                    holder.setText(R.id.tv_status, Html.fromHtml("系统删除: " + "<font color='" + "#FF6103" + "'>申请恢复</font>"));
                }
            } else if (postBean.getApplyStatus() == 0) {//待审批
                if (user_id.equals(postBean.getDelOperateId())) {
                    holder.setText(R.id.tv_status, Html.fromHtml("自己删除: " + "<font color='" + "#F9CB00" + "'>待审核</font>"));
                } else {
                    holder.setText(R.id.tv_status, Html.fromHtml("系统删除: " + "<font color='" + "#F9CB00" + "'>待审核 </font>"));
                }
            } else if (postBean.getApplyStatus() == 2) {//恢复失败
                if (user_id.equals(postBean.getDelOperateId())) {
                    holder.setText(R.id.tv_status, Html.fromHtml("自己删除: " + "<font color='" + "#000000" + "'>恢复失败</font>"));
                } else {
                    holder.setText(R.id.tv_status, Html.fromHtml("系统删除: " + "<font color='" + "#000000" + "'>恢复失败</font>"));
                }
            }
        } else {
            // In other modes, iv_remind shares the post, passing its id.
            holder.setOnClickListener(R.id.iv_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onShareLocal(postBean.getId());
                }
            });
        }
        // iv_delete reports the bound position to onDeleteLocal in every mode.
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onDeleteLocal(position);
            }
        });

        // This listener is attached in every mode. It requests recovery only for statuses -1 and
        // 2; a tap on status 0 does nothing.
        holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postBean.getApplyStatus() == -1 || postBean.getApplyStatus() == 2) {
                    mCallBack.onRecover(position);
                }
            }
        });
    }

    /**
     * Host callbacks. Share receives the post id. Delete and recover receive the adapter position
     * captured when the row was bound.
     */
    public interface LocalCallBack {
        void onShareLocal(String id);

        void onDeleteLocal(int position);

        void onRecover(int position);
    }
}
