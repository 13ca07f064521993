/*
 * Builds a fixed-height toolbar in code: a navigation button on the left, a centred marquee title,
 * a right-aligned horizontal row of menu views, and a thin divider placed under that row by its
 * top margin. The constructors lead into init, which creates the four children and adds them in
 * that order. menuList is the record of which menus are shown. Each add, remove or edit changes
 * the list first, and then refreshMenu rebuilds the container from it. ensureNavigation creates
 * the navigation view lazily, so setters that touch it never see null.
 */
package com.daltelor.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daltelor.R;
import com.daltelor.widget.FocusTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToolbarLayout extends FrameLayout {

    private FocusTextView mTitle;
    private ToolbarMenu mNavigation;
    private LinearLayout mMenuContainer;

    /**
     * Ordered menus shown on the right; after each refreshMenu their order here is their
     * left-to-right order in mMenuContainer. Entries are matched by getItemId, so two menus with
     * the same id are both kept, but remove and edit only touch the first.
     */
    private List<ToolbarMenu> menuList = new ArrayList<>();

    /**
     * Last background passed to setNavMenuBackground; it is set on the navigation view.
     */
    private Drawable navMenuBackground;
    private View viewLine;

    public ToolbarLayout(Context context) {
        this(context, null);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * ensureNavigation must run before addView(mNavigation), or a null child would be added. The
     * order of the addView calls sets drawing order, so the divider is drawn last.
     */
    private void init(Context context) {
        ensureNavigation();
        createTitleView(context);
        createMenuContainer(context);
        createLineView(context);
        addView(mNavigation);
        addView(mTitle);
        addView(mMenuContainer);
        addView(viewLine);
    }

    /**
     * 创建菜单容器
     */
    private void createMenuContainer(Context context) {
        mMenuContainer = new LinearLayout(context);
        // Height dim89 matches the title and navigation, so all three share one row; Gravity.RIGHT
        // pins the menu row to the right edge.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixel(R.dimen.dim89));
        lp.gravity = Gravity.RIGHT;
        mMenuContainer.setLayoutParams(lp);
        mMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 创建标题
     */
    private void createTitleView(Context context) {
        // 标题
        mTitle = new FocusTextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixel(R.dimen.dim89));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // Equal side margins keep the centred title clear of the navigation and menu areas; a
        // title wider than the space left scrolls instead of wrapping.
        lp.leftMargin = getPixel(R.dimen.dim144);
        lp.rightMargin = getPixel(R.dimen.dim144);
        mTitle.setLayoutParams(lp);

        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixel(R.dimen.dim36));
        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_large));
        mTitle.setMaxLines(1);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setSingleLine(true);
        // -1 makes the marquee repeat without limit; a marquee only runs while the view is
        // selected, hence setSelected(true) at the end.
        mTitle.setMarqueeRepeatLimit(-1);
        mTitle.setHorizontallyScrolling(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitle.setSelected(true);
    }

    private void createLineView(Context context) {
        // 底部分割线
        viewLine = new View(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, getPixel(R.dimen.dim1));
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        // A top margin equal to the row height (dim89) places the line directly under the row
        // inside the FrameLayout.
        lp2.setMargins(0, getPixel(R.dimen.dim89), 0, 0);
        viewLine.setLayoutParams(lp2);
        viewLine.setBackgroundColor(context.getResources().getColor(R.color.line));
    }

    /**
     * Creates the navigation view only on the first call; later calls do nothing, so setters may
     * call it freely. It gets layout params here but is added to the layout only in init.
     */
    private void ensureNavigation() {
        if (mNavigation == null) {
            mNavigation = new ToolbarMenu(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixel(R.dimen.dim89));
            lp.gravity = Gravity.LEFT;
            mNavigation.setLayoutParams(lp);
        }
    }

    /**
     * Resource ids 0 and -1 are ignored, leaving the current background in place.
     */
    public void setNavMenuBackground(@DrawableRes int id) {
        if (id == -1 || id == 0) {
            return;
        }

        setNavMenuBackground(ContextCompat.getDrawable(getContext(), id));
    }

    /**
     * Stores the drawable, rebuilds the menu row when menus exist, then sets the drawable on the
     * navigation view; a null drawable clears that background.
     */
    public void setNavMenuBackground(Drawable mDrawable) {
        this.navMenuBackground = mDrawable;

        if (menuList != null && !menuList.isEmpty()) {
            refreshMenu();
        }
        // 设置Navigation Menu 背景
        ensureNavigation();
        mNavigation.setBackgroundDrawable(navMenuBackground);
    }

    /**
     * Null or empty text is ignored, so this cannot clear a title that is already shown.
     */
    public void setTitle(CharSequence s) {
        if (mTitle != null && !TextUtils.isEmpty(s)) {
            mTitle.setText(s);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (null != mTitle) {
            mTitle.setTextColor(color);
        }
    }

    public void setTitleBackground(@ColorInt int color) {
        if (null != mTitle) {
            mTitle.setBackgroundColor(color);
        }
    }


    /**
     * Only -1 is rejected; 0 is passed on to the resource lookup.
     */
    public void setNavigationIcon(@DrawableRes int resId) {
        if (resId == -1) {
            throw new IllegalArgumentException("icon resource is should not be -1");
        }

        ensureNavigation();

        mNavigation.setIconResource(resId);
        postInvalidate();
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        ensureNavigation();
        mNavigation.setOnClickListener(listener);
    }

    /**
     * Appends after the existing menus and rebuilds the row; a null or empty list leaves
     * everything unchanged.
     */
    public void addMenu(List<ToolbarMenu> menuList) {
        if (menuList == null || menuList.isEmpty()) return;
        this.menuList.addAll(menuList);

        // 重新添加此菜单
        refreshMenu();
    }

    /**
     * A call with no arguments adds nothing but still rebuilds the row.
     */
    public void addMenu(ToolbarMenu... menus) {
        if (menus == null) return;
        this.menuList.addAll(Arrays.asList(menus));

        // 重新添加此菜单
        refreshMenu();
    }

    /**
     * Matches by item id, not by instance, so a different menu object with the same id removes the
     * listed one. Only the first match is removed, and the break stops the for-each loop right
     * after the list is changed.
     */
    public void removeMenu(ToolbarMenu menu) {
        if (menu == null) return;

        for (ToolbarMenu bday : menuList) {
            if (menu.getItemId() == bday.getItemId()) {
                // 移除
                menuList.remove(bday);
                // 重新添加此菜单
                refreshMenu();

                break;
            }
        }
    }

    /**
     * Same as removeMenu(ToolbarMenu), but by id; an unknown id changes nothing and skips the
     * rebuild.
     */
    public void removeMenu(int itemId) {
        for (ToolbarMenu menu : menuList) {
            if (itemId == menu.getItemId()) {
                // 移除
                menuList.remove(menu);
                // 重新添加此菜单
                refreshMenu();

                break;
            }
        }
    }

    /**
     * Replaces the first menu that has the same id, at the same index; with ids [1, 2, 3] and a
     * new menu of id 2, the list becomes [1, new, 3]. If no id matches, the menu is not added.
     */
    public void editMenu(ToolbarMenu menu) {
        if (menu == null) return;

        for (int i = 0; i < menuList.size(); i++) {
            if (menu.getItemId() == menuList.get(i).getItemId()) {
                // 移除
                menuList.remove(i);
                menuList.add(i, menu);
                // 刷新菜单
                refreshMenu();

                break;
            }
        }
    }

    /**
     * Detaches every menu view and re-adds them in list order, so the container mirrors menuList
     * after each change.
     */
    private void refreshMenu() {
        mMenuContainer.removeAllViews();

        for (ToolbarMenu menu : menuList) {
            mMenuContainer.addView(menu);
        }

        postInvalidate();
    }

    /**
     * Converts a dimension resource to whole pixels with getDimensionPixelSize.
     */
    private int getPixel(@DimenRes int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }
}
