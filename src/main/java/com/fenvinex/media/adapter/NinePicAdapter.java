/*
 * A picture grid of at most nine slots, in two modes set by the type. With type 1 it shows exactly
 * one slot holding the first picture. With any other type it shows every picture and, while there
 * are fewer than nine, appends an add tile as the last slot. Tapping the add tile, or tapping
 * anywhere while the list is empty, reports "add" to the listener. The delete icon reports
 * "delete", and tapping a picture opens it in LocalPhotoActivity.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvinex.media.R;
import com.fenvinex.media.ui.local.LocalPhotoActivity;
import com.daltelor.util.GlideHelper;

import java.util.List;

public class NinePicAdapter extends RecyclerView.Adapter<NinePicAdapter.PictureViewHolder> {
    private Context mContext;
    private List<String> mList;
    private int mType;
    private OnItemClickListener mListener;

    /**
     * The listener is called without a null check, so it must be set before any delete or add tap.
     */
    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public NinePicAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, and getItemCount reads its size in every mode except type 1,
     * so it must be set before the grid is laid out.
     */
    public void setList(List<String> list) {
        mList = list;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    @Override
    @NonNull
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nine_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        if (mList.size() != 0) {
            if (mType == 1) {
                holder.imageDelete.setVisibility(View.VISIBLE);
                GlideHelper.with(mContext, mList.get(position), 4).into(holder.imagePic);
            } else {
                // Three pictures in mode 0 give four slots: positions 0 to 2 show pictures and
                // position 3, the last, shows the add tile without a delete icon.
                if (mList.size()<9 && position == getItemCount() - 1) {
                    holder.imageDelete.setVisibility(View.GONE);
                    GlideHelper.with(mContext, R.drawable.ic_add_picture, 4).into(holder.imagePic);
                } else {
                    if (mList.size() > 0) {
                        holder.imageDelete.setVisibility(View.VISIBLE);
                        GlideHelper.with(mContext, mList.get(position), 4).into(holder.imagePic);
                    }
                }
            }
        } else {
            // With an empty list the single slot is an add tile.
            holder.imageDelete.setVisibility(View.GONE);
            GlideHelper.with(mContext, R.drawable.ic_add_picture, 4).into(holder.imagePic);
        }
        holder.imageDelete.setOnClickListener(v -> mListener.onItemClick(position, "delete"));
        holder.imagePic.setOnClickListener(v -> {
            if (mList.size() == 0) {
                mListener.onItemClick(position, "add");
            } else {
                // In type 1 the only slot is position 0, which also counts as the last slot, so
                // with fewer than nine pictures that branch opens the first picture instead of
                // reporting "add".
                if (mList.size()<9 && position == getItemCount() - 1) {

                    if (mType == 1) {
                        Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                        intent.putExtra("network_path", mList.get(position));
                        mContext.startActivity(intent);
                    } else {
                        mListener.onItemClick(position, "add");
                    }
                } else {
                    Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                    intent.putExtra("network_path", mList.get(position));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Type 1 always reports one slot, whatever the list holds.
        if (mType == 1){
            return 1;
        }else {
            // Below nine pictures one extra slot holds the add tile, so eight pictures give nine
            // slots and nine pictures give nine.
            if (mList.size()<9){
                return mList.size() + 1;
            }else {
                return mList.size();
            }
        }
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView imageDelete, imagePic, imageGif;

        public PictureViewHolder(View view) {
            super(view);
            imagePic = view.findViewById(R.id.iv_pic);
            imageDelete = view.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String action);
    }
}
