/*
 * Shows picked store pictures, followed by a trailing add slot while fewer than maxSize pictures
 * are held. Taps on a picture's delete badge or on the add slot go to the ImageOnClick with the
 * position and the flag "delete" or "add". setList replaces the list and refreshes, and getDate
 * returns the held list itself.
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

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;

public class StorePicAdapter extends RecyclerView.Adapter<StorePicAdapter.ImageViewHolder> {

    private Context mContext;
    private ArrayList<String> data;
    /**
     * Upper limit on pictures; once data reaches it, the add slot disappears.
     */
    private int maxSize;
    private Bitmap thumbBitmap;
    private boolean isFlash;
    private ImageOnClick mImageOnClick;

    public StorePicAdapter(ArrayList<String> data, Context context, int maxSize) {
        this.data = data;
        this.mContext = context;
        this.maxSize = maxSize;
    }

    public void setList(ArrayList<String> list){
        this.data = list;
        notifyDataSetChanged();
    }

    public ArrayList<String> getDate(){
        return data;
    }

    /**
     * While set, this bitmap is shown in every picture row in place of loading that row's path.
     */
    public void setBitmap(Bitmap bitmap) {
        thumbBitmap = bitmap;
    }

    public void setFlash(boolean flash) {
        isFlash = false;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_pic, viewGroup, false);
        return new ImageViewHolder(view);
    }

    public interface ImageOnClick{
        void onItemClickListener(int position,String flag);
    }

    public void setOnItemClickListener(ImageOnClick imageOnClick){
        mImageOnClick = imageOnClick;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // The last row is the add slot only while data is below maxSize. With maxSize 3 and 2
        // pictures there are 3 rows and row 2 is the add slot; with 3 pictures all 3 rows show
        // images.
        if (data.size() < maxSize && position == getItemCount() - 1) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageDelete.setVisibility(View.GONE);
            Glide.with(mContext).load("").into(holder.imagePic);
        } else if(data.size() > 0){
            holder.imageView.setVisibility(View.GONE);
            holder.imageDelete.setVisibility(View.VISIBLE);
            if (thumbBitmap != null) {
                holder.imagePic.setImageBitmap(thumbBitmap);
            } else {
                GlideHelper.with(mContext, data.get(position),2).into(holder.imagePic);
            }
        }

        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so setOnItemClickListener has to run before the
                // first tap.
                mImageOnClick.onItemClickListener(position,"delete");
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageOnClick.onItemClickListener(position,"add");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Adds one extra row for the add slot below the limit; at or above maxSize, only the
        // pictures are counted.
        if (data.size() < maxSize) {
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, imagePic, imageDelete;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_add);
            imagePic = view.findViewById(R.id.iv_pic);
            imageDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
