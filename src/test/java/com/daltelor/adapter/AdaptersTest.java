/*
 * Exercises the app's list adapters inside a Robolectric activity. One RecyclerView adapter picks
 * a layout per item from registered delegates, another uses a single layout with a load-more
 * footer, and a ListView adapter inflates or builds rows and recycles them. Recycler adapters are
 * set on a real RecyclerView and laid out, so rows are actually created and bound; the list
 * adapter is driven directly through getView. Callbacks land in the shared calls list, which each
 * test checks in order.
 */
package com.daltelor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltelor.adapter.listview.BaseListAdapter;
import com.daltelor.adapter.listview.ViewHolder;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.widget.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    /**
     * Fresh for each test instance, so entries from one test never reach another.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Without the exact 480 by 1600 measure and layout, a RecyclerView creates no children, so
     * binding, child counts and clicks would all come out empty.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * An item belongs to this delegate when it starts with prefix; an empty prefix matches every
     * item.
     */
    private static ItemViewDelegate<String> delegate(final int layoutId, final String prefix) {
        return new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return item.startsWith(prefix);
            }

            @Override
            public void convert(com.daltelor.adapter.recyclerview.ViewHolder holder, String item, int position) {
                ((TextView) holder.getConvertView().findViewById(android.R.id.text1)).setText(item);
            }
        };
    }

    @Test
    public void eachItemTakesTheLayoutOfItsDelegateAndClicksGiveItsPosition() {
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<>(activity,
                new ArrayList<>(Arrays.asList("article", "video 1", "article 2")));
        adapter.addItemViewDelegate(delegate(android.R.layout.simple_list_item_1, ""));
        adapter.addItemViewDelegate(delegate(android.R.layout.simple_list_item_2, "video"));
        adapter.setOnItemClickListener((view, holder, position) -> calls.add("click " + position));
        RecyclerView list = show(adapter);

        // Both delegates match "video 1", yet it takes type 1, the delegate added second; the
        // other items match only the empty prefix and take type 0.
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2)));
        assertEquals(3, list.getChildCount());
        assertEquals("video 1", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText());
        // The third row reports its adapter position, 2, to the click listener.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("click 2"), calls);
    }

    @Test
    public void theLoadMoreFooterFollowsTheItemsAndAsksForMore() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(activity,
                android.R.layout.simple_list_item_1, items) {
            @Override
            protected void convert(com.daltelor.adapter.recyclerview.ViewHolder holder, String item, int position) {
                calls.add("bind " + item + " " + position);
            }
        };
        adapter.setLoadMoreView(android.R.layout.simple_list_item_2);
        adapter.setOnLoadMoreListener(() -> calls.add("more"));
        show(adapter);

        // Two items plus the footer row give 3.
        assertEquals(3, adapter.getItemCount());
        // Laying out the footer, after both items are bound, is what fires the load-more listener.
        assertEquals(Arrays.asList("bind a 0", "bind b 1", "more"), calls);
        // Adds to the caller's list, which the adapter holds as its own (getDatas returns the same
        // object); once the zero layout drops the footer, the count is the 3 items.
        items.add("c");
        adapter.setLoadMoreView(0);
        assertSame(items, adapter.getDatas());
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void listRowsAreMadeOnceThenRecycledAndReportTheirCurrentPosition() {
        final List<Integer> sizes = new ArrayList<>();
        // Null data is allowed and counts as zero rows.
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(activity, null) {
            @Override
            protected View createView(Context context) {
                // Returning null makes the adapter inflate the layout from initLayoutId instead.
                return null;
            }

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                ((TextView) holder.getConvertView()).setText(item);
            }

            @Override
            protected int initLayoutId(int position) {
                return android.R.layout.simple_list_item_1;
            }
        };
        // The listener receives the new size; one setData call gives one entry, 2.
        adapter.setOnDataSetChangedListener(sizes::add);
        adapter.setOnCustomClickListener((view, position) -> calls.add("click " + position));
        assertEquals(0, adapter.getCount());
        adapter.setData(Arrays.asList("first", "second"));
        ViewGroup parent = new ListView(activity);

        TextView row = (TextView) adapter.getView(0, null, parent);
        // Passing the row back as convertView reuses it: the same view is returned and rebound to
        // the second item.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("second", row.getText());
        row.performClick();
        // The click reports position 1, the row's latest binding, not the 0 it was first made for.
        assertEquals(Arrays.asList("click 1"), calls);
        assertEquals(Arrays.asList(2), sizes);

        // A view made in code comes before the layout.
        BaseListAdapter<String> coded = new BaseListAdapter<String>(activity, Arrays.asList("x")) {
            @Override
            protected View createView(Context context) {
                return new TextView(context);
            }

            @Override
            protected void convert(ViewHolder holder, String item, int position) {
            }

            @Override
            protected int initLayoutId(int position) {
                // Throws so the test fails if a row is inflated although createView supplied one.
                throw new AssertionError("the layout is not asked for");
            }
        };
        assertEquals(TextView.class, coded.getView(0, null, new FrameLayout(activity)).getClass());
    }
}
