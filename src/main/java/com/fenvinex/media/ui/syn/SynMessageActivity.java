/*
 * Activity form of the item list, with the same flow as SynFragment: initView titles the page,
 * builds the adapter with a share callback, attaches it and requests data through
 * obtainSysMessages, and displayShow fills the rows. A click opens the video screen for type 0 and
 * the audio screen otherwise, with request code 200, and the returned "sys_id" is passed to
 * presenter.quitTv.
 */
package com.fenvinex.media.ui.syn;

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
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class SynMessageActivity extends BaseActivity<SysMsgContract.SysMsgView, SysMsgContract.SysMsgPresenter>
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
        setPageTitle("在线转播");
        mAdapter = new SysMessageAdapter(mContext, new SysMessageAdapter.OnClickListener() {
            @Override
            public void share(int id) {
                // Shares through the support fragment manager, as this is an activity.
                LocalShareDialog.newInstance(String.valueOf(id),"同步").show(getSupportFragmentManager(),"ShareDialog");
            }
        });
        mAdapter.setOnItemClickListener(this);
        rvSyn.setLayoutManager(new LinearLayoutManager(mContext));
        rvSyn.setAdapter(mAdapter);
        presenter.obtainSysMessages();
    }

    @Override
    protected SysMsgContract.SysMsgPresenter initPresenter() {
        return new SysMsgContract.SysMsgPresenter();
    }

    @Override
    public void displayShow(List<SysBean> classData) {
        // An empty result leaves the current rows untouched.
        if (classData.size() != 0) {
            mAdapter.setDatas(classData);
        }

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        SysBean sysBean=mAdapter.getDatas().get(position);
        // Type 0 opens SynVideoActivity and all other types open SynAudioActivity; both get the
        // bean and its id wrapped in BaseArgument.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK under request code 200, the code both player screens are started with,
        // leads to quitTv.
        if (resultCode==RESULT_OK&&requestCode==200&&getIntent()!=null){

            String sysId= String.valueOf(data.getStringExtra("sys_id"));

            // An empty id never reaches the presenter.
            if (!TextUtils.isEmpty(sysId)){
                presenter.quitTv(sysId);
            }

        }
    }
}
