/*
 * Lists the user's shipping addresses and works as a picker. Adapter callbacks delete an address,
 * make one the default, or open EditAddressActivity with it. Tapping a row posts an AddressEvent
 * on the default EventBus and closes the screen. Each onResume asks the presenter to load again,
 * and showAddressList swaps the data and the empty-state text. This keeps the list current after
 * an address is added or edited on another screen.
 */
package com.fenvinex.media.ui.personal.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.AddressAdapter;
import com.fenvinex.media.contract.AddressListContract;
import com.fenvinex.media.model.AddressBean;
import com.fenvinex.media.model.AddressEvent;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends BaseActivity<AddressListContract.AddressListView,
        AddressListContract.AddressListPresenter> implements AddressListContract.AddressListView {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_addAddress)
    Button tvAddAddress;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    AddressAdapter addressAdapter;

    @Override
    protected void initView() {
        setPageTitle("收货地址");
        addressAdapter = new AddressAdapter(mContext, new AddressAdapter.OnAddressEditListener() {
            @Override
            public void delete(int position) {
                // The presenter gets the address id, not the position, taken from the row at that
                // position.
                presenter.deleteAddress(addressAdapter.getItem(position).getId());
            }

            @Override
            public void edit(int position) {
                // The whole AddressBean goes under the key "address", which EditAddressActivity
                // reads with getSerializableExtra to prefill its form and keep the id.
                AddressBean addressBean=addressAdapter.getDatas().get(position);
                Intent intent=new Intent(mContext,EditAddressActivity.class);
                intent.putExtra("address",addressBean);
                startActivity(intent);
            }

            @Override
            public void setDefault(int position) {
                // A request is sent only when isDefault is 0; tapping a row whose flag holds any
                // other value does nothing.
                if(addressAdapter.getItem(position).getIsDefault()==0){
                    presenter.setDefaultAddress(addressAdapter.getItem(position).getId());
                }

            }
        });
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only id, province, address, name and phone are copied into the event; city and
                // area are not set on it.
                AddressEvent addressEvent = new AddressEvent();
                addressEvent.setRecId(addressAdapter.getDatas().get(position).getId());
                addressEvent.setProvince(addressAdapter.getDatas().get(position).getRecProvince());
                addressEvent.setAddress(addressAdapter.getDatas().get(position).getAddress());
                addressEvent.setRecName(addressAdapter.getDatas().get(position).getRecName());
                addressEvent.setRecPhone(addressAdapter.getDatas().get(position).getRecPhone());
                // Posted before finish, so subscribers get the chosen address while this screen is
                // closing.
                EventBus.getDefault().post(addressEvent);
                finish();
            }
        });
    }

    @Override
    protected AddressListContract.AddressListPresenter initPresenter() {
        return new AddressListContract.AddressListPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void showAddressList(List<AddressBean> addressBeanList) {
        // The empty-state text shows only for a non-null list of size 0. A null list falls into
        // the else branch, hiding the text, and is still handed to the adapter. For example, 0
        // items shows the text and 3 items hides it.
        if (addressBeanList != null && addressBeanList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        addressAdapter.setDatas(addressBeanList);
    }

    @OnClick(R.id.tv_addAddress)
    public void onViewClicked() {
        // No "address" extra is sent, so EditAddressActivity keeps addressId as "" and starts with
        // an empty form.
        startActivity(new Intent(mContext,EditAddressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, so the initial load and every reload after returning from
        // another screen go through here.
        presenter.onStart();
    }
}
