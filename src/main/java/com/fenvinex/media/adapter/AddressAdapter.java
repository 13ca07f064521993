/*
 * Shows a list of AddressBean rows with the recipient name, masked phone and address, and passes
 * taps on the default, edit and delete controls back to an OnAddressEditListener given at
 * construction. The adapter changes no data itself; the listener gets the row position and must
 * update the list and refresh it.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.model.AddressBean;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;
import com.daltelor.util.StringUtils;

import java.util.ArrayList;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {
    OnAddressEditListener onAddressEditListener;
    public AddressAdapter(Context context,OnAddressEditListener onAddressEditListener) {
        super(context, R.layout.item_address, new ArrayList<>());
        this.onAddressEditListener=onAddressEditListener;
    }

    @Override
    protected void convert(ViewHolder holder, AddressBean address, int position) {
        holder.setText(R.id.tv_recName,address.getRecName());
        // The phone goes through StringUtils.hide before it is displayed.
        holder.setText(R.id.tv_recPhone, StringUtils.hide(address.getRecPhone()));
        holder.setText(R.id.tv_addAddress,address.getAddress());
        TextView tv_default= (TextView) holder.getView(R.id.tv_default);
        // isDefault 1 marks the default address, with the label "default address" and the selected
        // state; any other value offers "set as default". Both branches set text and state, so a
        // recycled row never keeps stale ones.
        if (address.getIsDefault()==1){
            tv_default.setText("默认地址");
            tv_default.setSelected(true);
        }else {
            tv_default.setText("设为默认");
            tv_default.setSelected(false);
        }
        // Each listener captures the position at bind time, so callbacks receive the adapter
        // position the row had when it was last bound.
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressEditListener.setDefault(position);
            }
        });
        holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressEditListener.edit(position);
            }
        });
        holder.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressEditListener.delete(position);
            }
        });
    }

    public interface OnAddressEditListener{
        void setDefault(int position);
        void edit(int position);
        void delete(int position);
    }
}
