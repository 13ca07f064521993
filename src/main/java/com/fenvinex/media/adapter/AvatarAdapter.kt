/*
 * Binds community members to avatar rows, loading each headPortrait into ivAvatar and showing
 * nickName beside it; the list starts empty and is filled through the base adapter.
 */
package com.fenvinex.media.adapter

import android.content.Context

import com.fenvinex.media.R
import com.fenvinex.media.model.CommunityMember
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import com.daltelor.adapter.recyclerview.ViewHolder
import com.daltelor.util.GlideHelper

class AvatarAdapter(context: Context) : BaseRecyclerAdapter<CommunityMember>(context, R.layout.item_avatar_layout, mutableListOf()) {

    override fun convert(holder: ViewHolder, communityMember: CommunityMember, position: Int) {//绑定数据
        GlideHelper.with(mContext, communityMember.headPortrait, 0).into(holder.getView(R.id.ivAvatar))
        holder.setText(R.id.tvName, communityMember.nickName)
    }
}
