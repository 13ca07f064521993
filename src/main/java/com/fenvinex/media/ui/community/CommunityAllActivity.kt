/*
 * Lists community dynamics in a single paged RecyclerView and opens a detail screen when an item
 * is clicked. The presenter pushes data through updateListView and switches paging on or off
 * through isLoadMore. While paging is on, the adapter's footer and this activity as its listener
 * route each load-more request back to presenter.onLoadMore.
 */
package com.fenvinex.media.ui.community

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.fenvinex.media.R
import com.fenvinex.media.adapter.CommunityAdapter
import com.fenvinex.media.contract.CmyAllContract.CmyAllPresenter
import com.fenvinex.media.contract.CmyAllContract.CmyAllView
import com.fenvinex.media.model.CommunityDynamic
import com.daltelor.BaseActivity
import com.daltelor.BaseArgument
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_community_all_layout.*

class CommunityAllActivity : BaseActivity<CmyAllView, CmyAllPresenter>(), CmyAllView, BaseRecyclerAdapter.OnLoadMoreListener {

    lateinit var adapter: CommunityAdapter

    override fun onLoadMoreRequested() {
        presenter.onLoadMore()
    }

    override fun updateListView(ts: MutableList<CommunityDynamic>) {
        // An empty list is ignored, so the adapter keeps the items it already has.
        if (!ts.isEmpty()) {
            adapter.setDatas(ts)
        }
    }

    override fun isLoadMore(canLoadMore: Boolean) {
        if (canLoadMore) {
            adapter.setLoadMoreView(R.layout.base_view_footer_loadmore)
            adapter.setOnLoadMoreListener(this)
        } else {
            // Layout 0 and a null listener undo both settings made in the branch above.
            adapter.setLoadMoreView(0)
            adapter.setOnLoadMoreListener(null)
        }
    }

    override fun stopRefreshOrLoadMore(isRefresh: Boolean, loadSuccess: Boolean) {
    }

    override fun initView() {
        setPageTitle("全部动态")
        adapter = CommunityAdapter(mActivity)
        // argument and id are built from the clicked value's string, but isAll is fixed to "all"
        // here, whereas the search fragment passes the value itself.
        adapter.listener = {
            val intent = Intent(this, CommunityMineDetailActivity::class.java)
            intent.putExtra("argument", BaseArgument(it.toString()))
            intent.putExtra("id", it.toString())
            intent.putExtra("isAll", "all")
            startActivity(intent)
        }
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter
    }

    override fun initPresenter(): CmyAllPresenter {
        return CmyAllPresenter()
    }

    // Opens the search screen; the View parameter is not read.
    fun onSearchClick(view: View) {
        startActivity(Intent(this, CmySearchAllActivity::class.java))
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_community_all_layout
    }
}
