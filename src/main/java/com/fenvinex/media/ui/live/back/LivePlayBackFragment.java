/*
 * Lists the videos of one replay series and opens the room screen for a tapped video. getInstance
 * packs the videos, the series id and the title into the arguments. initView unpacks them and
 * builds the list only when there is at least one video. A tap packs the video's id, URL and
 * cover, with the series id, into a BaseArgument for LiveBackRoomActivity.
 */
package com.fenvinex.media.ui.live.back;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LiveBackAdapter;
import com.fenvinex.media.model.LivePlayBack;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.BasePresenter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePlayBackFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {
    private final static String TAG = "LivePlayBackFragment";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private LiveBackAdapter mAdapter;
    private List<LivePlayBack.VideosBean> mList;
    private int mBackId;
    private String title;
    public static LivePlayBackFragment getInstance(List<LivePlayBack.VideosBean> videosBeans,int backId,String title){
       LivePlayBackFragment fragment = new LivePlayBackFragment();

       Bundle bundle = new Bundle();
       bundle.putString("title",title);
       // The cast is there because the bundle stores only ArrayList; a list of any other type
       // passed in fails here with ClassCastException.
       bundle.putParcelableArrayList(TAG, (ArrayList) videosBeans);
       bundle.putInt("back_video_id",backId);
       fragment.setArguments(bundle);

       return fragment;
    }

    @Override
    protected void initView() {
        // -1 stands for a missing series id.
        mBackId = getArguments().getInt("back_video_id",-1);
        mList  = getArguments().getParcelableArrayList(TAG);
        title = getArguments().getString("title","");
        // With no videos the adapter is never created, so the list stays empty and no item click
        // can arrive.
        if(mList==null||mList.size()==0){
            return;
        }else {
            mAdapter = new LiveBackAdapter(getActivity());
            mAdapter.setOnItemClickListener(this);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            rvList.setAdapter(mAdapter);
            mAdapter.setDatas(mList);
        }

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_playback_layout;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's data, which is the list set in initView.
        LivePlayBack.VideosBean videosBean = mAdapter.getDatas().get(position);
        Intent intent = new Intent(getActivity(), LiveBackRoomActivity.class);
        BaseArgument baseArgument = new BaseArgument();
        // Which field carries which value (video id, series id, URL, cover) must match how the
        // receiving side reads the "argument" extra.
        baseArgument.argInt = videosBean.getId();
        baseArgument.argInt1 = mBackId;
        baseArgument.argStr = videosBean.getVideoUrl();
        baseArgument.argStr1 = videosBean.getVideoPic();
        intent.putExtra("argument",baseArgument);
        intent.putExtra("title",title);
        startActivity(intent);
    }

}
