package com.fenvinex.media.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Toast

import com.fenvinex.media.R
import com.fenvinex.media.model.CommunityMember
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import com.daltelor.adapter.recyclerview.ViewHolder
import com.daltelor.util.GlideHelper

class CommunityManagerAdapter(context: Context) : BaseRecyclerAdapter<CommunityMember>(context, R.layout.item_community_manager_layout, mutableListOf()) {
    lateinit var listener: (userId: String) -> Unit
    lateinit var managetListener: (userId: String, position: Int) -> Unit
    lateinit var unListener: (userId: String) -> Unit
    lateinit var unManagetListener: (userId: String, position: Int) -> Unit
    var type = -1//2 管理
    var isManager = false
    var manageSelect = -1

    override fun convert(holder: ViewHolder, communitybean: CommunityMember, position: Int) {//绑定数据
        GlideHelper.with(mContext, communitybean.headPortrait, 0).into(holder.getView(R.id.ivAvatar))
        holder.setText(R.id.tvName, communitybean.nickName)

        val cbCheck = holder.getView<CheckBox>(R.id.cbCheck)
        cbCheck.setOnCheckedChangeListener(null)
        // Outside type 2 every box is cleared here. Clearing a ticked box also takes the member
        // bound now out of the caller's selection, so a refresh keeps no member it shows unticked.
        // No listener is attached yet, so setting the checked state fires no callbacks. At most
        // the row at manageSelect is checked.
        if (type != 2 && cbCheck.isChecked) unListener(communitybean.userId)
        cbCheck.isChecked = manageSelect == position
        // In type 2 the manage callbacks are called with the position; in other types the plain
        // callbacks are called. Checking a roleType 1 member outside type 2 only shows a toast.
        cbCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (communitybean.roleType == 1 && type != 2) { //管理员无删除权限
                    Toast.makeText(mContext,"暂无删除管理员权限", Toast.LENGTH_SHORT).show()
                }else if (type == 2){
                    managetListener(communitybean.userId, position)
                }else{
                    listener(communitybean.userId)
                }
            } else {
                if (type == 2){
                    unManagetListener(communitybean.userId, position)
                }else{
                    unListener(communitybean.userId)
                }

            }
        }
        if (type == 1 || type == 2 || isManager){
            cbCheck.visibility = View.VISIBLE
        }else{
            cbCheck.visibility = View.GONE
        }
        // This runs last, so roleType 1 rows hide the box even in the modes that show it above.
        if (communitybean.roleType == 1){
            cbCheck.visibility = View.GONE
        }
    }
}
