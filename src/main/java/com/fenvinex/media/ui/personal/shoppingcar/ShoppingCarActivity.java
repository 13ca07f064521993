/*
 * Shows the shopping cart in a RecyclerView and keeps the select-all checkbox and total price
 * label in step with the adapter's selection. The edit button switches between a settle mode and a
 * delete mode. Quantity changes and deletions go through the presenter, whose results arrive
 * through showShoppingCartList and updateList. isAllSelect mirrors the adapter's selection, and
 * onStart resets it together with the total after calling presenter.onStart. Settlement hands the
 * adapter's list, total price and coin sum to PlaceOrderActivity.
 */
package com.fenvinex.media.ui.personal.shoppingcar;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ShoppingCarAdapter;
import com.fenvinex.media.contract.ShoppingCartContract;
import com.fenvinex.media.model.ShoppingCartBean;
import com.fenvinex.media.ui.store.GoodsDetailActivity;
import com.fenvinex.media.ui.store.PlaceOrderActivity;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class ShoppingCarActivity extends BaseActivity<ShoppingCartContract.ShoppingCartView, ShoppingCartContract.ShoppingCartPresenter> implements ShoppingCartContract.ShoppingCartView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.cb_choose_all)
    ImageView cbChooseAll;
    @BindView(R.id.tv_choose_all)
    TextView tvChooseAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.layout_settlement)
    LinearLayout layoutSettlement;
    @BindView(R.id.parent_check_all)
    LinearLayout parentCheckAll;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;

    ShoppingCarAdapter shoppingCarAdapter;
    /**
     * Mirrors cbChooseAll's selected state. The select-all click decides its action from this
     * flag, so the flag must change wherever the checkbox does.
     */
    private boolean isAllSelect;

    @Override
    protected void initView() {
        shoppingCarAdapter = new ShoppingCarAdapter(mContext, new ShoppingCarAdapter.OnShoppingCartClickListener() {
            @Override
            public void onSelect(int position) {
                // Toggles one row, then recomputes both the total and whether every row is now
                // selected.
                boolean isSelect = shoppingCarAdapter.getItem(position).isSelect();
                shoppingCarAdapter.getItem(position).setSelect(!isSelect);
                shoppingCarAdapter.notifyDataSetChanged();
                // Rounds to two decimals: 19.999 becomes 1999.9, rounds to 2000, and shows as
                // "￥20.0".
                tvPrice.setText("￥" + Math.round(shoppingCarAdapter.getAllPrice() * 100) / 100.0);
                if (shoppingCarAdapter.isSelectAll()) {
                    isAllSelect = true;
                    cbChooseAll.setSelected(true);
                } else {
                    isAllSelect = false;
                    cbChooseAll.setSelected(false);
                }
            }

            @Override
            public void onLessOrAdd(int position, int quantity) {
                // The server keeps the new quantity first; updateList then redraws the row and
                // the total.
                presenter.updateShoppingCartList(position, shoppingCarAdapter.getItem(position).getGoodsSpecId(), quantity);
            }
        });
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The detail screen gets the row's goods id wrapped in BaseArgument under the
                // "argument" key.
                intent.putExtra("argument", new BaseArgument(shoppingCarAdapter.getItem(position).getGoodsId()));
                startActivity(intent);
            }
        });
    }


    @Override
    protected ShoppingCartContract.ShoppingCartPresenter initPresenter() {
        return new ShoppingCartContract.ShoppingCartPresenter();
    }


    @Override
    public boolean needToolbarTitle() {
        return false;
    }


    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.cb_choose_all, R.id.tv_choose_all, R.id.tv_settlement, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // The edit button's own text holds the mode. "编辑" means settle mode and "完成" means
                // delete mode, and each click swaps the settlement bar and the delete button.
                if (tvEdit.getText().toString().equals("编辑")) {
                    tvEdit.setText("完成");
                    layoutSettlement.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setText("编辑");
                    tvDelete.setVisibility(View.GONE);
                    layoutSettlement.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cb_choose_all:
            case R.id.tv_choose_all:
                // Selecting all shows the adapter's computed total. Deselecting writes ￥0 directly
                // instead of recomputing it.
                if (!isAllSelect) {
                    shoppingCarAdapter.setAllSelect(true);
                    isAllSelect = true;
                    cbChooseAll.setSelected(true);
                    tvPrice.setText("￥" + Math.round(shoppingCarAdapter.getAllPrice() * 100) / 100.0);
                } else {
                    shoppingCarAdapter.setAllSelect(false);
                    isAllSelect = false;
                    cbChooseAll.setSelected(false);
                    tvPrice.setText("￥0");
                }
                break;
            case R.id.tv_settlement:
                // The check is on the adapter's whole list being non-empty. An empty list shows a
                // toast and starts nothing.
                if (shoppingCarAdapter.getList().size() != 0) {
                    Intent intent = new Intent(mContext, PlaceOrderActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("totalPrice", shoppingCarAdapter.getAllPrice());
                    // putParcelableArrayListExtra needs getList to return an ArrayList of
                    // Parcelable items.
                    intent.putParcelableArrayListExtra("list", shoppingCarAdapter.getList());
                    intent.putExtra("goodsCoin", shoppingCarAdapter.getAllCoin());
                    startActivity(intent);
                } else {
                    CustomToast.showNonIconToast(mContext, "请选择要结算的商品");
                }
                break;
            case R.id.tv_delete:
                Log.d("TAG", "onViewClicked: " + shoppingCarAdapter.getSelectIds());
                // Only the ids of the selected rows are sent. Nothing is removed from the adapter
                // here.
                presenter.deleteShoppingCartLis(shoppingCarAdapter.getSelectIds());
                break;
        }
    }

    @Override
    public void showShoppingCartList(List<ShoppingCartBean> list) {
        // An empty result hides the list and select-all row and disables the edit button. The
        // adapter is emptied as well, and the screen leaves edit mode.
        if (list.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            parentCheckAll.setVisibility(View.GONE);
            rvData.setVisibility(View.GONE);
            tvEdit.setText("编辑");
            tvDelete.setVisibility(View.GONE);
            layoutSettlement.setVisibility(View.VISIBLE);
            tvEdit.setEnabled(false);
            shoppingCarAdapter.setDatas(list);
        } else {
            // restore the list views in case an empty cart was shown before
            layoutNoData.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
            tvEdit.setEnabled(true);
            parentCheckAll.setVisibility(View.VISIBLE);
            // A new list starts with the total at ￥0. isAllSelect and the checkbox keep their
            // previous state.
            tvPrice.setText("￥0");
            shoppingCarAdapter.setDatas(list);
        }
    }

    @Override
    public void updateList(int position, int quantity) {
        // position is the one sent with updateShoppingCartList, so the list must not have been
        // replaced between that request and this callback.
        shoppingCarAdapter.getItem(position).setQuantity(quantity);
        shoppingCarAdapter.notifyItemChanged(position);
        tvPrice.setText("￥" + Math.round(shoppingCarAdapter.getAllPrice() * 100) / 100.0);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        // Every return to the screen clears the select-all flag, the checkbox and the total, so
        // they agree with a list that has nothing counted yet.
        isAllSelect = false;
        cbChooseAll.setSelected(false);
        tvPrice.setText("￥0");
    }
}
