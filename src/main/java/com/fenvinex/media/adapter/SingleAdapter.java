/*
 * Shows a grid of image paths with a delete badge on each, or a single add placeholder when the
 * list is null or empty. Delete and add taps report the position, with the flag "delete" or "add",
 * to the OnItemClickListener, but only when ClickUtil.isFastClick() returns true. Tapping a shown
 * image opens LocalPhotoActivity with that path. setList stores the list without notifying, so a
 * refresh has to follow before the rows change.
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
import com.daltelor.util.ClickUtil;

import java.util.List;

public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.SingleViewHolder> {

    /**
     * Called without a null check from both the delete tap and the add tap.
     */
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,String flag);
    }

    private Context mContext;

    private List<String> mList;

    private Bitmap thumbBitmap;

    public SingleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Unlike the other setList methods in this package, this one does not call
     * notifyDataSetChanged.
     */
    public void setList(List<String> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_picture, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SingleViewHolder holder, final int position) {

        // Empty state: the single row that getItemCount returns shows only the add icon, with the
        // delete badge and the picture hidden.
        if (mList == null || mList.size() == 0) {
            holder.imageDelete.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.imagePic.setVisibility(View.GONE);
            Glide.with(mContext).load("").into(holder.imagePic);
        } else {
            holder.imageDelete.setVisibility(View.VISIBLE);
            holder.imagePic.setVisibility(View.VISIBLE);
            // Non-empty state: position indexes mList directly, because getItemCount equals its
            // size here and there is no add row in this mode.
            Glide.with(mContext)
                    .load(mList.get(position))
                    .into(holder.imagePic);
            holder.ivAdd.setVisibility(View.GONE);
        }

        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()){
                    mListener.onItemClick(position,"delete");
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()){
                    mListener.onItemClick(position,"add");
                }
            }
        });
        holder.imagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture is hidden in the empty state, and this check also keeps a tap from
                // indexing an empty list.
                if(mList.size() != 0){
                    if(ClickUtil.isFastClick()){
                        Intent intent = new Intent(mContext,LocalPhotoActivity.class);
                        // The tapped path is passed under the extra key "network_path".
                        intent.putExtra("network_path",mList.get(position));
                        mContext.startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row for a null or empty list (the add placeholder), otherwise one row per path. For
        // example, 3 paths give 3 rows and an empty list gives 1.
        if (mList != null && mList.size() != 0) {
            return mList.size();
        } else {
            return 1;
        }
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAdd;
        ImageView imagePic, imageDelete,imageVideo;

        /**
         * Looks up the four views of the row layout once per holder, so binding does not search
         * the view tree again.
         */
        public SingleViewHolder(View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_add);
            imagePic = itemView.findViewById(R.id.iv_pic);
            imageDelete = itemView.findViewById(R.id.iv_delete);
            imageVideo = itemView.findViewById(R.id.iv_play);
        }
    }
}
