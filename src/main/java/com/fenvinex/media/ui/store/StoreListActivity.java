/*
 * Lists goods in a two-column grid and filters them by keyword searches from the search box. A
 * search action stores the keywords in the presenter and reloads from the first page. Clearing the
 * box resets the keywords and reloads the unfiltered list. Paging follows the same protocol as the
 * store screen: the presenter calls updateListView, stopRefreshOrLoadMore and isLoadMore. When
 * launched with type 1, the search box gets focus and the keyboard is shown.
 */
package com.fenvinex.media.ui.store;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GoodsAdapter;
import com.fenvinex.media.contract.StoreListContract;
import com.fenvinex.media.model.GoodsBean;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class StoreListActivity extends BaseActivity<StoreListContract.StoreListView, StoreListContract.StoreListPresenter>
        implements StoreListContract.StoreListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    GoodsAdapter goodsAdapter;
    int type = 0;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        // Type 1 is sent by the store screen's search field, so the user can type at once.
        if(type==1){
            edSearch.setFocusable(true);
            edSearch.setFocusableInTouchMode(true);
            edSearch.requestFocus();
            // The keyboard is kept visible whenever this window gains focus, until the mode is
            // changed at the item click.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        goodsAdapter = new GoodsAdapter(mContext);
        rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvData.setAdapter(goodsAdapter);
        swipeRefresh.setOnRefreshListener(this);
        goodsAdapter.setOnLoadMoreListener(this);
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                intent.putExtra("argument", new BaseArgument(goodsAdapter.getItem(position).getId()));
                // Replaces the always-visible mode before leaving, so the keyboard is not forced
                // open again when this screen regains focus.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                startActivity(intent);
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. Other actions return false so
                // the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.setKeywords(edSearch.getText().toString());//存储搜索关键字
                    presenter.onRefresh();//搜索
                    // Hides the keyboard after starting the search.
                    hideSoftInput(edSearch.getWindowToken());
                    return true;
                }
                return false;
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reloads only when the box becomes empty, so typing alone never searches.
                // Deleting the last character drops the filter and reloads every item.
                if (TextUtils.isEmpty(edSearch.getText().toString())) {
                    presenter.setKeywords("");
                    presenter.onRefresh();
                }
            }
        });
    }

    @Override
    protected StoreListContract.StoreListPresenter initPresenter() {
        return new StoreListContract.StoreListPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_stroe_list;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @OnClick(R.id.layout_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<GoodsBean> list) {
        goodsAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isEmpty) {
        // A refresh only stops the spinner. A non-empty load-more scrolls to the last position.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!isEmpty) {
                if (goodsAdapter != null) {
                    rvData.scrollToPosition(goodsAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean canLoadMore) {
        // Paging on attaches this listener and the footer layout. Paging off clears both, with 0
        // standing for no footer layout.
        if (canLoadMore) {
            goodsAdapter.setOnLoadMoreListener(this);
            goodsAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            goodsAdapter.setOnLoadMoreListener(null);
            goodsAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }
}
