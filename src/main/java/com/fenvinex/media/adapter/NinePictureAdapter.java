/*
 * A picture list that shows one slot per path, or a single add slot when the list is empty. When a
 * thumbnail bitmap has been set, every slot shows that bitmap instead of loading its path. Tapping
 * the add icon or the delete icon reports "add" or "delete" with the slot position to the
 * listener. Tapping a picture opens its path in LocalPhotoActivity.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.ui.local.LocalPhotoActivity;

import java.util.List;

public class NinePictureAdapter extends RecyclerView.Adapter<NinePictureAdapter.PictureViewHolder> {
    private Context mContext;
    private List<String> mList;
    private Bitmap thumbBitmap;
    private int mType;
    private OnItemClickListener mListener;

    /**
     * The listener is called without a null check, so it must be set before any add or delete tap.
     */
    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public NinePictureAdapter(Context context) {
        mContext = context;
    }

    /**
     * Kept by reference, and it must be set before the list is laid out because getItemCount and
     * binding read its size.
     */
    public void setList(List<String> list) {
        mList = list;
    }

    /**
     * Once set, the bitmap takes priority for every slot until it is replaced with null.
     */
    public void setThumb(Bitmap bitmap) {
        thumbBitmap = bitmap;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    @NonNull
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, final int position) {
        if (mList.size() != 0) {
            {
                // The add icon is hidden and the delete icon is shown on every picture slot, so a
                // recycled empty-state holder loses its add icon.
                holder.ivAdd.setVisibility(View.GONE);
                holder.imageDelete.setVisibility(View.VISIBLE);
                if (thumbBitmap != null){
                    holder.imagePic.setImageBitmap(thumbBitmap);
                }else {
                    Glide.with(mContext).load(mList.get(position)).into(holder.imagePic);
                }
            }
        } else {
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.imageDelete.setVisibility(View.GONE);
            Glide.with(mContext).load("").into(holder.imagePic);
        }
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, "delete");
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add icon is only visible in the empty state, so this reports position 0 in
                // practice.
                mListener.onItemClick(position, "add");
            }
        });
        holder.imagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty placeholder does nothing, because there is no path to open.
                if (mList.size() != 0) {
                    Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                    intent.putExtra("network_path", mList.get(position));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Empty gives one slot for the add placeholder; otherwise there is one slot per path.
        return mList.size() != 0 ? mList.size() : 1;
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdd, imageDelete, imagePic, imageVideo, imageGif;

        public PictureViewHolder(View view) {
            super(view);
            ivAdd = view.findViewById(R.id.iv_add);
            imagePic = view.findViewById(R.id.iv_pic);
            imageDelete = view.findViewById(R.id.iv_delete);
            imageVideo = view.findViewById(R.id.iv_play);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String action);
    }
}
