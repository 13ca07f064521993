/*
 * Drives the invoice lottery screen through two presenters. The screen's own presenter (from
 * initPresenter) sends the form through subLottery and supplies the rules HTML to showWebView. The
 * list presenter, recordingPresenter, feeds updateListView and is told by isLoadMore whether
 * paging stays on. When onSuccess reports an accepted submission, the form is cleared and the list
 * presenter refreshes. The list presenter's lifecycle is handled here by hand, from initView to
 * onDestroy.
 */
package com.fenvinex.media.ui.personal.invoiceLottery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LotteryAdapter;
import com.fenvinex.media.contract.InvoiceLotteryContract;
import com.fenvinex.media.contract.LotteryRecordingContract;
import com.fenvinex.media.model.LotteryBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 发票抽奖: the rules (the setting's HTML), the form that enters an invoice, and the invoices
 * already entered for the draws, newest first. The list has its own presenter, attached here as
 * BaseActivity attaches the screen's.
 */
public class InvoiceLotteryActivity extends BaseActivity<InvoiceLotteryContract.InvoiceLotteryView, InvoiceLotteryContract.InvoiceLotteryPresenter>
        implements InvoiceLotteryContract.InvoiceLotteryView, LotteryRecordingContract.LotteryRecordingView, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_billing_date)
    TextView tvBillingDate;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    /**
     * The list adapter; isLoadMore turns its footer and load-more callback on and off.
     */
    LotteryAdapter lotteryAdapter;

    /**
     * Created in initView rather than initPresenter, so it is attached, started and detached here
     * instead of by BaseActivity.
     */
    LotteryRecordingContract.LotteryRecordingPresenter recordingPresenter;

    @Override
    protected void initView() {
        setPageTitle("发票抽奖");
        lotteryAdapter = new LotteryAdapter(mContext);
        lotteryAdapter.setOnLoadMoreListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(lotteryAdapter);
        recordingPresenter = new LotteryRecordingContract.LotteryRecordingPresenter();
        // Attached before onStart, and paired with onDetach in onDestroy.
        recordingPresenter.onAttach(this, this);
        recordingPresenter.onStart();
    }

    @Override
    protected InvoiceLotteryContract.InvoiceLotteryPresenter initPresenter() {
        return new InvoiceLotteryContract.InvoiceLotteryPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_invoice_lottery;
    }

    @OnClick({R.id.tv_billing_date, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_billing_date:
                // The boolean array turns on only the year, month and day columns. The chosen date
                // is written as yyyy-MM-dd with zero-padded month and day.
                new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvBillingDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
            case R.id.tv_submit:
                // All five values are passed exactly as typed, untrimmed. The billing date is the
                // picker's text, so it is empty until a date is chosen.
                presenter.subLottery(etNumber.getText().toString(), etCode.getText().toString(),
                        tvBillingDate.getText().toString(), etPrice.getText().toString(), etPhone.getText().toString());
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Every field except etPhone is cleared. Refreshing the list then makes the new invoice
        // appear among the entries.
        etNumber.setText("");
        etCode.setText("");
        tvBillingDate.setText("");
        etPrice.setText("");
        recordingPresenter.onRefresh();
    }

    @Override
    public void showWebView(String html) {
        // The rules HTML is loaded with a null base URL, so it is rendered as given with no page
        // address to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void updateListView(List<LotteryBean> list) {
        // An empty list hides the RecyclerView and shows tvNoData; otherwise the reverse.
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        rvData.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        lotteryAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadAll) {
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // The footer and listener stay on only while more pages exist. A null listener and layout
        // 0 remove the footer, so onLoadMoreRequested no longer fires.
        if (isLoadMore) {
            lotteryAdapter.setOnLoadMoreListener(this);
            lotteryAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            lotteryAdapter.setOnLoadMoreListener(null);
            lotteryAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging is handled by the list presenter, not the screen's presenter.
        recordingPresenter.onLoadMore();
    }

    @Override
    protected void onDestroy() {
        // The list presenter is detached before super.onDestroy tears down the activity.
        recordingPresenter.onDetach();
        super.onDestroy();
    }
}
