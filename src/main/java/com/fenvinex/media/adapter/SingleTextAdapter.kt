/*
 * Binds each string to a row's tvText and passes the tapped row's string to listener.
 */
package com.fenvinex.media.adapter

import android.content.Context
import com.fenvinex.media.R
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import com.daltelor.adapter.recyclerview.ViewHolder

class SingleTextAdapter(context: Context) : BaseRecyclerAdapter<String>(context, R.layout.item_single_text_layout, ArrayList()) {

    /**
     * Must be assigned before any row is clicked.
     */
    lateinit var listener: (String) -> Unit
    override fun convert(holder: ViewHolder, s: String, position: Int) {
        holder.setText(R.id.tvText, s)
        holder.itemView.setOnClickListener {
            listener.invoke(s)
        }
    }
}
