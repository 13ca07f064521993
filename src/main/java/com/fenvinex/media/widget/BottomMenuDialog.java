/*
 * Shows a list of text options as a dialog with an optional title, an optional delete row and a
 * cancel button. Callers configure it with chainable setters and then show the fragment.
 * onCreateView reads title and isShowDel only once, while MenuAdapter reads the menu list on each
 * layout, so setMenus also works after the view exists. Picking an item, tapping delete or tapping
 * the root view passes the event to the matching listener, if set, and dismisses the dialog. The
 * cancel button dismisses only when no cancel listener is set.
 */
package com.fenvinex.media.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.media.R;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends DialogFragment {
    /**
     * Null until onCreateView runs; setMenus checks it before refreshing the adapter.
     */
    ListView lvMenu;
    /**
     * Kept so MenuAdapter can hide the delete divider.
     */
    View mMenuView;
    /**
     * getMenus returns this same list, and the adapter reads it on every call.
     */
    private List<String> menus = new ArrayList<>();
    String title;
    OnMenuItemClickListener onMenuItemClickListener;
    OnCancelListener onCancelListener;
    boolean isShowDel;
    OnDelListener onDelListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(String text, int position);
    }

    public interface OnDelListener {
        void onDel();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Applied only in onCreateView; a null or empty title leaves the title views as the layout
     * defines them.
     */
    public BottomMenuDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<String> getMenus() {
        return menus;
    }

    public BottomMenuDialog setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
        return this;
    }

    public BottomMenuDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public BottomMenuDialog setMenus(List<String> menus) {
        this.menus = menus;
        // Before the view exists there is nothing to refresh; the adapter reads the new list when
        // it is created.
        if (lvMenu != null)
            ((BaseAdapter) lvMenu.getAdapter()).notifyDataSetChanged();
        return this;
    }

    /**
     * 是否显示删除按钮
     */
    public BottomMenuDialog setShowDel(boolean isShow) {
        // Read in onCreateView, so it must be set before the dialog's view is created.
        isShowDel = isShow;
        return this;
    }

    public BottomMenuDialog setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied.
        mMenuView = inflater.inflate(R.layout.layout_bottom_menu, null);
        //初始化控件
        TextView tvTitle = mMenuView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            mMenuView.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
        }
        //取消按钮
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // When a cancel listener is set, the dialog stays open until that listener dismisses
            // it.
            if (onCancelListener == null) {
                dismiss();
            } else
                onCancelListener.onCancel();
        });
        //销毁弹出框
        mMenuView.findViewById(R.id.rl_root).setOnClickListener(v -> dismiss());
        // The delete row dismisses whether or not a delete listener is set.
        mMenuView.findViewById(R.id.tv_del).setOnClickListener(v -> {
            if (onDelListener != null)
                onDelListener.onDel();
            dismiss();
        });
        lvMenu = mMenuView.findViewById(R.id.lv_menu);
        lvMenu.setAdapter(new MenuAdapter());
        // The clicked position indexes menus directly, so the text passed matches the row shown.
        lvMenu.setOnItemClickListener((adapterView, view, i, l) -> {
            if (onMenuItemClickListener != null)
                onMenuItemClickListener.onMenuItemClick(menus.get(i), i);
            dismiss();
        });
        // The divider and the delete button both follow isShowDel; MenuAdapter may later hide the
        // divider again.
        mMenuView.findViewById(R.id.view_del).setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        mMenuView.findViewById(R.id.tv_del).setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        return mMenuView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        // A touch outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window spans the full display width and wraps its content height, centred on screen.
        lp.width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // With no menu entries the divider above the delete row is hidden; for example an
            // empty list with isShowDel true keeps the delete button visible but drops its
            // divider.
            if (menus.size() == 0) {
                if (isShowDel) {
                    mMenuView.findViewById(R.id.view_del).setVisibility(View.GONE);
                }
            }
            return menus.size();
        }

        @Override
        public Object getItem(int i) {
            return menus.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated for each position; the passed-in view is not reused.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_menu, null);
            ((TextView) view.findViewById(R.id.item)).setText(menus.get(position));
            return view;
        }
    }
}
