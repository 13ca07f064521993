/*
 * Shows a list of items fetched by presenter.obtainSysMessages and opens each one in a player
 * screen. initView builds the adapter with a share callback, attaches it and then requests data,
 * which arrives in displayShow. A click opens SynVideoActivity for type 0 and SynAudioActivity for
 * any other type, both with request code 200, and the "sys_id" they return is passed to
 * presenter.quitTv.
 */
package com.fenvinex.media.ui.syn;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.SysMessageAdapter;
import com.fenvinex.media.contract.SysMsgContract;
import com.fenvinex.media.model.SysBean;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class SynFragment extends BaseFragment<SysMsgContract.SysMsgView, SysMsgContract.SysMsgPresenter>
        implements SysMsgContract.SysMsgView, MultiItemTypeAdapter.OnItemClickListener {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_sys_layout;
    }

    @BindView(R.id.rv_syn)
    RecyclerView rvSyn;
    private SysMessageAdapter mAdapter;
    @Override
    protected void initView() {

        // The share callback receives the item id and shows the share dialog through the child
        // fragment manager, as this is a fragment.
        mAdapter = new SysMessageAdapter(mContext, id -> LocalShareDialog.newInstance(String.valueOf(id),"同步").show(getChildFragmentManager(),"ShareDialog"));
        mAdapter.setOnItemClickListener(this);
        rvSyn.setLayoutManager(new LinearLayoutManager(mContext));
        rvSyn.setAdapter(mAdapter);
        // Data is requested only after the adapter is attached, so displayShow always has an
        // adapter to fill.
        presenter.obtainSysMessages();
    }


    @Override
    public void displayShow(List<SysBean> classData) {
        // An empty result is ignored, leaving any rows already shown.
        if (classData.size() != 0) {
            mAdapter.setDatas(classData);
        }

    }
    /**
     * Nothing to do here; loading starts in initView.
     */
    @Override
    protected void sendRequest() {
    }

    @Override
    protected SysMsgContract.SysMsgPresenter initPresenter() {
        return new SysMsgContract.SysMsgPresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's data list directly.
        SysBean sysBean=mAdapter.getDatas().get(position);
        // Type 0 opens the video screen; every other value opens the audio screen, each with the
        // bean and a BaseArgument holding its id.
        if (sysBean.getType()==0){
            Intent intent=new Intent(mContext,SynVideoActivity.class);
            intent.putExtra("sys_bean",sysBean);
            intent.putExtra("argument",new BaseArgument(sysBean.getId()));
            startActivityForResult(intent,200);
        }else {
            Intent intent=new Intent(mContext,SynAudioActivity.class);
            intent.putExtra("sys_bean",sysBean);
            intent.putExtra("argument",new BaseArgument(sysBean.getId()));
            startActivityForResult(intent,200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 200 that carries data is handled.
        if (resultCode==Activity.RESULT_OK&&requestCode==200&&data!=null){

                String sysId= String.valueOf(data.getStringExtra("sys_id"));

                // quitTv is called only for a non-empty id.
                if (!TextUtils.isEmpty(sysId)){
                    presenter.quitTv(sysId);
                }


        }

    }
}
