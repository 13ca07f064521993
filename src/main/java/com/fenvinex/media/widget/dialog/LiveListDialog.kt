/*
 * Shows the live rooms in a dialog list and marks the room whose id came through newInstance as
 * current. When a row is tapped, it passes that room's id, roomId, videoUrl and liveNo to listener
 * before closing. showCurrentList fills the list and a count label when rooms arrive.
 */
package com.fenvinex.media.widget.dialog

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.fenvinex.media.R
import com.fenvinex.media.adapter.RoomListAdapter
import com.fenvinex.media.contract.LiveRoomContact
import com.fenvinex.media.model.LiveBean
import com.daltelor.widget.dialog.BaseDialogFragment

class LiveListDialog :
    BaseDialogFragment<LiveRoomContact.LiveRoomListView, LiveRoomContact.LiveRoomListPresenter>(),
    LiveRoomContact.LiveRoomListView {
    lateinit var adapter: RoomListAdapter
    lateinit var listener: ((id: Int, roomId: String, videoUrl: String, liveNo: String) -> Unit)
    override fun initView() {
        // Read back under the same Build.ID key that newInstance writes.
        var selectId = arguments!!.getInt(Build.ID)
        adapter = RoomListAdapter(mContext)
        adapter.setCurrentId(selectId)
        // listener must be assigned before any row is tapped; the adapter records the new current
        // id and refreshes just before dismiss.
        adapter.listener = ({ id, roomId, videoUrl, liveNo ->
            listener.invoke(id, roomId, videoUrl, liveNo)
            adapter.setCurrentId(id)
            adapter.notifyDataSetChanged()
            dismiss()
        })
        view!!.findViewById<RecyclerView>(R.id.rvRoom).adapter = adapter
        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }


    }

    override fun initPresenter(): LiveRoomContact.LiveRoomListPresenter =
        LiveRoomContact.LiveRoomListPresenter()

    override fun initLayoutId(): Int = R.layout.dialog_live_list_layout


    override fun showCurrentList(liveBeans: List<LiveBean>) {
        // An empty list leaves the adapter and the count text as they were; with three rooms,
        // live_size is formatted with 3.
        if (liveBeans.isNotEmpty()) {
            adapter.setDatas(liveBeans)
            view!!.findViewById<TextView>(R.id.tvLive).text =
                getString(R.string.live_size, liveBeans.size)
        }
    }

    companion object {
        fun newInstance(selectId: Int): LiveListDialog {
            var instance = LiveListDialog()
            var bundle = Bundle()
            bundle.putInt(Build.ID, selectId)
            instance.arguments = bundle
            return instance
        }
    }
}
