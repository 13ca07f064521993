/*
 * Collects a refund request for one order item (reason, amount, optional coin count, description
 * and up to three photos) and submits it through the presenter. initView reads the item from the
 * intent, fills in the header, and attaches watchers that cut the amount to two decimals and show
 * a toast when the amount or the coins go over the item's limits. Reasons arrive through
 * showReturnGoodsReasonList and feed the picker. Photos come back from PhotoPicker in
 * onActivityResult and are kept in both picList and presenter.refundPics, which must stay in the
 * same order because a removal uses one index for both lists.
 */
package com.fenvinex.media.ui.personal.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.StorePicAdapter;
import com.fenvinex.media.contract.ApplyForRefundDetailContract;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.model.ReturnGoodsReasonBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.GlideHelper;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 申请退款
 */
public class ApplyForRefundDetailActivity extends BaseActivity<ApplyForRefundDetailContract.ApplyForRefundDetailView, ApplyForRefundDetailContract.ApplyForRefundDetailPresenter> implements ApplyForRefundDetailContract.ApplyForRefundDetailView, StorePicAdapter.ImageOnClick {

    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_specifications)
    TextView tvGoodsSpecifications;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.tv_description)
    EditText tvDescription;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_button)
    Button tvButton;
    StorePicAdapter storePicAdapter;
    /**
     * Read from the "type" extra with default 0, and passed unchanged to doApplyRefund.
     */
    int type;
    String orderId;
    /**
     * The adapter is built on this list, and it is also handed back to PhotoPicker as the current
     * selection. It is cleared and refilled rather than replaced, so the adapter keeps seeing the
     * same object.
     */
    private ArrayList<String> picList = new ArrayList<>();

    /**
     * Filled by showReturnGoodsReasonList, and each call appends; picker indices equal list
     * indices.
     */
    private List<String> reasonList = new ArrayList<>();

    /**
     * Request code used to match the PhotoPicker result in onActivityResult.
     */
    public static final int PIC_CODE = 999;
    @BindView(R.id.layout_coin)
    LinearLayout layoutCoin;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ed_coin)
    EditText edCoin;

    OrderDetailBean.OrderItemInfos orderItemInfos;
    /**
     * totalPrice and coins are the item's caps, and the two text watchers compare the input
     * against them.
     */
    double totalPrice;
    int coins;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_apply_for_refund_detail;
    }

    @Override
    protected ApplyForRefundDetailContract.ApplyForRefundDetailPresenter initPresenter() {
        return new ApplyForRefundDetailContract.ApplyForRefundDetailPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("申请退款");
        orderItemInfos = (OrderDetailBean.OrderItemInfos) getIntent().getSerializableExtra("goods");
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getIntExtra("type", 0);
        setGoodsInfo(orderItemInfos);
        totalPrice = orderItemInfos.getItemTotal();
        coins = orderItemInfos.getCoins();
        storePicAdapter = new StorePicAdapter(picList, mContext, 3);
        // A three-column grid for the photo thumbnails.
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        storePicAdapter.setOnItemClickListener(this);
        rvData.setAdapter(storePicAdapter);
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Resets the input type to a decimal number on every text change.
                edMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (s.toString().contains(".")) {
                    // Cuts the text to two digits after the dot. For "12.345" the dot is at index
                    // 2 and 6 - 1 - 2 = 3 > 2, so the text becomes subSequence(0, 5) = "12.34".
                    // setText runs this watcher again with the shorter text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        edMoney.setText(s);
                        edMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after it, at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edMoney.setText(s);
                    edMoney.setSelection(2);
                }

                // A leading zero followed by anything but a dot is cut to "0", e.g. "05" becomes
                // "0". The early return skips the limit check for that change.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edMoney.setText(s.subSequence(0, 1));
                        edMoney.setSelection(1);
                        return;
                    }
                }
                // Reads the field again, because earlier steps may have rewritten it. With
                // totalPrice 50, "60" shows the toast, but the value stays in the field.
                if (!edMoney.getText().toString().equals("") && Double.parseDouble(edMoney.getText().toString()) > totalPrice) {
                    CustomToast.showNonIconToast(mContext, "退款金额大于最大退款金额，请修改");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edCoin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parsed as a double so that a value past int range still compares.
                if (!TextUtils.isEmpty(edCoin.getText().toString())) {
                    // Compares against the item's coins and only shows a toast; the entered value
                    // stays in the field.
                    if (Double.parseDouble(edCoin.getText().toString()) > coins) {
                        CustomToast.showNonIconToast(mContext, "退还融币数大于最大退还融币数，请修改");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * goodsType 0 shows the chosen specification and the quantity, while other types show only the
     * quantity. When the item has coins, the divider and the coin row become visible and the
     * summary puts the coin count between the amount and the shipping price.
     */
    private void setGoodsInfo(OrderDetailBean.OrderItemInfos orderItemInfos) {
        GlideHelper.with(mContext, orderItemInfos.getGoodsCover(), 8).into(ivGoodsPic);
        tvGoodsName.setText(orderItemInfos.getGoodsName());
        if (orderItemInfos.getGoodsType() == 0) {
            tvGoodsSpecifications.setText("已选规格 “" + orderItemInfos.getGoodsSpecification() + "” X " + orderItemInfos.getQuantity());
        } else {
            tvGoodsSpecifications.setText("X " + orderItemInfos.getQuantity());
        }

        if (orderItemInfos.getCoins() > 0) {
            view.setVisibility(View.VISIBLE);
            layoutCoin.setVisibility(View.VISIBLE);
            tvTotalPrice.setText("最多￥" + orderItemInfos.getItemTotal() + "," + orderItemInfos.getCoins() + "个融币,含快递￥" + orderItemInfos.getItemShipPrice());
        } else {
            tvTotalPrice.setText("最多￥" + orderItemInfos.getItemTotal() + ",含快递￥" + orderItemInfos.getItemShipPrice());
        }
    }


    @Override
    public void showReturnGoodsReasonList(List<ReturnGoodsReasonBean> returnGoodsReasonBeans) {
        // Keeps only the reason text, in server order, so a picker index maps straight to the same
        // list index.
        for (int i = 0; i < returnGoodsReasonBeans.size(); i++) {
            reasonList.add(returnGoodsReasonBeans.get(i).getReason());
        }
    }


    @OnClick({R.id.layout_reason, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //退款原因
            case R.id.layout_reason:
                //条件选择器
                OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The bounds check keeps a pick against an empty or shorter list from
                        // throwing.
                        if (options1 < reasonList.size()) {
                            tvReason.setText(reasonList.get(options1));
                        }
                    }
                }).build();
                pvNoLinkOptions.setPicker(reasonList);
                pvNoLinkOptions.show();
                break;
            case R.id.tv_button:
                // An empty coin field blocks submission only while the coin row is visible. Every
                // other field, the coin text included when the row is hidden, is sent as it
                // stands, even if empty.
                if (layoutCoin.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edCoin.getText().toString())) {
                    showSuccessToast("请填写退还融币数量");
                } else {
                    // Also sends the item's refundId and id, the order id from the intent and the
                    // type code.
                    presenter.doApplyRefund(tvReason.getText().toString(), edMoney.getText().toString(), orderItemInfos.getRefundId(), tvDescription.getText().toString(), orderId, orderItemInfos.getId(), type, edCoin.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, String item) {
        if (item.equals("add")) {
            // When read permission is missing, storage and camera permissions are requested with
            // code 100, and the picker does not open on this tap.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ApplyForRefundDetailActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                // The current picList is passed as the preselected set, so the picker starts with
                // the photos already chosen, up to three.
                PhotoPicker.builder().setSelected(picList)
                        .setPhotoCount(3)
                        .setPreviewEnabled(false)
                        .setShowCamera(true)
                        .start(mActivity, PIC_CODE);
            }
        } else {
            // Removes the photo at this position from picList and the entry at the same index from
            // presenter.refundPics. For example, [a, b, c] with a tap at 1 removes b and
            // refundPics[1].
            if (picList.contains(picList.get(position))) {
                picList.remove(picList.get(position));
                storePicAdapter.notifyDataSetChanged();
                presenter.refundPics.remove(presenter.refundPics.get(position));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the full selection, so picList is replaced as a whole, and the
        // presenter is given the complete list again rather than only the new photos.
        if (resultCode == RESULT_OK && requestCode == PIC_CODE) {
            if (data != null) {
                ArrayList<String> addPics = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                picList.clear();
                picList.addAll(addPics);
                storePicAdapter.notifyDataSetChanged();
                presenter.addImageMultipartBodyPart(picList);
            }
        }
    }
}
