/*
 * Shows a community's name and member avatars, and opens further screens for it, all keyed by
 * presenter.id. The presenter fills the screen through displayMembers, which reads name and type
 * from presenter state. initView must run before displayMembers, because it creates the adapter
 * that displayMembers fills. The three handlers that open CmyMangerActivity differ only in the
 * community_type extra they send: 0, 1 or 2.
 */
package com.fenvinex.media.ui.community.manager

import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.fenvinex.media.R
import com.fenvinex.media.adapter.AvatarAdapter
import com.fenvinex.media.contract.CommunityEditPresenter
import com.fenvinex.media.contract.CommunityEditView
import com.fenvinex.media.model.CommunityMember
import com.fenvinex.media.ui.community.CommunityInfoEditActivity
import com.daltelor.BaseActivity
import com.daltelor.BaseArgument
import android.content.Intent
import kotlinx.android.synthetic.main.activity_community_edit_layout.*

class CmyEditActivity : BaseActivity<CommunityEditView, CommunityEditPresenter>(), CommunityEditView {

    // Assigned in initView, and reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: AvatarAdapter

    override fun displayMembers(list: List<CommunityMember>, total: Int) {
        // An empty list leaves the grid and count text as they were, but the name and visibility
        // below still update.
        if (list.isNotEmpty()) {
            adapter.setDatas(list)
            tvCount.text = getString(R.string.member_count, total)
        }
        tvName.text = presenter.name

        // Type 1 hides the manager, lord and disband controls
        if (presenter.type == 1) {
            clManager.visibility = View.GONE
            clLord.visibility = View.GONE
            btnDisband.visibility = View.GONE
        }
    }

    override fun initView() {
        setPageTitle("编辑社群")
        adapter = AvatarAdapter(mActivity)
        // Five avatars per row.
        rvMember.layoutManager = GridLayoutManager(mActivity, 5)
        rvMember.adapter = adapter
        btnDisband.setOnClickListener { presenter.dissolveCommunity(presenter.id) }
    }

    override fun initPresenter(): CommunityEditPresenter {
        return CommunityEditPresenter()
    }

    fun onMemberClick(v: View) {
        var i = Intent(this, CmyMangerActivity::class.java)
        i.putExtra("community_type", 0)
        // The extra keyed community_name carries presenter.id, not the name.
        i.putExtra("community_name", presenter.id)
        startActivity(i)
    }

    fun onEditClick(v: View) {
        val intent = Intent(mContext, CommunityInfoEditActivity::class.java)
        // The id goes as a string inside BaseArgument, under the extra key argument.
        val argument = BaseArgument(presenter.id.toString())
        intent.putExtra("argument", argument)
        startActivity(intent)
    }

    fun onManageClick(v: View) {
        var i = Intent( this, CmyMangerActivity::class.java)
        i.putExtra("community_type", 1)
        i.putExtra("community_name", presenter.id)
        startActivity(i)
    }

    fun onLordClick(v: View) {
        var i = Intent(this, CmyMangerActivity::class.java)
        i.putExtra("community_type", 2)
        i.putExtra("community_name", presenter.id)
        startActivity(i)
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_community_edit_layout
    }
}
