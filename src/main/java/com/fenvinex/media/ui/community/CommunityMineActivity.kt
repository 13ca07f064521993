/*
 * Hosts six tabbed pages, each a CmyMineManFragment created with its own index from 0 to 5. Tab
 * titles and fragments are handed to CommonPage as two parallel lists in matching order. tbLayout
 * then takes its tabs from the ViewPager, so both lists must keep the same count and order.
 * isShowEmpty toggles the shared tvEmpty view.
 */
package com.fenvinex.media.ui.community

import android.view.View
import com.fenvinex.media.R
import com.fenvinex.media.contract.CommunityMinePresenter
import com.fenvinex.media.contract.CommunityMineView
import com.fenvinex.media.ui.community.manager.CmyMineManFragment
import com.fenvinex.media.widget.CommonPage
import com.daltelor.BaseActivity
import kotlinx.android.synthetic.main.activity_community_mine_layout.*

class CommunityMineActivity : BaseActivity<CommunityMineView, CommunityMinePresenter>() {
    private val mList = mutableListOf("全部", "我管理的", "置顶社群", "我发表的", "我回应的", "最近浏览")
    private val mFragmentList = mutableListOf(CmyMineManFragment.newInstance(0)
            , CmyMineManFragment.newInstance(1)
            , CmyMineManFragment.newInstance(2)
            , CmyMineManFragment.newInstance(3)
            , CmyMineManFragment.newInstance(4)
            , CmyMineManFragment.newInstance(5))

    override fun initView() {
        setPageTitle("我的社群")
        val page = CommonPage(supportFragmentManager)
        page.setTitleList(mList)
        page.setFragmentList(mFragmentList)
        vpPage.adapter = page
        tbLayout.setupWithViewPager(vpPage)
    }

    override fun initPresenter(): CommunityMinePresenter {
        return CommunityMinePresenter()
    }


    /**
     *
     * 0 隐藏 [tvEmpty]
     * 1 显示 [tvEmpty]
     *
     */
    fun isShowEmpty(i: Int) {
        // Any value other than 0 or 1 matches no branch and leaves tvEmpty as it was.
        when (i) {
            0 -> {
                tvEmpty.visibility = (View.GONE)
            }
            1 -> tvEmpty.visibility = (View.VISIBLE)
        }

    }

    override fun initLayoutId(): Int {
        return R.layout.activity_community_mine_layout
    }

}
