/*
 * Shows one order's details and runs its actions based on a numeric order status. The presenter
 * sends the data to showOrderDetail. That method copies the status, appraisal flag, shipping
 * codes, order number, item count and total into fields, and sets the text of the two bottom
 * buttons. onViewClicked later reads those same fields to decide what each button does, so its
 * switches must stay in step with the labels set in showOrderDetail. Only unpaid orders run a
 * 24-hour countdown, which closes the page when it ends. The refund button on each item row opens
 * a refund or logistics-upload screen, chosen by that item's refund status.
 */
package com.fenvinex.media.ui.personal.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.OrderItemAdapter;
import com.fenvinex.media.contract.OrderDetailContract;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.ui.store.PaymentActivity;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.widget.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderDetailActivity extends BaseActivity<OrderDetailContract.OrderDetailView, OrderDetailContract.OrderDetailPresenter>
        implements OrderDetailContract.OrderDetailView {

    @BindView(R.id.layout_goods_coin)
    RelativeLayout layoutGoodsCoin;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.layout_orderId)
    LinearLayout layoutOrderId;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_goods_status)
    TextView tvGoodsStatus;
    @BindView(R.id.tv_goods_status_description)
    TextView tvGoodsStatusDescription;
    @BindView(R.id.tv_express_price)
    TextView tvExpressPrice;
    @BindView(R.id.tv_goods_coin)
    TextView tvGoodsCoin;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R.id.tv_orderId)
    TextView tvOrderId;
    /**
     * Both values are copied from the last detail shown. Before any detail arrives they are 0,
     * which the click switches handle as the unpaid status.
     */
    int orderStatus, orderIsAppraise;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    OrderItemAdapter orderItemAdapter;
    /**
     * orderId is the record id passed to the refund screen. orderNum is the number that is
     * displayed, copied and sent to payment.
     */
    String orderId;
    String orderNum;
    /**
     * Holds the size of the item list, not a summed quantity.
     */
    int num;
    double price;
    String shipCode, shipLogisticCode;
    /**
     * At most one timer is kept: every path that starts or replaces it cancels the previous one
     * first.
     */
    CountDownTimer countDownTimer;
    OrderDetailBean mOrderDetailBean;
    String refundLogisticCode;
    int refundStatus;

    @Override
    protected void initView() {
        setPageTitle("订单详情");
        // The row button routes on the tapped item's refund status. Status 1 opens the logistics
        // upload with type 0 when the item has no return tracking code yet and type 1 when it has
        // one. Statuses -1 and -5 open the refund application. Any other value does nothing. The
        // adapter's 0 argument is passed through as given.
        orderItemAdapter = new OrderItemAdapter(mContext, 0, new OrderItemAdapter
                .OrderItemButtonOnClickListener() {
            @Override
            public void onClickListener(int position) {
                // These fields are overwritten on every tap and describe only the most recently
                // tapped item.
                refundStatus = orderItemAdapter.getItem(position).getRefundStatus();
                refundLogisticCode = orderItemAdapter.getItem(position).getRefundLogisticCode();
                switch (refundStatus) {
                    case 1:
                        Intent intent = new Intent(mContext, UploadLogisticsActivity.class);
                        intent.putExtra("argument", new BaseArgument(orderItemAdapter.getItem(position).getId()));
                        if (TextUtils.isEmpty(refundLogisticCode)) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        startActivity(intent);
                        break;
                    // -1 and -5 take the same path: the item, the order id and the current order
                    // status go to ApplyForRefundActivity.
                    case -1:
                        Intent intent2 = new Intent(mContext, ApplyForRefundActivity.class);
                        intent2.putExtra("goods", orderItemAdapter.getItem(position));
                        intent2.putExtra("orderId", orderId);
                        intent2.putExtra("status", orderStatus);
                        startActivity(intent2);
                        break;
                    case -5:
                        Intent intent1 = new Intent(mContext, ApplyForRefundActivity.class);
                        intent1.putExtra("goods", orderItemAdapter.getItem(position));
                        intent1.putExtra("orderId", orderId);
                        intent1.putExtra("status", orderStatus);
                        startActivity(intent1);
                        break;
                }
            }
        });
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        rvData.setAdapter(orderItemAdapter);
    }

    @Override
    protected OrderDetailContract.OrderDetailPresenter initPresenter() {
        return new OrderDetailContract.OrderDetailPresenter();
    }

    @OnClick({R.id.tv_copy, R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies the order number text from the screen as plain text with an empty label.
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("", tvOrderId.getText().toString()));
                Toast.makeText(this, "订单编号复制成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_left:
                // Left button by status: -5 and 3 delete, 5 deletes only once appraised, -3 opens
                // logistics only once appraised, 0 cancels and 2 opens logistics. Other statuses
                // do nothing.
                switch (orderStatus) {
                    case -5:
                    case 3:
                        presenter.deleteOrder();
                        break;
                    case 5:
                        // An unappraised status-5 order hides this button in showOrderDetail, so
                        // only the appraised case acts.
                        if (orderIsAppraise == 1) {
                            presenter.deleteOrder();
                        }
                        break;
                    case -3:
                        // For status -3, the logistics page opens only once the order has
                        // been evaluated (orderIsAppraise == 1).
                        if (orderIsAppraise == 1) {
                            Intent iIsAppraise = new Intent(mContext, LogisticsActivity.class);
                            iIsAppraise.putExtra("shipCode", shipCode);
                            iIsAppraise.putExtra("shipLogisticCode", shipLogisticCode);
                            startActivity(iIsAppraise);
                        }
                        break;
                    case 0:
                        presenter.cancelOrder();
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, LogisticsActivity.class);
                        intent.putExtra("shipCode", shipCode);
                        intent.putExtra("shipLogisticCode", shipLogisticCode);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.tv_right:
                // Right button by status. Status 0 opens payment with item count, total and order
                // number. Status 5 opens evaluation with the whole detail bean, which
                // OrderEvaluateActivity reads back from its "goods" extra. Status 2 confirms
                // receipt through the presenter. Status 1 only shows a toast and makes no
                // presenter call.
                switch (orderStatus) {
                    case 0:
                        Intent i = new Intent(mContext, PaymentActivity.class);
                        i.putExtra("num", num);
                        i.putExtra("price", price);
                        i.putExtra("orderNum", orderNum);
                        startActivity(i);
                        break;
                    case 5:
                        Intent goEvaluate = new Intent(mContext, OrderEvaluateActivity.class);
                        goEvaluate.putExtra("goods", mOrderDetailBean);
                        startActivity(goEvaluate);
                        break;
                    case 2:
                        presenter.completeOrder();
                        break;
                    case 1:
                        CustomToast.showNonIconToast(mContext, "提醒发货成功");
                        break;
                }
                break;
        }
    }

    @Override
    public void showOrderDetail(OrderDetailBean orderDetailBean) {
        // The fields are filled first because both click handlers and the refund intents read
        // them.
        mOrderDetailBean = orderDetailBean;
        orderId = orderDetailBean.getId();
        orderStatus = orderDetailBean.getStatus();
        orderIsAppraise = orderDetailBean.getIsAppraise();
        shipCode = orderDetailBean.getShipCode();
        shipLogisticCode = orderDetailBean.getShipLogisticCode();
        orderNum = orderDetailBean.getOrderNum();
        num = orderDetailBean.getOrderItemInfos().size();
        price = orderDetailBean.getTotal();
        // Stops any running countdown, so a reload that finds the order no longer unpaid does not
        // keep ticking. Status 0 below starts a fresh one from the creation time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        switch (orderDetailBean.getStatus()) {
            case 0:
                tvGoodsStatus.setText("待付款");
                tvLeft.setText("取消订单");
                tvRight.setText("去付款");
                countDownTime(orderDetailBean.getCreateTime());
                tvPayTime.setVisibility(View.GONE);
                break;
            case 5:
                if (orderDetailBean.getIsAppraise() == 0) {
                    tvGoodsStatus.setText("待评价");
                    tvGoodsStatusDescription.setText("等待买家评价");
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setText("去评价");
                } else if (orderDetailBean.getIsAppraise() == 1) {
                    tvGoodsStatus.setText("已完成");
                    tvGoodsStatusDescription.setText("已确认收货，交易成功");
                    tvLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText("删除订单");
                    tvRight.setVisibility(View.GONE);
                }
                break;
            case -5:
                tvGoodsStatus.setText("已取消");
                tvGoodsStatusDescription.setText("交易关闭");
                tvLeft.setText("删除订单");
                tvRight.setVisibility(View.GONE);
                tvPayTime.setVisibility(View.GONE);
                break;
            case 2:
                tvGoodsStatus.setText("待收货(7天内自动收货)");
                tvGoodsStatusDescription.setText("等待买家收货");
                // For status 2 the first item's goods type decides the left button: type 1 hides
                // it, and any other type shows the logistics label. This line reads item 0, so the
                // order needs at least one item.
                if (orderDetailBean.getOrderItemInfos().get(0).getGoodsType() == 1) {
                    tvLeft.setVisibility(View.GONE);
                } else {
                    tvLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText("查看物流");
                }
                tvRight.setText("确认收货");
                break;
            case -3:
                tvGoodsStatus.setText("退款中");
                tvGoodsStatusDescription.setText("等待卖家退款");
                tvLeft.setText("退款中");
                tvRight.setVisibility(View.GONE);
                break;
            case 3:
                tvGoodsStatus.setText("退款成功");
                tvGoodsStatusDescription.setText("交易关闭，退款成功");
                tvLeft.setText("删除订单");
                tvRight.setVisibility(View.GONE);
                break;
            case 1:
                tvGoodsStatus.setText("待发货");
                tvGoodsStatusDescription.setText("等待卖家发货");
                tvLeft.setVisibility(View.GONE);
                tvRight.setText("提醒发货");
                break;
        }
        // The adapter gets the items together with the same status and appraisal flag cached
        // above.
        orderItemAdapter.setDatas(orderDetailBean.getOrderItemInfos());
        orderItemAdapter.setStatus(orderStatus);
        orderItemAdapter.setIsAppraise(orderIsAppraise);
        // Amounts are joined as raw numbers. The total goes through String.valueOf(double), so a
        // total of 12.5 displays as "12.5".
        tvExpressPrice.setText("￥" + orderDetailBean.getTotalShipPrice());
        tvGoodsNum.setText("共" + orderDetailBean.getOrderItemInfos().size() + "件商品 合计:￥");
        tvGoodsPrice.setText(String.valueOf(orderDetailBean.getTotal()));
        tvOrderId.setText(orderDetailBean.getOrderNum());
        tvOrderTime.setText("下单时间：" + orderDetailBean.getCreateTime());
        tvPayTime.setText("付款时间：" + orderDetailBean.getPayTime());
        if (!TextUtils.isEmpty(orderDetailBean.getMessage())) {
            tvMessage.setText("留言：" + orderDetailBean.getMessage());
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        // The coin row is made visible only when coins are positive; with zero or fewer it keeps
        // whatever visibility it already has.
        if (orderDetailBean.getCoins() > 0) {
            layoutGoodsCoin.setVisibility(View.VISIBLE);
            tvGoodsCoin.setText("使用" + orderDetailBean.getCoins() + "融币");
        }
    }

    /**
     * Counts down the time left from getDelta, with one tick per minute. onTick shows the hours
     * and minutes left, and onFinish closes the page. If the delta is already zero or negative,
     * CountDownTimer calls onFinish at once, so an expired unpaid order closes right away.
     */
    private void countDownTime(String time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(getDelta(time), 1000 * 60) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds. For example, l = 5,430,000 gives hour 1, and
                // minute (5,430,000 − 3,600,000) / 1000 / 60 = 30. The cast applies to the
                // difference before the two divisions.
                int hour = (int) (l / 60 / 60 / 1000);
                int minute = (int) (l - (hour * 60 * 60 * 1000)) / 1000 / 60;
                tvGoodsStatusDescription.setText("剩余时间" + hour + "小时" + minute + "分订单关闭");
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from writing to views or calling finish after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Parses the time as yyyy-MM-dd HH:mm:ss in the device's default time zone, adds one calendar
     * day, and subtracts the current time. Example: an order created 3 hours ago gives 21 hours,
     * which is 75,600,000 ms.
     */
    public long getDelta(String target) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(target);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date nextDay = calendar.getTime();
        return nextDay.getTime() - System.currentTimeMillis();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including the return from the payment, evaluation, refund and
        // logistics screens opened here. showOrderDetail can be called again because it cancels
        // the old timer first.
        presenter.onStart();
    }
}
