/*
 * Lists the user's communities with icon, name and pin marker, and routes taps. A row tap opens
 * the community through lisenter once it is created, the dots icon calls dialogLisenter, and the
 * status label opens the info edit screen. The caller-set type, together with applyStatus, decides
 * whether the label or the dots icon shows.
 */
package com.fenvinex.media.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.fenvinex.media.R
import com.fenvinex.media.model.CommunityBean
import com.fenvinex.media.ui.community.CommunityInfoEditActivity
import com.daltelor.BaseArgument
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import com.daltelor.adapter.recyclerview.ViewHolder
import com.daltelor.util.GlideHelper

import java.io.Serializable

class CommunityMineAdapter(context: Context) : BaseRecyclerAdapter<CommunityBean>(context, R.layout.item_community_mine_layout, mutableListOf()) {
    lateinit var lisenter: (communityBean: CommunityBean) -> Unit
    lateinit var dialogLisenter: (communityBean: CommunityBean) -> Unit
    /**
     * The code checks only for 0 and 1, so with the default -1 only rows with applyStatus 1 change
     * which view is visible.
     */
    var type = -1

    override fun convert(holder: ViewHolder, communitybean: CommunityBean, position: Int) {//绑定数据
        GlideHelper.with(mContext, communitybean.icon, 4).into(holder.getView(R.id.ivAvatar))
        holder.setText(R.id.tvName, communitybean.name)
        if (communitybean.isTop == 1) { //置顶图标
            holder.setVisible(R.id.ivTop, View.VISIBLE)
        } else {
            holder.setVisible(R.id.ivTop, View.GONE)
        }
        holder.convertView.setOnClickListener {
            // Any nonzero isCreated opens the community, and 0 shows a toast instead.
            if (communitybean.isCreated != 0) {
                lisenter(communitybean)
            } else {
                Toast.makeText(mContext, "社群暂未通过审核", Toast.LENGTH_SHORT).show()
            }
        }
        holder.getView<ImageView>(R.id.ivPoint).setOnClickListener {//dialog
            dialogLisenter(communitybean)
        }
        // Status 1 shows the dots and hides the label, 0 shows a gray pending label in type 0
        // only, and -1 shows a blue reapply label in type 0 or 1. Other combinations change
        // neither view.
        if (communitybean.applyStatus == 1){
            holder.setVisible(R.id.tvStatus, View.GONE)
            holder.setVisible(R.id.ivPoint, View.VISIBLE)
        }else if (communitybean.applyStatus == 0 && type == 0){//申请
            holder.setVisible(R.id.tvStatus, View.VISIBLE)
            holder.setVisible(R.id.ivPoint, View.GONE)
            holder.setText(R.id.tvStatus,"待审核")
            holder.setTextColor(R.id.tvStatus, getColor(R.color.text_gray))

        } else if (communitybean.applyStatus == -1 && (type == 1 || type == 0)){
            holder.setVisible(R.id.tvStatus, View.VISIBLE)
            holder.setVisible(R.id.ivPoint, View.GONE)
            holder.setText(R.id.tvStatus,"重新申请")
            holder.setTextColor(R.id.tvStatus, getColor(R.color.colorAssistLightBlue))
        }
        holder.getView<TextView>(R.id.tvStatus).setOnClickListener {
            // The same status and type test is repeated here, so a tap opens the edit screen, with
            // the community id wrapped in BaseArgument under "argument", only for pending or
            // rejected rows in type 0 or 1.
            if ((communitybean.applyStatus == -1 || communitybean.applyStatus == 0) && (type == 1 || type == 0)){
                mContext.startActivity(Intent(mContext, CommunityInfoEditActivity::class.java)
                        .putExtra("argument", BaseArgument(communitybean.id) as Serializable?))
            }
        }
    }
}
