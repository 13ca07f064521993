/*
 * Shows community posts in two row layouts, one for posts with a non-empty videoUrl and one for
 * all others, so each post matches exactly one delegate. Both delegates call bind, which fills the
 * cover, avatar, title, trimmed nickname and relative time. The pinned-post icon span is built
 * once in init and shared by every row, and a row tap reports the post id to listener.
 */
package com.fenvinex.media.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.fenvinex.media.R
import com.fenvinex.media.model.CommunityDynamic
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter
import com.daltelor.adapter.recyclerview.ViewHolder
import com.daltelor.util.DateUtil
import com.daltelor.util.GlideHelper
import com.daltelor.util.StringUtils
import com.daltelor.widget.CenterAlignImageSpan
import com.daltelor.widget.recyclerview.base.ItemViewDelegate

class CommunityAdapter(context: Context) : BaseRecyclerAdapter<CommunityDynamic>(context) {
    var imageSpan: CenterAlignImageSpan? = null
    lateinit var listener: (id: Int) -> Unit

    init {
        // The drawable takes its natural size as bounds before it is wrapped, because an image
        // span draws at the drawable's bounds; if no drawable is returned, imageSpan stays null
        // and pinned posts show a plain title.
        val drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_community_top)
        drawable?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            imageSpan = CenterAlignImageSpan(it)
        }
        addItemViewDelegate(object : ItemViewDelegate<CommunityDynamic> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.item_community_video_layout
            }

            override fun isForViewType(communityDynamic: CommunityDynamic, position: Int): Boolean {
                return !TextUtils.isEmpty(communityDynamic.videoUrl)
            }

            override fun convert(holder: ViewHolder, communityDynamic: CommunityDynamic, position: Int) {
                bind(holder, communityDynamic, position)
            }
        })
        addItemViewDelegate(object : ItemViewDelegate<CommunityDynamic> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.item_community_layout
            }

            override fun isForViewType(communityDynamic: CommunityDynamic, position: Int): Boolean {
                return TextUtils.isEmpty(communityDynamic.videoUrl)
            }

            override fun convert(holder: ViewHolder, communityDynamic: CommunityDynamic, position: Int) {
                bind(holder, communityDynamic, position)
            }
        })
    }

    fun bind(holder: ViewHolder, commentBean: CommunityDynamic, position: Int) {
        if (TextUtils.isEmpty(commentBean.videoUrl)) {
            if (!TextUtils.isEmpty(commentBean.pic)) {
                // pic may hold several URLs joined by ",,,", and only the first is shown:
                // "a.jpg,,,b.jpg" gives a.jpg, and a value without the separator is used whole.
                val split = commentBean.pic.split(",,,")
                holder.setVisible(R.id.iv_cover, View.VISIBLE)
                GlideHelper.with(mContext, split[0], 4)
                        .into(holder.getView(R.id.iv_cover))
            } else {
                holder.setVisible(R.id.iv_cover, View.GONE)
            }
        } else {
            GlideHelper.with(mContext, commentBean.videoUrl, 4)
                    .into(holder.getView(R.id.iv_cover))
        }
        GlideHelper.with(mContext, commentBean.userHead, 0)
                .into(holder.getView(R.id.iv_avatar))
        // Copied to a local val so the mutable property can be smart-cast to non-null for the
        // check and the call below.
        val span = imageSpan
        if (commentBean.isTop == 1 && span != null) {
            holder.setText(R.id.tv_title, StringUtils.setImageSpan("# "+commentBean.title, span, 0, 1))

        } else {
            holder.setText(R.id.tv_title, commentBean.title)
        }
        // Names over seven characters keep their first six plus "...": a 7-character name shows
        // whole, while an 8-character one becomes 6 characters and the ellipsis.
        if (commentBean.nickName.length > 7) {
            holder.setText(R.id.tv_name, commentBean.nickName.substring(0, 6) + "...")
        } else {
            holder.setText(R.id.tv_name, commentBean.nickName)
        }
        holder.setText(R.id.tv_time, DateUtil.calculateTimeBySec(commentBean.updateTime) + "前")
        // The row sends the post id, converted with toInt, to listener only when no base-class
        // item click listener is set.
        if (mOnItemClickListener == null) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener(commentBean.id.toInt())
                }
            })
        }
        GlideHelper.with(mContext, commentBean.userHead, 0)
                .into(holder.getView(R.id.iv_avatar))
    }

    override fun convert(holder: ViewHolder, commentBean: CommunityDynamic, position: Int) {
        //由 ItemViewDelegate 调用 bind 绑定数据
    }
}
