/*
 * Binds LocalVideo items into the rows of a RecyclerView list built on BaseRecyclerAdapter, which
 * calls convert for each bound row with a reused ViewHolder. setType chooses between two modes. In
 * owner mode, edit controls appear only on the current user's items. In store mode, the row shows
 * the store icon and name. convert then fills in the type label and price fields by item type,
 * along with the pin marker, title, cover and play icon. It also wires the update, edit and delete
 * buttons to an EditCallBack supplied through setCallBack.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.model.LocalVideo;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;

import java.util.ArrayList;

public class LocalVideoAdapter extends BaseRecyclerAdapter<LocalVideo> {

    /**
     * Display mode read on every bind. Only the value 200 selects owner mode; any other value,
     * including the default 0, selects store mode.
     */
    private int mType;
    /**
     * Receiver for the row buttons. It may stay null, in which case the buttons do nothing when
     * tapped.
     */
    private EditCallBack mCallBack;

    public void setType(int type) {
        mType = type;
    }

    public void setCallBack(EditCallBack callBack) {
        mCallBack = callBack;
    }

    public LocalVideoAdapter(Context context) {
        super(context, R.layout.item_video_local_layout, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, LocalVideo bean, int position) {
        if (mType == 200) {
            String id = SPManager.getString(mContext, "sp_user_id", "");
            // equals is called on bean.getUserId(), so each item's user id must be non-null in
            // this mode. The id it is compared with is read from SPManager on every bind.
            if (bean.getUserId().equals(id)) {
                holder.setVisible(R.id.group_edit, View.VISIBLE);
                holder.setVisible(R.id.view_line, View.VISIBLE);
                // The avatar group is hidden in both branches of owner mode. Only the edit group
                // and the divider line depend on ownership.
                holder.setVisible(R.id.group_avatar, View.GONE);
            }else {
                holder.setVisible(R.id.group_edit, View.GONE);
                holder.setVisible(R.id.group_avatar, View.GONE);
                holder.setVisible(R.id.view_line, View.GONE);

            }
        } else {
            if (!TextUtils.isEmpty(bean.getStoreIcon())) {
                GlideHelper.with(mContext, bean.getStoreIcon(), 0)
                        .into((ImageView) holder.getView(R.id.iv_store_avatar));
            }
            holder.setText(R.id.tv_store_name, bean.getStoreName());
        }


        // Each known item type sets the label and also explicitly shows or hides both price views,
        // because the row may be a reused one. An item type outside 1 to 4 changes none of these
        // views.
        switch (bean.getItemType()) {
            case 1:
                holder.setText(R.id.tv_type, "促销");
                // Type 1 shows the special price after a yuan sign, as String.valueOf prints it,
                // but only when it is nonzero. The sale line shows getSaleInfo when it is
                // non-empty.
                if (bean.getSpecialPrice() != 0) {
                    holder.setVisible(R.id.tv_type_price, View.VISIBLE);
                    holder.setText(R.id.tv_type_price, "￥" + String.valueOf(bean.getSpecialPrice()));
                } else {
                    holder.setVisible(R.id.tv_type_price, View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getSaleInfo())) {
                    holder.setVisible(R.id.tv_sell, View.VISIBLE);
                    holder.setText(R.id.tv_sell, String.valueOf(bean.getSaleInfo()));
                } else {
                    holder.setVisible(R.id.tv_sell, View.GONE);
                }
                break;
            case 2:
                holder.setText(R.id.tv_type, "新品上市");
                if (!TextUtils.isEmpty(bean.getNewPrice())) {
                    holder.setVisible(R.id.tv_type_price, View.VISIBLE);
                    holder.setText(R.id.tv_type_price, "￥" + String.valueOf(bean.getNewPrice()));
                } else {
                    holder.setVisible(R.id.tv_type_price, View.GONE);
                }

                // In type 2 the type-price view shows the new price string instead. The nonzero
                // special price moves to the sale line behind a fixed label.
                if (bean.getSpecialPrice() != 0) {
                    holder.setVisible(R.id.tv_sell, View.VISIBLE);
                    holder.setText(R.id.tv_sell, "本地圈价" + "￥" + String.valueOf(bean.getSpecialPrice()));
                } else {
                    holder.setVisible(R.id.tv_sell, View.GONE);
                }
                break;
            case 3:
                holder.setVisible(R.id.tv_type_price, View.GONE);
                holder.setText(R.id.tv_type, "邀请体验");
                holder.setVisible(R.id.tv_sell, View.GONE);
                break;
            case 4:
                holder.setVisible(R.id.tv_sell, View.GONE);
                holder.setVisible(R.id.tv_type_price, View.GONE);
                holder.setText(R.id.tv_type, "其他");
                break;
            default:
                break;
        }

        // Only the value 1 shows the pin icon; any other value hides it.
        if (bean.getIsTop() == 1) {
            holder.setVisible(R.id.iv_overhead, View.VISIBLE);
        }else {
            holder.setVisible(R.id.iv_overhead, View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getItemName())) {
            holder.setText(R.id.tv_name, bean.getItemName());
        }

        // The first entry of getItemPicList supplies both the cover image and, if it has a video,
        // the play icon. Every item therefore needs a non-empty picture list, or get(0) throws.
        if (!TextUtils.isEmpty(bean.getItemPicList().get(0).getPic())) {
            Glide.with(mContext)
                    .load(bean.getItemPicList().get(0).getPic()).into((ImageView) holder.getView(R.id.iv_cover));
        }

        if (!TextUtils.isEmpty(bean.getItemPicList().get(0).getVideo())) {
            holder.setVisible(R.id.iv_play, View.VISIBLE);
        } else {
            holder.setVisible(R.id.iv_play, View.GONE);
        }

        // Listeners are rebuilt on every bind so that they capture this row's bean and position.
        // mCallBack is read at click time, so setCallBack may be called after rows are bound.
        holder.setOnClickListener(R.id.tv_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onUpdateStore(bean.getFourmId());
                }
            }
        });
        holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onEditStore(bean.getStoreId(), position);
                }
            }
        });
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onDeleteStore(bean.getStoreId(), bean.getFourmId());
                }
            }
        });
    }


    /**
     * Implemented by the hosting screen. onDeleteStore receives the store id first and the fourm
     * id second. onEditStore receives the position that was captured when the row was bound.
     */
    public interface EditCallBack {
        void onEditStore(String storeId, int position);

        void onDeleteStore(String id, String storeId);

        void onUpdateStore(String id);
    }
}
