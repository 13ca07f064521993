/*
 * Lists a community's members and, depending on the mode in the intent, lets the user only view
 * them, remove members, choose administrators or hand over ownership. initView wires the adapter
 * callbacks and asks the presenter for members, whose reply arrives in showMemberData to be sorted
 * and labelled. Multi-select ids collect in list and a single choice in selectUserId, and the
 * delete and save handlers pass them on to the presenter.
 */
package com.fenvinex.media.ui.community.manager

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.fenvinex.media.R
import com.fenvinex.media.adapter.CommunityManagerAdapter
import com.fenvinex.media.contract.CommunityManagerPresenter
import com.fenvinex.media.contract.CommunityManagerView
import com.fenvinex.media.model.Communit
import com.fenvinex.media.model.CommunityMember
import com.fenvinex.media.model.Letter
import com.daltelor.BaseActivity
import kotlinx.android.synthetic.main.activity_community_manager_layout.*

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class CmyMangerActivity : BaseActivity<CommunityManagerView, CommunityManagerPresenter>(), CommunityManagerView {

    lateinit var adapter: CommunityManagerAdapter
    lateinit var itemDecoration: CmyMangerItemDecoration
    /**
     * Mode from "community_type": -1 view only, 0 view with a manage toggle, 1 choose
     * administrators, 2 transfer ownership; -1 is also the default when the extra is absent.
     */
    var type: Int = -1
    var cmdId: Int = -1
    var list: ArrayList<String> = ArrayList()
    var tagList: ArrayList<Letter> = ArrayList()

    //单选
    var selectUserId: String = ""

    override fun initView() {
        cmdId = intent.getIntExtra("community_name", -1)
        type = intent.getIntExtra("community_type", -1)
        adapter = CommunityManagerAdapter(mContext)
        adapter.type = type
        // A tick appends the id and refreshes the counter; an untick removes the first matching id
        // only if present.
        adapter.listener = {
            list.add(it)
            tvTotal.text = getString(R.string.select_count, list.size)
        }
        adapter.unListener = {
            if (list.contains(it)) {
                list.remove(it)
                tvTotal.text = getString(R.string.select_count, list.size)
            }
        }

        // Storing the position and id replaces any earlier single choice; the posted refresh
        // redraws all rows on a later looper pass instead of inside the adapter callback.
        adapter.managetListener = { userId, position ->
            adapter.manageSelect = position
            this.selectUserId = userId
            Handler().post {
                adapter.notifyDataSetChanged()
            }
        }
        adapter.unManagetListener = { userId, position ->
            adapter.manageSelect = -1
            this.selectUserId = ""

            Handler().post {
                adapter.notifyDataSetChanged()
            }
        }

        // Any other type keeps the layout's default title and buttons.
        when (type) {
        //成员
            -1 -> {
                tvTitle.text = "社群成员"
                tvManager.visibility = View.GONE
            }
        //成员，可管理
            0 -> {
                tvTitle.text = "社群成员"
            }
        //设置管理员
            1 -> {
                tvTitle.text = "设置管理员"
                btnSubmit.visibility = View.VISIBLE
                btnSubmit.text = "保存"
                tvManager.visibility = View.GONE
            }

        //转让群主
            2 -> {
                tvTitle.text = "转让群主"
                btnSubmit.visibility = View.VISIBLE
                btnSubmit.text = "确认转让"
                tvManager.visibility = View.GONE
            }
        }

        //发送网络请求
        presenter.obtainAllMembers(cmdId)


        rvManager.layoutManager = LinearLayoutManager(this)
        itemDecoration = CmyMangerItemDecoration(mContext)
        rvManager.addItemDecoration(itemDecoration)
        rvManager.adapter = adapter
        ivBack.setOnClickListener { finish() }

    }


    override fun initLayoutId(): Int {
        return R.layout.activity_community_manager_layout
    }

    override fun initPresenter(): CommunityManagerPresenter {
        return CommunityManagerPresenter()
    }

    override fun needToolbarTitle(): Boolean {
        return false
    }


    /**
     * The label holds the state: "管理" means manage mode is off, so a tap shows clMember, sets
     * isManager and relabels; the next tap reverses all three.
     */
    fun onMenuClick(v: View) {
        if (tvManager.text == "管理") {
            tvManager.text = "完成"
            clMember.visibility = View.VISIBLE
            adapter.isManager = true
            adapter.notifyDataSetChanged()
        } else {
            tvManager.text = "管理"
            clMember.visibility = View.GONE
            adapter.isManager = false
            adapter.notifyDataSetChanged()
        }
        adapter.notifyDataSetChanged()
    }

    override fun updateListView(list: List<CommunityMember>) {


    }

    //排序
    inner class memberComparator : Comparator<CommunityMember> {
        override fun compare(o1: CommunityMember, o2: CommunityMember): Int {
            return o1.roleType - o2.roleType
        }

    }

    override fun showMemberData(community: Communit) {
        // The cast requires an ArrayList, which the sorts below reorder in place.
        var members = community.members as ArrayList<CommunityMember>
        var owner = community.owner
        if (members.isNotEmpty()) {
            //根据名字前面首字母进行排序
            if (members.size > 1) {
                members.sortBy {
                    it.pinyin
                }
            }

            //根据roleType进行归类排序
            Collections.sort(members, memberComparator())
            // Collections.sort is stable, so pinyin order survives within a role, and reversing
            // puts higher roleType first but flips pinyin order too. Example: a(0), b(2), c(1),
            // d(0) becomes a, d, c, b, then b, c, d, a.
            Collections.reverse(members)

        }


        // One Letter per member in display order; roleType 1 shares a fixed label, others use
        // their pinyin.
        for (member in members) {
            if (member.roleType == 1) {
                val letter = Letter("管理员", member.roleType)
                tagList.add(letter)
            } else {
                val letter = Letter(member.pinyin, member.roleType)
                tagList.add(letter)
            }
        }

        // itemDecoration and adapter must already be assigned by initView when this runs.
        itemDecoration.tagList = tagList
        adapter.datas = members
        tvCount.text = getString(R.string.member_count, members.size)
    }



    fun onDeleteClick(view: View) {
        if (list.isNotEmpty()) {
            var buffer = StringBuffer()
            buffer = forHandleList(buffer)
            presenter.deleteMembers(cmdId, buffer.toString())

        }
    }

    /**
     * Joins the ids with commas into the given buffer and returns it, e.g. ["12", "7", "30"] gives
     * "12,7,30"; an empty list adds nothing, so callers check isNotEmpty first.
     */
    fun forHandleList(buffer: StringBuffer): StringBuffer {


        for (i in 0 until list.size) {
            if (i != list.size - 1) {
                buffer.append(list[i] + ",")
            } else {
                buffer.append(list[i])
            }
        }
        return buffer
    }


    fun onSaveClick(view: View) {

        // Mode 1 sends the ticked ids, mode 2 the single chosen id; other modes do nothing.
        when (type) {
            1 -> {
                if (list.isNotEmpty()) {
                    var buffer = StringBuffer()
                    buffer = forHandleList(buffer)
                    presenter.setAdmins(cmdId, buffer.toString())
                }
            }
            2 -> {
                // parseInt throws NumberFormatException if the id is not numeric.
                if (selectUserId.length > 0)
                    presenter.transferOwner(cmdId, Integer.parseInt(selectUserId))
            }
        }

    }


    //停止刷新
    override fun stopRefreshOrLoadMore(isRefresh: Boolean, loadSuccess: Boolean) {

    }

    //加载更多时候的数据是否需要加载
    override fun isLoadMore(canLoadMore: Boolean) {
    }

}
