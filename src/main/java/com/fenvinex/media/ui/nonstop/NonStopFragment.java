/*
 * A list of posts of one type for a tab page. getInstance stores the type in the arguments,
 * initView reads it back and attaches the list adapter, and sendRequest asks the presenter for
 * posts with a {"type": mType} map. displayNonStop fills the list and hides the empty text.
 * Tapping a row closes the host's tab window when the host is NonStopActivity, then opens
 * NonStopDetailActivity with that post's id.
 */
package com.fenvinex.media.ui.nonstop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NonStopAdapter;
import com.fenvinex.media.contract.NonStopContract;
import com.fenvinex.media.model.NonStopBean;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;

public class NonStopFragment extends BaseFragment<NonStopContract.NonStopView, NonStopContract.NonStopPresenter>
        implements NonStopContract.NonStopView, MultiItemTypeAdapter.OnItemClickListener {

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int mType;
    private NonStopAdapter mNonAdapter;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty)
    TextView fLEmpty;

    /**
     * The type is kept in the arguments so it is still available when obtainData reads it later.
     */
    public static NonStopFragment getInstance(int type) {
        NonStopFragment fragment = new NonStopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_nonstop_layout;
    }

    @Override
    protected void initView() {
        obtainData();
        mNonAdapter = new NonStopAdapter(mContext);
        mNonAdapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mNonAdapter);
    }

    private void obtainData() {
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    protected void sendRequest() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", mType);
        presenter.obtainPeopleWithThing(maps);
    }

    @Override
    protected NonStopContract.NonStopPresenter initPresenter() {
        return new NonStopContract.NonStopPresenter();
    }

    @Override
    public void displayNonStop(List<NonStopBean> datas) {
        // An empty result changes nothing, so the empty text stays visible and no earlier rows are
        // cleared.
        if (datas.size() != 0) {
            mNonAdapter.setDatas(datas);
            fLEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only a NonStopActivity host has a tab window to close; any other host skips this step.
        if (mActivity instanceof NonStopActivity) {
            ((NonStopActivity) mActivity).closeTabWindow();
        }

        // The position indexes the adapter's current data, the same list that displayNonStop set.
        NonStopBean nonStop = mNonAdapter.getDatas().get(position);
        Intent intent = new Intent(getActivity(), NonStopDetailActivity.class);
        intent.putExtra("nonstop_id", nonStop.getId());
        startActivity(intent);
    }
}
