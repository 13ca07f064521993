/*
 * Draws a letter header strip above the first item of each run of equal letters in a RecyclerView
 * list. tagList is indexed by adapter position and supplies each item's letter. getItemOffsets
 * reserves mTitleHeight pixels of top space wherever the letter changes, and onDraw paints a
 * header into that space through drawTab. Both passes use the same test against the previous
 * entry, so each reserved gap and its drawn header line up.
 */
package com.fenvinex.media.ui.community.manager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.fenvinex.media.R
import com.fenvinex.media.model.Letter
import com.daltelor.util.ScreenUtil

class CmyMangerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {


    /**
     * Must hold one Letter per adapter position, in adapter order, or the indexing below goes out
     * of range. While it is empty, no offsets or headers are applied.
     */
    var tagList = arrayListOf<Letter>()

    val groupHeaderLeftPadding = ScreenUtil.dip2px(context, 16)
    /**
     * Header height: 30dp converted to pixels. It is used both as the top offset and as the height
     * of the drawn rectangle.
     */
    val mTitleHeight = ScreenUtil.dip2px(context, 30)
    val mBound = Rect()
    var paint: Paint = Paint()
    var mTextPaint = Paint()

    init {
        mTextPaint.color = context.resources.getColor(R.color.textColor)
        mTextPaint.textSize = ScreenUtil.sp2px(context, 18f)
    }

    override fun getItemOffsets(outRect: Rect, view: View?, parent: RecyclerView, state: RecyclerView.State?) {
        val layoutManager = parent.layoutManager
        // Only a horizontal LinearLayoutManager skips the offsets. Any other layout manager falls
        // through and gets them.
        if (layoutManager is LinearLayoutManager) {
            if (LinearLayoutManager.VERTICAL != layoutManager.orientation) {
                return
            }
        }
        // This is -1 when the view has no adapter position, and the pos > -1 check below filters
        // that out.
        val pos = parent.getChildAdapterPosition(view)

        if (!tagList.isEmpty() && pos > -1) {
            // Example: the letters A, A, B give top offsets of mTitleHeight, 0 and mTitleHeight at
            // positions 0, 1 and 2.
            if (pos == 0) {
                outRect.set(0, mTitleHeight, 0, 0)
            } else {
                // 判断是否是同类型的item
                if (tagList[pos].letter == tagList[pos - 1].letter)
                    outRect.set(0, 0, 0, 0)
                else
                    outRect.set(0, mTitleHeight, 0, 0)
            }
        }

    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (!tagList.isEmpty()) {
            val cnt = parent.childCount
            // Only attached children are visited, so headers are drawn only for groups whose first
            // item is on screen.
            for (i in 0..cnt - 1) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                if (position < 0) continue

                //获取该item的tag，然后绘制标题块
                val tag = tagList[position].letter
                // This uses the same change-of-letter rule as getItemOffsets, so a header is drawn
                // only where a gap was reserved.
                if (position == 0 || tag != tagList[position - 1].letter) drawTab(c, parent, view, tag)
            }
        }
    }

    override fun onDrawOver(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.onDrawOver(c, parent, state)
    }

    fun drawTab(c: Canvas, parent: RecyclerView, child: View, tag: String) {
        val lp = child.layoutParams as RecyclerView.LayoutParams
        val left = parent.paddingLeft
        val right = lp.width - parent.paddingRight
        val bottom = child.top - lp.topMargin
        // The rectangle spans from mTitleHeight above the child's top margin down to that margin,
        // which is exactly the space reserved in getItemOffsets.
        val top = bottom - mTitleHeight
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)

        paint.getTextBounds(tag, 0, tag.length, mBound)
        // The text starts at the child's left padding plus 16dp. Its baseline sits 20 pixels above
        // the bottom of the header.
        c.drawText(tag, child.paddingLeft.toFloat() + groupHeaderLeftPadding, bottom.toFloat() - 20, mTextPaint)
    }

}
