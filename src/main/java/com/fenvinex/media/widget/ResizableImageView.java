/*
 * An ImageView that takes its width from the measure spec and picks a height that keeps the
 * drawable's aspect ratio. Without a drawable it measures as a plain ImageView.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** 
 * 根据 imageView 内容大小，自适应view的大小
 */  
public class ResizableImageView extends ImageView {
	public ResizableImageView(Context context) {
		super(context);
	}

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if (d != null) {
			// ceil not round - avoid thin vertical gaps along the left/right
			// edges
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// The height measure spec is ignored here. Example: width 1080 with a 400 by 300
			// drawable gives 1080 * 300 / 400 = 810. A fractional result such as 810.4 becomes
			// 811.
			int height = (int) Math
					.ceil((float) width * (float) d.getIntrinsicHeight()
							/ (float) d.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
