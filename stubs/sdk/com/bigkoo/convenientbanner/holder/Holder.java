/*
 * Stand-in for com.bigkoo.convenientbanner, a looping image banner library which no registry serves
 * here: one page of the banner, built once and then filled with its item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one banner page and fills it with the page's item.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
