/*
 * Searches community posts in two stages that share the type field and one presenter request,
 * obtainDynamicList. Submitting the keyboard action sends the typed keyword, sets type 1 and shows
 * rvList. Picking a title there sets type 2, puts the title in the search box, requests again and
 * switches to rvCmy. showSearch then routes each list it receives by type: titles go to the text
 * list, whole items to the community list. Tapping a community item opens its detail screen.
 */
package com.fenvinex.media.ui.community

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import com.fenvinex.media.R
import com.fenvinex.media.adapter.CommunityAdapter
import com.fenvinex.media.adapter.SingleTextAdapter
import com.fenvinex.media.contract.CmySearchAllPresenter
import com.fenvinex.media.contract.CmySearchAllView
import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.model.CommunityDynamic
import com.daltelor.BaseActivity
import com.daltelor.BaseArgument
import kotlinx.android.synthetic.main.activity_search_cmy_layout.*

class CmySearchActivity : BaseActivity<CmySearchAllView, CmySearchAllPresenter>(), CmySearchAllView {
    override fun showSearchCmy(list: List<CommunityBean>) {

    }

    lateinit var adapter: SingleTextAdapter
    lateinit var otherAdapter: CommunityAdapter
    // It is -1 before any search, 1 after a typed search and 2 after a title is picked; showSearch
    // treats every value except 1 like 2.
    var type = -1
    override fun initLayoutId(): Int = R.layout.activity_search_cmy_layout
    //不需要Title
    override fun needToolbarTitle(): Boolean = false

    override fun initPresenter(): CmySearchAllPresenter = CmySearchAllPresenter()

    override fun initView() {
        adapter = SingleTextAdapter(mActivity as Context)
        adapter.listener = {
            type = 2
            //某条动态内容
            etSearch.setText(it)
            presenter.obtainDynamicList(it)
            rvList.visibility = View.GONE
            rvCmy.visibility = View.VISIBLE
        }
        rvList.layoutManager = LinearLayoutManager(mActivity as Context)
        rvList.adapter = adapter

        otherAdapter = CommunityAdapter(mActivity as Context)
        otherAdapter.listener = {//某个社群
            val intent = Intent(mContext, CommunityMineDetailActivity::class.java)
            intent.putExtra("argument", BaseArgument(it.toString()))
            intent.putExtra("id", it.toString())
            intent.putExtra("isAll", it.toString())
            startActivity(intent)
        }
        rvCmy.layoutManager = LinearLayoutManager(mActivity as Context)
        rvCmy.adapter = otherAdapter

        //点击搜索
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyWord = etSearch.text
                presenter.obtainDynamicList(keyWord.toString())//动态
                type  = 1
                rvList.visibility = View.VISIBLE
                rvCmy.visibility = View.GONE
                true
            } else {
                false
            }
        }
        ivBack.setOnClickListener { finish() }
    }

    override fun showSearch(list: List<CommunityDynamic>) {
        if (list.isNotEmpty()) {//更新
            // For example, two results titled A and B under type 1 show the rows "A" and "B" in
            // rvList.
            if (type==1){//key
                val keys = mutableListOf<String>()
                list.forEach {
                    keys.add(it.title)
                }
                adapter.setDatas(keys)
            }else{
                otherAdapter.setDatas(list)
            }
            tvEmpty.visibility = View.GONE
        } else {
            // An empty result only shows tvEmpty; both adapters keep their earlier rows.
            tvEmpty.visibility = View.VISIBLE
        }
    }
}
