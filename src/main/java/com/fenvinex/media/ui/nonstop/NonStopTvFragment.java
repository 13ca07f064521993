/*
 * Lists the user's video posts and lets each one be deleted with a reason. sendRequest asks the
 * presenter for the videos, and they arrive in displayVideo. The adapter's callback stores the
 * row's id and shows the delete dialog. The dialog's reply sends the delete, and deleteFinish then
 * reloads the list. froumId carries the id between the callback and the dialog reply.
 */
package com.fenvinex.media.ui.nonstop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NonStopTvAdapter;
import com.fenvinex.media.contract.NonStopMyContract;
import com.fenvinex.media.dialog.NonStopDeleteDialog;
import com.fenvinex.media.model.NonStopBean;
import com.daltelor.BaseFragment;

import java.util.List;

//视频列表
public class NonStopTvFragment extends BaseFragment<NonStopMyContract.NonStopVideoView, NonStopMyContract.NonStopVideoPresenter> implements NonStopMyContract.NonStopVideoView,
        NonStopDeleteDialog.CallBack, NonStopTvAdapter.CallBack {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty)
    TextView flEmpty;
    private NonStopTvAdapter mNonStopAdapter;
    private NonStopDeleteDialog alertDialog;
    /**
     * 0 until a row's delete is tapped, and not cleared after a delete. onDelete sends nothing
     * while it is 0.
     */
    private int froumId;

    @Override
    protected void initView() {
        initDialog();
        mNonStopAdapter = new NonStopTvAdapter(mContext);
        mNonStopAdapter.setBack(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mNonStopAdapter);
    }

    private void initDialog() {
        alertDialog = new NonStopDeleteDialog();
        alertDialog.setCallBack(this);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_nonstop_state;
    }

    @Override
    protected void sendRequest() {
        presenter.obtainNonStopVideo();
    }

    @Override
    protected NonStopMyContract.NonStopVideoPresenter initPresenter() {
        return new NonStopMyContract.NonStopVideoPresenter();
    }

    @Override
    public void displayVideo(List<NonStopBean> stops) {
        // A null result leaves both the rows and the empty view as they were. An empty list is
        // still passed to the adapter and shows the empty view.
        if (stops != null) {
            mNonStopAdapter.setDatas(stops);
        }
        if (stops != null && stops.size() != 0) {
            flEmpty.setVisibility(View.GONE);
        } else if (stops != null) {
            flEmpty.setVisibility(View.VISIBLE);
        }
    }

    //删除
    @Override
    public void deleteFinish() {
        // Reloads so the deleted video leaves the list.
        presenter.obtainNonStopVideo();
    }

    @Override
    public void onCallBack(int position) {
        // The id is taken when the dialog opens, so a reload before the reply does not change
        // which post is deleted.
        froumId = mNonStopAdapter.getDatas().get(position).getId();
        alertDialog.show(getChildFragmentManager(), "tv");
    }


    @Override
    public void onDelete(String reason) {
        alertDialog.dismiss();
        if (froumId != 0) {
            presenter.deleteVideoPost(String.valueOf(froumId), reason);
        }
    }
}
