/*
 * Text view used as a toolbar menu item and as the toolbar's navigation button; init gives it the
 * default text style, background, padding and LinearLayout params sized for the menu row. An
 * integer item id, stored apart from the view id, is how ToolbarLayout finds menus to remove or
 * replace. Setters return this, so an item can be built in one chain such as
 * setItemId(1).setTitle(...). The icon is drawn as a left compound drawable, either scaled to a
 * fixed square or kept at its intrinsic size.
 */
package com.daltelor.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.daltelor.R;
import com.daltelor.util.ScreenUtil;

public class ToolbarMenu extends AppCompatTextView {
    /**
     * Item id that ToolbarLayout matches on; it defaults to 0, so menus that are never given an id
     * all match each other.
     */
    private int mId;
    private Drawable mIconDrawable;

    public ToolbarMenu(Context context) {
        this(context, null);
    }

    public ToolbarMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTextColor(ContextCompat.getColor(context, R.color.colorTextTitle));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtil.sp2px(context, 13));
        setSingleLine(true);
        setClickable(true);
        setBackgroundResource(R.drawable.bg_toolbar_menu);

        setPadding(ScreenUtil.sp2px(context,12), 0,  ScreenUtil.sp2px(context, 12), 0);
        setGravity(Gravity.CENTER);
        // LinearLayout params because the menu container is a LinearLayout; MATCH_PARENT height
        // with top and bottom margins insets the item inside the row. The navigation view gets
        // FrameLayout params later, which replace these.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin =  ScreenUtil.sp2px(context, 24);
        lp.topMargin =  ScreenUtil.sp2px(context, 12);
        lp.bottomMargin =  ScreenUtil.sp2px(context, 12);

        setLayoutParams(lp);
    }

    public ToolbarMenu setItemId(int itemId) {
        mId = itemId;
        return this;
    }

    public int getItemId() {
        return mId;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
        // Setting a plain colour also changes horizontal padding to dim30, replacing the padding
        // from init.
        setPadding(getPixel(R.dimen.dim30), 0, getPixel(R.dimen.dim30), 0);
    }

    public ToolbarMenu setIconDrawable(Drawable drawable) {
        mIconDrawable = drawable;
        // Bounds are a dim48 square, so any drawable is scaled to that size. setCompoundDrawables
        // uses the bounds as they are set.
        mIconDrawable.setBounds(0, 0, getPixel(R.dimen.dim48), getPixel(R.dimen.dim48));
        setCompoundDrawables(mIconDrawable, null, null, null);

        return this;
    }

    public ToolbarMenu setCompatDrawable(Drawable drawable) {
        mIconDrawable = drawable;
        // Uses the drawable's own width and height instead of the fixed square.
        mIconDrawable.setBounds(0, 0, mIconDrawable.getIntrinsicWidth(), mIconDrawable.getIntrinsicHeight());
        setCompoundDrawables(mIconDrawable, null, null, null);

        return this;
    }


    public ToolbarMenu setIconResource(@DrawableRes int id) {
        mIconDrawable = ContextCompat.getDrawable(getContext(), id);
        // Loads the resource and hands it to setIconDrawable, which sizes it.
        return setIconDrawable(mIconDrawable);
    }

    public ToolbarMenu setCompatIcon(@DrawableRes int id) {
        mIconDrawable = ContextCompat.getDrawable(getContext(), id);

        return setCompatDrawable(mIconDrawable);
    }

    public ToolbarMenu setTitle(CharSequence s) {
        setText(s);
        return this;
    }

    public ToolbarMenu setTitle(@StringRes int id) {
        setText(id);
        return this;
    }

    public ToolbarMenu setTitleColor(@ColorInt int color) {
        setTextColor(color);
        return this;
    }

    private int getPixel(@DimenRes int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public void setMenuEnable(boolean enable){
        setClickable(enable);
        // A disabled menu stops taking clicks and fades to 30% opacity; it stays visible.
        if(enable) {
            setAlpha(1);
        }else {
            setAlpha(0.3f);
        }
    }
}
