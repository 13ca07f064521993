/*
 * Shows one list of community entries in a fragment and supports swipe refresh and paged loading.
 * newInstance stores an integer in the arguments bundle. sendRequest uses presenter.type to pick
 * one of two RecyclerViews, each with its own adapter, and to pick the matching presenter request.
 * The presenter then calls back updateListView or displayUnMine with the results, and these also
 * switch the host activity's empty state. stopRefreshOrLoadMore and isLoadMore handle the refresh
 * spinner and the paging footer. initView must run before any of these callbacks, because it sets
 * the lateinit adapters, the dialog and the host reference.
 */
package com.fenvinex.media.ui.community.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.fenvinex.media.R
import com.fenvinex.media.adapter.CommunityAdapter
import com.fenvinex.media.adapter.CommunityMineAdapter
import com.fenvinex.media.contract.CommunityMineListPresenter
import com.fenvinex.media.contract.CommunityMineListView
import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.model.CommunityDynamic
import com.fenvinex.media.ui.community.CommunityMineActivity
import com.fenvinex.media.ui.community.CommunityMineDetailActivity
import com.fenvinex.media.ui.community.LocalCommunityInfoActivity
import com.fenvinex.media.widget.CommonListDialog
import com.daltelor.BaseArgument
import com.daltelor.BaseFragment
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter

import kotlinx.android.synthetic.main.fragment_community_layout.*

class CmyMineManFragment : BaseFragment<CommunityMineListView, CommunityMineListPresenter>(),
        CommunityMineListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    lateinit var adapter: CommunityMineAdapter
    lateinit var otherAdapter: CommunityAdapter
    // The host must be a CommunityMineActivity, because initView casts mActivity to that type.
    lateinit var parent: CommunityMineActivity
    lateinit var dialog: CommonListDialog

    companion object {
        fun newInstance(type: Int): CmyMineManFragment {
            val fragment = CmyMineManFragment()
            val bundle = Bundle()
            val argument = BaseArgument()
            // The integer is wrapped in a serializable BaseArgument under the key "argument".
            argument.argInt = type
            bundle.putSerializable("argument", argument)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        parent = mActivity as CommunityMineActivity
        dialog = CommonListDialog.newInstance()
        // When the dialog's listener fires, the list is reloaded through presenter.onRefresh.
        dialog.listener = {
            this@CmyMineManFragment.onRefresh()
        }
        adapter = CommunityMineAdapter(mActivity as Context)
        adapter.type = presenter.type
        adapter.lisenter = {
            val intent = Intent(mContext, LocalCommunityInfoActivity::class.java)
            intent.putExtra("argument", BaseArgument(it.id))
            startActivity(intent)
        }
        // Entries with roleType 2 open no dialog. For any other entry, the dialog is first given
        // that entry's id, role, name and pin state, and is then shown under the tag "report".
        adapter.dialogLisenter = {
            if (it.roleType != 2) {
                dialog.orderId = it.id.toInt()
                dialog.type = it.roleType
                dialog.selectName = it.name
                dialog.isTop = it.isTop
                dialog.show(fragmentManager, "report")
            }
        }

        rvCommunity.layoutManager = LinearLayoutManager(mContext)
        rvCommunity.adapter = adapter

        otherAdapter = CommunityAdapter(mActivity as Context)
        // Tapping an item in the second list opens CommunityMineDetailActivity. The item's id is
        // passed under the keys "argument", "id" and "isAll".
        otherAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, posi: Int) {
                val intent = Intent(mContext, CommunityMineDetailActivity::class.java)
                intent.putExtra("argument", BaseArgument(otherAdapter.getItem(posi).id))
                intent.putExtra("id", otherAdapter.getItem(posi).id)
                intent.putExtra("isAll", otherAdapter.getItem(posi).id)
                startActivity(intent)
            }

        })
        rvCommunitySecond.layoutManager = LinearLayoutManager(mContext)
        rvCommunitySecond.adapter = otherAdapter

        swipeRefresh.setOnRefreshListener(this)
    }

    /**
     * 发送请求
     */
    override fun sendRequest() {
        // Example: type 4 shows the second list and calls obtainMydynamicList(2). Type -1 also
        // shows the second list, but it matches no branch, so no request is sent. Type 1 shows the
        // first list and calls obtainCommunityList(1).
        if (presenter.type == -1 || presenter.type >= 3) {
            rvCommunitySecond.visibility = View.VISIBLE
            rvCommunity.visibility = View.GONE
            when (presenter.type) {
                3 -> presenter.obtainMydynamicList(1)
                4 -> presenter.obtainMydynamicList(2)
                5 -> presenter.obtainMydynamicList(3)
            }
        } else {
            rvCommunity.visibility = View.VISIBLE
            rvCommunitySecond.visibility = View.GONE
            // initView copied the type only once, so it is copied again here to keep the adapter
            // in step with the current presenter type.
            adapter.type = presenter.type
            presenter.obtainCommunityList(presenter.type)
        }
    }


    override fun initPresenter(): CommunityMineListPresenter {
        return CommunityMineListPresenter()
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_community_layout
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    override fun updateListView(list: MutableList<CommunityBean>) {
        if (!list.isEmpty()) {
            adapter.setDatas(list)
            // 0 is passed when there are results and 1 when the list is empty. In the empty case
            // an empty list replaces the adapter data, so stale rows disappear.
            parent.isShowEmpty(0)
        } else {
            adapter.setDatas(java.util.ArrayList<CommunityBean>())
            parent.isShowEmpty(1)
        }
    }

    override fun displayUnMine(list: MutableList<CommunityDynamic>) {
        if (!list.isEmpty()) {
            otherAdapter.setDatas(list)
            parent.isShowEmpty(0)
        } else {
            otherAdapter.setDatas(java.util.ArrayList<CommunityDynamic>())
            parent.isShowEmpty(1)
        }

    }

    // Only a refresh stops the spinner. The outcome of a load-more and loadSuccess are not used
    // here.
    override fun stopRefreshOrLoadMore(isRefresh: Boolean, loadSuccess: Boolean) {
        if (isRefresh) {
            swipeRefresh.isRefreshing = false
        }
    }

    // The paging footer and listener are set only on the first adapter. The second list never gets
    // load-more.
    override fun isLoadMore(canLoadMore: Boolean) {
        if (canLoadMore) {
            adapter.setLoadMoreView(R.layout.base_view_footer_loadmore)
            adapter.setOnLoadMoreListener(this)
        } else {
            adapter.setLoadMoreView(0)
            adapter.setOnLoadMoreListener(null)
        }
    }

    // The adapter calls this when the footer is reached, but only while isLoadMore(true) has this
    // fragment registered as its listener.
    override fun onLoadMoreRequested() {
        presenter.onLoadMore()
    }
}
