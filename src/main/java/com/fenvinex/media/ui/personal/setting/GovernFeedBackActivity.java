/*
 * Searches organisations by a typed query and lists the results. Pressing Enter in the search box
 * passes the text to the presenter's searchOrg. The presenter answers through displaySearchResult,
 * which fills the adapter and swaps the empty view for the list. Clearing the box swaps them back.
 * The activity registers itself as key listener, text watcher and item-click listener, so initView
 * must run before any of those callbacks, because it creates the adapter they share.
 */
package com.fenvinex.media.ui.personal.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.FeedBackAdapter;
import com.fenvinex.media.contract.GovernFeedBackContract;
import com.fenvinex.media.model.GovernOrgBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class GovernFeedBackActivity extends BaseActivity<GovernFeedBackContract.GovernFeedBackView, GovernFeedBackContract.GovernFeedBackPresenter> implements GovernFeedBackContract.GovernFeedBackView, View.OnKeyListener, MultiItemTypeAdapter.OnItemClickListener, TextWatcher {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_govern)
    RecyclerView rvGovern;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Created in initView; displaySearchResult replaces its data and onItemClick reads from it, so
     * both depend on initView having run first.
     */
    private FeedBackAdapter mFeedBackAdapter;

    @Override
    protected void initView() {
        // The same activity instance handles both Enter-to-search through onKey and the empty-box
        // check through onTextChanged.
        etSearch.setOnKeyListener(this);
        etSearch.addTextChangedListener(this);
        mFeedBackAdapter = new FeedBackAdapter(mActivity);
        rvGovern.setLayoutManager(new LinearLayoutManager(mContext));
        rvGovern.setAdapter(mFeedBackAdapter);
    }

    @Override
    protected GovernFeedBackContract.GovernFeedBackPresenter initPresenter() {
        return new GovernFeedBackContract.GovernFeedBackPresenter();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_feed_back_layout;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }



    @Override
    public void displaySearchResult(List<GovernOrgBean> list) {
        // Results always show the list and hide the empty view, even when the returned list has no
        // entries.
        mFeedBackAdapter.setDatas(list);
        rvGovern.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN half of Enter triggers a search, so the matching ACTION_UP does not
        // send a second request.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An empty box shows a toast and returns false, leaving the key event unconsumed. A
            // non-empty query returns true so the Enter press is not handled further.
            if (TextUtils.isEmpty(etSearch.getText().toString())){
                showSuccessToast("请先输入内容噢~");
                return false;
            }else {
                presenter.searchOrg(etSearch.getText().toString());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        mFeedBackAdapter.getDatas().get(position);
        startActivity(new Intent(mContext, FeedBackDetailActivity.class));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the empty case is handled: once the text is cleared, the list stays hidden while
        // typing until a new search calls displaySearchResult.
        if (s.length() == 0) {
            rvGovern.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
