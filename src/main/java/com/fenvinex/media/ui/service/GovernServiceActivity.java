/*
 * Shows government service categories in a two-column grid and, when one is tapped, asks the
 * presenter for that category's services. The presenter fills the grid through displayGovernList
 * and answers a tap through handleList. mSelectName carries the tapped category's name from the
 * click to that later callback. The answer is routed by size: several results open
 * GovernServiceListActivity, exactly one opens GovernServiceDetailActivity, and none opens
 * nothing.
 */
package com.fenvinex.media.ui.service;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GovernServiceAdapter;
import com.fenvinex.media.contract.GovernServiceContract;
import com.fenvinex.media.model.GovernBean;
import com.fenvinex.media.model.GovernListBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.widget.recyclerview.divider.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GovernServiceActivity extends BaseActivity<GovernServiceContract.GovernServiceView, GovernServiceContract.GovernServicePresenter> implements GovernServiceContract.GovernServiceView, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.rv_service)
    RecyclerView rvService;
    private GovernServiceAdapter mAdapter;
    /**
     * Name of the last tapped category. It is set on every click, even when the id is empty, and
     * read by handleList to title the list screen.
     */
    private String mSelectName;

    @Override
    protected void initView() {
        setPageTitle("政务服务");
        mAdapter = new GovernServiceAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        rvService.addItemDecoration(new DividerGridItemDecoration(mContext));
        // Two cells per row, with the divider decoration drawing lines between the cells.
        rvService.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvService.setAdapter(mAdapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_layout;
    }

    @Override
    protected GovernServiceContract.GovernServicePresenter initPresenter() {
        return new GovernServiceContract.GovernServicePresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's current data, which is the list last passed to
        // displayGovernList.
        String id = mAdapter.getDatas().get(position).getId();
        mSelectName = mAdapter.getDatas().get(position).getName();
        if (!TextUtils.isEmpty(id)) {
            presenter.obtainGovernList(id);
        }
    }

    @Override
    public void handleList(List<GovernListBean> list) {
        Intent intent = null;
        if (list.size() > 1) {
            intent = new Intent(GovernServiceActivity.this, GovernServiceListActivity.class);
            // putParcelableArrayListExtra needs an ArrayList, so the results are copied into one
            // whatever List type the presenter returned.
            ArrayList<GovernListBean> govern = new ArrayList<>();
            govern.addAll(list);
            intent.putParcelableArrayListExtra("govern_list", govern);
            if (!TextUtils.isEmpty(mSelectName)) {
                intent.putExtra("govern_name", mSelectName);
            }
        } else if (list.size() == 1) {
            intent = new Intent(GovernServiceActivity.this, GovernServiceDetailActivity.class);
            intent.putExtra("govern_detail", list.get(0));
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void displayGovernList(List<GovernBean> list) {
        mAdapter.setDatas(list);
    }
}
