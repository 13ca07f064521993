/*
 * Shows the user's label tags as a list of on/off switches and lets the user toggle each one.
 * initView turns on the refresh spinner and wires two actions to the presenter: pull-to-refresh
 * calls presenter.onStart, and a switch change calls setTagStatus. The presenter hands the list
 * back through showLabelTags, which stops the spinner and fills the adapter.
 */
package com.fenvinex.media.ui.personal.label;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LabelAdapter;
import com.fenvinex.media.contract.LabelContract;
import com.fenvinex.media.model.LabelTagBean;
import com.daltelor.BaseActivity;

import java.util.List;

/**
 * 标签设置
 */

public class LabelActivity extends BaseActivity<LabelContract.LabelView, LabelContract.LabelPresenter> implements LabelContract.LabelView {

    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    LabelAdapter labelAdapter;

    @Override
    protected void initView() {
        setPageTitle("标签设置");
        // The spinner is on before any data arrives, and only showLabelTags turns it off, so a
        // load that never reports back leaves it spinning.
        swipeRefreshLayout.setRefreshing(true);
        labelAdapter = new LabelAdapter(mActivity);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.onStart());
        rv_data.setAdapter(labelAdapter);
        rv_data.setLayoutManager(new LinearLayoutManager(mContext));
        // Each toggle sends only the bean's id and the new status; the list is not reloaded here.
        labelAdapter.setSwitchOnCheckedChangeListener((bean, status) -> presenter.setTagStatus(bean.getId(), status));
    }

    @Override
    protected LabelContract.LabelPresenter initPresenter() {
        return new LabelContract.LabelPresenter();
    }

    @Override
    public void showLabelTags(List<LabelTagBean> datas) {
        swipeRefreshLayout.setRefreshing(false);
        labelAdapter.setDatas(datas);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_label;
    }
}
