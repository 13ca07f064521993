/*
 * Shows search history strings, each with a close icon. Tapping the icon passes that string to the
 * SearchCallback so the owner can delete that one entry, and setList replaces the whole list and
 * redraws every row.
 */
package com.fenvinex.media.adapter;

import android.content.Context;
import android.view.View;

import com.fenvinex.media.R;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.ViewHolder;

import java.util.List;

public class SearchAdapter extends BaseRecyclerAdapter<String> {

    private SearchCallback mSearchCallback;

    public interface SearchCallback {
        void singleDelete(String history);
    }

    public void setList(List<String> list){
        // The given list is assigned by reference, not copied, so later changes the caller makes
        // to it appear on the next refresh.
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public SearchAdapter(Context context, List<String> data) {
        super(context, R.layout.item_search, data);
    }

    public void setSearchCallback(SearchCallback searchCallback){
        this.mSearchCallback = searchCallback;
    }

    @Override
    protected void convert(ViewHolder holder, final String historyString, int position) {
        holder.setText(R.id.tv_content,historyString);
        holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entry to delete is identified by the history string itself, not by its
                // position.
                mSearchCallback.singleDelete(historyString);
            }
        });
    }
}
