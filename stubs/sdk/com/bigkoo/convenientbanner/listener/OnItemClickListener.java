/*
 * Stand-in for com.bigkoo.convenientbanner, a looping image banner library which no registry serves
 * here: told which item of the banner's list was tapped.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Tap on a banner page; position indexes the list given to setPages.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
