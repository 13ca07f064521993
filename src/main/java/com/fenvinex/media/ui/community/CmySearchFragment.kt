/*
 * Shows community search results inside a CmySearchAllActivity, in one of two RecyclerViews, and
 * makes visible the list that matches whichever result callback the presenter calls. initView
 * builds both adapters and must run before sendRequest, because the query text is read through
 * parentActivity. That field is set only at the end of initView. The presenter answers through
 * showSearch or showSearchCmy.
 */
package com.fenvinex.media.ui.community

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.fenvinex.media.R
import com.fenvinex.media.adapter.CommunityAdapter
import com.fenvinex.media.adapter.CommunityMineAdapter
import com.fenvinex.media.contract.CmySearchAllPresenter
import com.fenvinex.media.contract.CmySearchAllView
import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.model.CommunityDynamic
import com.daltelor.BaseArgument
import com.daltelor.BaseFragment
import kotlinx.android.synthetic.main.fragment_cmy_search_layout.*

/**
 * 社群结果
 */
class CmySearchFragment : BaseFragment<CmySearchAllView, CmySearchAllPresenter>(), CmySearchAllView {

    // Set as the last step of initView by casting mActivity, so hosting this fragment in any other
    // activity throws a ClassCastException there.
    lateinit var parentActivity: CmySearchAllActivity

    lateinit var otherAdapter: CommunityAdapter
    lateinit var adapter: CommunityMineAdapter
    var type: Int = -1

    companion object {
        /**
         * The type goes into a BaseArgument's argInt, stored as a Serializable under "argument",
         * so it survives fragment re-creation with the arguments bundle.
         */
        fun newInstance(type: Int): CmySearchFragment {
            val fragment: CmySearchFragment = CmySearchFragment()
            val bundle = Bundle()
            val argument = BaseArgument()
            argument.argInt = type
            bundle.putSerializable("argument", argument)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun showSearchCmy(list: List<CommunityBean>) {
        // An empty result returns early, so whichever list was showing keeps its view and data.
        if (!list.isEmpty()) {
            rvList.visibility = (View.VISIBLE)
            rvCommunity.visibility = (View.GONE)
            adapter.setDatas(list)
        }
    }

    override fun showSearch(list: List<CommunityDynamic>) {
        if (!list.isEmpty()) {
            rvList.visibility = (View.GONE)
            rvCommunity.visibility = (View.VISIBLE)
            otherAdapter.setDatas(list)
        }
    }

    override fun initView() {
        otherAdapter = CommunityAdapter(mContext)
        // The clicked value is converted to a string for each extra, so argument, id and isAll all
        // carry the same text.
        otherAdapter.listener = {
            val intent = Intent(mContext, CommunityMineDetailActivity::class.java)
            intent.putExtra("argument", BaseArgument(it.toString()))
            intent.putExtra("id", it.toString())
            intent.putExtra("isAll", it.toString())
            startActivity(intent)
        }
        rvCommunity.layoutManager = LinearLayoutManager(mContext)
        rvCommunity.adapter = otherAdapter

        adapter = CommunityMineAdapter(mContext)
        // Here argument and id come from the item's id field, while isAll still carries the item's
        // toString().
        adapter.lisenter = {
            val intent = Intent(mContext, LocalCommunityInfoActivity::class.java)
            intent.putExtra("argument", BaseArgument(it.id))
            intent.putExtra("id", it.id)
            intent.putExtra("isAll", it.toString())
            startActivity(intent)
        }
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter
        parentActivity = mActivity as CmySearchAllActivity
    }

    override fun sendRequest() {
        // An empty query sends nothing. Otherwise presenter type 1 calls obtainMydynamicList, type
        // 2 calls listAllCommunity, and any other value sends nothing.
        if (parentActivity.selectText.isNotEmpty()) {
            if (presenter.type == 1) {
                presenter.obtainMydynamicList(parentActivity.selectText)
            } else if (presenter.type == 2) {
                presenter.listAllCommunity(parentActivity.selectText)
            }
        }
    }

    override fun initPresenter(): CmySearchAllPresenter {
        return CmySearchAllPresenter()
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cmy_search_layout
    }

}
