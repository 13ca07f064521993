/*
 * Shows one content tab chosen by the NewsTagInfo passed through newInstance. initView picks a
 * mode from the tag's name. The "同步" tag uses a SysMessageAdapter that displayShow fills. Any
 * other tag uses a NewsAdapter with pull-to-refresh and load-more; the presenter feeds it through
 * updateListView, stopRefreshOrLoadMore and isLoadMore. In both modes, a tap on an item first
 * checks the stored "sp_token"; an empty token sends the user to LoginActivity instead of the
 * item.
 */
package com.fenvinex.media.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsAdapter;
import com.fenvinex.media.adapter.SysMessageAdapter;
import com.fenvinex.media.contract.NewsFragmentContract;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.NewsTagInfo;
import com.fenvinex.media.model.SysBean;
import com.fenvinex.media.ui.login.LoginActivity;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.fenvinex.media.ui.syn.SynAudioActivity;
import com.fenvinex.media.ui.syn.SynVideoActivity;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.BaseWebViewActivity;

import java.util.List;

public class NewsFragment extends BaseFragment<NewsFragmentContract.NewsFragmentView, NewsFragmentContract.NewsFragmentViewPresenter>
		implements NewsFragmentContract.NewsFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
	@BindView(R.id.rv_newsList)
	RecyclerView rvNewsList;
	@BindView(R.id.tv_wu)
	TextView tvWu;
	@BindView(R.id.layout_noData)
	LinearLayout layoutNoData;
	@BindView(R.id.sl_newList)
	SwipeRefreshLayout slNewList;

	/**
	 * Read from the "title" argument in initView; its name decides the mode, and its id becomes
	 * the tag id for news requests.
	 */
	private NewsTagInfo newsTagInfo;
	
	NewsAdapter newsAdapter;
	SysMessageAdapter sysMessageAdapter;
	
	public int firstVisibleItem;
	public int lastVisibleItem;
	public int visibleCount;



	/**
	 * Puts the tag into the arguments bundle under "title", the key initView reads back. Android
	 * restores arguments when it re-creates the fragment, so the tag survives that.
	 */
	public static NewsFragment newInstance(NewsTagInfo newsTagInfo) {
		
		Bundle args = new Bundle();
		args.putSerializable("title",newsTagInfo);
		NewsFragment fragment = new NewsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected NewsFragmentContract.NewsFragmentViewPresenter initPresenter() {
		return new NewsFragmentContract.NewsFragmentViewPresenter();
	}

	@Override
	protected int initLayoutId() {
		return R.layout.fragment_news;
	}

	@Override
	protected void sendRequest() {
	}

	@Override
	protected void initView() {
		if (getArguments() != null) {
			newsTagInfo = (NewsTagInfo) getArguments().getSerializable("title");
		}

		// Only the exact name "同步" selects the sync list; setNews tells the presenter which kind
		// of data to load.
		if (newsTagInfo.getTagName().equals("同步")){
			//同步界面
			presenter.setNews(false);

			sysMessageAdapter = new SysMessageAdapter(mContext, new SysMessageAdapter.OnClickListener() {
				@Override
				public void share(int position) {
					if (getFragmentManager() != null) {
						// The dialog receives the item position as a string and the "同步" label.
						LocalShareDialog dialog = LocalShareDialog.newInstance(String.valueOf(position),"同步");
						dialog.show(getFragmentManager(), "ShareDialog");
					}
				}
			});
			rvNewsList.setLayoutManager(new LinearLayoutManager(mContext));
			rvNewsList.setAdapter(sysMessageAdapter);

			sysMessageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
					// A non-empty "sp_token" in SPManager is taken to mean the user is logged in.
					if(!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {

						SysBean item = sysMessageAdapter.getDatas().get(position);

						// Type 0 opens SynVideoActivity and any other type opens SynAudioActivity.
						// Both receive the bean and its id, with request code 200.
						if (item.getType() == 0) {
							Intent intent = new Intent(mContext,SynVideoActivity.class);
							intent.putExtra("sys_bean",item);
							intent.putExtra("argument",new BaseArgument(item.getId()));
							startActivityForResult(intent,200);
						}else {
							Intent intent = new Intent(mContext,SynAudioActivity.class);
							intent.putExtra("sys_bean",item);
							intent.putExtra("argument",new BaseArgument(item.getId()));
							startActivityForResult(intent,200);
						}

					}else{
						//未登录情况跳转登录页面
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
		}else {
			//资讯界面
			presenter.setNews(true);

			// The "头条" tag requests news with an empty tag id, while other tags pass their own id;
			// updateListView applies the same mapping to the adapter.
			if (newsTagInfo.getTagName().equals("头条")){
				presenter.setNewsTagId("");
			}else{
				presenter.setNewsTagId(newsTagInfo.getId());
			}
			newsAdapter = new NewsAdapter(mContext);
			rvNewsList.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL,false));
			rvNewsList.setAdapter(newsAdapter);
			// Pull-to-refresh and load-more are wired only in news mode.
			slNewList.setOnRefreshListener(this);
			newsAdapter.setOnLoadMoreListener(this);

			newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
					//判断是否已经登录了
					if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
						NewsInfo info = newsAdapter.getItem(position);
						// Items tagged "活动" open MeetingActivity, with the id in argStr, and are
						// not recorded in history.
						if (info.getTagName().equals("活动")) {
							Intent intent = new Intent(mContext, MeetingActivity.class);
							BaseArgument baseArgument =new BaseArgument();
							baseArgument.argStr = info.getId();
							intent.putExtra("argument", baseArgument);
							startActivity(intent);
						} else {
							// History is saved before navigating. A non-empty url opens the web
							// view with the "link" extra. Otherwise newsType 1 opens the video
							// details screen and any other value opens the text details screen.
							// For example, an item with an empty url and newsType 1 goes to
							// NewsVideoDetailsActivity with BaseArgument(id).
							presenter.saveOrUpdateHistory(newsAdapter.getItem(position).getId());
							Intent intent;
							if (!TextUtils.isEmpty(newsAdapter.getItem(position).getUrl())){
								intent = new Intent(mContext, BaseWebViewActivity.class);
								intent.putExtra("link",newsAdapter.getItem(position).getUrl());
							}else{
								if (newsAdapter.getItem(position).getNewsType() == 1){
									intent = new Intent(mContext, NewsVideoDetailsActivity.class);
								}else{
									intent = new Intent(mContext, NewsDetailsActivity.class);
								}
							}
							intent.putExtra("argument", new BaseArgument(newsAdapter.getItem(position).getId()));
							startActivity(intent);
						}
					} else {
						//未登录情况跳转登录页面
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					}
				}
			});

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any Jzvd video started from the list once the fragment leaves the foreground.
		JzvdStd.releaseAllVideos();
	}

	@Override
	public void updateListView(List<NewsInfo> newsInfo) {
		if (newsTagInfo.getTagName().equals("头条")){
			newsAdapter.setTagId("");
		}else{
			newsAdapter.setTagId(newsTagInfo.getId());
		}
		// An empty result shows the no-data layout and hides the list. setDatas is not called, so
		// the adapter keeps its previous items.
		if (newsInfo.size() > 0) {
			layoutNoData.setVisibility(View.GONE);
			rvNewsList.setVisibility(View.VISIBLE);
			newsAdapter.setDatas(newsInfo);
		} else {
			layoutNoData.setVisibility(View.VISIBLE);
			tvWu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			tvWu.setText("暂无内容");
			rvNewsList.setVisibility(View.GONE);
		}
	}

	@Override
	public void stopRefreshOrLoadMore(boolean isRefresh, boolean hasNext) {
		// Guards against callbacks that arrive after the view binding is gone.
		if (slNewList == null){
			return;
		}
		// A refresh only stops the spinner. A load-more with no next page scrolls to the last
		// item; for example, 21 items scroll to position 20.
		if (isRefresh) {
			slNewList.setRefreshing(false);
		} else if (!hasNext && newsAdapter != null) {
			rvNewsList.scrollToPosition(newsAdapter.getItemCount() - 1);
		}
	}

	@Override
	public void isLoadMore(boolean isLoadMore) {
		// Load-more is switched on by re-registering this listener and the footer layout, and
		// switched off by a null listener and layout id 0.
		if (isLoadMore) {
			newsAdapter.setOnLoadMoreListener(this);
			newsAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
		} else {
			newsAdapter.setOnLoadMoreListener(null);
			newsAdapter.setLoadMoreView(0);
		}
	}

	@Override
	public void onRefresh() {
		presenter.onRefresh();
	}

	@Override
	public void onLoadMoreRequested() {
		presenter.onLoadMore();
	}

	@Override
	public void displayShow(List<SysBean> list) {
		// An empty list is ignored, leaving the earlier sync items on screen.
		if (list.size() != 0){
			sysMessageAdapter.setDatas(list);
		}
	}

}
