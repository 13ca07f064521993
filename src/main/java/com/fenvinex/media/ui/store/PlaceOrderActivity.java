/*
 * Builds an order confirmation screen from intent extras and sends the order through the
 * presenter. initView chooses one of three setups from goodsType and type: a list of cart lines, a
 * single physical item, or a single virtual item that hides the address views. For physical goods
 * the address comes from the first entry of the presenter's address list or from an AddressEvent,
 * and each path asks the presenter for postage with the province and the attrs string. showPostage
 * adds postage to the price extra to form totalPrice, which showSuccess passes to PaymentActivity
 * with num and the order number. EventBus registration in initView is matched by the unregister in
 * onDestroy.
 */
package com.fenvinex.media.ui.store;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.PlaceOrderAdapter;
import com.fenvinex.media.contract.PlaceOrderContract;
import com.fenvinex.media.model.AddressBean;
import com.fenvinex.media.model.AddressEvent;
import com.fenvinex.media.model.GoodsSpecBuy;
import com.fenvinex.media.model.PlaceOrderBean;
import com.fenvinex.media.model.ShoppingCartBean;
import com.fenvinex.media.ui.personal.setting.AddressListActivity;
import com.fenvinex.media.ui.personal.setting.EditAddressActivity;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaceOrderActivity extends BaseActivity<PlaceOrderContract.PlaceOrderView, PlaceOrderContract.PlaceOrderPresenter> implements PlaceOrderContract.PlaceOrderView {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_submission)
    TextView tvSubmission;
    @BindView(R.id.tv_selectPlace)
    TextView tvSelectPlace;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_recName)
    TextView tvRecName;
    @BindView(R.id.tv_recPhone)
    TextView tvRecPhone;
    @BindView(R.id.tv_addAddress)
    TextView tvAddAddress;
    @BindView(R.id.layout_place)
    LinearLayout layoutPlace;
    @BindView(R.id.tv_expressDelivery_price)
    TextView tvExpressDeliveryPrice;
    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpec;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;

    /**
     * Fields below are filled by whichever setup initView runs; the other setups leave them at
     * their defaults.
     */
    PlaceOrderAdapter placeOrderAdapter;
    String addressId;
    /**
     * Stays "" unless the cart path fills it, and createOrder receives it either way.
     */
    String cartItemIds = "";
    int num;
    double totalPrice;
    double price;
    private ArrayList<ShoppingCartBean> mList = new ArrayList<>();
    GoodsSpecBuy goodsSpecBuy;
    String attrs = "";
    @BindView(R.id.tv_bt)
    TextView tvBt;
    String province;
    @BindView(R.id.tv_sample)
    TextView tvSample;
    String newsId = "";
    String goodsId;
    String goodsSpecId;
    String quantity;
    String recName;
    String recPhone;
    String address;
    @BindView(R.id.layout_goods_coin)
    RelativeLayout layoutGoodsCoin;
    @BindView(R.id.tv_goods_coin)
    TextView tvGoodsCoin;

    int type;
    int goodsType;

    @Override
    protected void initView() {
        setPageTitle("提交订单");
        // Without this registration, posted AddressEvents would not reach Event.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        // Base amount that showPostage adds postage to; it defaults to 0 when the extra is absent,
        // and the virtual path does not use it.
        price = getIntent().getDoubleExtra("totalPrice", 0);
        goodsType = getIntent().getIntExtra("goodsType", 0);
        // A goodsType other than 0 or 1 runs neither setup, so the screen stays empty and num
        // stays 0.
        if (goodsType == 0) {
            // The address list is requested only for physical goods; its result arrives in
            // showAddressList.
            presenter.getAddressList();
            if (type == 1) {
                startOnShoppingCar();
            } else {
                startOnGoodsDetail();
            }
        } else if (goodsType == 1) {
            startOnGoodsDetailByVirtual();
        }
    }

    public void startOnShoppingCar() {
        mList = getIntent().getParcelableArrayListExtra("list");
        rvData.setVisibility(View.VISIBLE);
        placeOrderAdapter = new PlaceOrderAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvData.setAdapter(placeOrderAdapter);
        placeOrderAdapter.setDatas(mList);
        // Each cart line adds "goodsId,specId,quantity$" to attrs and "id," to cartItemIds. For
        // example, lines (g1,s1,2) and (g2,s2,1) with ids c1 and c2 end as "g1,s1,2$g2,s2,1" and
        // "c1,c2" after the trailing separator is cut.
        for (int i = 0; i < mList.size(); i++) {
            attrs = attrs + mList.get(i).getGoodsId() + "," + mList.get(i).getGoodsSpecId() + "," + mList.get(i).getQuantity() + "$";
            cartItemIds = cartItemIds + mList.get(i).getId() + ",";
        }
        // The list must hold at least one line: when it is empty, length - 1 is -1 and substring
        // throws.
        attrs = attrs.substring(0, attrs.length() - 1);
        cartItemIds = cartItemIds.substring(0, cartItemIds.length() - 1);
        // num counts cart lines, not the sum of their quantities.
        num = mList.size();
        int goodsCoin = getIntent().getIntExtra("goodsCoin", 0);
        if (goodsCoin > 0) {
            layoutGoodsCoin.setVisibility(View.VISIBLE);
            // The cart total of coins is shown as passed in, without scaling by quantity.
            tvGoodsCoin.setText("使用" + goodsCoin + "融币");
        }
    }

    public void startOnGoodsDetail() {
        layoutOne.setVisibility(View.VISIBLE);
        // The GoodsSpecBuy extra is required, and its inventory value is used as the quantity
        // being bought.
        goodsSpecBuy = (GoodsSpecBuy) getIntent().getSerializableExtra("GoodsSpecBuy");
        GlideHelper.with(mContext, goodsSpecBuy.getGoodsCover(), 8).into(ivGoodsPic);
        tvGoodsName.setText(goodsSpecBuy.getGoodsName());
        tvGoodsSpec.setText("已选规格 “" + goodsSpecBuy.getGoodsSpec() + "” x" + goodsSpecBuy.getInventory());
        // Line price is unit price times quantity, rounded to the cent. For example, 12.5 × 3
        // shows "￥37.5".
        tvGoodsPrice.setText("￥" + Math.round(goodsSpecBuy.getItemPrice() * goodsSpecBuy.getInventory() * 100) / 100.0);
        goodsId = goodsSpecBuy.getGoodsId();
        goodsSpecId = goodsSpecBuy.getGoodsSpecId();
        quantity = String.valueOf(goodsSpecBuy.getInventory());
        // One triple with no "$", the same format as one cart line.
        attrs = goodsId + "," + goodsSpecId + "," + goodsSpecBuy.getInventory();
        num = 1;
        // getStringExtra returns null when the extra is absent, so this replaces the "" default.
        newsId = getIntent().getStringExtra("newsId");
        int goodsCoin = getIntent().getIntExtra("goodsCoin", 0);
        if (goodsCoin > 0) {
            layoutGoodsCoin.setVisibility(View.VISIBLE);
            // The coin amount is per unit, so it is scaled by quantity. For example, 5 coins with
            // quantity 3 shows "使用15融币".
            int x = goodsCoin * goodsSpecBuy.getInventory();
            tvGoodsCoin.setText("使用" + x + "融币");
        }
    }

    public void startOnGoodsDetailByVirtual() {
        // Virtual goods need no address: addressId is never set and no postage is requested, so
        // totalPrice is set directly from goodsPrice.
        layoutPlace.setVisibility(View.GONE);
        tvSelectPlace.setVisibility(View.GONE);
        layoutOne.setVisibility(View.VISIBLE);
        newsId = getIntent().getStringExtra("newsId");
        goodsId = getIntent().getStringExtra("goodsId");
        goodsSpecId = getIntent().getStringExtra("specId");
        double goodsPrice = getIntent().getDoubleExtra("goodsPrice", 0);
        String goodsCover = getIntent().getStringExtra("goodsCover");
        String goodsName = getIntent().getStringExtra("goodsName");
        int goodsCoin = getIntent().getIntExtra("goodsCoin", 0);

        GlideHelper.with(mContext, goodsCover, 8).into(ivGoodsPic);
        tvGoodsName.setText(goodsName);
        // Shown as the raw double with no rounding, unlike the physical path.
        tvGoodsPrice.setText("￥" + goodsPrice);
        tvTotalPrice.setText("￥" + goodsPrice);
        tvGoodsSpec.setText("X 1");
        if (goodsCoin > 0) {
            layoutGoodsCoin.setVisibility(View.VISIBLE);
            tvGoodsCoin.setText("使用" + goodsCoin + "融币");
        }
        num = 1;
        totalPrice = goodsPrice;
    }

    @Override
    protected PlaceOrderContract.PlaceOrderPresenter initPresenter() {
        return new PlaceOrderContract.PlaceOrderPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_place_order;
    }

    @OnClick({R.id.layout_place, R.id.tv_submission, R.id.tv_selectPlace})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.layout_place:
                // Opens the address list, and the address-edit screen is opened with type 1.
                startActivity(new Intent(mContext, AddressListActivity.class));
                break;
            case R.id.tv_selectPlace:
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_submission:
                List<PlaceOrderBean> list = new ArrayList<>();
                // Builds the order lines in the same split as initView: one bean per cart line,
                // one bean for a single physical item, or quantity "1" for virtual goods.
                if (goodsType == 0) {
                    if (type == 1) {
                        for (int i = 0; i < mList.size(); i++) {
                            PlaceOrderBean placeOrderBean = new PlaceOrderBean();
                            placeOrderBean.setGoodsId(mList.get(i).getGoodsId());
                            placeOrderBean.setQuantity(String.valueOf(mList.get(i).getQuantity()));
                            placeOrderBean.setGoodsSpecId(mList.get(i).getGoodsSpecId());
                            list.add(placeOrderBean);
                        }
                    } else {
                        PlaceOrderBean placeOrderBean = new PlaceOrderBean();
                        placeOrderBean.setGoodsId(goodsId);
                        placeOrderBean.setGoodsSpecId(goodsSpecId);
                        placeOrderBean.setQuantity(quantity);
                        list.add(placeOrderBean);
                    }
                    // addressId is null here until showAddressList or Event has set it.
                    presenter.createOrder(tvContent.getText().toString(), cartItemIds, addressId, list, newsId);
                } else {
                    list.add(new PlaceOrderBean(goodsId, goodsSpecId, "1"));
                    presenter.createOrderByVirtual(tvContent.getText().toString(), list, newsId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it updates views. A new address replaces the current one and
     * asks for postage again, so the total is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddressEvent event) {
        layoutPlace.setVisibility(View.VISIBLE);
        tvSelectPlace.setVisibility(View.GONE);
        recName = event.getRecName();
        recPhone = event.getRecPhone();
        address = event.getAddress();
        addressId = event.getRecId();
        province = event.getProvince();

        tvRecName.setText(recName);
        tvRecPhone.setText(recPhone);
        tvAddAddress.setText(address);
        presenter.getPostage(province, attrs);
    }

    @Override
    public void showAddressList(List<AddressBean> list) {
        // Only the first address is used. An empty list shows the select-place prompt and requests
        // no postage, so totalPrice stays 0 until an address arrives.
        if (list.size() != 0) {
            layoutPlace.setVisibility(View.VISIBLE);
            tvSelectPlace.setVisibility(View.GONE);
            address = list.get(0).getAddress();
            recPhone = list.get(0).getRecPhone();
            recName = list.get(0).getRecName();
            addressId = list.get(0).getId();
            province = list.get(0).getRecProvince();
            tvRecName.setText(recName);
            tvRecPhone.setText(recPhone);
            tvAddAddress.setText(address);
            presenter.getPostage(province, attrs);
        } else {
            layoutPlace.setVisibility(View.GONE);
            tvSelectPlace.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPostage(double cost) {
        tvExpressDeliveryPrice.setText("￥" + cost);
        // Only the display is rounded to cents (for example, 26.456 shows "￥26.46"). The unrounded
        // sum is kept and passed to PaymentActivity.
        totalPrice = price + cost;
        tvTotalPrice.setText("￥" + Math.round(totalPrice * 100) / 100.0);
    }

    @Override
    public void showSuccess(String orderNo) {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        // In cart mode num is the number of cart lines.
        intent.putExtra("num", num);
        intent.putExtra("price", totalPrice);
        intent.putExtra("orderNum", orderNo);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so unregister runs only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
