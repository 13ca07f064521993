/*
 * Bottom sheet for picking a product's spec and quantity, then either adding to the cart or going
 * straight to order placement. The arguments give the product, base price, news id, coin value and
 * a type that hides one of the two action buttons. initView requests spec data with an empty
 * attribute list, and the presenter answers through showGoodsSpec. That method fills the adapter,
 * spec text, price and stock, and clamps the quantity. When the adapter reports a selection
 * through onClick, the selected attribute ids are gathered and the request is sent again, so
 * specId, goodsPrice and inventory follow the latest response. The quantity exists only as the
 * text of tvNum and is parsed with Integer.valueOf wherever it is needed.
 */
package com.fenvinex.media.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GoodsSpecAdapter;
import com.fenvinex.media.contract.GoodsSpecContract;
import com.fenvinex.media.model.GoodsSpecBean;
import com.fenvinex.media.model.GoodsSpecBuy;
import com.fenvinex.media.ui.store.PlaceOrderActivity;
import com.daltelor.util.GlideHelper;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecDialog extends BaseDialogFragment<GoodsSpecContract.GoodsSpecView, GoodsSpecContract.GoodsSpecPresenter> implements GoodsSpecContract.GoodsSpecView, GoodsSpecAdapter.CallBack {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_addShoppingCar)
    TextView tvAddShoppingCar;
    GoodsSpecAdapter goodsSpecAdapter;
    String goodsId;
    String cover;
    String goodsName;
    /**
     * Base price from the arguments, shown while no spec id has been resolved.
     */
    double price;
    /**
     * Price of the resolved spec. It is set only when a response carries a spec id, and it feeds
     * the order total.
     */
    double goodsPrice;
    String spec;
    /**
     * Empty or null until a response resolves a spec. The plus, cart and buy actions refuse to go
     * on without it.
     */
    String specId;
    String newsId;
    int goodsCoin;
    /**
     * One entry per spec row in adapter order, with an empty string for rows that have no
     * selection.
     */
    List<String> attrIds;
    /**
     * Stock of the resolved spec, or 0 when the response has none. It caps both the plus button
     * and the quantity clamp.
     */
    int inventory;
    List<GoodsSpecBean.GoodsSpec> mList = new ArrayList<>();

    public static GoodsSpecDialog newInstance(int type, String goodsId, String cover, String goodsName, double price, String newsId, int goodsCoin) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("cover", cover);
        bundle.putString("goodsId", goodsId);
        bundle.putString("goodsName", goodsName);
        bundle.putDouble("goodsPrice", price);
        bundle.putString("newsId", newsId);
        bundle.putInt("goodsCoin", goodsCoin);
        GoodsSpecDialog dialog = new GoodsSpecDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Height is 75% of the screen height, truncated by the cast: a 1920 px screen gives 1440
        // px.
        int heightPixels = getActivity().getResources().getDisplayMetrics().heightPixels;
        layoutParams.height = (int) (heightPixels * 0.75);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_goods_spec_dialog;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void initView() {
        // Starts empty, so the first request asks for the product's specs with nothing selected.
        attrIds = new ArrayList<>();
        if (getArguments() != null) {
            cover = getArguments().getString("cover");
            goodsId = getArguments().getString("goodsId");
            goodsName = getArguments().getString("goodsName");
            int type = getArguments().getInt("type");
            price = getArguments().getDouble("goodsPrice");
            newsId = getArguments().getString("newsId");
            goodsCoin = getArguments().getInt("goodsCoin");
            GlideHelper.with(mContext, cover, 8)
                    .into(ivPic);
            tvGoodsName.setText(goodsName);
            // Type 1 hides the cart button and type 2 hides the buy button; any other type keeps
            // both.
            if (type == 1) {
                tvAddShoppingCar.setVisibility(View.GONE);
            } else if (type == 2) {
                tvBuy.setVisibility(View.GONE);
            }
            presenter.getGoodsSpec(goodsId, attrIds);
        }
        goodsSpecAdapter = new GoodsSpecAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        goodsSpecAdapter.setCallBack(this);
        rvData.setAdapter(goodsSpecAdapter);
    }

    @Override
    public void showGoodsSpec(GoodsSpecBean goodsSpecBean) {
        goodsSpecAdapter.setDatas(goodsSpecBean.getTitles());
        spec = "";
        // Titles without a selected value add nothing. For values "Red", null and "XL", spec
        // becomes "RedXL".
        for (int i = 0; i < goodsSpecBean.getTitles().size(); i++) {
            if (goodsSpecBean.getTitles().get(i).getSelectedValue() == null) {
                spec = "" + spec;
            } else {
                spec = spec + goodsSpecBean.getTitles().get(i).getSelectedValue();
            }
        }
        specId = goodsSpecBean.getSpecId();
        // Without a spec id the base price is shown and goodsPrice is left unchanged.
        if (TextUtils.isEmpty(specId)) {
            tvGoodsPrice.setText("￥" + price);
        } else {
            goodsPrice = goodsSpecBean.getNowPrice();
            tvGoodsPrice.setText("￥" + goodsPrice);
        }
        if (goodsSpecBean.getInventory() == null) {
            inventory = 0;
        } else {
            // Integer.valueOf throws if the inventory text is not a whole number.
            inventory = Integer.valueOf(goodsSpecBean.getInventory());
        }
        // Lowers the quantity when it exceeds the new stock, never below 1. A quantity of 5 with
        // stock 3 becomes 3; with stock 0 it becomes 1. A quantity of 1 is never changed.
        int num = Integer.valueOf(tvNum.getText().toString());
        if (num > inventory && num > 1) {
            tvNum.setText(String.valueOf(Math.max(inventory, 1)));
        }
        tvGoodsSpec.setText(spec);
    }

    @Override
    public void addSuccess() {
        // Called by the presenter after a cart addition; the sheet stays open until then.
        dismiss();
    }

    @Override
    protected GoodsSpecContract.GoodsSpecPresenter initPresenter() {
        return new GoodsSpecContract.GoodsSpecPresenter();
    }

    @OnClick({R.id.iv_close, R.id.iv_reduce, R.id.iv_add, R.id.tv_addShoppingCar, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_reduce:
                // The minus button stops at 1, so it never lowers the quantity below one.
                if (Integer.valueOf(tvNum.getText().toString()) > 1) {
                    tvNum.setText(String.valueOf(Integer.valueOf(tvNum.getText().toString()) - 1));
                }
                break;
            case R.id.iv_add:
                if (TextUtils.isEmpty(specId)) {
                    CustomToast.showNonIconToast(mContext, "请选择商品规格");
                    return;
                }

                // Refuses to go past the stock: with stock 3 and quantity 3, 3 + 1 > 3 shows the
                // toast and leaves the quantity at 3.
                if (Integer.valueOf(tvNum.getText().toString()) + 1 > inventory) {
                    CustomToast.showNonIconToast(mContext, "库存不足");
                    return;
                }
                tvNum.setText(String.valueOf(Integer.valueOf(tvNum.getText().toString()) + 1));
                break;
            case R.id.tv_addShoppingCar:
                if (TextUtils.isEmpty(specId)) {
                    CustomToast.showNonIconToast(mContext, "请选择商品规格");
                    return;
                }
                // The quantity is read at tap time. The sheet is not dismissed here but in
                // addSuccess.
                presenter.addShoppingCart(goodsId, specId, Integer.valueOf(tvNum.getText().toString()));
                break;
            case R.id.tv_buy:
                if (TextUtils.isEmpty(specId)) {
                    CustomToast.showNonIconToast(mContext, "请选择商品规格");
                    return;
                }
                GoodsSpecBuy goodsSpecBuy = new GoodsSpecBuy();
                goodsSpecBuy.setGoodsCover(cover);
                goodsSpecBuy.setGoodsId(goodsId);
                goodsSpecBuy.setGoodsName(goodsName);
                goodsSpecBuy.setGoodsSpec(spec);
                goodsSpecBuy.setGoodsSpecId(specId);
                // The chosen quantity travels in the inventory property of the purchase object.
                goodsSpecBuy.setInventory(Integer.valueOf(tvNum.getText().toString()));
                goodsSpecBuy.setItemPrice(goodsPrice);

                Intent intent = new Intent(mContext, PlaceOrderActivity.class);
                intent.putExtra("type", 0);
                // This path needs a non-empty specId, so goodsPrice was set by the same response.
                // Example total: 12.5 × 2 = 25.0.
                intent.putExtra("totalPrice", goodsPrice * Integer.valueOf(tvNum.getText().toString()));
                intent.putExtra("GoodsSpecBuy", goodsSpecBuy);
                intent.putExtra("newsId", newsId);
                intent.putExtra("goodsCoin", goodsCoin);
                startActivity(intent);
                dismiss();
                break;
        }
    }

    @Override
    public void onClick() {
        // Rebuilds the attribute list from the adapter's current rows and asks again. The answer
        // comes back through showGoodsSpec, which refreshes the price, stock and spec text.
        attrIds = new ArrayList<>();
        mList = goodsSpecAdapter.getData();
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.isEmpty(mList.get(i).getSelectedValueId())) {
                attrIds.add("");
            } else {
                attrIds.add(mList.get(i).getSelectedValueId());
            }
        }
        presenter.getGoodsSpec(goodsId, attrIds);
    }
}
