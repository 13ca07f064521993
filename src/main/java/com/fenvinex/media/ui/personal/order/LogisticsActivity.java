/*
 * Shows shipment tracking for an order. It reads shipCode and shipLogisticCode from the intent,
 * asks the presenter for logistics info, and renders the returned list in a vertical RecyclerView.
 * showLogisticsInfo needs logisticsAdapter, which is created after the request is sent, so the
 * result must arrive after initView returns.
 */
package com.fenvinex.media.ui.personal.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LogisticsAdapter;
import com.fenvinex.media.contract.LogisticsContract;
import com.fenvinex.media.model.LogisticsBean;
import com.daltelor.BaseActivity;

public class LogisticsActivity extends BaseActivity<LogisticsContract.LogisticsView, LogisticsContract.LogisticsPresenter> implements LogisticsContract.LogisticsView {

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    LogisticsAdapter logisticsAdapter;
    String shipLogisticCode;
    String shipCode;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected LogisticsContract.LogisticsPresenter initPresenter() {
        return new LogisticsContract.LogisticsPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("查看物流");
        shipCode = getIntent().getStringExtra("shipCode");
        shipLogisticCode = getIntent().getStringExtra("shipLogisticCode");
        presenter.getLogisticsInfo(shipCode, shipLogisticCode);
        logisticsAdapter = new LogisticsAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(logisticsAdapter);
    }

    @Override
    public void showLogisticsInfo(LogisticsBean bean) {
        // The bean's list goes straight to the adapter as its data.
        logisticsAdapter.setDatas(bean.getList());
    }
}
