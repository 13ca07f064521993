/*
 * Lists the services of one category, passed in as the govern_list extra, and opens the detail
 * screen for the tapped one. There is no presenter: all data comes from the intent that
 * GovernServiceActivity builds, with govern_name as the optional page title. Each tap sends the
 * chosen item as govern_list_detail, which is the second key GovernServiceDetailActivity checks.
 */
package com.fenvinex.media.ui.service;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GovernServiceListAdapter;
import com.fenvinex.media.model.GovernListBean;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

public class GovernServiceListActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private GovernServiceListAdapter mAdapter;

    @Override
    protected void initView() {
        ArrayList<GovernListBean> service = getIntent().getParcelableArrayListExtra("govern_list");
        // Without the list extra no adapter is set and the list stays empty, so no item click can
        // arrive.
        if (service != null) {
            mAdapter = new GovernServiceListAdapter(mContext, getIntent().getParcelableArrayListExtra("govern_list"));
            mAdapter.setOnItemClickListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            rvList.setAdapter(mAdapter);
        }
        if (getIntent().getStringExtra("govern_name") != null) {
            // The title is set only when a name was passed, which happens when the tapped
            // category's name was non-empty.
            setPageTitle(getIntent().getStringExtra("govern_name"));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_list_layout;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns no presenter, since every item arrives with the intent.
        return null;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the list passed in through the intent, in its original order.
        GovernListBean bean = mAdapter.getDatas().get(position);
        Intent intent = new Intent(GovernServiceListActivity.this, GovernServiceDetailActivity.class);
        intent.putExtra("govern_list_detail", bean);
        startActivity(intent);
    }
}
