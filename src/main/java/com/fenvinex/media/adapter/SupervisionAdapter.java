/*
 * Shows a list of entries, each with a picture and a name, plus one trailing "add" slot while the
 * list holds fewer than maxSize entries. getItemCount and onBindViewHolder apply the same rule, so
 * the extra position exists, and is drawn as the add slot, only below the cap. Taps go to
 * ImageOnClick with the row position and the string "add" or "delete". The listener must be set
 * before any row is tapped.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.SupervisionBean;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class SupervisionAdapter extends RecyclerView.Adapter<SupervisionAdapter.ImageViewHolder> {
    private ArrayList<SupervisionBean> data;
    private Context mContext;
    private ImageOnClick mImageOnClick;
    /**
     * Cap on entries; once data reaches it, the add slot disappears.
     */
    private int maxSize;
    /**
     * When set, this one bitmap is shown on every data row in place of each entry's head portrait.
     */
    private Bitmap thumbBitmap;

    /**
     * Replaces the list by reference and redraws all rows.
     */
    public void setList(ArrayList<SupervisionBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public ArrayList<SupervisionBean> getDate() {
        return this.data;
    }

    public void setBitmap(Bitmap bitmap) {
        this.thumbBitmap = bitmap;
    }

    public void setOnItemClickListener(ImageOnClick listener) {
        this.mImageOnClick = listener;
    }

    public SupervisionAdapter(ArrayList<SupervisionBean> data, Context context, int maxSize) {
        this.data = data;
        this.mContext = context;
        this.maxSize = maxSize;

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_supervision,parent,false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // With maxSize 3 and two entries, getItemCount is 3 and position 2 is the add slot. At
        // three entries the slot is gone and every position maps to data.
        if ((data.size() < maxSize) && position == getItemCount() - 1) {
            //最后一个加号
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("").into(holder.imagePic);
            holder.tvName.setVisibility(View.INVISIBLE);
        } else if(data.size()>0){
            holder.imageView.setVisibility(View.GONE);
            if (thumbBitmap != null) {
                holder.imagePic.setImageBitmap(thumbBitmap);
            } else {
                GlideHelper.with(mContext,data.get(position).getHeadPortrait(),0).into(holder.imagePic);
            }
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(data.get(position).getName());
        }

        // Both listeners are attached on every row. The add icon is GONE on data rows, so "add"
        // can only come from the add slot.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageOnClick.onItemClickListener(position, "add");
            }
        });

        holder.imagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageOnClick.onItemClickListener(position, "delete");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Adds one position for the add slot, only while below the cap.
        if (data.size() < maxSize) {
            return data.size() + 1;
        }
        return data.size();
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView, imagePic;
        TextView tvName;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_add);

            imagePic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


    public interface ImageOnClick {
        void onItemClickListener(int position, String type);
    }

}
