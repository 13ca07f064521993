/*
 * Runs a keyword search over news items and keeps a local history of typed keywords in the
 * "community_history_table" table. initView prepares the result list, the editor's search action
 * and the history panel. A search stores the keyword when it is new, trims the table, reloads the
 * history and asks the presenter for results. The presenter's answer arrives in showSearch, which
 * swaps the history panel for the result list. The List field mirrors the table and is replaced by
 * initSearchHistory, singleDelete and the clear button, so each of those paths must keep the
 * field, the adapter and the table in step.
 */
package com.fenvinex.media.ui.news;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsAdapter;
import com.fenvinex.media.adapter.SearchAdapter;
import com.fenvinex.media.contract.SearchContract;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.widget.local.LocalDataHelper;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.tencent.qcloud.uikit.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchContract.SearchView, SearchContract.SearchPresenter>
        implements SearchContract.SearchView, SearchAdapter.SearchCallback {


    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    /**
     * Adapter for the search results. Created once in initView and refilled by showSearch.
     */
    NewsAdapter newsAdapter;
    @BindView(R.id.layout_search_record)
    LinearLayout layoutSearchRecord;
    @BindView(R.id.rv_search_record)
    RecyclerView rvSearchRecord;
    /**
     * Exists only after a history load found at least one entry, so code that uses it must allow
     * for null.
     */
    SearchAdapter mSearchAdapter;
    @BindView(R.id.tv_search_cancelRecord)
    Button tvSearchCancelRecord;

    /**
     * In-memory copy of the history rows, possibly null. Its name matches the List type, and Java
     * tells them apart by context, so List<String> in declarations still means the type.
     */
    List<String> List;

    @Override
    protected SearchContract.SearchPresenter initPresenter() {
        return new SearchContract.SearchPresenter();
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // The helper is initialised before any history access, including the initSearchHistory
        // call at the end of this method.
        LocalDataHelper.getInstance().init(mContext);
        newsAdapter = new NewsAdapter(mContext);
        rvSearchResult.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The opened item's id is recorded through the presenter before navigating.
                presenter.saveOrUpdateHistory(newsAdapter.getItem(position).getId());
                Intent intent;
                // A non-empty url opens the web view with that url as "link". Otherwise newsType 1
                // opens the video details and any other type opens the text details. For example,
                // url "" with newsType 1 opens NewsVideoDetailsActivity. The "argument" extra with
                // the id is added on all three paths.
                if(!TextUtils.isEmpty(newsAdapter.getItem(position).getUrl())){
                    intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("link", newsAdapter.getItem(position).getUrl());
                }else{
                    if(newsAdapter.getItem(position).getNewsType()==1){
                        intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                    }else{
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }
                }
                intent.putExtra("argument", new BaseArgument(newsAdapter.getItem(position).getId()));
                startActivity(intent);
            }
        });
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action 3 triggers a search. Other actions fall through and return
                // false.
                if (actionId == 3) {
                    hideSoftInput(v.getWindowToken());
                    // Empty text is ignored, but the text is not trimmed, so a keyword of spaces
                    // is still searched and stored.
                    if (!edSearch.getText().toString().equals("")) {
                        if (List != null) {
                            boolean isNewKeyword = true;
                            // Exact string comparison over the whole cached list decides whether
                            // the keyword is new. The loop has no break, so a match anywhere
                            // clears the flag.
                            for (int i = 0; i < List.size(); i++) {
                                if (edSearch.getText().toString().equals(List.get(i))) {
                                    isNewKeyword = false;
                                }
                            }
                            if (isNewKeyword) {
                                LocalDataHelper.getInstance().insertHistory(LocalDataHelper.getInstance().getSearchContentValue(edSearch.getText().toString()), "community_history_table");
                                // The size check uses the list read before the insert. With 5
                                // cached entries, the new row is added and the row equal to
                                // List.get(0) is deleted, leaving 5 in the table.
                                if (List.size() > 4) {
                                    LocalDataHelper.getInstance().deleteSingle("community_history_table", List.get(0));
                                }
                                initSearchHistory("community_history_table");
                            }
                        } else {
                            // With no cached list, the keyword is stored without the duplicate or
                            // size checks.
                            LocalDataHelper.getInstance().insertHistory(LocalDataHelper.getInstance().getSearchContentValue(edSearch.getText().toString()), "community_history_table");
                            initSearchHistory("community_history_table");
                        }
                        // The search runs whether or not the keyword was new to the history.
                        presenter.getNewsList(edSearch.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's own handling still
                // happens.
                return false;
            }
        });
        initSearchHistory("community_history_table");
    }

    @Override
    public void singleDelete(String item) {
        // Updates the cached list and adapter first. initSearchHistory does not touch the adapter
        // when the table becomes empty, so without this step the last deleted row would stay on
        // screen.
        List.remove(item);
        mSearchAdapter.setList(List);
        LocalDataHelper.getInstance().deleteSingle("community_history_table", item);
        initSearchHistory("community_history_table");
    }

    public void initSearchHistory(String table) {
        // Each call installs a fresh layout manager and, when there are entries, a fresh adapter
        // and click listener in place of the old ones.
        rvSearchRecord.setLayoutManager(new LinearLayoutManager(mContext));
        List = LocalDataHelper.getInstance().getHistoryList(table);
        // With no entries, only the clear button is hidden. The panel and any existing adapter are
        // left as they were.
        if (List == null || List.size() == 0) {
            tvSearchCancelRecord.setVisibility(View.GONE);
        } else {
            tvSearchCancelRecord.setVisibility(View.VISIBLE);
            mSearchAdapter = new SearchAdapter(this, List);
            mSearchAdapter.setSearchCallback(this);
            mSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A tapped history entry is copied into the search field (unless it is empty)
                    // and searched directly. The history table is not changed.
                    if (!TextUtils.isEmpty(mSearchAdapter.getDatas().get(position))) {
                        edSearch.setText(mSearchAdapter.getDatas().get(position));
                    }
                    presenter.getNewsList(mSearchAdapter.getItem(position));
                }
            });
            rvSearchRecord.setAdapter(mSearchAdapter);
        }
    }

    @Override
    public void showSearch(List<NewsInfo> list) {
        // A null result is ignored and the history panel stays visible. Any non-null list, even an
        // empty one, shows the results and hides the history. The keyword is set before the data
        // so rows bound by setDatas see the current text.
        if(list!=null){
            rvSearchResult.setVisibility(View.VISIBLE);
            newsAdapter.setKeywords(edSearch.getText().toString());
            newsAdapter.setDatas(list);
            layoutSearchRecord.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_search_cancel, R.id.tv_search_cancelRecord, R.id.layout_search_record, R.id.ed_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.ed_search:
                // Tapping the search field always hides the results. History is reloaded only when
                // the panel was hidden.
                rvSearchResult.setVisibility(View.GONE);
                if (layoutSearchRecord.getVisibility() == View.GONE) {
                    layoutSearchRecord.setVisibility(View.VISIBLE);
                    initSearchHistory("community_history_table");
                }
                break;
            case R.id.tv_search_cancelRecord:
                // Clearing gives the adapter, if one exists, an empty list and replaces the cached
                // field, then deletes every row in the table and hides the panel.
                List<String> list = new ArrayList<>();
                if (mSearchAdapter != null) {
                    mSearchAdapter.setList(list);
                }
                List = list;
                LocalDataHelper.getInstance().deleteAll("community_history_table");
                layoutSearchRecord.setVisibility(View.GONE);
                break;
        }
    }
}
