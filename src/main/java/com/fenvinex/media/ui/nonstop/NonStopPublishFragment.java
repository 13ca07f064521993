/*
 * Lists the user's published non-stop posts of one type and lets the user open or delete them.
 * getInstance stores the type in the fragment arguments. initView reads it back and builds the
 * delete dialog and the adapter. sendRequest asks the presenter for posts of that type, and they
 * arrive through displayNonStop. A delete runs from the adapter callback to the dialog, then to
 * the presenter, and deleteFinish then reloads the same list. mSelectPosition carries the chosen
 * row from the adapter callback to the dialog's reply.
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
import com.fenvinex.media.adapter.NonStopMyAdapter;
import com.fenvinex.media.contract.NonStopMyContract;
import com.fenvinex.media.dialog.NonStopDeleteDialog;
import com.fenvinex.media.model.NonStopBean;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;

public class NonStopPublishFragment extends BaseFragment<NonStopMyContract.NonStopMyView, NonStopMyContract.NonStopMyPresenter>
        implements MultiItemTypeAdapter.OnItemClickListener, NonStopMyContract.NonStopMyView, NonStopMyAdapter.NonStopCallBack, NonStopDeleteDialog.CallBack {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty)
    TextView flEmpty;
    private NonStopMyAdapter mNonAdapter;
    /**
     * Stays 0 when the fragment has no arguments, and is sent as "type" in every list request.
     */
    private int mType;
    private List<NonStopBean> mList;
    private NonStopDeleteDialog mDialog;
    private String mId;
    /**
     * Row index saved by onDeleteLocal and read by onDelete once the user confirms a reason.
     */
    private int mSelectPosition;

    public static NonStopPublishFragment getInstance(int type) {
        NonStopPublishFragment fragment = new NonStopPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Sets mType and mDialog, which sendRequest, deleteFinish and onDeleteLocal rely on.
        obtainData();
        mNonAdapter = new NonStopMyAdapter(mContext);
        mNonAdapter.setOnItemClickListener(this);
        mNonAdapter.setCallBack(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mNonAdapter);
    }

    private void obtainData() {
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        mDialog = new NonStopDeleteDialog();
        mDialog.setCallBack(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_nonstop_layout;
    }

    @Override
    protected void sendRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", mType);
        presenter.obtainPublishPwt(map);
    }


    @Override
    protected NonStopMyContract.NonStopMyPresenter initPresenter() {
        return new NonStopMyContract.NonStopMyPresenter();
    }

    @Override
    public void displayNonStop(List<NonStopBean> nonStops) {
        // flEmpty follows the last non-null result. It is hidden when that result has rows, and
        // shown otherwise.
        if (nonStops != null) {
            mList = nonStops;
            mNonAdapter.setDatas(mList);
        }
        if (mList != null && mList.size() != 0) {
            flEmpty.setVisibility(View.GONE);
        } else {
            flEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteFinish() {
        // Reloads with the same type so the deleted post drops out and displayNonStop works out
        // the empty view again.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", mType);
        presenter.obtainPublishPwt(map);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // When the host is NonStopActivity its tab window is closed first, and other hosts skip
        // this.
        if (mActivity instanceof NonStopActivity) {
            ((NonStopActivity) mActivity).closeTabWindow();
        }
        NonStopBean nonStopBean = mNonAdapter.getDatas().get(position);
        Intent intent = new Intent(getActivity(), NonStopMyDetailActivity.class);
        // Only the int id is passed, and NonStopMyDetailActivity requests the post and its clues
        // itself from that id.
        intent.putExtra("nonstop_id", nonStopBean.getId());
        startActivity(intent);
    }

    @Override
    public void onDeleteLocal(int position) {
        mSelectPosition = position;
        mDialog.show(getChildFragmentManager(), "publish");

    }

    @Override
    public void onDelete(String reason) {
        mDialog.dismiss();
        // The id is read from the adapter's current data at the saved index, so a list reload
        // between the tap and the confirmation changes which row that index points to.
        mId = String.valueOf(mNonAdapter.getDatas().get(mSelectPosition).getId());
        presenter.deleteFindPost(mId, reason);
    }
}
