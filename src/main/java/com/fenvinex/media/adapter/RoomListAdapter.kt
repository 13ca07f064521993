/*
 * Shows live rooms with a cover and title, marking the room whose id equals currentId; tapping a
 * row passes its id, roomId, stream URL and liveSeedingNo to listener.
 */
package com.fenvinex.media.adapter

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.fenvinex.media.R
import com.fenvinex.media.model.LiveBean
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import com.daltelor.adapter.recyclerview.ViewHolder

class RoomListAdapter(context: Context) : BaseRecyclerAdapter<LiveBean>(context, R.layout.item_room_list_layout, mutableListOf()) {
    lateinit var listener: (id: Int, liveid: String, liveUrl: String, liveSeedingNo: String) -> Unit
    private var currentId: Int = 0

    /**
     * Only stores the id. Rows already on screen keep their marker until they are bound again.
     */
    fun setCurrentId(currentId: Int) {
        this.currentId = currentId
    }

    override fun convert(holder: ViewHolder, liveBean: LiveBean, position: Int) {//绑定数据
        Glide.with(mContext).load(liveBean.liveSeedingPic)
                .into(holder.getView(R.id.ivCover))
        holder.setText(R.id.tvTitle, liveBean.title)
        if (liveBean.id == currentId){
            holder.setVisible(R.id.tvCurrent, View.VISIBLE)
        }else{
            holder.setVisible(R.id.tvCurrent, View.GONE)
        }
        holder.itemView.setOnClickListener {
            listener(liveBean.id, liveBean.roomId, liveBean.liveSeedingUrl, liveBean.liveSeedingNo)
        }
    }
}
