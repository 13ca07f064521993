/*
 * Offers a keyword search above a two-tab pager of CmySearchFragment pages, created with 1 and 2
 * and titled from mList by index. Submitting from the keyboard sends the keyword to
 * obtainMydynamicList and swaps the pager area clPage for the rvList of suggestions. showSearch
 * fills that list with the titles of the returned posts. Picking a title stores it in selectText,
 * copies it into the search box and brings the pager back.
 */
package com.fenvinex.media.ui.community

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import com.fenvinex.media.R
import com.fenvinex.media.adapter.SingleTextAdapter
import com.fenvinex.media.contract.CmySearchPresenter
import com.fenvinex.media.contract.CmySearchView
import com.fenvinex.media.model.CommunityDynamic
import com.fenvinex.media.widget.CommonPage
import com.daltelor.BaseActivity
import com.daltelor.widget.tab.XTabLayout
import kotlinx.android.synthetic.main.activity_search_cmy_all_layout.*

class CmySearchAllActivity : BaseActivity<CmySearchView, CmySearchPresenter>(), CmySearchView, XTabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: XTabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: XTabLayout.Tab?) {
    }

    override fun onTabSelected(tab: XTabLayout.Tab) {
        // Keeps the index of the last selected tab; it starts at 0, the first tab.
        position = tab.position
    }

    var position: Int = 0

    lateinit var adapter: SingleTextAdapter
    // Tab titles pair with mFragmentList by index, so both lists must keep the same length and
    // order.
    private val mList = mutableListOf("动态","社群")
    private val mFragmentList = mutableListOf(CmySearchFragment.newInstance(1),CmySearchFragment.newInstance(2))


    override fun initLayoutId(): Int = R.layout.activity_search_cmy_all_layout

    override fun initView() {
        setPageTitle("全部动态")
        val pageAdapter = CommonPage(supportFragmentManager)
        pageAdapter.setTitleList(mList)
        pageAdapter.setFragmentList(mFragmentList)
        xVpPage.adapter = pageAdapter
        xTabLayout.setupWithViewPager(xVpPage)
        xTabLayout.addOnTabSelectedListener(this)

        adapter = SingleTextAdapter(mActivity as Context)
        adapter.listener = {
            selectText = it
            etSearch.setText(selectText)
            rvList.visibility = View.GONE
            clPage.visibility  = View.VISIBLE
        }
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter

        // Only the done and search IME actions are consumed; other actions return false and fall
        // through to default handling.
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyWord = etSearch.text
                presenter.obtainMydynamicList(keyWord.toString())
                rvList.visibility = View.VISIBLE
                clPage.visibility  = View.GONE
                true
            } else {
                false
            }
        }

    }

    var selectText: String = ""

    override fun showSearch(list: List<CommunityDynamic>) {
        // An empty result leaves the previous suggestions in place and the visibility unchanged.
        if (list.isNotEmpty()) {//更新
            val keys = mutableListOf<String>()
            list.forEach {
                keys.add(it.title)
            }
            adapter.setDatas(keys)
        }
    }

    override fun initPresenter(): CmySearchPresenter = CmySearchPresenter()

}
